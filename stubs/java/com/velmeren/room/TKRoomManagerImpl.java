package com.velmeren.room;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.velmeren.utils.AsyncHttpURLConnection;
import com.velmeren.utils.RoomLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for the room SDK's join sequence. Step 1 (checkroom) and step 2 (getconfig) go over
 * HTTP to the room host; their answers are handled by {@code TKRoomManagerImpl$18} and
 * {@code TKRoomManagerImpl$19}. Requests: {@code POST http://HOST:PORT/ClientAPI/checkroom} with
 * the join parameters form-encoded, and {@code POST http://HOST:PORT/ClientAPI/getconfig} with
 * {@code serial} and {@code restrict}.
 * No anonymous classes here: javac would number them TKRoomManagerImpl$1.. and clash with $18/$19.
 */
public class TKRoomManagerImpl {
    public static final String TAG = "TKRoomManagerImpl";
    public static RoomUser _myself = new RoomUser();
    public static boolean tk_hasWhiteboard;
    public static String recordfilepath;
    public static Context ApplicationContext;
    public static String _host;
    /** Retries of a failed step before code 11; -1 retries for ever. */
    public static int tk_max_reconnect_count = 3;

    public int checkRoomDelay;
    public int getConfigDelay;
    /** 0 idle, 1 joining, 2 in the room. */
    public int _status;
    public int _room_type;
    public int _video_codec;
    public int audiobitrate;
    public int _port;
    public boolean isLeaveRoom;
    public boolean isFirstArrive;
    public JSONObject _room_properties = new JSONObject();
    public String _room_name;
    public String _room_id;
    public String _test_ip;
    public Object _test_port;
    public String _config_room_uri;
    public String ClassDocServerAddr;
    public String ClassDocServerAddrBackup;
    public String country;
    public String region;
    public String city;
    public String isp;
    public List<String> serverList = new ArrayList<>();
    public List<String> backUpServerList = new ArrayList<>();
    public Object DocServerAddrBackupList = new ArrayList<String>();
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public Handler checkRoomHandler = uiHandler;
    public Handler getConfigHandler = uiHandler;
    public Runnable checkRoomRunnable;
    public Runnable getConfigRunnable;
    public int videoWidth = 320;
    public int videoHeight = 240;
    public int videoFps = 15;
    public int screenWidth;
    public int screenHeight;

    /** Receives the result code of a join step (0 success) and an error text or answer. */
    public interface ClassRoomManagerAsyncHandler {
        void onComplete(int code, Object response);
    }

    public void RunOnUIThread(Runnable runnable) {
        uiHandler.post(runnable);
    }

    public String getHttpOrHttps() {
        return _port == 443 ? "https://" : "http://";
    }

    /** Step 1: asks the room host whether the room may be entered with these parameters. */
    public void step1Checkroom(String host, int port, Map params, ClassRoomManagerAsyncHandler onComplete) {
        _host = host;
        _port = port;
        _status = 1;
        StringBuilder body = new StringBuilder();
        for (Object key : params.keySet()) {
            if ("host".equals(key) || "port".equals(key) || params.get(key) == null) {
                continue;
            }
            appendField(body, String.valueOf(key), String.valueOf(params.get(key)));
        }
        String url = getHttpOrHttps() + host + ":" + port + "/ClientAPI/checkroom";
        new AsyncHttpURLConnection("POST", url, body.toString(),
                new TKRoomManagerImpl$18(this, host, port, params, onComplete)).send();
    }

    /** Step 2: fetches the signalling and document server addresses for the checked room. */
    public void step2GetConfig(String host, int port, boolean isTestSpeed, int restrict, ClassRoomManagerAsyncHandler onComplete) {
        StringBuilder body = new StringBuilder();
        appendField(body, "serial", _room_id == null ? "" : _room_id);
        appendField(body, "restrict", String.valueOf(restrict));
        String url = getHttpOrHttps() + host + ":" + port + "/ClientAPI/getconfig";
        new AsyncHttpURLConnection("POST", url, body.toString(),
                new TKRoomManagerImpl$19(this, host, port, isTestSpeed, restrict, onComplete)).send();
    }

    /** Times one signalling server; the first to answer becomes the one in use. */
    public void testSpeed(String host, JSONObject server, ClassRoomManagerAsyncHandler onComplete) {
        final String uri = signalUri(server);
        new AsyncHttpURLConnection("GET", uri, null, new SpeedTestEvents(uri)).send();
    }

    /** Uses one signalling server of the config answer and reports step 2 done. */
    public void dealWithConfig(String host, JSONObject server, ClassRoomManagerAsyncHandler onComplete) {
        if (server == null) {
            onComplete.onComplete(-1, null);
            return;
        }
        _config_room_uri = signalUri(server);
        onComplete.onComplete(0, null);
    }

    public void dealWithVideoConfig(int width, int height, int fps) {
        videoWidth = width;
        videoHeight = height;
        videoFps = fps > 0 ? fps : 15;
    }

    /** Derives the video size from the room's video type (0 small, 1 medium, 2 large). */
    public void dealWithVideoConfig(int roomType, int role, int videoType, int fps) {
        int[][] sizes = {{320, 240}, {640, 480}, {1280, 720}};
        int[] size = sizes[Math.max(0, Math.min(videoType, sizes.length - 1))];
        dealWithVideoConfig(size[0], size[1], fps);
    }

    public void dealWithScreenConfig() {
        screenWidth = Math.max(videoWidth, 1280);
        screenHeight = Math.max(videoHeight, 720);
    }

    private String signalUri(JSONObject server) {
        return getHttpOrHttps() + server.optString("signaladdr") + ":" + (server.optInt("signalport") + 1);
    }

    private static void appendField(StringBuilder body, String key, String value) {
        try {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(key, "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Answer of one speed test: the first server to answer is used. */
    final class SpeedTestEvents implements AsyncHttpURLConnection.AsyncHttpEvents {
        private final String uri;

        SpeedTestEvents(String uri) {
            this.uri = uri;
        }

        @Override
        public void onHttpError(String errorMessage) {
            RoomLog.log("testSpeed " + uri + " " + errorMessage, TAG, 0);
        }

        @Override
        public void onHttpComplete(String response) {
            synchronized (TKRoomManagerImpl.this) {
                if (!isFirstArrive) {
                    isFirstArrive = true;
                    _config_room_uri = uri;
                }
            }
        }
    }
}

/*
 * Runs the first two steps of joining a room over HTTP. step1Checkroom form-encodes every non-null
 * parameter except host and port and posts it; CheckRoomEvents then, on the main thread, copies
 * the answer into the manager's room fields and into the shared static _myself user before
 * reporting a result code. step2GetConfig sends the _room_id set by step 1 as serial, and sends an
 * empty serial if step 1 has not succeeded. GetConfigEvents turns each signalling entry into a URL
 * whose port is signalport plus one, picks one entry through dealWithConfig, and may start
 * repeated speed tests; the first test to answer overwrites _config_room_uri through
 * SpeedTestEvents, holding the manager's lock. Both callbacks drop answers once isLeaveRoom is
 * set, and on HTTP errors they re-post their own step using delay counters kept on the manager, so
 * concurrent joins on one manager share those counters.
 */
package com.velmeren.room;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.velmeren.utils.AsyncHttpURLConnection;
import com.velmeren.utils.LogReporter;
import com.velmeren.utils.RoomLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the room SDK's join sequence. Step 1 (checkroom) and step 2 (getconfig) go over
 * HTTP to the room host; their answers are handled by {@code CheckRoomEvents} and
 * {@code GetConfigEvents}, the first commit's code. Requests: {@code POST http://HOST:PORT/ClientAPI/checkroom} with
 * the join parameters form-encoded, and {@code POST http://HOST:PORT/ClientAPI/getconfig} with
 * {@code serial} and {@code restrict}.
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
                new CheckRoomEvents(this, host, port, params, onComplete)).send();
    }

    /** Step 2: fetches the signalling and document server addresses for the checked room. */
    public void step2GetConfig(String host, int port, boolean isTestSpeed, int restrict, ClassRoomManagerAsyncHandler onComplete) {
        StringBuilder body = new StringBuilder();
        appendField(body, "serial", _room_id == null ? "" : _room_id);
        appendField(body, "restrict", String.valueOf(restrict));
        String url = getHttpOrHttps() + host + ":" + port + "/ClientAPI/getconfig";
        new AsyncHttpURLConnection("POST", url, body.toString(),
                new GetConfigEvents(this, host, port, isTestSpeed, restrict, onComplete)).send();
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

    /**
     * Callback for the step1Checkroom request. On success it fills the room and local user state and
     * reports a result code. On HTTP error it retries with a growing delay.
     */
    static final class CheckRoomEvents implements AsyncHttpURLConnection.AsyncHttpEvents {
        private final  TKRoomManagerImpl manager;
        private final String host ;
        private final int port;
        private final Map params;
        private final TKRoomManagerImpl.ClassRoomManagerAsyncHandler onComplete;
        public CheckRoomEvents(TKRoomManagerImpl manager, String host, int port, Map params, TKRoomManagerImpl.ClassRoomManagerAsyncHandler onComplete) {
            this.manager = manager;
            this.host = host;
            this.port = port;
            this.params = params;
            this.onComplete = onComplete;
        }
        @Override
        public void onHttpComplete(final String response) {
            // Any answer ends the current retry run, so the next run of failures starts again from a 1
            // second delay.
            manager.checkRoomDelay = 0;
            // After leaving the room the answer is dropped, the status goes back to 0 and onComplete
            // is never called.
            if (manager.isLeaveRoom) {
                manager._status = 0;
                return;
            }
            manager.RunOnUIThread(new Runnable() {


                @Override
                public void run() {
                    try {
                        JSONObject json = new JSONObject(response);
                        int result = json.getInt("result");
                        if (result == 0) {
                            JSONObject json_room = json.getJSONObject("room");
                            // A room without "serial" is reported as -1 even though the server said 0,
                            // and no state is changed.
                            if (json_room.isNull("serial")) {
                                result = -1;
                            } else {
                                manager._room_properties = json_room;
                                manager._room_name = json_room.getString("roomname");
                                manager._room_type = json_room.optInt("roomtype");
                                TKRoomManagerImpl._myself.role = json.optInt("roomrole");
                                // Only roles 0 and 1 may draw.
                                TKRoomManagerImpl._myself.canDraw = TKRoomManagerImpl._myself.role < 2;
                                TKRoomManagerImpl._myself.nickName = json.optString("nickname");
                                String thridid = json.optString("thirdid");
                                // optString gives "" for a missing key. A thirdid that is absent,
                                // empty or "0" keeps the current peerId, and a random UUID is made
                                // only when there is none yet.
                                if (thridid != null && !thridid.isEmpty()&&!thridid.equals("0")) {
                                    TKRoomManagerImpl._myself.peerId = thridid;
                                } else {
                                    if (TKRoomManagerImpl._myself.peerId == null || TKRoomManagerImpl._myself.peerId.isEmpty()) {
                                        TKRoomManagerImpl._myself.peerId = UUID.randomUUID().toString();
                                    }
                                }
                                // The response is rewritten so that notification 1002 carries the
                                // peerId actually in use, but only if the key was there.
                                if (json.has("thirdid")) {
                                    json.put("thirdid", TKRoomManagerImpl._myself.peerId);
                                }

                                if (TKRoomManagerImpl.tk_hasWhiteboard) {
                                    TKNotificationCenter.getInstance().postNotificationName(1002, json);
                                }
                                if (TKRoomManagerImpl.recordfilepath != null && !TKRoomManagerImpl.recordfilepath.isEmpty()) {
                                    // For example, serial "123" and peerId "abc" give
                                    // "123abc:playback".
                                    manager._room_id = json_room.getString("serial") + TKRoomManagerImpl._myself.peerId + ":playback";
                                } else {
                                    manager._room_id = json_room.getString("serial");
                                }
                                manager._video_codec = json_room.optInt("vcodec");
                                // An explicit width and height, both nonzero, win. Otherwise the size
                                // is derived from room type, role and videotype.
                                if (json_room.optInt("videowidth") != 0 && json_room.optInt("videoheight") != 0) {
                                    manager.dealWithVideoConfig(json_room.optInt("videowidth"),json_room.optInt("videoheight"),json_room.optInt("videoframerate"));
                                } else {
                                    manager.dealWithVideoConfig(manager._room_type,TKRoomManagerImpl._myself.role,json_room.optInt("videotype"),json_room.optInt("videoframerate"));
                                }
                                manager.dealWithScreenConfig();
                                manager.audiobitrate = json_room.optInt("audiobitrate");
                                LogReporter.setUp(TKRoomManagerImpl.ApplicationContext, TKRoomManagerImpl._myself.peerId, manager._room_id, TKRoomManagerImpl._host);
                                RoomLog.setReporter(LogReporter.getInstance());
                                LogReporter.getInstance().start();
                            }
                        }
                        // Other nonzero server codes are passed through unchanged.
                        onComplete.onComplete(result, null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // This also covers a missing "result", "room", "serial" or "roomname".
                        onComplete.onComplete(-1, null);
                    }
                }
            });

        }

        @Override
        public void onHttpError(String errorMessage) {
            manager.RunOnUIThread(new Runnable() {
                @Override
                public void run() {
                    manager._status = 0;
                    if (manager.isLeaveRoom == false) {
                        // A value of -1 means retry forever. Otherwise, after that many retries, code
                        // 11 is reported with the error text.
                        if (manager.checkRoomDelay >= TKRoomManagerImpl.tk_max_reconnect_count && TKRoomManagerImpl.tk_max_reconnect_count != -1) {
                            onComplete.onComplete(11, errorMessage);
                            manager.checkRoomHandler.removeCallbacks(manager.checkRoomRunnable);
                            manager.checkRoomDelay = 0;
                        } else {
                            // The delay grows by one second per failure (1 s, 2 s, 3 s...). The
                            // runnable is kept so that it can be removed later.
                            manager.checkRoomDelay++;
                            manager.checkRoomHandler.postDelayed(
                                    manager.checkRoomRunnable  = new Runnable() {
                                        @Override
                                        public void run() {
                                            manager.step1Checkroom(host, port, params, onComplete);
                                        }
                                    }, manager.checkRoomDelay * 1000);
                        }
                    }
                }
            });

        }
    };

    /**
     * Callback for the step2GetConfig request. It reads the signalling server addresses from the
     * config answer and picks one to use, or retries with a growing delay on HTTP error.
     */
    static final class GetConfigEvents implements AsyncHttpURLConnection.AsyncHttpEvents {
        private final  TKRoomManagerImpl manager;
        private final String host ;
        private final int port;
        private final boolean isTestSpeed;
        private final int restrict;
        private final TKRoomManagerImpl.ClassRoomManagerAsyncHandler onComplete;

      public GetConfigEvents(TKRoomManagerImpl manager, String host, int port, boolean isTestSpeed, int restrict, TKRoomManagerImpl.ClassRoomManagerAsyncHandler onComplete) {
            this.manager = manager;
            this.host = host;
            this.port = port;
            this.isTestSpeed = isTestSpeed;
            this.restrict = restrict;
            this.onComplete = onComplete;
        }


        @Override
        public void onHttpComplete(final String response) {
                manager.getConfigDelay = 0;
                // After leaving the room the answer is dropped and onComplete is never called.
                if (manager.isLeaveRoom) return;
                manager.RunOnUIThread(new Runnable() {
                @Override
                public void run() {
                    Log.e("xiao","afterGetConfig  ts = "+System.currentTimeMillis());
                    RoomLog.log("step2GetConfig success",TKRoomManagerImpl.TAG,Thread.currentThread().getStackTrace()[2].getLineNumber());
                    JSONObject jsonRoot = null;
                    int result = -1;
                    try {
                        jsonRoot = new JSONObject(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        onComplete.onComplete(result, null);
                    }

                    if (manager._test_ip != null) {
                        // A test IP replaces every address from the response. A string concatenation
                        // is never null, so result is always 0 here.
                        manager._config_room_uri = manager.getHttpOrHttps() + manager._test_ip + ":" + manager._test_port;
                        result = manager._config_room_uri != null ? 0 : result;
                        onComplete.onComplete(result, null);
                    } else {
                        if (jsonRoot != null && jsonRoot.has("ClassDocServerAddr")) {
                            manager.ClassDocServerAddr = jsonRoot.optString("ClassDocServerAddr");
                        }
                        if(jsonRoot != null) {
                            // optString stores "" for any missing location field.
                            manager.country = jsonRoot.optString("country");
                            manager.region = jsonRoot.optString("region");
                            manager.city = jsonRoot.optString("city");
                            manager.isp = jsonRoot.optString("isp");
                        }
                        if (jsonRoot != null && jsonRoot.has("newcourseaddr")) {
                            final JSONArray array = jsonRoot.optJSONArray("newcourseaddr");
                            final JSONArray array2 = jsonRoot.optJSONArray("backcourseaddr");
                            if (array2!=null&&array2.length() > 0) {
                                    for (int index2 = 0; index2 < array2.length(); index2++) {
                                        JSONObject obj = array2.optJSONObject(index2);
                                        String address_server = obj.optString("signaladdr");
                                        // The URL uses the next port after signalport. For example,
                                        // signalport 8889 gives ":8890", and a missing port gives
                                        // ":1".
                                        String signalport =obj.optInt("signalport")+1+"";
                                        String http = manager.getHttpOrHttps()+address_server+":"+signalport;
                                        manager.backUpServerList.add(http);
                                    }
                                }
                            // All addresses go into serverList and may be speed-tested only when there
                            // are at least two. With a single address, it is used directly and
                            // serverList stays untouched.
                            if (array!=null&&array.length() > 1) {

                                    for (int index = 0; index < array.length(); index++) {
                                        JSONObject obj = array.optJSONObject(index);
                                        String address_server = obj.optString("signaladdr");
                                        String signalport =obj.optInt("signalport")+1+"";
                                        String http = manager.getHttpOrHttps()+address_server+":"+signalport;
                                        manager.serverList.add(http);
                                    }
                                    if (isTestSpeed) {
                                        for (int index = 0; index < array.length(); index++) {
                                            JSONObject obj = array.optJSONObject(index);
                                            manager.testSpeed(host, obj,onComplete);
                                        }
                                        // While no speed test has answered yet, the first address is
                                        // configured at once without waiting for the tests.
                                        if (!manager.isFirstArrive) {
                                            JSONObject obj = array.optJSONObject(0);
                                            manager.dealWithConfig(host, obj,onComplete);
                                            // Notification 1017 passes the document server addresses
                                            // and the host and port on, but only when a whiteboard is
                                            // present.
                                            if (TKRoomManagerImpl.tk_hasWhiteboard) {
                                                TKNotificationCenter.getInstance().postNotificationName(1017, manager.DocServerAddrBackupList, manager.ClassDocServerAddr, manager.ClassDocServerAddrBackup, TKRoomManagerImpl._host, manager._port);
                                            }

                                        }

                                        // Repeat the speed test every 2 seconds until the first server has answered
                                        final Timer timer = new Timer();
                                        // The timer runs on its own thread, so these repeated
                                        // testSpeed calls are posted through RunOnUIThread. The timer
                                        // is cancelled once isFirstArrive is true or the room is left.
                                        timer.schedule(new TimerTask() {
                                            @Override
                                            public void run() {
                                                if (manager.isFirstArrive == false && !manager.isLeaveRoom) {
                                                    manager.RunOnUIThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if (manager.isFirstArrive || manager.isLeaveRoom) return;
                                                            for (int index = 0; index < array.length(); index++) {
                                                                JSONObject obj = array.optJSONObject(index);
                                                                manager.testSpeed(host, obj,onComplete);
                                                            }
                                                        }
                                                    });
                                                } else {
                                                    timer.cancel();
                                                }
                                            }
                                        }, 2000, 2000);
                                    }else{
                                        // With speed testing off, the first address is used untested.
                                        JSONObject obj = array.optJSONObject(0);
                                        manager.dealWithConfig(host, obj,onComplete);
                                        if (TKRoomManagerImpl.tk_hasWhiteboard) {
                                            TKNotificationCenter.getInstance().postNotificationName(1017, manager.DocServerAddrBackupList, manager.ClassDocServerAddr, manager.ClassDocServerAddrBackup, TKRoomManagerImpl._host, manager._port);
                                        }
                                    }

                            } else {

                                JSONObject obj = array.optJSONObject(0);
                                manager.dealWithConfig(host, obj,onComplete);
                                if (TKRoomManagerImpl.tk_hasWhiteboard) {
                                    TKNotificationCenter.getInstance().postNotificationName(1017, manager.DocServerAddrBackupList, manager.ClassDocServerAddr, manager.ClassDocServerAddrBackup, TKRoomManagerImpl._host, manager._port);
                                }


                            }

                        }
                    }

                }
                });

            }

        @Override
        public void onHttpError(String errorMessage) {
            manager.RunOnUIThread(new Runnable() {
                @Override
                public void run() {
                    RoomLog.log("step2GetConfig errormsg = "+errorMessage,TKRoomManagerImpl.TAG,Thread.currentThread().getStackTrace()[2].getLineNumber());
                    if (manager.isLeaveRoom == false) {
                        // A value of -1 means retry forever. Otherwise, after that many retries, code
                        // 11 is reported and the pending retry is removed.
                        if (manager.getConfigDelay >= TKRoomManagerImpl.tk_max_reconnect_count && TKRoomManagerImpl.tk_max_reconnect_count != -1) {
                            onComplete.onComplete(11, errorMessage);
                            manager.getConfigHandler.removeCallbacks(manager.getConfigRunnable);
                            manager.getConfigDelay = 0;
                        } else {
                            // The delay grows by one second per failure. Each retry repeats the whole
                            // config request with the same arguments.
                            manager.getConfigDelay++;
                            manager.getConfigHandler.postDelayed(
                                    manager.getConfigRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            manager.step2GetConfig(host, port, isTestSpeed, restrict,onComplete);
                                        }
                                    }, manager.getConfigDelay * 1000);
                        }
                    }
                }
            });

        }
    };
}

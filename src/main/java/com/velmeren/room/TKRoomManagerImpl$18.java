package com.velmeren.room;

import com.velmeren.utils.AsyncHttpURLConnection;
import com.velmeren.utils.LogReporter;
import com.velmeren.utils.RoomLog;

import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback for the step1Checkroom request. On success it fills the room and local user state and
 * reports a result code. On HTTP error it retries with a growing delay.
 */
public class TKRoomManagerImpl$18 implements AsyncHttpURLConnection.AsyncHttpEvents {
    private final  TKRoomManagerImpl manager;
    private final String host ;
    private final int port;
    private final Map params;
    private final TKRoomManagerImpl.ClassRoomManagerAsyncHandler onComplete;
    public TKRoomManagerImpl$18(TKRoomManagerImpl manager, String host, int port, Map params, TKRoomManagerImpl.ClassRoomManagerAsyncHandler onComplete) {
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

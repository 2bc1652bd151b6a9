package com.velmeren.room;

import com.velmeren.utils.AsyncHttpURLConnection;
import com.velmeren.utils.RoomLog;

import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback for the step2GetConfig request. It reads the signalling server addresses from the
 * config answer and picks one to use, or retries with a growing delay on HTTP error.
 */
public class TKRoomManagerImpl$19 implements AsyncHttpURLConnection.AsyncHttpEvents {
    private final  TKRoomManagerImpl manager;
    private final String host ;
    private final int port;
    private final boolean isTestSpeed;
    private final int restrict;
    private final TKRoomManagerImpl.ClassRoomManagerAsyncHandler onComplete;

  public TKRoomManagerImpl$19(TKRoomManagerImpl manager, String host, int port, boolean isTestSpeed, int restrict, TKRoomManagerImpl.ClassRoomManagerAsyncHandler onComplete) {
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
                    final String sighost = host;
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
                                        manager.testSpeed(sighost, obj,onComplete);
                                    }
                                    // While no speed test has answered yet, the first address is
                                    // configured at once without waiting for the tests.
                                    if (!manager.isFirstArrive) {
                                        JSONObject obj = array.optJSONObject(0);
                                        manager.dealWithConfig(sighost, obj,onComplete);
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
                                                            manager.testSpeed(sighost, obj,onComplete);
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
                                    manager.dealWithConfig(sighost, obj,onComplete);
                                    if (TKRoomManagerImpl.tk_hasWhiteboard) {
                                        TKNotificationCenter.getInstance().postNotificationName(1017, manager.DocServerAddrBackupList, manager.ClassDocServerAddr, manager.ClassDocServerAddrBackup, TKRoomManagerImpl._host, manager._port);
                                    }
                                }

                        } else {

                            JSONObject obj = array.optJSONObject(0);
                            manager.dealWithConfig(sighost, obj,onComplete);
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

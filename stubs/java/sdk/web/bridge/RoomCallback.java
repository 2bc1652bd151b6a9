package sdk.web.bridge;

/**
 * Stand-in for the web whiteboard bridge's callback into the room.
 */
public interface RoomCallback {
    void onLog(String message);

    void saveValueByKey(String key, String value);

    void getValueByKey(String key, int who);

    void onPageFinished();

    void delMsg(String json);

    void pubMsg(String json);
}

package i.a.a.j;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the room SDK's internal log reporter (obfuscated name kept). The real one uploads
 * logs to the room host; this one only remembers the room it was set up for and logs locally.
 */
public class e_2 {
    private static final e_2 INSTANCE = new e_2();
    private String peerId;
    private String roomId;
    private String host;

    /** Sets the reporter up for one room. */
    public static void a(Context context, String peerId, String roomId, String host) {
        INSTANCE.peerId = peerId;
        INSTANCE.roomId = roomId;
        INSTANCE.host = host;
    }

    /** The reporter singleton. */
    public static e_2 e() {
        return INSTANCE;
    }

    /** Starts reporting. */
    public void c() {
        Log.d("room", "log reporter for room " + roomId + " peer " + peerId + " at " + host);
    }
}

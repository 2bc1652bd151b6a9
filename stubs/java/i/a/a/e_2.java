package i.a.a;

import android.util.Log;

/**
 * Stand-in for the room SDK's internal logger (obfuscated name kept, as the SDK's callers use it).
 * Writes to the Android log; the attached reporter is only kept.
 */
public class e_2 {
    private static i.a.a.j.e_2 reporter;

    /** Logs {@code msg} under {@code tag} with the caller's line number. */
    public static void c(String msg, String tag, int line) {
        Log.d(tag == null ? "room" : tag, msg + " (line " + line + ")");
    }

    /** Attaches the log reporter. */
    public static void a(i.a.a.j.e_2 logReporter) {
        reporter = logReporter;
    }
}

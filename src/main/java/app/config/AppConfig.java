package app.config;

/**
 * The 40-minute reminder: the players add their time on screen to totalPlayTime, and a screen
 * shows the reminder once the total reaches 40 minutes while showReminder is set, then clears it.
 * The main HomeActivity starts a new cycle when it is destroyed.
 */
public class AppConfig {

    /**
     * Time played so far, in ms.
     */
    public static long totalPlayTime;

    /**
     * Whether the reminder is still to be shown.
     */
    public static boolean showReminder = true;
}

/*
 * Static connection values shared by the classroom; the host is copied from ClassManager.host when
 * this class first loads.
 */
package app.classroom.manage;

/**
 * The room host of the current class and the server time it last reported (ms, as text;
 * empty until the room sends it).
 */
public class ServerConfig {
    public static String host = ClassManager.host;
    public static int port = 80;
    public static String serverTime = "";
}

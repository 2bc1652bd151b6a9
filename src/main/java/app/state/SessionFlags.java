/*
 * Static session state shared across the process: two flags, both false initially, and a deadline
 * starting at Long.MAX_VALUE.
 */
package app.state;

public class SessionFlags {

    public static boolean running = false;
    public static long deadline = Long.MAX_VALUE;
    public static boolean ready = false;

}

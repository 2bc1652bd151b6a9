/*
 * Holds one offset between the room server's clock and the local clock: setServerTime stores their
 * difference and currentTime adds it back, so with a server 2000 ms ahead currentTime returns
 * local time plus 2000.
 */
package app.classroom;

/**
 * The room server's clock: the local clock corrected by the offset learned from the room's
 * "UpdateTime" message.
 */
public class ServerClock {
    private static final ServerClock INSTANCE = new ServerClock();
    private volatile long offsetMillis;

    public static ServerClock getInstance() {
        return INSTANCE;
    }

    /** Sets the server's time now, in ms. */
    public void setServerTime(long serverMillis) {
        offsetMillis = serverMillis - System.currentTimeMillis();
    }

    /** The server's time now, in ms. */
    public long currentTime() {
        return System.currentTimeMillis() + offsetMillis;
    }
}

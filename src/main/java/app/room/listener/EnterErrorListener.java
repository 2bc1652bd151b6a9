package app.room.listener;

/**
 * Told when entering a live class fails.
 */
public interface EnterErrorListener {
    /** code: the room host's result code, -1 for a bad answer, 11 when the host is unreachable. */
    void onEnterError(int code);
}

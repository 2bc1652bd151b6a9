package app.room.listener;

/**
 * Told of the class's state while the user is in a live class.
 */
public interface ClassStateListener {
    /** The teacher ended the class. */
    void onClassDismiss();

    /** The teacher began the class. */
    void onClassBegin();

    /** The user was sent out of the room, for the given reason. */
    void onKickOut(int reason);
}

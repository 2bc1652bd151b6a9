/*
 * Both setters store into RoomConfig's single listener, so whichever is called last receives every
 * event, and passing null detaches the screen. A listener that is set also gets any pending
 * connect replayed.
 */
package app.classroom.manage;

import app.classroom.listener.RoomEventListener;

/**
 * Who receives the chat and media events of the room: both go to the classroom screen's
 * {@link RoomEventListener} through {@link RoomConfig}.
 */
public class ChatListenerRegistry {
    private static final ChatListenerRegistry INSTANCE = new ChatListenerRegistry();

    public static ChatListenerRegistry getInstance() {
        return INSTANCE;
    }

    public void setEventListener(RoomEventListener listener) {
        RoomConfig.getInstance().setListener(listener);
    }

    public void setMediaListener(RoomEventListener listener) {
        RoomConfig.getInstance().setListener(listener);
    }
}

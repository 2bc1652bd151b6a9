package sdk.web.bridge;

/**
 * Stand-in for the web whiteboard bridge: holds the room callback the board's page talks to.
 */
public class PageManager {
    private static final PageManager INSTANCE = new PageManager();
    private RoomCallback callback;

    public static PageManager getInstance() {
        return INSTANCE;
    }

    public void setCallback(RoomCallback callback) {
        this.callback = callback;
    }
}

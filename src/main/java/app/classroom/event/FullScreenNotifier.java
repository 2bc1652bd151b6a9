/*
 * One shared instance keeps the last flag passed to notifyFullScreen, and each call overwrites it.
 */
package app.classroom.event;

/**
 * Holds whether the classroom whiteboard is in full screen, as the screen reports it.
 */
public class FullScreenNotifier {
    private static final FullScreenNotifier INSTANCE = new FullScreenNotifier();
    private boolean fullScreen;

    public static FullScreenNotifier getInstance() {
        return INSTANCE;
    }

    public void notifyFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }
}

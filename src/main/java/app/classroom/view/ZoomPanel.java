/*
 * Takes the page bar's full screen and notes buttons from ClassroomViews in init, and mirrors a
 * fullScreen flag in the full screen button's selected state. A click flips the flag, then tells
 * the ZoomCallback. setFullScreen and reset change the flag and button without calling back, so
 * code that sets full screen itself does not receive its own change. The notes calls do nothing
 * until init has run.
 */
package app.classroom.view;

import android.app.Activity;
import android.view.View;

import app.classroom.view.holder.ClassroomViews;

/**
 * The whiteboard's page bar (pages_include): full screen on and off, and the notes button.
 */
public class ZoomPanel {
    private final Activity activity;
    private final ClassroomViews views;
    private View fullScreenButton;
    private View notesButton;
    private ZoomCallback zoomCallback;
    private boolean fullScreen;
    private int width;
    private int height;

    /** Told when the user turns full screen on or off. */
    public interface ZoomCallback {
        void onFullScreen(boolean fullScreen);
    }

    public ZoomPanel(Activity activity, ClassroomViews views, View root) {
        this.activity = activity;
        this.views = views;
    }

    public void init() {
        fullScreenButton = views.pageFullScreenIcon;
        notesButton = views.pageRemarkIcon;
        fullScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is updated before the callback, so the callback sees the new state.
                // With no callback set, only the button changes.
                setFullScreen(!fullScreen);
                if (zoomCallback != null) {
                    zoomCallback.onFullScreen(fullScreen);
                }
            }
        });
    }

    public void setZoomCallback(ZoomCallback zoomCallback) {
        this.zoomCallback = zoomCallback;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setFullScreen(boolean fullScreen) {
        // Before init only the flag is stored; init does not copy it onto the button afterwards.
        this.fullScreen = fullScreen;
        if (fullScreenButton != null) {
            fullScreenButton.setSelected(fullScreen);
        }
    }

    /** Keeps the panel on the whiteboard's view. */
    public void attach(View whiteboard) {
        // Copies the whiteboard's current visibility once; later changes to the whiteboard are not
        // followed until attach is called again.
        views.pagesLayout.setVisibility(whiteboard.getVisibility());
    }

    public void setNotesVisible(boolean visible) {
        if (notesButton != null) {
            notesButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setNotesEnabled(boolean enabled) {
        if (notesButton != null) {
            notesButton.setEnabled(enabled);
        }
    }

    public void reset() {
        // Returns to normal view without calling the callback.
        setFullScreen(false);
    }
}

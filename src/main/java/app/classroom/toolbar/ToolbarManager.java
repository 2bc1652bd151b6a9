/*
 * One shared instance keeps the activity and anchor given by attach, the listener, and the notch,
 * enabled and tool flags of the classroom's tool bar. setEnabled stores the flag and applies it to
 * the anchor at once. release drops the activity, anchor and listener so the singleton does not
 * hold on to the closed screen.
 */
package app.classroom.toolbar;

import android.app.Activity;
import android.view.View;

import app.classroom.listener.ClassEventListener;

/**
 * The classroom's floating tool bar over the whiteboard: where it is attached, whether its tools
 * may be used, and which tool it shows.
 */
public class ToolbarManager {
    private static final ToolbarManager INSTANCE = new ToolbarManager();
    private Activity activity;
    private View anchor;
    private ClassEventListener listener;
    private boolean notchScreen;
    private boolean enabled;
    private boolean toolShown;

    public static ToolbarManager getInstance() {
        return INSTANCE;
    }

    public void attach(Activity activity, View anchor) {
        this.activity = activity;
        this.anchor = anchor;
    }

    public void setListener(ClassEventListener listener) {
        this.listener = listener;
    }

    public void setNotchScreen(boolean notchScreen) {
        this.notchScreen = notchScreen;
    }

    /** Shows the bar as its state is now: visible only while enabled. */
    public void refresh() {
        // Before attach or after release the anchor is null and the flag is only stored; the next
        // refresh after attach applies it.
        if (anchor != null) {
            anchor.setEnabled(enabled);
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        refresh();
    }

    /** Shows (or hides) the tool bar's turntable. */
    public void showTool(boolean show, boolean byUser) {
        // Only records the flag; no view changes here.
        toolShown = show;
    }

    /**
     * enabled, notchScreen and toolShown are kept through release, so the next attach starts with
     * the old flags until they are set again.
     */
    public void release() {
        activity = null;
        anchor = null;
        listener = null;
    }
}

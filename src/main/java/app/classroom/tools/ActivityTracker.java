/*
 * Keeps weak references to classroom activities in one shared list, so listing an activity here
 * does not keep it from being garbage collected.
 */
package app.classroom.tools;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The classroom activities that are open.
 */
public class ActivityTracker {
    private static final ActivityTracker INSTANCE = new ActivityTracker();
    /**
     * Entries whose activity has been collected stay in the list, with get() returning null.
     */
    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public void add(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }
}

/*
 * Keeps one process-wide list of activities, each added by register and dropped by unregister, so
 * finishAll can close them all at once. There is no locking, so every call has to come from the
 * same thread.
 */
package app.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open activities of the classroom module, registered from create to destroy.
 */
public class ActivityManager2 {

    private static final ActivityManager2 instance = new ActivityManager2();

    private final List<Activity> activities = new ArrayList<>();

    public static ActivityManager2 getInstance() {
        return instance;
    }

    public void register(Activity activity) {
        // Registering an activity twice adds it twice, and each unregister removes one entry.
        activities.add(activity);
    }

    public void unregister(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every registered activity (logout, or a login that the server no longer accepts).
     */
    public void finishAll() {
        // Iterates a copy, so an activity that unregisters while the loop runs cannot break the
        // iteration. finishAll itself removes nothing; each activity still has to unregister.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}

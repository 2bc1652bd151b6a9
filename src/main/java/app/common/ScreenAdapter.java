/*
 * Rescales an activity's DisplayMetrics so that the screen width maps to a fixed number of dp,
 * which is 960 unless a caller gives another width. Each call computes a new density,
 * scaledDensity and densityDpi, writes them into the activity's metrics, and saves them in a
 * static map keyed by the activity class name. The lifecycle callbacks that init registers once
 * write the saved values back each time an activity of that class starts, and drop the entry when
 * one is destroyed. Every field is static, so the whole app shares this state.
 */
package app.common;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;

import java.util.HashMap;

public class ScreenAdapter {
    /**
     * System density from the application's metrics, read again on each adaptToWidth call.
     */
    public static float density;
    public static float scaledDensity;
    /**
     * Keyed by activity class name, so all instances of one class share a single entry.
     */
    public static HashMap<String, DensityConfig> configs = new HashMap<>();
    /**
     * The first Application passed to init; it also acts as the flag that stops the callbacks from
     * being registered twice.
     */
    public static Application application;

    // Restores the adapted metrics of an activity each time it becomes visible again
    public static final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
            // Activities that never called adaptToWidth have no entry and keep their own metrics.
            DensityConfig config = configs.get(activity.getClass().getName());
            if (config != null) {
                Logger.log("Resume displayMetrics for current activity :" + activity);
                DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
                metrics.density = config.density;
                metrics.scaledDensity = config.scaledDensity;
                metrics.densityDpi = config.densityDpi;
            }
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
            // Removes the entry for the whole class, even when another instance of that class is
            // still alive.
            configs.remove(activity.getClass().getName());
        }
    };

    public static void init(Application app) {
        // Later calls with any Application do nothing, so each callback runs once per lifecycle
        // event.
        if (application == null) {
            application = app;
            app.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    public static void adaptScreen(Activity activity, Application application) {
        // Width 0 makes adaptToWidth fall back to its 960 dp default.
        adaptToWidth(activity, application, 0);
    }

    /**
     * Scales the activity's display metrics so that the screen width equals {@code width} dp
     * (960 when {@code width} is not positive).
     */
    public static void adaptToWidth(Activity activity, Application application, int width) {
        // Registers the lifecycle callbacks on the first call, so callers don't have to call init
        // separately.
        init(application);
        DisplayMetrics displayMetrics = application.getResources().getDisplayMetrics();
        if (width <= 0) {
            width = 960;
        }
        density = displayMetrics.density;
        scaledDensity = displayMetrics.scaledDensity;
        if (density == 0) {
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    Logger.log("-->onConfigurationChanged");
                    if (newConfig != null && newConfig.fontScale > 0) {
                        setScaledDensity(application.getResources().getDisplayMetrics().scaledDensity);
                    }
                }

                @Override
                public void onLowMemory() {

                }
            });
        }

        // With widthPixels 1920 and width 960, newDensity is 2.0 and densityDpi is (int)(160 *
        // 2.0) = 320.
        float newDensity = displayMetrics.widthPixels * 1.0f / width;
        // Keeps the user's font scale: system density 3.0 with scaledDensity 3.3 gives a ratio of
        // 1.1, so with newDensity 2.0 the new scaledDensity is 2.2.
        float newScaledDensity = (scaledDensity / density) * newDensity;
        int densityDpi = (int) (160 * newDensity);

        // Only this activity's metrics change here; the application's metrics, read above, are
        // left as they were.
        DisplayMetrics value = activity.getResources().getDisplayMetrics();
        value.density = newDensity;
        value.scaledDensity = newScaledDensity;
        value.densityDpi = densityDpi;
        // Saves the values so that onActivityStarted can write them back when the activity becomes
        // visible again.
        saveMetrics(activity, newDensity, newScaledDensity, densityDpi);
    }

    public static void saveMetrics(Activity activity, float density, float scaledDensity, int densityDpi) {
        DensityConfig config = new DensityConfig(density, scaledDensity, densityDpi);
        configs.put(activity.getClass().getName(), config);
    }

    /**
     * Changes only the static field; metrics that were already adapted keep their values.
     */
    public static float setScaledDensity(float scaledDensity) {
        ScreenAdapter.scaledDensity = scaledDensity;
        return scaledDensity;
    }

    /**
     * Returns the live map, so changes the caller makes affect which activities get their metrics
     * restored.
     */
    public static HashMap getConfigs() {
        return configs;
    }

    /**
     * Plain holder for the three metric values that are written back on activity start.
     */
    public static class DensityConfig {
        public float density;
        public float scaledDensity;
        public int densityDpi;

        public DensityConfig(float density, float scaledDensity, int densityDpi) {
            this.density = density;
            this.scaledDensity = scaledDensity;
            this.densityDpi = densityDpi;
        }
    }
}

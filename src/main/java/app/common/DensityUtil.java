/*
 * Converts design units to pixels from the context's current display metrics. dp values are
 * rounded to whole pixels; sp values stay fractional.
 */
package app.common;

import android.content.Context;

/**
 * dp and sp to pixels, with the display metrics that {@link ScreenAdapter} has scaled for the
 * screen the context belongs to.
 */
public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to nearest: 5dp at density 1.5 is 7.5, plus 0.5 is
        // 8.0, cast to 8.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    /**
     * Pixels for a text size given in sp, for Paint.setTextSize and dimension defaults.
     */
    public static float sp2px(Context context, float sp) {
        // scaledDensity includes the user's font-size setting, and the result is not rounded.
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }
}

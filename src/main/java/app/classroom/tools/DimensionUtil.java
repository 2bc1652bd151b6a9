/*
 * Static helpers for pixel sizes and for the immersive system UI of classroom screens.
 */
package app.classroom.tools;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * dp to px, and the immersive full screen of the classroom.
 */
public class DimensionUtil {
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 1.5 is 15.0 +
        // 0.5, which gives 15, and 3 dp gives 4.5 + 0.5, which gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Hides the navigation and status bars until the user swipes them in. */
    public static void hideNavigationBar(Activity activity) {
        // LAYOUT_STABLE keeps the content laid out the same whether the bars show or not.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}

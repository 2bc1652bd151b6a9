/*
 * Animates D-pad feedback: a scale pulse on focus change and a short back-and-forth shake on one
 * axis.
 */
package app.common;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Focus effects for D-pad screens: a focused view grows a little, and a view that cannot pass focus
 * on shakes along the direction of the key.
 */
public class FocusUtil {

    private static final float FOCUS_SCALE = 1.1f;

    public static void animateFocus(View view, boolean hasFocus) {
        float scale = hasFocus ? FOCUS_SCALE : 1f;
        // ViewPropertyAnimator replaces a scale still running on the view, so quick focus changes
        // settle on the latest target within 200 ms.
        view.animate().scaleX(scale).scaleY(scale).setDuration(200).start();
    }

    public static void shakeHorizontal(View view) {
        shake(view, "translationX");
    }

    public static void shakeVertical(View view) {
        shake(view, "translationY");
    }

    private static void shake(View view, String property) {
        if (view == null) {
            return;
        }
        // Offsets are pixels, 10, -10, 6, -6, starting and ending at 0. The view therefore comes
        // to rest at translation 0 whatever it held before.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, property, 0f, 10f, -10f, 6f, -6f, 0f);
        animator.setDuration(400);
        animator.start();
    }
}

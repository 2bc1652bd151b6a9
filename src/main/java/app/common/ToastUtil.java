/*
 * Wraps Toast so that callers can pass any Context or null; each method ignores a null context and
 * shows the text through the application context.
 */
package app.common;

import android.content.Context;
import android.widget.Toast;

@SuppressWarnings("all")
public class ToastUtil {

    public static void showShortToast(Context ctx, String content) {
        if (ctx != null) {
            // The application context lets the toast outlive the activity that asked for it.
            Toast.makeText(ctx.getApplicationContext(), content, Toast.LENGTH_LONG).show();
        }
    }

    public static void showLongToast(Context ctx, String content) {
        if (ctx != null) {
            Toast.makeText(ctx.getApplicationContext(), content, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A short toast; the classroom screens show hints, messages and errors with it.
     */
    public static void show(Context ctx, String content) {
        if (ctx != null) {
            Toast.makeText(ctx.getApplicationContext(), content, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Adds no behaviour of its own: both named variants go straight to show.
     */
    public static void showHint(Context ctx, String content) {
        show(ctx, content);
    }

    public static void showMessage(Context ctx, String content) {
        show(ctx, content);
    }
}

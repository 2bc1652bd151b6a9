/*
 * Static helpers the classroom shares: a screen-coordinate hit test, a loose boolean check, a
 * recursive JSON-to-Map conversion, elapsed time text, and AlertDialog builders. Every dialog goes
 * through the private show, which records it under its activity in a WeakHashMap. The record is
 * removed again when the dialog's window detaches, so dismissDialogs closes only what that
 * activity still has open. Nothing is shown or recorded for a finishing activity.
 */
package app.classroom.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The classroom's small helpers: touch hit tests, loose booleans, JSON to maps, time text, and its
 * alert, confirm and choice dialogs (kept per activity, so they can be closed together).
 */
public class TimeFormatter {
    /**
     * Weak keys let a destroyed activity's entry drop once nothing else holds the activity. Each
     * list holds dialogs shown and not yet detached.
     */
    private static final Map<Activity, List<Dialog>> DIALOGS = new WeakHashMap<>();

    /** The confirm button of a confirm dialog. */
    public interface ConfirmListener {
        void onConfirm(Dialog dialog);
    }

    /** The two buttons of a choice dialog. */
    public interface CancelListener {
        void onPositive(Dialog dialog);

        void onNegative(Dialog dialog);
    }

    /** Whether the touch lies inside the view on screen. */
    public static boolean isTouchInView(MotionEvent event, View view) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        // Screen coordinates on both sides keep the test correct whatever the view's parent is.
        // Edges count as inside: a view at x 100 with width 50 matches raw x from 100 to 150.
        view.getLocationOnScreen(location);
        float x = event.getRawX();
        float y = event.getRawY();
        return x >= location[0] && x <= location[0] + view.getWidth()
                && y >= location[1] && y <= location[1] + view.getHeight();
    }

    /** True for Boolean true and for the text "true". */
    public static boolean isTrue(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        // Text matches "true" ignoring case, so "TRUE" counts; null, numbers such as 1 and any
        // other type give false.
        return value instanceof String && Boolean.parseBoolean((String) value);
    }

    /**
     * Recurses through toValue, so nested objects and arrays become maps and lists all the way
     * down. A null json throws a NullPointerException at keys().
     */
    public static Map<String, Object> toMap(JSONObject json) {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, toValue(json.opt(key)));
        }
        return map;
    }

    private static Object toValue(Object value) {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.opt(i)));
            }
            return list;
        }
        // JSONObject.NULL becomes Java null, so map and list values can be null. Strings, numbers
        // and booleans pass through as org.json returned them.
        return value == JSONObject.NULL ? null : value;
    }

    /** ms as mm:ss, or hh:mm:ss from one hour on. */
    public static String formatTime(long ms) {
        // Negative input counts as zero and partial seconds are dropped. Example: 3,725,000 ms is
        // 3725 s and one hour, giving 01:02:05; 59,999 ms is 59 s, giving 00:59.
        long seconds = Math.max(ms, 0) / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            // Locale.US keeps ASCII digits whatever the device language is.
            return String.format(Locale.US, "%02d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static void dismissDialogs(Activity activity) {
        // The entry is removed before the loop, so the detach listeners of the closing dialogs
        // find no list and do not edit the one this loop reads.
        List<Dialog> dialogs = DIALOGS.remove(activity);
        if (dialogs != null) {
            for (Dialog dialog : dialogs) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }
    }

    public static void showAlert(Activity activity, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton(android.R.string.ok, null);
        show(activity, builder);
    }

    public static void showConfirmDialog(Activity activity, int title, int message, ConfirmListener listener) {
        showConfirm(activity, title, message, listener, true);
    }

    /** The leave dialog: cannot be cancelled by touching outside it. */
    public static void showExitDialog(Activity activity, int title, int message, ConfirmListener listener) {
        showConfirm(activity, title, message, listener, false);
    }

    private static void showConfirm(Activity activity, int title, int message, final ConfirmListener listener, boolean cancelOutside) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener must not be null, because the click calls it directly.
                        // Cancel only closes the dialog.
                        listener.onConfirm((Dialog) dialog);
                    }
                });
        // Applied to the returned dialog even when a finishing activity left it unshown.
        show(activity, builder).setCanceledOnTouchOutside(cancelOutside);
    }

    public static void showChoiceDialog(Activity activity, int title, int message, String negative, String positive,
                                        boolean cancelable, CancelListener listener) {
        // Resolves the message resource, then uses the String overload.
        showChoiceDialog(activity, title, activity.getString(message), negative, positive, cancelable, listener);
    }

    /** A dialog with a negative and a positive button; an empty label leaves that button out. */
    public static void showChoiceDialog(Activity activity, int title, String message, String negative, String positive,
                                        boolean cancelable, final CancelListener listener) {
        // With cancelable false, neither the back key nor a touch outside closes the dialog; only
        // a button does.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setCancelable(cancelable);
        // negative and positive must not be null, because isEmpty is called on them.
        if (!negative.isEmpty()) {
            builder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.onNegative((Dialog) dialog);
                }
            });
        }
        if (!positive.isEmpty()) {
            builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.onPositive((Dialog) dialog);
                }
            });
        }
        show(activity, builder);
    }

    private static Dialog show(final Activity activity, AlertDialog.Builder builder) {
        // The dialog is created before the activity is checked, so callers always get one back;
        // for a finishing activity it is neither shown nor recorded.
        final AlertDialog dialog = builder.create();
        if (activity.isFinishing()) {
            return dialog;
        }
        List<Dialog> dialogs = DIALOGS.get(activity);
        if (dialogs == null) {
            dialogs = new ArrayList<>();
            DIALOGS.put(activity, dialogs);
        }
        dialogs.add(dialog);
        // When the decor view detaches, by dismiss or by the window going away, the dialog leaves
        // its list and an empty list leaves the map, so closed dialogs do not linger.
        dialog.getWindow().getDecorView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                List<Dialog> shown = DIALOGS.get(activity);
                if (shown != null) {
                    shown.remove(dialog);
                    if (shown.isEmpty()) {
                        DIALOGS.remove(activity);
                    }
                }
            }
        });
        // Shown only after the listener is in place, so every detach is seen.
        dialog.show();
        return dialog;
    }
}

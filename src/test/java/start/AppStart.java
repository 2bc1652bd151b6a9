/*
 * Runs the app as a device would, for a script that feeds it standard input. It boots the app
 * under Robolectric, starts the launcher activity, then calls command, settle and report for each
 * line. launch, follow and the home and launch commands keep a stack of ActivityControllers and a
 * parallel deque of request codes in step, pushing and popping them together. windowsOver and
 * windowRoot pick the window that gets keys: the newest focusable dialog or popup attached to the
 * top activity, else that activity's decor view. key, click, type and report all act on that
 * window, and a failing command is printed while the loop goes on.
 */
package start;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.ForType;

/**
 * The start: the host's part. Boots the app from its manifest under Robolectric on a TV-sized
 * screen (Application, then the LAUNCHER activity), grants the manifest's permissions and reads
 * commands from standard input, one a line, printing what the screen shows after each:
 * up|down|left|right|ok|back|menu|home, launch, click ID_NAME, type TEXT, wait MS, shot FILE.png,
 * stub PATH. It follows startActivity/finish as a device does, with an activity stack. EOF ends the run.
 * Run by the ./start script (not a test: surefire does not pick it up).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi", application = StartApplication.class, shadows = AppStart.TvResources.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * The top of the deque is the visible activity. Every push or pop here is matched on
     * requestCodes, so the two stay the same length, which follow's paired iterators rely on.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /**
     * -1 marks an activity not started for a result. follow hands a result to the activity below
     * only when the code is 0 or more.
     */
    private final Deque<Integer> requestCodes = new ArrayDeque<>();
    private Application app;
    /**
     * The resolved launcher Intent, copied on each use so that a started activity never shares
     * this stored instance.
     */
    private Intent main;
    /**
     * Set by home and cleared by launch, and shown by report. home does nothing while the flag is
     * set, so the top activity is stopped at most once.
     */
    private boolean inBackground;
    /**
     * How many toasts report has already printed. A toast is printed only when ShadowToast's count
     * has grown past this number.
     */
    private int toastsSeen;

    /**
     * A TV's framework starts out of touch mode (config_defaultInTouchMode false), so that views
     * which are not attached yet may take the focus too; the rest of the resources are as given.
     */
    @Implements(Resources.class)
    public static class TvResources extends ShadowResources {
        /**
         * The Resources instance this shadow is attached to. Direct calls reach its own
         * getBoolean.
         */
        @RealObject private Resources real;

        @Implementation
        protected boolean getBoolean(int id) {
            // Answers false for config_defaultInTouchMode and the real value for every other id.
            // The && short-circuits, so the real lookup is skipped for that one id.
            return id != Resources.getSystem().getIdentifier("config_defaultInTouchMode", "bool", "android")
                    && reflector(Direct.class, real).getBoolean(id);
        }

        @ForType(Resources.class)
        interface Direct {
            @org.robolectric.util.reflector.Direct
            boolean getBoolean(int id);
        }
    }

    @Test
    public void run() throws Exception {
        // Started before the launcher activity is built, so the server runs for the whole session.
        stubserver.StubServer.start();
        app = RuntimeEnvironment.getApplication();
        // Every permission the manifest requests is granted up front. A null array means the
        // manifest requests none.
        String[] permissions = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        if (permissions != null) {
            shadowOf(app).grantPermissions(permissions);
        }
        // A TV has no touch screen: the D-pad moves focus and windows focus their first view.
        ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().setInTouchMode(false);
        // The device decodes any sound it is given; Robolectric's player refuses sources it has no media info for.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        // setPackage limits the resolve to this app's own launcher activity. The result is kept in
        // main and copied by every later launch.
        main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        main.setClassName(app, launcher.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launch(new Intent(main), -1);
        // settle(0) drains the looper and follows the activities the first screen starts or
        // finishes before the first report.
        settle(0);
        report("start");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        // One command per non-blank, trimmed line. The report runs even after a failure, so the
        // output shows the screen after every line, and the loop ends at EOF.
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            try {
                command(line);
                settle(0);
            } catch (Throwable t) {
                System.out.println("! " + t);
            }
            report(line);
        }
        System.out.println("end");
    }

    private void command(String line) throws Exception {
        // The line is split only once, on the first space, so type and stub keep any spaces in
        // their argument. A command with no argument gets the empty string.
        String[] parts = line.split(" ", 2);
        String arg = parts.length > 1 ? parts[1] : "";
        switch (parts[0]) {
            case "up": key(KeyEvent.KEYCODE_DPAD_UP, View.FOCUS_UP); break;
            case "down": key(KeyEvent.KEYCODE_DPAD_DOWN, View.FOCUS_DOWN); break;
            case "left": key(KeyEvent.KEYCODE_DPAD_LEFT, View.FOCUS_LEFT); break;
            case "right": key(KeyEvent.KEYCODE_DPAD_RIGHT, View.FOCUS_RIGHT); break;
            // Direction 0 means the focus does not move even when the key goes unhandled.
            case "ok": key(KeyEvent.KEYCODE_DPAD_CENTER, 0); break;
            case "back": key(KeyEvent.KEYCODE_BACK, 0); break;
            case "menu": key(KeyEvent.KEYCODE_MENU, 0); break;
            case "home": {
                // A second home is ignored, so an already stopped activity is not paused and
                // stopped again. top throws if the app has closed.
                if (!inBackground) {
                    top();
                    stack.peek().pause().stop();
                    inBackground = true;
                }
                break;
            }
            case "launch": {
                // The launcher brings a running app's task to the front, else starts the app anew.
                if (stack.isEmpty()) {
                    launch(new Intent(main), -1);
                } else if (inBackground) {
                    stack.peek().restart().resume();
                }
                inBackground = false;
                break;
            }
            case "click": {
                // getIdentifier returns 0 for an unknown name, which is treated like a missing
                // view. The search covers only the window that takes keys, so a view under an open
                // dialog is not found.
                int id = app.getResources().getIdentifier(arg, "id", app.getPackageName());
                View v = id == 0 ? null : windowRoot().findViewById(id);
                if (v == null) {
                    System.out.println("! no view " + arg);
                } else {
                    v.performClick();
                }
                break;
            }
            case "type": {
                View f = windowRoot().findFocus();
                // append adds to the end of the text already there instead of replacing it.
                if (f instanceof EditText) {
                    ((EditText) f).append(arg);
                } else {
                    System.out.println("! focus is not a text field");
                }
                break;
            }
            case "wait": settle(Long.parseLong(arg)); break;
            case "shot": shot(arg); break;
            case "stub": {
                HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1" + (arg.startsWith("/") ? "" : "/") + arg).openConnection();
                // A status of 400 or above is read from the error stream. The \\A delimiter makes
                // Scanner return the whole body as one token.
                System.out.println("stub " + c.getResponseCode() + " " + new java.util.Scanner(c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream(), "UTF-8").useDelimiter("\\A").next());
                c.disconnect();
                break;
            }
            default: System.out.println("! unknown command");
        }
    }

    /** A remote key to the focused window; arrows the window leaves unhandled move the focus, as the view root does. */
    private void key(int code, int direction) {
        // Down and up share one timestamp, and only the result of dispatching the down decides
        // whether the focus moves.
        long now = SystemClock.uptimeMillis();
        KeyEvent down = new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0);
        KeyEvent up = new KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0);
        View window = windowRoot();
        boolean handled = window.dispatchKeyEvent(down);
        window.dispatchKeyEvent(up);
        // The window is looked up again because the key may have opened or closed a dialog.
        // focusSearch from the current focus picks the next view in that direction, and nothing
        // happens when there is no focus or no view there.
        if (!handled && direction != 0) {
            View focused = windowRoot().findFocus();
            View next = focused != null ? focused.focusSearch(direction) : null;
            if (next != null) {
                next.requestFocus(direction);
            }
        }
    }

    /** Runs the main looper and lets real threads work for ms, following activity starts and finishes. */
    private void settle(long ms) throws InterruptedException {
        // With ms 0 the body runs once with a zero idle. Otherwise each round advances the looper
        // clock 20 ms and sleeps 20 ms of real time, so both posted tasks and real threads move;
        // wait 100 gives about five rounds.
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms == 0 ? 0 : 20));
            follow();
            if (ms > 0) {
                Thread.sleep(20);
            }
        } while (System.currentTimeMillis() < end);
        // A final idle runs whatever is due at the current clock, and follow catches any starts
        // and finishes that caused.
        shadowOf(Looper.getMainLooper()).idle();
        follow();
    }

    private void follow() {
        // The loop repeats until a pass changes nothing, since starting or finishing one activity
        // can start or finish another.
        boolean changed = true;
        while (changed) {
            changed = false;
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                // The top activity's next for-result start, if there is one, supplies the request
                // code. Otherwise the code is -1.
                int requestCode = -1;
                if (!stack.isEmpty()) {
                    org.robolectric.shadows.ShadowActivity.IntentForResult forResult =
                            shadowOf(top()).getNextStartedActivityForResult();
                    if (forResult != null) {
                        requestCode = forResult.requestCode;
                    }
                }
                launch(next, requestCode);
                changed = true;
            }
            if (!stack.isEmpty() && top().isFinishing()) {
                // The finished top and its request code pop together. The activity is taken before
                // it is destroyed, so its result code and Intent can still be read.
                ActivityController<? extends Activity> done = stack.pop();
                int requestCode = requestCodes.pop();
                Activity finished = done.get();
                done.pause().stop().destroy();
                if (!stack.isEmpty()) {
                    if (requestCode >= 0) {
                        // Only a start with a request code of 0 or more hands its result back,
                        // through receiveResult on the new top, before that activity is restarted
                        // and resumed.
                        shadowOf(top()).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                                shadowOf(finished).getResultIntent());
                    }
                    stack.peek().restart().resume();
                }
                changed = true;
            }
            // One that finished below the top (a splash that opens home, then finishes) leaves too.
            Iterator<ActivityController<? extends Activity>> below = stack.iterator();
            Iterator<Integer> codes = requestCodes.iterator();
            for (int i = 0; below.hasNext(); i++) {
                ActivityController<? extends Activity> c = below.next();
                codes.next();
                if (i > 0 && c.get().isFinishing()) {
                    c.destroy();
                    below.remove();
                    codes.remove();
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent, int requestCode) {
        // An implicit Intent is resolved against the package manager. When nothing resolves, a
        // message is printed and the stack is unchanged.
        if (intent.getComponent() == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                System.out.println("! no activity for " + intent);
                return;
            }
            intent.setClassName(app, info.activityInfo.name);
        }
        try {
            // The class is loaded before the current top is paused, so an unknown class leaves the
            // stack and its lifecycle as they were.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (!stack.isEmpty()) {
                stack.peek().pause().stop();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            // The controller and its request code are pushed together, before setup runs the
            // lifecycle from create to resume.
            stack.push(controller);
            requestCodes.push(requestCode);
            controller.setup();
            // Activity.getCurrentFocus() answers the host's own field: keep it in step with the window.
            Activity activity = controller.get();
            View decor = activity.getWindow().getDecorView();
            // Seeded with the focus as setup left it, then updated on every global focus change in
            // the decor tree.
            shadowOf(activity).setCurrentFocus(decor.findFocus());
            decor.getViewTreeObserver().addOnGlobalFocusChangeListener((old, now) -> shadowOf(activity).setCurrentFocus(now));
        } catch (ClassNotFoundException e) {
            System.out.println("! " + e);
        }
    }

    private Activity top() {
        if (stack.isEmpty()) {
            // Commands reach this after the last activity has finished. run prints the exception,
            // and report shows the closed app.
            throw new IllegalStateException("no activity: the app has closed");
        }
        return stack.peek().get();
    }

    /** The newest dialog that shows over the top activity. */
    private Dialog dialog() {
        // A dialog counts only when its own decor view is the window that takes keys. A dialog
        // behind a newer focusable popup, or over another activity, is therefore not returned.
        View window = windowRoot();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow().getDecorView() == window) {
                return d;
            }
        }
        return null;
    }

    /** The window that takes the keys: the newest focusable dialog or popup over the top activity, else the activity's. */
    private View windowRoot() {
        View decor = top().getWindow().getDecorView();
        for (View w : windowsOver(decor)) {
            // Windows with FLAG_NOT_FOCUSABLE are passed over, so keys go to the next window
            // beneath them.
            if ((((WindowManager.LayoutParams) w.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                return w;
            }
        }
        return decor;
    }

    /**
     * The shown dialogs and popups of the activity whose window this is, newest first, whatever the
     * order they were added in: those whose token is the activity's, or that of one of its windows.
     */
    private List<View> windowsOver(View decor) {
        Set<IBinder> tokens = new HashSet<>();
        // Both the decor's layout token and its attached window token are seeded, since dialogs
        // and popups may carry either one.
        tokens.add(((WindowManager.LayoutParams) decor.getLayoutParams()).token);
        tokens.add(decor.getWindowToken());
        List<View> over = new ArrayList<>();
        // getWindowViews lists windows oldest first, and each match adds its own token, so a popup
        // attached to a dialog added before it is caught too. For an activity with dialog D and
        // then popup P on D, the list comes out as [P, D].
        for (View w : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (w != decor && w.getLayoutParams() instanceof WindowManager.LayoutParams
                    && tokens.contains(((WindowManager.LayoutParams) w.getLayoutParams()).token)) {
                tokens.add(w.getWindowToken());
                if (w.isShown()) {
                    // A hidden window still lends its token for later matches but is not listed.
                    over.add(0, w);
                }
            }
        }
        return over;
    }

    /**
     * Prints a block headed by the command: the activity and background flag, then a dialog or
     * else a popup, any new toast, the focused view's name, and the visible texts of the key
     * window joined by |.
     */
    private void report(String command) {
        StringBuilder sb = new StringBuilder("> ").append(command).append('\n');
        if (stack.isEmpty()) {
            System.out.println(sb.append("  (no activity: the app has closed)"));
            return;
        }
        sb.append("  activity: ").append(top().getClass().getName()).append(inBackground ? " (in the background)" : "").append('\n');
        if (dialog() != null) {
            sb.append("  dialog: ").append(dialog().getClass().getName()).append('\n');
        } else if (windowRoot() != top().getWindow().getDecorView()) {
            sb.append("  popup: ").append(windowRoot().getClass().getSimpleName()).append('\n');
        }
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            sb.append("  toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        View focused = windowRoot().findFocus();
        sb.append("  focus: ").append(focused == null ? "none" : name(focused)).append('\n');
        List<String> texts = new ArrayList<>();
        texts(windowRoot(), texts);
        sb.append("  texts: ").append(String.join(" | ", texts));
        System.out.println(sb);
    }

    private String name(View v) {
        try {
            // Uses the resource entry name of the id. Views with no id, or with an id that is not
            // a resource so the lookup throws, fall back to the class's simple name.
            return v.getId() == View.NO_ID ? v.getClass().getSimpleName() : v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return v.getClass().getSimpleName();
        }
    }

    private void texts(View v, List<String> out) {
        // Only what is on the screen: a pager's neighbouring pages are laid out off it.
        if (!v.isShown() || !v.getGlobalVisibleRect(new android.graphics.Rect())) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            // Newlines become spaces so each text stays on the single texts line.
            out.add(((TextView) v).getText().toString().replace('\n', ' '));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private void shot(String file) throws Exception {
        View root = top().getWindow().getDecorView();
        // The bitmap takes the decor's laid-out width and height.
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        root.draw(canvas);
        List<View> over = windowsOver(root);
        // Windows are drawn from the oldest to the newest, since windowsOver lists newest first,
        // so newer windows land on top.
        for (int i = over.size() - 1; i >= 0; i--) {
            View w = over.get(i);
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) w.getLayoutParams();
            canvas.save();
            // Centred windows are placed in the middle of the activity window, others at the
            // layout's x and y. For example, a 400x200 dialog over 960x540 is drawn at 280,170.
            if ((lp.gravity & Gravity.CENTER) == Gravity.CENTER) {
                canvas.translate((root.getWidth() - w.getWidth()) / 2f, (root.getHeight() - w.getHeight()) / 2f);
            } else {
                canvas.translate(lp.x, lp.y);
            }
            w.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream o = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect on the output.
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("shot " + file + " " + b.getWidth() + "x" + b.getHeight());
    }
}

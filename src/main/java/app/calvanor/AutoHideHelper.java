/*
 * Shows a view through ViewAutoHideManager and hides it again three seconds after the latest show
 * call. Each show cancels the pending hide runnable and reposts it. When the runnable fires, it
 * sends message 1 to the inner handler, which hides the anchor and notifies the listener only if
 * the view is still marked shown.
 */
package app.calvanor;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.classroom.tools.ViewAutoHideManager;

/**
 * 描述：播放条显示与隐藏自动帮助类</p>
 */
public class AutoHideHelper {

    public boolean isShown = false;
    public View anchorView;
    public HideHandler handler;
    public HideListener listener;

    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            handler.obtainMessage(1).sendToTarget();
        }
    };

    public AutoHideHelper(HideListener listener) {
        this.listener = listener;
        // The no-argument Handler binds to the calling thread's Looper, so the helper must be
        // constructed on a thread that has one, normally the main thread.
        handler = new HideHandler();
    }

    public void show(View anchorView) {
        this.anchorView = anchorView;
        handler.removeCallbacks(hideRunnable);
        if (!isShown) {
            ViewAutoHideManager.getInstance().show(anchorView);
            isShown = true;
        }
        handler.postDelayed(hideRunnable, 3000);
    }

    public class HideHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1 && isShown) {
                ViewAutoHideManager.getInstance().hide(anchorView);
                isShown = false;
                if (listener != null) {
                    listener.onHidden();
                }
            }
        }
    }

    public interface HideListener {
        void onHidden();
    }
}

/*
 * Feeds lifecycle events into a LifecycleRegistry for a given owner by posting each event to the
 * front of the message queue of the thread that created the dispatcher. Before posting, each new
 * event runs any earlier event that is still pending. Events therefore reach the registry in call
 * order even when several arrive before the looper gets to them.
 */
package lifecycle.compat;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.os.Handler;
import android.support.annotation.NonNull;

/**
 * LifecycleDispatcher 主要来负责通知LifecycleRegistry处理生命周期
 */

public class LifecycleDispatcher {

    public static class EventRunnable implements Runnable {

        /**
         * Stops the event from running twice: once when a newer event forces it early, and again
         * when the handler delivers it.
         */
        public boolean handled = false;

        public final LifecycleRegistry registry;
        public final Lifecycle.Event event;

        public EventRunnable(@NonNull LifecycleRegistry registry, Lifecycle.Event event) {
            this.registry = registry;
            this.event = event;
        }

        @Override
        public void run() {
            if (!handled) {
                registry.handleLifecycleEvent(event);
                handled = true;
            }
        }
    }

    public final LifecycleRegistry registry;

    public final Handler handler;

    public EventRunnable pendingRunnable;

    public LifecycleDispatcher(@NonNull LifecycleOwner provider) {
        registry = new LifecycleRegistry(provider);
        handler = new Handler();
    }

    public final void dispatchEvent(Lifecycle.Event event) {
        // 先执行仍未处理的事件，保证事件按顺序分发
        if (pendingRunnable != null) {
            pendingRunnable.run();
        }
        pendingRunnable = new EventRunnable(registry, event);
        handler.postAtFrontOfQueue(pendingRunnable);
    }

    public void onStart() {
        dispatchEvent(Lifecycle.Event.ON_START);
    }

    public void onCreate() {
        dispatchEvent(Lifecycle.Event.ON_CREATE);
    }

    /**
     * ON_STOP is posted and then run right away when ON_DESTROY is dispatched, so the stop always
     * reaches the registry first.
     */
    public void onStopAndDestroy() {
        dispatchEvent(Lifecycle.Event.ON_STOP);
        dispatchEvent(Lifecycle.Event.ON_DESTROY);
    }

    public void onResume() {
        dispatchEvent(Lifecycle.Event.ON_RESUME);
    }

    public Lifecycle getLifecycle() {
        return registry;
    }
}

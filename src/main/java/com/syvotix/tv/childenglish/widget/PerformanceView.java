/*
 * Shows a small red text overlay with a frames-per-second estimate and the runtime's total heap
 * size. A Choreographer frame callback posts itself again on every frame and computes fps from the
 * gap between consecutive frame timestamps. At most once per REFRESH_RATE milliseconds it
 * invalidates the view, so onDraw repaints the latest numbers. When built with an
 * AppCompatActivity, the view observes that activity's lifecycle: it starts the callback loop on
 * resume and removes it on stop.
 */
package com.syvotix.tv.childenglish.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.Choreographer;
import android.view.View;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;

public class PerformanceView extends View implements LifecycleObserver {

    /**
     * Minimum number of milliseconds between repaints, measured with SystemClock.uptimeMillis.
     */
    public static final int REFRESH_RATE = 1000;
    public static final int TEXT_SIZE = 24;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Timestamp of the previous frame. It is zero until the first frame arrives, so the first
     * frame only records its time.
     */
    public long lastFrameTimeNanos;

    public long currentTime;

    public int fps;
    public Choreographer.FrameCallback callback;

    public PerformanceView(Context context) {
        super(context);
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(1f);
        paint.setTextSize(TEXT_SIZE);
        callback = new Choreographer.FrameCallback() {
            @Override
            public void doFrame(long frameTimeNanos) {
                try {
                    if (lastFrameTimeNanos != 0) {//第一次调用这个函数时掉帧问题
                        // The gap is cut to whole milliseconds before dividing: frames 16,666,667
                        // ns apart give 16 ms, and 1000 / 16 = 62.
                        fps = (int) (1000 / ((frameTimeNanos - lastFrameTimeNanos) / 1000000));
                        //throttle
                        if (SystemClock.uptimeMillis() - currentTime >= REFRESH_RATE) {
                            invalidate();
                            currentTime = SystemClock.uptimeMillis();
                        }
                    }
                    // A posted Choreographer callback fires only once, so posting it again here
                    // keeps the measurement running on every frame until stop removes it.
                    Choreographer.getInstance().postFrameCallback(this); //注册下一个回调函数
                    lastFrameTimeNanos = frameTimeNanos;
                } catch (Exception e) {
                }
            }
        };
        // Only an AppCompatActivity context registers the lifecycle observer. With any other
        // context the callback is never posted, and fps stays 0.
        if (context instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) context;
            activity.getLifecycle().addObserver(this);
        }
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
    private void resume() {
        Choreographer.getInstance().postFrameCallback(callback);
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_STOP)
    private void stop() {
        Choreographer.getInstance().removeFrameCallback(callback);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Memory is totalMemory divided by 1024, that is, in KiB. The text's left edge and
        // baseline both sit TEXT_SIZE pixels in.
        canvas.drawText("fps = " + fps + "    mem = " + Runtime.getRuntime().totalMemory() / 1024, TEXT_SIZE, TEXT_SIZE, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is always 240 px by 72 px, whatever the parent's measure specs say.
        setMeasuredDimension(240, TEXT_SIZE * 3); //using TEXT_SIZE*3 to make sure text can be shown
    }
}

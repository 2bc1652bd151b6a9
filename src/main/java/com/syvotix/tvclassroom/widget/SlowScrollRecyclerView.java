/*
 * RecyclerView for remote-control navigation that lets at most one key-down through per 200 ms
 * window. It also asks a listener for more data when scrolling stops at the bottom. The throttle
 * uses an empty Handler message as a timer: while that message is pending the window is still
 * open, and onDetachedFromWindow clears it.
 */
package com.syvotix.tvclassroom.widget;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;

import app.common.Logger;

public class SlowScrollRecyclerView extends RecyclerView {
    public Handler handler = new Handler();
    public DataLoaderListener dataLoaderListener;

    public SlowScrollRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public SlowScrollRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlowScrollRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires each time the list comes to rest and cannot scroll further down, so the
                // listener may be asked again if no new items arrive.
                if (newState == SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
                    if (dataLoaderListener != null) {
                        Logger.log("Load more ...");
                        dataLoaderListener.loadMore();
                    }
                }
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // While the 200 ms marker message is pending, further key-down events are consumed
            // without dispatch, while key-up events always pass. With key repeats every 50 ms, for
            // example, only about every fourth repeat reaches the list.
            if (handler.hasMessages(1)) return true;
            handler.sendEmptyMessageDelayed(1, 200);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops a pending marker message so it does not outlive the view.
        handler.removeCallbacksAndMessages(null);
    }

    public void setOnDataLoaderListener(DataLoaderListener listener) {
        this.dataLoaderListener = listener;
    }

    public interface DataLoaderListener {
        void loadMore();
    }
}

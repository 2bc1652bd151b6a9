/*
 * Clock widget that splits one formatted timestamp into a time line and a weekday-and-date line,
 * refreshing both every 30 seconds while attached. The constructor inflates the layout and sends
 * an immediate refresh. Each handled refresh schedules the next through scheduleRefresh, which
 * keeps a single pending message and stops rescheduling once detach clears the attached flag.
 */
package com.syvotix.tvclassroom.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvotix.tvclassroom.R;

import java.text.SimpleDateFormat;

/**
 * 显示当前时间
 */

public class TimeView extends RelativeLayout {
    /**
     * '#' is not a pattern letter, so it is copied literally and marks the split point: the time
     * comes first, then the weekday, a newline and the date.
     */
    public SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm#EEEE\nyyyy-MM-dd");
    public TimeViewHolder viewHolder;
    public boolean attached = true;

    public TimeView(Context context) {
        this(context, null);
    }

    public TimeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        scheduleRefresh();
    }

    public final void initView(Context context) {
        View view = View.inflate(context, R.layout.tc_custom_time_view, this);
        viewHolder = new TimeViewHolder(view);
        updateTime();
    }

    public final void updateTime() {
        refreshHandler.sendMessage(refreshHandler.obtainMessage(1,
            timeFormat.format(System.currentTimeMillis())));
    }

    public final void scheduleRefresh() {
        if (!attached) return;
        // Removing any pending refresh first keeps only one in the queue, so repeated attaches do
        // not multiply the refresh rate.
        refreshHandler.removeMessages(1);
        refreshHandler.sendMessageDelayed(refreshHandler.obtainMessage(1,
            timeFormat.format(System.currentTimeMillis())), 30000);
    }

    @SuppressLint("HandlerLeak")
    public Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The message's own text is ignored and the time is formatted again here; with
                    // a 30 second period, the minute shown can lag the clock by up to 30 seconds.
                    String[] data = timeFormat.format(System.currentTimeMillis()).split("#");
                    viewHolder.timeText.setText(data[0]);
                    viewHolder.dateText.setText(data[1]);
                    scheduleRefresh();
                    break;
            }
        }
    };

    public static class TimeViewHolder {
        public TextView timeText;
        public TextView dateText;

        public TimeViewHolder(View root) {
            timeText = (TextView) root.findViewById(R.id.textView_Time);
            dateText = (TextView) root.findViewById(R.id.textView_Date);
        }
    }
}

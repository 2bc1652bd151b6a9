/*
 * Draws four bottom-aligned bars of rising height, the first index of them green and the rest
 * gray; setIndex clamps the level to 0..4 and asks for a redraw.
 */
package com.zalnotra.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A speaker's volume as up to four rising bars (index 0 shows none lit).
 */
public class VolumeView extends View {
    private static final int BARS = 4;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int index;

    public VolumeView(Context context) {
        super(context);
    }

    public VolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndex(int index) {
        this.index = Math.max(0, Math.min(index, BARS));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Four bars and three gaps of equal width share the view: width / 7, e.g. 70 px gives 10
        // px bars at x 0, 20, 40 and 60.
        float barWidth = getWidth() / (BARS * 2f - 1);
        for (int i = 0; i < BARS; i++) {
            paint.setColor(i < index ? Color.GREEN : Color.GRAY);
            // Bar i starts (3 - i) quarters down, so bar 0 is a quarter of the height tall and bar
            // 3 the full height.
            float top = getHeight() * (BARS - 1 - i) / (float) BARS;
            canvas.drawRect(i * 2 * barWidth, top, i * 2 * barWidth + barWidth, getHeight(), paint);
        }
    }
}

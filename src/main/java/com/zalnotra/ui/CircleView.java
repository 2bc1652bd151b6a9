/*
 * A square view that fills a circle with a color parsed from a color string, fully transparent by
 * default. onMeasure makes the width equal to the height and records that width in size, which
 * onDraw uses for the centre and radius. setColor reparses the string into the shared paint and
 * schedules a redraw.
 */
package com.zalnotra.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class CircleView extends View {

    public Paint paint;
    public String color;
    public int size;


    public CircleView(Context context) {
        super(context);
        this.color = "#00000000";
        // 8 px is only the size until the first measure pass replaces it.
        this.size = 8;
        initPaint();
    }

    public CircleView(Context context, @android.support.annotation.Nullable AttributeSet attrs) {
        super(context, attrs);
        this.color = "#00000000";
        this.size = 8;
        initPaint();
    }

    public CircleView(Context context, @android.support.annotation.Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.color = "#00000000";
        this.size = 8;
        initPaint();
    }

    private void initPaint() {
        this.paint = new Paint();
        this.paint.setColor(Color.parseColor(this.color));
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setAntiAlias(true);
        this.paint.setStrokeWidth(2);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The centre and radius are both half the side, so the circle touches all four edges.
        // Integer division means a side of 9 gives a centre and radius of 4.
        canvas.drawCircle(this.size/2, this.size/2,this.size/2, this.paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The same value is passed for both dimensions, which keeps the view square.
        setMeasuredDimension(heightMeasureSpec,heightMeasureSpec);
        this.size = this.getMeasuredWidth();
        this.getMeasuredHeight();
    }

    public void setColor(String color) {
        this.color = color;
        // Color.parseColor accepts forms such as #RRGGBB and #AARRGGBB and throws
        // IllegalArgumentException for other input, after the field has already been assigned.
        this.paint.setColor(Color.parseColor(this.color));
        // postInvalidate can be called from a non-UI thread.
        postInvalidate();
    }
}

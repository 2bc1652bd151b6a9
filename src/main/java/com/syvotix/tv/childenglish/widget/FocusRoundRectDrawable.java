/*
 * Strokes a rounded rectangle exactly along the focus rectangle, with colour, stroke width and
 * radius fixed at construction.
 */
package com.syvotix.tv.childenglish.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public class FocusRoundRectDrawable implements FocusFrameDrawable {

    public float mRadius;
    public Paint mPaint;
    public RectF mRectF;

    public FocusRoundRectDrawable(float radius, float strokeWidth, int color) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(strokeWidth);
        mPaint.setColor(color);
        // The stored radius is 5 more than requested, so a radius of 10 draws corners of 15.
        mRadius = radius + 5;
        mRectF = new RectF();
    }

    @Override
    public void drawFocusFrame(Canvas canvas, Rect rect) {
        mRectF.set(rect);
        canvas.drawRoundRect(mRectF, mRadius, mRadius, mPaint);
    }
}

/*
 * Strategy for painting a focus frame around a rectangle on a canvas.
 */
package com.syvotix.tv.childenglish.widget;

import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * 焦点画框处理
 */
public interface FocusFrameDrawable {
    void drawFocusFrame(Canvas canvas, Rect rect);
}

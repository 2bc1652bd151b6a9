/*
 * Paints a bitmap frame, centred on the focus rectangle; the bitmap is rendered once from a
 * Drawable at a fixed size.
 */
package com.syvotix.tv.childenglish.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

public class FocusImageDrawable implements FocusFrameDrawable {
    public Bitmap mImage;
    public int mWidth;
    public int mHeight;

    public FocusImageDrawable(@NonNull Drawable drawable, int width, int height) {
        mWidth = width;
        mHeight = height;
        // Opaque drawables use RGB_565 without alpha; any other drawable needs ARGB_8888 to keep
        // its transparency.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE
                ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        mImage = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(mImage);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
    }

    @Override
    public void drawFocusFrame(Canvas canvas, Rect rect) {
        // Centres the bitmap. Example: a rect from 100 to 300 with mWidth 240 gives x = (200 -
        // 240) / 2 + 100 = 80, so the larger image overhangs 20 pixels on each side.
        int x = (rect.right - rect.left - mWidth) / 2 + rect.left;
        int y = (rect.bottom - rect.top - mHeight) / 2 + rect.top;
        canvas.drawBitmap(mImage, x, y, null);
    }
}

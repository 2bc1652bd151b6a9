/*
 * Clips an image view to a rounded rectangle. It draws the image into an offscreen layer and masks
 * it with a filled rounded path in DST_IN mode, which keeps image pixels only inside the path. The
 * radius comes from a dimension resource, and a styleable boolean chooses all four corners or only
 * the top two. The path is rebuilt in onSizeChanged and used in onDraw.
 */
package com.syvotix.tv.uilib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class RoundImageView extends android.support.v7.widget.AppCompatImageView {
    public Paint paint;
    public Path path;
    public RectF rect;
    public float[] cornerRadii;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        // The attribute defaults to true, so all corners are rounded when it is missing.
        boolean isAllCorner = ta.getBoolean(R.styleable.RoundImageView_isAllCorner, true);
        ta.recycle();
        int radius = getResources().getDimensionPixelOffset(R.dimen.card_corner);
        if (isAllCorner) {
            // The radii are (x, y) pairs for the top-left, top-right, bottom-right and bottom-left
            // corners, so the else branch rounds only the top two.
            cornerRadii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        } else {
            cornerRadii = new float[]{radius, radius, radius, radius, 0, 0, 0, 0};
        }
        rect = new RectF();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        path = new Path();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (rect != null && path != null) {
            rect.set(0, 0, w, h);
            path.reset();
            path.addRoundRect(rect, cornerRadii, Path.Direction.CCW);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (rect != null && path != null) {
            // The offscreen layer confines DST_IN to the image. Without it, the mask would also
            // clear whatever the parent had already drawn behind the corners.
            canvas.saveLayer(rect, null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG |
                    Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
                    Canvas.CLIP_TO_LAYER_SAVE_FLAG);
            super.onDraw(canvas);
            // DST_IN keeps destination pixels only where the path has alpha, so the corners
            // outside the path become transparent before restore composites the layer.
            canvas.drawPath(path, paint);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}

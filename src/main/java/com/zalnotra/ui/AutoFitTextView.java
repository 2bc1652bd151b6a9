/*
 * A skinnable single-line text view that shrinks its font until one line fits the view's height.
 * initPaint keeps a separate TextPaint copy and the starting text size. resizeText steps the
 * copy's size down from that start until the ascent-to-descent height fits, then applies the
 * result in sp. Resizing runs whenever the height changes and on every text change.
 */
package com.zalnotra.ui;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;

import skin.support.widget.SkinCompatTextView;

public class AutoFitTextView extends SkinCompatTextView {

    public Paint textPaint;
    /**
     * Text size in pixels taken at construction; each resize starts from it again, so the text can
     * grow back when the height increases.
     */
    public float originalTextSize;
    /**
     * Floor in pixels at which resizeText stops shrinking.
     */
    public float minTextSize;

    public AutoFitTextView(Context context) {
        super(context);
        minTextSize = 2;
        initPaint();
    }

    public AutoFitTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        minTextSize = 2;
        this.setGravity(Gravity.TOP);
        this.setLines(1);

        initPaint();
    }

    public final void initPaint() {
        textPaint = new TextPaint();
        // Copying the view's paint keeps its typeface and flags, so the measured height matches
        // real drawing without changing the view's own paint.
        textPaint.set(this.getPaint());
        originalTextSize = this.getTextSize();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Width-only changes are skipped because only the height takes part in the fit.
        if (h != oldh) {
            resizeText(getText().toString(), h);
        }
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        resizeText(text.toString(), getHeight());
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }

    public static float convertPxToSp(Context context, float textSize) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // scaledDensity includes the user's font scale, so 30 px at scaledDensity 3 becomes 10 sp,
        // which setTextSize turns back into 30 px.
        return textSize / displayMetrics.scaledDensity;
    }

    public final void resizeText(String text, int textViewHeight) {
        // Before layout the height is 0, so nothing happens until onSizeChanged supplies a real
        // height.
        if (textViewHeight > 0) {
            // Two extra pixels are kept as a margin inside the padded height.
            int availableHeight = textViewHeight - this.getPaddingTop() - this.getPaddingBottom() - 2;
            float trySize = originalTextSize;
            textPaint.setTextSize(trySize);

            // Example: with an original size of 40 px and 30 px available, the size drops 39, 38
            // and so on in 1 px steps until the font height fits. It stops at minTextSize even if
            // the text still doesn't fit.
            while (textPaint.descent() - textPaint.ascent() > availableHeight) {
                trySize -= 1;
                if (trySize <= minTextSize) {
                    trySize = minTextSize;
                    break;
                }
                textPaint.setTextSize(trySize);
            }
            // TextView.setTextSize(float) reads its argument as sp, which is why the pixel size is
            // converted first.
            this.setTextSize(convertPxToSp(getContext(), trySize));
        }
    }
}

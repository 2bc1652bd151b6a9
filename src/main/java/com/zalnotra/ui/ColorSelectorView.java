/*
 * A horizontal color palette: a preview swatch on the left, then a strip with one cell per entry
 * in colors, inside a grid outline. onMeasure derives a scale from the view size and sets the cell
 * sizes and centring offsets, which the getCell helpers turn into per-index coordinates. onDraw
 * paints the swatch, the outline and the cells, and while a finger is down it adds a raised
 * indicator and a frame around the chosen cell. onTouchEvent maps touch x to selectedIndex through
 * paletteRect, which onDraw sets, and passes the chosen color string to the listener when the
 * finger lifts.
 */
package com.zalnotra.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorSelectorView extends View {

    /**
     * Receives the chosen entry of colors as its color string.
     */
    public interface ColorSelectionListener {
        void onColorSelected(String color);
    }

    public int viewHeight;
    public int viewWidth;

    /**
     * Scratch rectangle reused for each shape in onDraw, so drawing allocates nothing per frame.
     */
    public RectF cellRect;
    /**
     * Bounds of the palette outline, set in onDraw and read by onTouchEvent for both hit testing
     * and index math.
     */
    public RectF paletteRect;

    public Path arrowPath;
    public Paint paint;
    public ColorSelectorView.ColorSelectionListener listener;

    public String backgroundColor;
    public String gridColor;
    public String selectedColor;
    /**
     * Each entry is one cell, drawn left to right. The array's length sets the strip width and,
     * through onMeasure, the scale, and selectedIndex indexes into it.
     */
    public String[] colors;

    public float cornerRadius;
    public float strokeWidth;
    public float selectorStrokeWidth;
    public float padding;
    public int cellWidth;
    public int cellHeight;
    public int indicatorSize;
    public int offsetY;
    /**
     * The horizontal and vertical offsets are computed in onMeasure to centre the drawing, and
     * every coordinate adds them.
     */
    public int offsetX;
    public int selectedIndex;
    /**
     * True while a finger is down on the strip; it controls whether the indicator and the
     * selection frame are drawn.
     */
    public boolean pressed;

    public ColorSelectorView(Context context) {
        this(context, null);
    }

    public ColorSelectorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorSelectorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.backgroundColor  = "#80160C30";
        this.gridColor        = "#4DFFFFFF";
        this.selectedColor    = "#FFFFFF";
        this.colors    = new String[] {
                "#000000","#9B9B9B","#FFFFFF",
                "#FF87A3","#FF515F","#FF0000",
                "#E18838","#AC6B00","#864706",
                "#FF7E0B","#FFD33B","#FFF52B",
                "#B3D330","#88BA44","#56A648",
                "#53B1A4","#68C1FF","#058CE5",
                "#0B48FF","#C1C7FF","#D25FFA",
                "#6E3087","#3D2484","#142473"
        };
        // Pixel defaults; cellWidth, cellHeight, the offsets and indicatorSize are replaced in
        // onMeasure.
        this.cornerRadius = 2;
        this.strokeWidth = 1;
        this.selectorStrokeWidth = 2;
        this.padding = 5;
        this.cellWidth = 8;
        this.cellHeight = 19;
        this.indicatorSize = 16;
        this.offsetY = 0;
        this.offsetX = 0;
        this.selectedIndex = 0;
        this.initPaints();
    }

    public final void initPaints() {
        this.setBackgroundColor(Color.parseColor(this.backgroundColor));
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.arrowPath = new Path();
        this.paletteRect = new RectF();
        this.cellRect = new RectF();
    }

    public final float getCellLeft(int index) {
        // The cells start after the stroke, the swatch area (one cell width plus cell height), the
        // padding and the offset. With the defaults and no offset, cell 0 spans 1+8+19+5 = 33 to
        // 41, and cell 1 spans 41 to 49.
        return this.strokeWidth + this.cellWidth + this.cellHeight + this.padding + this.offsetX + (index * this.cellWidth);
    }

    public final float getCellTop(int index) {
        // All cells share one row, so the top and bottom don't depend on the index.
        return this.strokeWidth + this.offsetY;
    }

    public final float getCellRight(int index) {
        return this.strokeWidth + this.cellWidth + this.cellHeight + this.padding + this.offsetX+((index + 1) * this.cellWidth);
    }

    public final float getCellBottom(int index) {
        return this.cellHeight + this.strokeWidth + this.offsetY;

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setColor(Color.parseColor(this.selectedColor));
        this.paint.setStrokeWidth(this.strokeWidth);
        // The swatch outline is a square about cellHeight wide, drawn left of the strip as a
        // stroke in selectedColor.
        this.cellRect.set(this.padding+this.offsetX, this.strokeWidth/2+this.offsetY, this.cellHeight + this.strokeWidth * 2-this.strokeWidth/2+this.padding+this.offsetX, this.cellHeight + this.strokeWidth * 2-this.strokeWidth/2+this.offsetY);
        canvas.drawRoundRect(this.cellRect, this.cornerRadius, this.cornerRadius, this.paint);
        if (this.pressed == true) {
            // The indicator box above the selected cell is a quarter of indicatorSize wider on
            // each side, indicatorSize tall, and ends 10 px above the strip.
            this.cellRect.set(this.getCellLeft(this.selectedIndex) - this.indicatorSize / 4, this.getCellTop(this.selectedIndex) - this.indicatorSize - 10, this.getCellRight(this.selectedIndex) + this.indicatorSize / 4, this.getCellTop(this.selectedIndex) - 10);
            canvas.drawRoundRect(this.cellRect, this.cornerRadius, this.cornerRadius, this.paint);
        }
        this.paint.setColor(Color.parseColor(this.gridColor));
        // The grid outline spans colors.length cells plus strokes; onTouchEvent uses this same
        // rectangle as the touch area.
        this.paletteRect.set(this.cellWidth + this.cellHeight + this.padding + this.strokeWidth / 2+this.offsetX, this.strokeWidth / 2+this.offsetY, this.cellWidth + this.cellHeight + this.padding + this.strokeWidth * 2 + this.colors.length * this.cellWidth-this.strokeWidth / 2+this.offsetX, this.strokeWidth * 2 + this.cellHeight-this.strokeWidth/2+this.offsetY);
        canvas.drawRect(this.paletteRect, this.paint);

        this.paint.setStyle(Paint.Style.FILL);
        // The swatch is filled with the selected color, so the left square previews the current
        // choice.
        this.paint.setColor(Color.parseColor(this.colors[this.selectedIndex]));
        this.cellRect.set(this.padding + this.strokeWidth / 2+this.offsetX, this.strokeWidth / 2 + this.offsetY+this.strokeWidth/2, this.cellHeight + this.strokeWidth * 2-this.strokeWidth/2+this.padding - this.strokeWidth / 2+this.offsetX, this.cellHeight + this.strokeWidth * 2-this.strokeWidth/2 - this.strokeWidth / 2+this.offsetY);
        canvas.drawRoundRect(this.cellRect, this.cornerRadius, this.cornerRadius, this.paint);
        if (this.pressed == true) {
            this.paint.setColor(Color.parseColor(this.colors[this.selectedIndex]));
            // The same indicator box, inset by half a stroke and filled with the selected color,
            // so the earlier outline stays visible as its border.
            this.cellRect.set(this.getCellLeft(this.selectedIndex) - this.indicatorSize / 4+this.strokeWidth/2, this.getCellTop(this.selectedIndex) - this.indicatorSize + this.strokeWidth/2-10, this.getCellRight(this.selectedIndex) + this.indicatorSize / 4-this.strokeWidth/2, this.getCellTop(this.selectedIndex) - this.strokeWidth/2-10);
            canvas.drawRoundRect(this.cellRect, this.cornerRadius, this.cornerRadius, this.paint);
            this.paint.setColor(Color.parseColor(this.selectedColor));
            this.arrowPath.reset();
            // A small triangle in selectedColor hangs from the indicator's base toward the chosen
            // cell.
            this.arrowPath.moveTo(this.getCellLeft(this.selectedIndex) + this.indicatorSize / 8, this.getCellTop(this.selectedIndex) - 10);
            this.arrowPath.lineTo(this.getCellRight(this.selectedIndex) - this.indicatorSize / 8, this.getCellTop(this.selectedIndex) - 10);
            this.arrowPath.lineTo(this.getCellLeft(this.selectedIndex) + this.indicatorSize / 4, this.getCellTop(this.selectedIndex) - 10+this.getCellLeft(4)/32);
            this.arrowPath.lineTo(this.getCellLeft(this.selectedIndex) + this.indicatorSize / 8, this.getCellTop(this.selectedIndex)-10);
            this.arrowPath.close();
            canvas.drawPath(this.arrowPath, this.paint);
        }
        // Each cell is filled with its own color, side by side with no gap.
        for (int i = 0; i < this.colors.length; i++) {
            String color = this.colors[i];
            float left = this.getCellLeft(i);
            float top = this.getCellTop(i);
            float right = this.getCellRight(i);
            float bottom = this.getCellBottom(i);
            this.cellRect.set(left, top, right, bottom);
            this.paint.setColor(Color.parseColor(color));
            canvas.drawRect(this.cellRect, this.paint);
        }

        this.paint.setStyle(Paint.Style.STROKE);
        if (this.pressed == true) {
            this.paint.setStrokeWidth(this.selectorStrokeWidth);
            this.paint.setColor(Color.parseColor(this.selectedColor));
            // The frame is grown by half the selector stroke on each side, so the centred 2 px
            // line sits just around the cell instead of covering it.
            this.cellRect.set(this.getCellLeft(this.selectedIndex) - this.selectorStrokeWidth / 2, this.getCellTop(this.selectedIndex) - this.selectorStrokeWidth / 2, this.getCellRight(this.selectedIndex) + this.selectorStrokeWidth / 2, this.getCellBottom(this.selectedIndex) + this.selectorStrokeWidth / 2);
            canvas.drawRect(this.cellRect, this.paint);
        }
        this.paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.viewHeight = this.getMeasuredHeight();
        this.viewWidth = this.getMeasuredWidth();
        // The layout is planned in units: the swatch area takes 8+19 = 27, each color takes 8, and
        // the height budget is 39. The scale takes the tighter of the width and height fits.
        int gridWidth = 8;
        int minWidth = 8 + 19;
        // Example: with 24 colors, width 500, height 100 and padding 5, the width fit is 490/219 ≈
        // 2.24 and the height fit is 90/39 ≈ 2.31. The scale is 2.24, so cellWidth is 17,
        // cellHeight 42, offsetY 29, offsetX 5 and indicatorSize 35.
        float scale = Math.min((this.viewWidth - this.padding * 2) / (minWidth + gridWidth * this.colors.length), (this.viewHeight - this.padding * 2) / 39);
        this.cellWidth = (int) (gridWidth * scale);
        this.cellHeight = (int) ((gridWidth + 11) * scale);
        // Centres the cell row vertically; integer division rounds down.
        this.offsetY = (this.viewHeight - this.cellHeight)/2;
        this.offsetX = (int) ((this.viewWidth - (minWidth + gridWidth * this.colors.length) * scale) / 2);
        this.indicatorSize = (int) (16 * scale);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                this.pressed = true;
                float touchedX = event.getX();
                float touchedY = event.getY();
                // A touch outside the outline returns false without selecting, so this view gets
                // no further events from that gesture.
                if (this.paletteRect.contains(touchedX, touchedY)) {
                    // The index comes from the x offset into the strip. With the defaults,
                    // paletteRect.left is 32.5 and x 50 gives (50-32.5)/8 ≈ 2.19, so cell 2.
                    // Out-of-range results are clamped to the array bounds.
                    this.selectedIndex = (int) ((touchedX - this.paletteRect.left) / this.cellWidth);
                    if (this.selectedIndex > this.colors.length - 1) {
                        this.selectedIndex = this.colors.length - 1;
                    } else if (this.selectedIndex < 0) {
                        this.selectedIndex = 0;
                    }
                    postInvalidate();
                } else {
                    this.pressed = false;
                    return false;
                }
            }
            break;
            case MotionEvent.ACTION_UP: {
                // performClick lets click and accessibility handling see the tap. The listener is
                // then called with the final selection, so it needs to be set before the first
                // touch ends.
                performClick();
                this.pressed = false;
                listener.onColorSelected(colors[selectedIndex]);
                postInvalidate();
            }
            break;
            case MotionEvent.ACTION_CANCEL: {
                // A cancelled gesture hides the indicator but keeps the last selectedIndex and
                // doesn't notify the listener.
                this.pressed = false;
                postInvalidate();
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                this.pressed = true;
                // Dragging keeps tracking even off the strip vertically; an x past either end
                // clamps to the first or last cell.
                this.selectedIndex = (int) ((event.getX() - this.paletteRect.left) / this.cellWidth);
                if (this.selectedIndex > this.colors.length - 1) {
                    this.selectedIndex = this.colors.length - 1;
                } else if (this.selectedIndex < 0) {
                    this.selectedIndex = 0;
                }
                postInvalidate();
            }
            break;
        }

        // Consuming each event that reaches this point keeps move and up events coming after an
        // accepted down.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();

    }

    /**
     * Holds a single listener; a later call replaces it.
     */
    public void setColorSelectResultListen(ColorSelectionListener listener) {
        this.listener = listener;
    }
}

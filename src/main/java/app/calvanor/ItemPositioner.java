/*
 * Lays one video tile out in a grid. The tile count is split over the rows, and every tile gets
 * the same width and a 4:3 height no taller than its row's share of the parent. The holder's index
 * picks the cell, filled left to right and then top to bottom.
 */
package app.calvanor;

import android.widget.RelativeLayout;

import classroom.holder.VideoFrameHolder;

/**
 * Sizes and places one video tile in a grid of {@code count} tiles over {@code rows} rows of the
 * parent: equal widths, a 4:3 height capped at the parent's height share, the tile's index
 * deciding its cell.
 */
public class ItemPositioner {
    public static void position(VideoFrameHolder holder, RelativeLayout parent, int count, int rows, double heightPercent) {
        // Tiles per row is the count divided by the rows, rounded up and at least 1, and rows
        // below 1 count as 1. For example, 5 tiles on 2 rows give 3 per row, so on a 900 px parent
        // index 4 sits at left 300 in row 1.
        int perRow = Math.max(1, (count + Math.max(rows, 1) - 1) / Math.max(rows, 1));
        int width = parent.getWidth() / perRow;
        int height = Math.min(width * 3 / 4, (int) (parent.getHeight() * heightPercent / Math.max(rows, 1)));
        int index = Math.max(holder.index, 0);
        RelativeLayout.LayoutParams params = holder.rootLayout.getLayoutParams() instanceof RelativeLayout.LayoutParams
                ? (RelativeLayout.LayoutParams) holder.rootLayout.getLayoutParams()
                : new RelativeLayout.LayoutParams(width, height);
        params.width = width;
        params.height = height;
        params.leftMargin = (index % perRow) * width;
        params.topMargin = (index / perRow) * height;
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        holder.rootLayout.setLayoutParams(params);
    }
}

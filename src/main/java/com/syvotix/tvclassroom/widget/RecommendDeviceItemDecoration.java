/*
 * Gives every RecyclerView item a uniform margin of 9dp left and right and 11dp top and bottom,
 * converted to pixels once in the constructor; drawing is left to the default decoration.
 */
package com.syvotix.tvclassroom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.common.DensityUtil;

public class RecommendDeviceItemDecoration extends RecyclerView.ItemDecoration {

    public int verticalSpacing;
    public int horizontalSpacing;

    public RecommendDeviceItemDecoration(Context context) {
        verticalSpacing = DensityUtil.dp2px(context, 11);
        horizontalSpacing = DensityUtil.dp2px(context, 9);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
        @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Offsets apply on both sides of each item, so neighbouring items end up 18dp apart
        // horizontally and 22dp vertically, while edge items get only a single 9dp or 11dp margin.
        outRect.left = outRect.right = horizontalSpacing;
        outRect.top = outRect.bottom = verticalSpacing;
    }
}

/*
 * Adds 15dp of empty space under every RecyclerView item and nothing on the other sides,
 * converting dp to pixels once at construction.
 */
package com.syvotix.tvclassroom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.common.DensityUtil;

public class StudyItemDecoration extends RecyclerView.ItemDecoration {
    public int bottomSpacing;

    public StudyItemDecoration(Context context) {
        this.bottomSpacing = DensityUtil.dp2px(context, 15);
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
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Only the bottom is set, so two neighbouring items are exactly 15dp apart and the last
        // item also gets 15dp below it.
        outRect.bottom = bottomSpacing;
    }
}

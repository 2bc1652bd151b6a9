/*
 * Gives every RecyclerView item the same fixed pixel insets on all four sides, set once in the
 * constructor.
 */
package com.syvotix.tv.childenglish.widget;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 调整item的间距的
 */
public class SimpleItemDecoration extends RecyclerView.ItemDecoration {

    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;

    public SimpleItemDecoration(int left, int top, int right, int bottom) {
        mLeft = left;
        mTop = top;
        mRight = right;
        mBottom = bottom;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // In a horizontal list, a right inset of 8 and a left inset of 8 leave 16 px between
        // neighbouring items.
        outRect.left = mLeft;
        outRect.top = mTop;
        outRect.right = mRight;
        outRect.bottom = mBottom;
    }
}

/*
 * Adds horizontal gaps around RecyclerView items, with no left gap before the first adapter item
 * and no right gap after the last.
 */
package com.syvotix.tv.childenglish.widget;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 调整item的间距的
 */
public class VideoItemDecoration extends RecyclerView.ItemDecoration {

    public int mLeft;
    public int mRight;

    public VideoItemDecoration(int left, int right) {
        mLeft = left;
        mRight = right;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int adapterPosition = parent.getChildAdapterPosition(view);

        // With 3 items and 10 px on each side: item 0 gets 0 left and 10 right, item 1 gets 10 and
        // 10, and item 2 gets 10 and 0.
        if (adapterPosition == 0) {
            outRect.left = 0;
        } else {
            outRect.left = mLeft;
        }

        RecyclerView.Adapter adapter = parent.getAdapter();
        // Without an adapter, the right inset stays at the 0 set by super.
        if (adapter == null)
            return;
        if (adapterPosition == adapter.getItemCount() - 1) {
            outRect.right = 0;
        } else {
            outRect.right = mRight;
        }
    }
}

/*
 * Callback reporting a clicked item view together with its position.
 */
package com.syvotix.tv.childenglish.widget;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}

/*
 * Callback for an item click, carrying the clicked view and its position.
 */
package app.classroom.adapter;

import android.view.View;

public interface OnItemClickListener2 {
    void onItemClick(View view, int position);
}

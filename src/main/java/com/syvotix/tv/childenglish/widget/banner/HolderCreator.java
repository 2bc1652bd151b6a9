/*
 * Banner calls this once per position; the returned view is cached and reused for that position.
 */
package com.syvotix.tv.childenglish.widget.banner;

import android.content.Context;
import android.view.View;

/**
 * Builds the view of one banner page from the page's data.
 */
public interface HolderCreator {
    View createView(Context context, int position, Object data);
}

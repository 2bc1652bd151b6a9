/*
 * Gives 0 where status_bar_height is undefined.
 */
package com.talmeno.utils;

import android.content.Context;

/**
 * Stand-in for the whiteboard SDK's screen helper.
 */
public class FullScreenTools {
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}

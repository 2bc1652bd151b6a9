package com.talmeno.tools;

import android.app.Application;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Stand-in for the whiteboard SDK's screen scaler: the screen's size and its width against the
 * 1280 px design width. Views keep the sizes their layouts give them.
 */
public class ScreenScale {
    private static final float DESIGN_WIDTH = 1280f;

    public static void init(Application application) {
    }

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return Math.max(metrics().widthPixels, metrics().heightPixels);
    }

    public static int getScreenHeight() {
        return Math.min(metrics().widthPixels, metrics().heightPixels);
    }

    public static float getWidthScale() {
        return getScreenWidth() / DESIGN_WIDTH;
    }

    public static void scaleView(View view, String tag) {
    }
}

/*
 * ViewPager whose arrowScroll refuses left and right by returning false without moving focus or
 * page, leaving horizontal keys to the views themselves; other directions use the default
 * behaviour.
 */
package com.syvotix.tv.childenglish.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Description:重写此viewpager，拦截方向键焦点查找，由view自己控制
 */
public class OpenClassViewPager extends ViewPager {

    public OpenClassViewPager(@NonNull Context context) {
        super(context);
    }

    public OpenClassViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean arrowScroll(int direction) {
        if (direction==FOCUS_LEFT||direction==FOCUS_RIGHT) {
            return false;
        } else {
            return super.arrowScroll(direction);
        }
    }
}

package com.syvotix.tv.childenglish.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class SmoothScroller extends Scroller {
    public int duration;

    public SmoothScroller(Context context) {
        super(context);
    }

    public SmoothScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public SmoothScroller(Context context, Interpolator interpolator, boolean flywheel) {
        super(context, interpolator, flywheel);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Swaps ViewPager's private mScroller by reflection. The field is looked up on ViewPager
     * itself, so ViewPager subclasses work as well. If the lookup fails, the
     * trace is printed and the pager keeps its own scroller.
     */
    public void setupViewPager(ViewPager viewPager, int duration) {
        setDuration(duration);
        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(viewPager, this);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // A duration of 0 means unset. The first scroll's duration is then adopted and kept for
        // every later scroll.
        if (this.duration == 0) {
            this.duration = duration;
        }
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}

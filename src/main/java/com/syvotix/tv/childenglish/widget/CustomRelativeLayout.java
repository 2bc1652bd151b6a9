/*
 * Relative layout with the same focus-frame drawing and edge shake as the frame layout variant,
 * which also acts as a nested scrolling parent for vertical scrolls. Scroll consumed by a nested
 * child slides the top bar, indicator and tabs up together, using the tabs' translation as the
 * reference for all three. resetScrollState puts them back. While the loading flag is set, every
 * touch event is intercepted, so children receive no touches.
 */
package com.syvotix.tv.childenglish.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v17.leanback.widget.BaseGridView;
import android.support.v4.view.NestedScrollingParent2;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.syvotix.tv.childenglish.R;

import app.common.FocusUtil;
import app.common.Logger;

/**
 * 独有焦点画框处理
 * 1.获取当前焦点
 * 2.顶层开启onDraw监听，每次刷新重新画框
 */
public class CustomRelativeLayout extends RelativeLayout implements NestedScrollingParent2 {

    public FocusFrameHelper mFocusHelper;
    public boolean isAutoShake = false;
    public View mTopbar;
    public View mIndicate;
    public View mTabs;
    public boolean isLoading;

    public CustomRelativeLayout(Context context) {
        this(context, null);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mFocusHelper = new FocusFrameHelper(this);
    }

    public void addFocusDrawable(Class<? extends View> clazz, FocusFrameDrawable drawable) {
        mFocusHelper.addFocusDrawable(clazz, drawable);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View view = super.focusSearch(focused, direction);
        if (isAutoShake) {
            boolean isGrid = false;
            // Same ancestor check as the frame layout version: focus inside a leanback grid never
            // triggers the shake.
            ViewParent parent = focused.getParent();
            while (parent != null) {
                if (parent instanceof BaseGridView) {
                    isGrid = true;
                    break;
                }
                parent = parent.getParent();
            }
            if ((view == null || view == focused) && !isGrid) {
                if (direction == FOCUS_LEFT || direction == FOCUS_RIGHT) {
                    FocusUtil.shakeHorizontal(focused);
                } else {
                    FocusUtil.shakeVertical(focused);
                }
            }
        }
        return view;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mFocusHelper.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mFocusHelper.onDetachedFromWindow();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        mFocusHelper.onFinishInflate();
        // onNestedScroll and resetScrollState call methods on all three views without null checks,
        // so the inflated children need each of these ids.
        mTopbar = findViewById(R.id.layout_topbar);
        mIndicate = findViewById(R.id.layout_indicate);
        mTabs = findViewById(R.id.rl_main_tabs);
    }

    public void setAutoShake(boolean autoShake) {
        isAutoShake = autoShake;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        // Accepts only scrolls that include the vertical axis, so horizontal-only scrolls from a
        // child are never reported here.
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
    }

    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        Logger.debug("dyConsumed =" + dyConsumed + ", dyUnconsumed =" + dyUnconsumed);
        // The header follows consumed scroll with no lower bound, but it never moves below its
        // layout position. Example: tabs at 0 and dyConsumed 40 give -40, which is applied. Tabs
        // at -30 and dyConsumed -50 give 20, which is clamped to 0 so they return to layout position.
        final float trans = Math.min(mTabs.getTranslationY() - dyConsumed, 0);
        if (trans > 0)
            return;
        translateTop(trans);
    }

    /**
     * All three views get the same offset and move as one block; the tabs' offset is the value
     * read back on the next scroll.
     */
    private void translateTop(float trans) {
        mTopbar.setTranslationY(trans);
        mIndicate.setTranslationY(trans);
        mTabs.setTranslationY(trans);
    }

    /**
     * Nothing is consumed before the child scrolls, so the header moves only by what the child
     * reports as consumed in onNestedScroll.
     */
    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {

    }

    /**
     * Sets the offset of all three header views back to zero, however far they had scrolled.
     */
    public void resetScrollState() {
        translateTop(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true takes the gesture away from children while loading; when false, touches
        // reach children as usual.
        return isLoading;
    }

    public void setLoadingState(boolean loading){
        isLoading=loading;
    }
}

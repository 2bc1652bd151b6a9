/*
 * Draws a focus frame over a layout by adding a full-size overlay view as a child and tracking the
 * focused view across the whole window. The global focus listener records the newest focused view.
 * The draw listener recomputes that view's bounds relative to the overlay on every draw pass, and
 * the overlay invalidates itself only when those bounds change. The drawable is chosen by the
 * focused view's exact class, with a fallback to a default, and no frame is drawn when neither is
 * set.
 */
package com.syvotix.tv.childenglish.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class FocusFrameHelper implements ViewTreeObserver.OnGlobalFocusChangeListener,
        ViewTreeObserver.OnDrawListener {

    public ViewGroup mParent;
    public View mFocused;
    public FocusDrawer mFocusDrawer;
    public Rect mClipCanvas;

    /**
     * Any other parent type throws, so the host must be one of these three layouts; as a result
     * mFocusDrawer is never null after construction.
     */
    public FocusFrameHelper(ViewGroup parent) {
        if (parent instanceof FrameLayout
                || parent instanceof RelativeLayout
                || parent instanceof ConstraintLayout) {
            mFocusDrawer = new FocusDrawer(parent.getContext());
            mParent = parent;
        } else {
            throw new RuntimeException("This helper only support the FrameLayout, RelativeLayout" +
                    " and ConstraintLayout!");
        }
    }

    public void addFocusDrawable(Class<? extends View> clazz, FocusFrameDrawable drawable) {
        if (mFocusDrawer != null) {
            mFocusDrawer.addFocusDrawable(clazz, drawable);
        }
    }

    public void addDefaultFocusDrawable(FocusFrameDrawable drawable) {
        if (mFocusDrawer != null) {
            mFocusDrawer.addDefaultFocusDrawable(drawable);
        }
    }

    /**
     * The rectangle is read in window coordinates on each overlay draw; null turns clipping off.
     */
    public void clipCanvas(Rect display) {
        mClipCanvas = display;
    }

    /**
     * Both listeners belong to the attach lifecycle and are removed again in onDetachedFromWindow.
     */
    public void onAttachedToWindow() {
        ViewTreeObserver vto = mParent.getViewTreeObserver();
        if (vto.isAlive()) {
            vto.addOnGlobalFocusChangeListener(this);
            vto.addOnDrawListener(this);
        }
    }

    public void onDetachedFromWindow() {
        ViewTreeObserver vto = mParent.getViewTreeObserver();
        if (vto.isAlive()) {
            vto.removeOnGlobalFocusChangeListener(this);
            vto.removeOnDrawListener(this);
        }
    }

    @Override
    public void onDraw() {
        if (mFocusDrawer != null && mFocused != null) {
            mFocusDrawer.drawFocusFrame(mFocused);
        }
    }

    /**
     * Added after the inflated children, the overlay sits above them, so the frame is painted on
     * top.
     */
    public void onFinishInflate() {
        mParent.addView(mFocusDrawer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * A null new focus is ignored, so the last focused view keeps its frame after focus leaves the
     * window.
     */
    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        if (newFocus != null) {
            if (mFocused != newFocus) {
                mFocused = newFocus;
            }
        }
    }

    public class FocusDrawer extends View {
        public Map<Class<? extends View>, FocusFrameDrawable> mFocusDrawables =
                new HashMap<>();
        public FocusFrameDrawable mCurDrawable;
        public FocusFrameDrawable mDefaultDrawable;
        public boolean isDirty = false;
        public Rect mLastRect;
        public Rect mCurrentRect;

        public FocusDrawer(Context context) {
            super(context);
            mCurrentRect = new Rect();
            mLastRect = new Rect();
        }

        public void addDefaultFocusDrawable(FocusFrameDrawable drawable) {
            mDefaultDrawable = drawable;
        }

        public void addFocusDrawable(Class<? extends View> clazz, FocusFrameDrawable drawable) {
            mFocusDrawables.put(clazz, drawable);
        }

        /**
         * Classes are compared exactly, so a subclass of a registered class gets the default
         * drawable. Example: with no default and an unregistered class, the last rect is cleared
         * and, if a frame was drawn before, the overlay is invalidated so onDraw erases it.
         */
        private boolean checkFocusDrawableNotNull(View focus) {
            Set<Map.Entry<Class<? extends View>, FocusFrameDrawable>> entries
                    = mFocusDrawables.entrySet();
            mCurDrawable = mDefaultDrawable;
            for (Map.Entry<Class<? extends View>, FocusFrameDrawable> entry : entries) {
                Class<? extends View> clazz = entry.getKey();
                if (focus.getClass() == clazz) {
                    mCurDrawable = entry.getValue();
                    break;
                }
            }

            if (null == mCurDrawable) {
                mLastRect.setEmpty();
                if (isDirty) {
                    invalidate();
                }
                return false;
            }
            return true;
        }

        public void drawFocusFrame(View focus) {
            if (!checkFocusDrawableNotNull(focus)) {
                return;
            }

            int[] locate = new int[2];
            focus.getLocationOnScreen(locate);
            int w = focus.getWidth();
            int h = focus.getHeight();
            // deal with the animated view
            int l = (int) (w * (focus.getScaleX() - 1)),
                    t = (int) (h * (focus.getScaleY() - 1));

            int[] self = new int[2];
            getLocationOnScreen(self);
            int left = locate[0] - self[0];
            int top = locate[1] - self[1];
            // Offsets are relative to the overlay, and l and t widen the rect to the scaled size.
            // Example: a 200-pixel-wide view at scaleX 1.1 gives l = 20, so right = left + 220.
            int right = left + w + l;
            int bottom = top + h + t;

            mCurrentRect.set(left, top, right, bottom);

            // Invalidating only on change matters because invalidate leads to another draw pass,
            // which calls the helper's onDraw again; calling it every time would redraw on every
            // frame.
            if (mLastRect.left != mCurrentRect.left
                    || mLastRect.top != mCurrentRect.top
                    || mLastRect.right != mCurrentRect.right
                    || mLastRect.bottom != mCurrentRect.bottom) {
                invalidate();
                mLastRect.set(mCurrentRect);
            }
        }

        @Override
        public void onDraw(Canvas canvas) {
            // isDirty records that a frame was painted. Once the drawable is gone, this pass
            // paints nothing, which erases the old frame, and it resets the flag so later misses
            // do not invalidate again.
            if (isDirty && null == mCurDrawable) {
                canvas.drawColor(0x00000000);
                isDirty = false;
                return;
            }

            if (null == mCurDrawable) {// no target view
                return;
            }

            // save and restore keep the clip from affecting anything drawn after the frame.
            if (mClipCanvas != null) {
                canvas.save();
                // The clip is given in window coordinates and the frame is drawn in local ones.
                int[] self = new int[2];
                getLocationInWindow(self);
                canvas.clipRect(mClipCanvas.left - self[0], mClipCanvas.top - self[1], mClipCanvas.right - self[0], mClipCanvas.bottom - self[1]);
                mCurDrawable.drawFocusFrame(canvas, mCurrentRect);
                canvas.restore();
            } else {
                mCurDrawable.drawFocusFrame(canvas, mCurrentRect);
            }
            isDirty = true;
        }
    }
}

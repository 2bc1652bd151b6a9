/*
 * Shows one page at a time from a list of data objects. setPages clears the view cache and shows
 * page 0. showPage swaps the single child for a cached or newly built page view. A self-reposting
 * Runnable advances the index while the banner is attached and auto-play is on. With no
 * HolderCreator set, nothing is shown until the next setPages or auto turn after one is set.
 */
package com.syvotix.tv.childenglish.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Collections;
import java.util.List;

/**
 * The advert banner of the home page: one focusable view that shows one page at a time, built by
 * a {@link HolderCreator}, and turns to the next page every autoTurningTime ms while auto-play is
 * on. A click on the banner is a click on the page that getCurrentPager names.
 */
public class Banner extends FrameLayout {
    private HolderCreator holderCreator;
    private List<?> pages = Collections.emptyList();
    /**
     * Page views by position, built once and reused when a page comes round again; cleared
     * whenever the data is replaced.
     */
    private final SparseArray<View> pageViews = new SparseArray<>();
    private int currentPager;
    private boolean autoPlay;
    private long autoTurningTime = 3000L;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            // With one page or none there is nothing to turn to, but the runnable still reposts
            // itself.
            if (pages.size() > 1) {
                // Wraps around: with 3 pages, index 2 goes to (2 + 1) % 3 = 0.
                showPage((currentPager + 1) % pages.size());
            }
            // Reposting keeps the loop going until removeCallbacks in setAutoPlay or
            // onDetachedFromWindow stops it.
            postDelayed(this, autoTurningTime);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(true);
        setClickable(true);
    }

    public void setHolderCreator(HolderCreator holderCreator) {
        this.holderCreator = holderCreator;
    }

    /**
     * Replaces the pages and shows the first one.
     */
    public void setPages(List<?> pages) {
        this.pages = pages == null ? Collections.emptyList() : pages;
        pageViews.clear();
        // An empty list leaves the banner with no child, because showPage rejects position 0
        // against size 0 after removing the old view.
        showPage(0);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        // Any pending turn is always dropped first, so toggling or a new interval never leaves two
        // loops posted.
        removeCallbacks(turnPage);
        // Starts only while attached; onAttachedToWindow calls this again with the stored flag.
        if (autoPlay && isAttachedToWindow()) {
            postDelayed(turnPage, autoTurningTime);
        }
    }

    public void setAutoTurningTime(long autoTurningTime) {
        this.autoTurningTime = autoTurningTime;
        // Restarts the pending turn, so the new interval counts from now.
        setAutoPlay(autoPlay);
    }

    public int getCurrentPager() {
        return currentPager;
    }

    private void showPage(int position) {
        // The index is stored even when nothing can be shown, so getCurrentPager may name a
        // position that has no view.
        currentPager = position;
        // Only one page view is ever a child; the previous one is detached but stays in pageViews.
        removeAllViews();
        if (holderCreator == null || position >= pages.size()) {
            return;
        }
        View page = pageViews.get(position);
        if (page == null) {
            page = holderCreator.createView(getContext(), position, pages.get(position));
            pageViews.put(position, page);
        }
        addView(page);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setAutoPlay(autoPlay);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop so no turn runs while the view is off screen; reattaching restarts it.
        removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }
}

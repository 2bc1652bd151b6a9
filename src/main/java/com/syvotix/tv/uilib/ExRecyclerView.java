/*
 * Adds remote-control behaviour on three hooks. On focus entry, addFocusables and
 * onRequestFocusInDescendants send focus to the remembered position, which requestChildFocus keeps
 * current. dispatchKeyEvent handles enter, repeat throttling, trapping and scroll-instead-of-leave
 * before the default handling. On scrolling, onScrolled checks for the end and calls the listener
 * once per item count. An observer registered through setAdapter resets that once-per-count guard
 * on reloads.
 */
package com.syvotix.tv.uilib;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * RecyclerView for the remote control. It remembers the focused item (focus memory), so that focus
 * coming back into the list lands on it; keeps focus inside the list in the "focus key" directions;
 * scrolls instead of letting focus leave in the "intercept key" directions while more items lie
 * that way; drops auto-repeated key-downs that come faster than the key drop interval; clicks the
 * focused item with the enter key; and asks its {@link OnLoadMoreListener} for more data when it
 * is scrolled to its end.
 */
public class ExRecyclerView extends RecyclerView {

    /** Asked for the next page when the list is scrolled to its end. */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * When true, focus entering the list from outside goes to focusPosition rather than to the
     * item nearest the previous focus.
     */
    public boolean focusMemory;
    /** Adapter position of the item that gets focus when focus enters the list. */
    public int focusPosition;
    /** Minimum milliseconds between two handled auto-repeated key-downs; 0 handles them all. */
    public int keyDrop = 100;
    /**
     * Empty by default, so no direction is trapped; holds View.FOCUS_* values, not key codes.
     */
    public int[] focusKeys = new int[0];
    /**
     * Empty by default; also holds View.FOCUS_* values.
     */
    public int[] interceptKeys = new int[0];
    /**
     * -1 by default: enter handling stays off until a key code is set.
     */
    public int enterKey = -1;
    public OnLoadMoreListener loadMoreListener;

    /**
     * Event time of the last handled directional key-down; repeats are measured against it.
     */
    private long lastKeyTime;
    /** The item count at which more was last asked for, so that one page is asked for once. */
    private int loadRequestedAt = -1;

    /** A reload (data set changed or items removed) may ask for more again. */
    private final AdapterDataObserver reloadObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            loadRequestedAt = -1;
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            loadRequestedAt = -1;
        }
    };

    public ExRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public ExRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Moves the observer from the old adapter to the new one. Reloads of the old adapter then
        // no longer reset the load guard, and setting the same adapter again does not register the
        // observer twice.
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(reloadObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(reloadObserver);
        }
    }

    public void setFocusMemory(boolean focusMemory) {
        this.focusMemory = focusMemory;
    }

    public void setFocusPosition(int position) {
        // Negative positions become 0; positions past the end are clamped only in focusFirstItem.
        focusPosition = Math.max(0, position);
    }

    public void setKeyDrop(int keyDrop) {
        this.keyDrop = keyDrop;
    }

    /** Directions (View.FOCUS_*) in which focus never leaves the list. */
    public void setFocusKeys(int[] directions) {
        focusKeys = directions;
    }

    /** Directions (View.FOCUS_*) in which the list scrolls rather than lose focus while it can. */
    public void setInterceptKeys(int[] directions) {
        interceptKeys = directions;
    }

    /** A key code that clicks the focused item. */
    public void setEnterKey(int keyCode) {
        enterKey = keyCode;
    }

    public void setLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** Focuses the item at the focus position (the first item unless one was set or focused). */
    public void focusFirstItem() {
        // Clamps into the item range: with focusPosition 7 and 5 items this gives 4; with no items
        // or no adapter, 0.
        final int position = getAdapter() == null ? 0
                : Math.min(focusPosition, Math.max(0, getAdapter().getItemCount() - 1));
        // An item that is already laid out can take focus at once.
        ViewHolder holder = findViewHolderForAdapterPosition(position);
        if (holder != null) {
            holder.itemView.requestFocus();
            return;
        }
        // Otherwise the item is scrolled into the layout and the lookup is retried from a posted
        // runnable; if there is still no holder then, focus is left unchanged.
        scrollToPosition(position);
        post(new Runnable() {
            @Override
            public void run() {
                ViewHolder h = findViewHolderForAdapterPosition(position);
                if (h != null) {
                    h.itemView.requestFocus();
                }
            }
        });
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        // Keeps focusPosition on the item the user is on, so focus memory returns there;
        // NO_POSITION leaves the last value.
        int position = getChildAdapterPosition(child);
        if (position != NO_POSITION) {
            focusPosition = position;
        }
    }

    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        // Focus coming from outside goes to the remembered item when it is on screen.
        if (focusMemory && !hasFocus() && isFocusableForDescendants()) {
            // Offering only this one view makes the focus search choose it. If the item is not
            // laid out or can't take focus, the normal candidates are used.
            ViewHolder holder = findViewHolderForAdapterPosition(focusPosition);
            if (holder != null && holder.itemView.isFocusable()) {
                views.add(holder.itemView);
                // Returning early skips the children entirely, so no other item can win the
                // search.
                return;
            }
        }
        super.addFocusables(views, direction, focusableMode);
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        // Handles requestFocus on the list itself, which reaches here and not addFocusables. It
        // falls back to the default when the item is missing or refuses focus.
        if (focusMemory) {
            ViewHolder holder = findViewHolderForAdapterPosition(focusPosition);
            if (holder != null && holder.itemView.requestFocus()) {
                return true;
            }
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    private boolean isFocusableForDescendants() {
        // With FOCUS_BLOCK_DESCENDANTS the items may not take focus, so the memory redirect is
        // skipped.
        return getDescendantFocusability() != FOCUS_BLOCK_DESCENDANTS;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        View focused = findFocus();
        // Acts only when a view inside the list has focus, not when the list itself or nothing
        // does.
        if (focused != null && focused != this) {
            int code = event.getKeyCode();
            // The enter key is consumed on both down and up, so the default handler never sees it.
            // The click fires on up, on the whole item when the focused view sits inside one.
            if (code == enterKey) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    View item = findContainingItemView(focused);
                    (item != null ? item : focused).performClick();
                }
                return true;
            }
            // Non-D-pad keys give 0, which skips the rest and goes to the default dispatch.
            int direction = direction(code);
            if (direction != 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
                // Only auto-repeats are throttled; a fresh press always passes. With keyDrop 100
                // and a handled press at t=0, a repeat at 50 ms is swallowed, and one at 120 ms is
                // handled and becomes the new reference.
                if (keyDrop > 0 && event.getRepeatCount() > 0
                        && event.getEventTime() - lastKeyTime < keyDrop) {
                    return true;
                }
                // Updated only for handled events, so swallowed repeats don't push the window
                // forward.
                lastKeyTime = event.getEventTime();
                // The rules below apply only at an edge, when no focusable view lies that way
                // inside the list; otherwise the default dispatch moves focus.
                if (FocusFinder.getInstance().findNextFocus(this, focused, direction) == null) {
                    // A trapped direction consumes the key, so focus stays on the current view.
                    if (contains(focusKeys, direction)) {
                        return true;
                    }
                    // Checked after the trap, so a direction in both arrays is trapped, never
                    // scrolled.
                    if (contains(interceptKeys, direction) && canScroll(direction)) {
                        View item = findContainingItemView(focused);
                        boolean vertical = direction == FOCUS_UP || direction == FOCUS_DOWN;
                        // Scrolls by one item's extent, or by half the list when the focused view
                        // is in no item. A 200 px tall item scrolls 200 px down, or -200 px up.
                        int step = vertical ? (item != null ? item.getHeight() : getHeight() / 2)
                                : (item != null ? item.getWidth() : getWidth() / 2);
                        if (direction == FOCUS_UP || direction == FOCUS_LEFT) {
                            step = -step;
                        }
                        smoothScrollBy(vertical ? 0 : step, vertical ? step : 0);
                        // Consumed so focus stays in the list while it scrolls; a later press can
                        // then reach the items just shown.
                        return true;
                    }
                }
            }
        }
        // Key-ups of directional keys, other keys and moves the list didn't take fall through
        // here.
        return super.dispatchKeyEvent(event);
    }

    private boolean canScroll(int direction) {
        // Maps a focus direction to its scroll check, where -1 means toward the start and 1 toward
        // the end.
        switch (direction) {
            case FOCUS_UP:
                return canScrollVertically(-1);
            case FOCUS_DOWN:
                return canScrollVertically(1);
            case FOCUS_LEFT:
                return canScrollHorizontally(-1);
            // FOCUS_RIGHT lands here; direction() only yields these four non-zero values.
            default:
                return canScrollHorizontally(1);
        }
    }

    private static int direction(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                return FOCUS_UP;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return FOCUS_DOWN;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return FOCUS_LEFT;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return FOCUS_RIGHT;
            default:
                // 0 is none of the View.FOCUS_* constants, so callers treat it as "not a
                // direction".
                return 0;
        }
    }

    private static boolean contains(int[] values, int value) {
        for (int v : values) {
            if (v == value) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Also called with 0, 0 after a layout that changes the visible range.
        checkLoadMore();
    }

    private void checkLoadMore() {
        Adapter adapter = getAdapter();
        if (loadMoreListener == null || adapter == null) {
            return;
        }
        int count = adapter.getItemCount();
        // An empty list never asks. A count already asked at waits until the adapter grows or the
        // observer resets the guard: after asking at 20 items, scroll events at 20 are ignored
        // until the count becomes, say, 40.
        if (count == 0 || count == loadRequestedAt) {
            return;
        }
        // At the end of a list that scrolls: a list whose items all fit has nothing to scroll to.
        boolean atEnd = getLayoutManager() != null && getLayoutManager().canScrollVertically()
                ? !canScrollVertically(1) && canScrollVertically(-1)
                : !canScrollHorizontally(1) && canScrollHorizontally(-1);
        // Orientation comes from the layout manager: a vertical one uses the vertical axis, while
        // any other, or none, uses the horizontal axis.
        if (atEnd) {
            // Stored before the call, so a scroll event fired during onLoadMore can't ask again
            // for the same count.
            loadRequestedAt = count;
            loadMoreListener.onLoadMore();
        }
    }
}

// Stand-in for android.support.v17.leanback.widget.BaseGridView (Android leanback library, not
// served by the registry). Written from this project's callers; not the library's code.
package android.support.v17.leanback.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView for the remote: the child that gets focus becomes the selected one and is
 * reported to the OnChildViewHolderSelectedListeners, and it is scrolled into view, either to the
 * middle of the grid (FOCUS_SCROLL_ALIGNED) or just far enough to be seen (FOCUS_SCROLL_ITEM).
 * Children are laid out in one column. No item animations run, since presenters may hand out one
 * pre-built holder per row.
 */
public abstract class BaseGridView extends RecyclerView {

    public static final int FOCUS_SCROLL_ALIGNED = 0;
    /**
     * Leanback's third strategy, FOCUS_SCROLL_PAGE, is absent here; any value other than ALIGNED
     * scrolls as ITEM.
     */
    public static final int FOCUS_SCROLL_ITEM = 1;

    private final List<OnChildViewHolderSelectedListener> selectedListeners = new ArrayList<>();
    private int focusScrollStrategy = FOCUS_SCROLL_ALIGNED;
    private int selectedPosition = NO_POSITION;
    /** A selected position that is to take focus once it is laid out. */
    private int pendingFocusPosition = NO_POSITION;
    private int verticalSpacing;

    BaseGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Leanback keeps its item animator and only turns change animations off; here no animation
        // runs at all.
        setItemAnimator(null);
        setLayoutManager(new FocusScrollLayoutManager(context));
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                outRect.set(0, parent.getChildAdapterPosition(view) > 0 ? verticalSpacing : 0, 0, 0);
            }
        });
    }

    public void setFocusScrollStrategy(int scrollStrategy) {
        focusScrollStrategy = scrollStrategy;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Scrolls to position and selects it; focus moves there when the grid holds it. Only rows are
     * selected here, so subposition and scrollExtra are not used.
     */
    public void setSelectedPositionWithSub(int position, int subposition, int scrollExtra) {
        View child = getLayoutManager().findViewByPosition(position);
        select(child, position);
        scrollToPosition(position);
        if (child != null && hasFocus()) {
            child.requestFocus();
        } else if (hasFocus()) {
            pendingFocusPosition = position;
        }
    }

    /** As in leanback, scrolling to a position also selects it. */
    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        select(getLayoutManager().findViewByPosition(position), position);
    }

    public void addOnChildViewHolderSelectedListener(OnChildViewHolderSelectedListener listener) {
        selectedListeners.add(listener);
    }

    public void removeOnChildViewHolderSelectedListener(OnChildViewHolderSelectedListener listener) {
        selectedListeners.remove(listener);
    }

    /** Rows fill the width of the single column, so the gravity of a row moves nothing. */
    public void setGravity(int gravity) {
    }

    /** Space in pixels between two rows. */
    public void setVerticalSpacing(int spacing) {
        verticalSpacing = spacing;
        invalidateItemDecorations();
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        // while a selected position waits to be laid out, focus moves in between do not select
        if (pendingFocusPosition == NO_POSITION) {
            select(child, getChildAdapterPosition(child));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (pendingFocusPosition != NO_POSITION) {
            View child = getLayoutManager().findViewByPosition(pendingFocusPosition);
            pendingFocusPosition = NO_POSITION;
            if (child != null) {
                child.requestFocus();
            }
        }
        // As on a TV, the first row counts as selected once it is laid out.
        if (selectedPosition == NO_POSITION && getChildCount() > 0) {
            select(getLayoutManager().findViewByPosition(0), 0);
        }
    }

    private void select(View child, int position) {
        if (position == NO_POSITION || position == selectedPosition) {
            return;
        }
        selectedPosition = position;
        ViewHolder holder = child == null ? null : getChildViewHolder(child);
        for (OnChildViewHolderSelectedListener listener : new ArrayList<>(selectedListeners)) {
            // subposition is always reported as 0 here, where leanback reports the selected
            // subposition.
            listener.onChildViewHolderSelected(this, holder, position, 0);
        }
    }

    /** A vertical LinearLayoutManager that scrolls a focused child as the strategy says. */
    private class FocusScrollLayoutManager extends LinearLayoutManager {

        FocusScrollLayoutManager(Context context) {
            super(context, VERTICAL, false);
        }

        @Override
        public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate,
                                                     boolean focusedChildVisible) {
            int top = child.getTop();
            int bottom = child.getBottom();
            int dy;
            if (focusScrollStrategy == FOCUS_SCROLL_ALIGNED) {
                // Always centres the child in the grid; leanback places it by its window alignment
                // settings, which this stub does not have.
                dy = (top + bottom) / 2 - parent.getHeight() / 2;
            } else if (top < 0) {
                dy = top;
            } else {
                // the whole child into view, its top first when it is taller than the grid
                dy = Math.min(Math.max(0, bottom - parent.getHeight()), top);
            }
            if (dy == 0) {
                return false;
            }
            if (immediate) {
                parent.scrollBy(0, dy);
            } else {
                parent.smoothScrollBy(0, dy);
            }
            return true;
        }
    }
}

/*
 * Moves one view under the user's finger inside a width-by-height area, and can snap it back to
 * its parent's bottom-right corner. One shared instance is used. setBounds must be called with
 * non-zero values before drags take effect. setDragView installs the touch listener, which writes
 * left and top margins into a params object that is reused across moves.
 */
package app.calvanor;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class FloatingViewDragger {
    /**
     * Created lazily by getInstance, which uses double-checked locking on the class object.
     */
    public static FloatingViewDragger instance;
    public View dragView;
    /**
     * A zero in either bound turns dragging off: the listener then returns false for every event.
     */
    public int boundWidth = 0;
    public int boundHeight = 0;
    /**
     * Built on the first accepted move and reused afterwards, so each later move only rewrites its
     * margins.
     */
    public RelativeLayout.LayoutParams layoutParams = null;

    public static FloatingViewDragger getInstance() {
        if (instance == null) {
            synchronized (FloatingViewDragger.class) {
                if (instance == null) {
                    instance = new FloatingViewDragger();
                }
            }
        }
        return instance;
    }

    public void setBounds(int width, int height) {
        this.boundHeight = height;
        this.boundWidth = width;
    }

    public void setDragView(final View view) {
        this.dragView = view;
        if (dragView != null) {
            dragView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (boundWidth != 0 && boundHeight != 0) {
                        switch (event.getActionMasked()) {
                            case MotionEvent.ACTION_DOWN:
                                // Claiming ACTION_DOWN is what makes the view receive the
                                // following ACTION_MOVE events.
                                return true;
                            // The whole view, centered on the finger, must fit inside the bounds.
                            // With a 100-pixel-wide view and boundWidth 1080, the raw x must lie
                            // between 50 and 1030; otherwise the move is ignored and the view
                            // stays where it was.
                            case MotionEvent.ACTION_MOVE:
                                // 只在视图完全处于边界内时跟随手指移动
                                if (event.getRawX() - view.getWidth() / 2 >= 0 &&
                                        event.getRawX() + view.getWidth() / 2 <= boundWidth &&
                                        event.getRawY() - view.getHeight() / 2 >= 0 &&
                                        event.getRawY() + view.getHeight() / 2 <= boundHeight) {

                                    if (layoutParams == null) {
                                        layoutParams = new RelativeLayout.LayoutParams(
                                                RelativeLayout.LayoutParams.WRAP_CONTENT,
                                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                                    }
                                    // Right and bottom margins are cleared so only left and top
                                    // place the view, putting its center at the finger's raw
                                    // screen coordinates.
                                    layoutParams.rightMargin = 0;
                                    layoutParams.bottomMargin = 0;
                                    layoutParams.leftMargin = (int) (event.getRawX() - view.getWidth() / 2);
                                    layoutParams.topMargin = (int) (event.getRawY() - view.getHeight() / 2);
                                    view.setLayoutParams(layoutParams);
                                }
                                break;
                        }
                    }

                    return false;
                }
            });
        }
    }

    /**
     * Replaces the params with a fresh object that has no margins, so the view returns to the
     * corner. The shared layoutParams field is not touched, and the next drag reuses it without
     * these alignment rules.
     */
    public void alignBottomRight() {
        if (dragView != null) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            dragView.setLayoutParams(lp);
        }
    }
}

// Stand-in for android.support.v17.leanback.widget.VerticalGridView (Android leanback library, not
// served by the registry). Written from this project's callers; not the library's code.
package android.support.v17.leanback.widget;

import android.content.Context;
import android.util.AttributeSet;

/** A BaseGridView of one vertical column of rows. */
public class VerticalGridView extends BaseGridView {

    public VerticalGridView(Context context) {
        this(context, null);
    }

    public VerticalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalGridView(Context context, AttributeSet attrs, int defStyle) {
        // attrs goes only to RecyclerView; leanback also reads column attributes.
        super(context, attrs, defStyle);
    }
}

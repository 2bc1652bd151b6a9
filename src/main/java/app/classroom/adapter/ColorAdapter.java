/*
 * Fills a grid with one square swatch per entry of Config.mColorValue. The selected swatch is
 * drawn with padding and full opacity, and the rest at 0.7 alpha. A tap first marks its swatch as
 * selected, which redraws the grid, and then reports the swatch's colour value to the
 * ColorSelectListener.
 */
package app.classroom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.talmeno.Config;

/**
 * The colour grid of the whiteboard's pen and shape popups: one swatch per pen colour, the chosen
 * one framed; a tap reports the swatch's colour.
 */
public class ColorAdapter extends BaseAdapter {
    private final Context context;
    private final ColorSelectListener listener;
    /**
     * Position of the selected swatch; -1, or any position outside the array, leaves every swatch
     * unselected.
     */
    private int selectedIndex = -1;

    /** Told the colour tapped. */
    public interface ColorSelectListener {
        void onColorSelected(int color);
    }

    public ColorAdapter(Context context, ColorSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return Config.mColorValue.length;
    }

    @Override
    public Object getItem(int position) {
        return Config.mColorValue[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        View swatch = view != null ? view : new View(context);
        // Side of 24 dp in pixels; at density 2 that is 48 px, and the selected swatch's padding
        // is then 48 / 6 = 8 px.
        int size = (int) (24 * context.getResources().getDisplayMetrics().density);
        swatch.setLayoutParams(new AbsListView.LayoutParams(size, size));
        swatch.setBackgroundColor(Config.mColorValue[position]);
        int frame = position == selectedIndex ? size / 6 : 0;
        swatch.setPadding(frame, frame, frame, frame);
        swatch.setAlpha(position == selectedIndex ? 1f : 0.7f);
        swatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the swatch first so the grid is redrawn with it selected, then passes the
                // colour on.
                setSelectedIndex(position);
                listener.onColorSelected(Config.mColorValue[position]);
            }
        });
        return swatch;
    }
}

/*
 * Builds and shows a pen-settings popup where the user picks a stroke type from four icons, a
 * width from a seek bar and a color from a grid. Each choice goes to a single PenToolListener. The
 * constructor inflates the layout, wires every listener, preselects the room user's color and
 * measures the content once. The show methods then place the window from those measured sizes. The
 * listener is attached afterwards through setCallback, and every event checks it for null, so a
 * choice made before that updates the fields but is not reported; the width lives in a static
 * field shared by all instances.
 */
package app.classroom.toolbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.talmeno.Config;
import com.talmeno.common.ToolsPenType;
import com.talmeno.utils.FullScreenTools;
import com.zalnotra.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velmeren.room.RoomUser;
import com.velmeren.room.TKRoomManager;

import app.classroom.adapter.ColorAdapter;

public class PenToolPopup {

    /**
     * Created in initView and reused if already set; the show and dismiss methods check it for
     * null before use.
     */
    public PopupWindow popupWindow;
    public PenToolListener callback;
    public Context context;
    /**
     * Current stroke type, set by the icon click handlers before the callback is told; starts as
     * fountain pen.
     */
    public ToolsPenType penType = ToolsPenType.fountainPen;
    /**
     * Read by selectCurrentColor; holds -1 until the constructor stores the caller's value.
     */
    public int toolMode = -1;

    /**
     * Static, so every instance shares it and the last seek bar moved sets it. During construction
     * onProgressChanged overwrites the initial 30 with 38 when the bar is set to progress 30.
     */
    public static int penWidth = 30;
    /**
     * Bridges the color grid to this popup's callback; a color picked while no callback is set is
     * dropped.
     */
    public ColorAdapter.ColorSelectListener colorListener = new ColorAdapter.ColorSelectListener() {
        @Override
        public void onColorSelected(int color) {
            if (PenToolPopup.this.callback != null) {
                PenToolPopup.this.callback.onColorSelected(color);
            }
        }
    };
    public ColorAdapter colorAdapter;

    /**
     * Stores context and toolMode before initView runs, because initView inflates with the context
     * and its call to selectCurrentColor reads toolMode.
     */
    public PenToolPopup(Context context, boolean arrowOnRight, boolean pensOnBottom, int toolMode) {
        this.context = context;
        this.toolMode = toolMode;
        this.initView(arrowOnRight, pensOnBottom, toolMode);
    }

    /**
     * Looks up the local room user and, when its properties hold a primaryColor entry, selects the
     * first grid index whose Config.mColorValue entry equals the parsed color. With no match, no
     * user or no adapter, the selection is left unchanged.
     */
    public void selectCurrentColor() {
        // Only in mode 1 the user's primary color is preselected in the color grid
        RoomUser roomUser = TKRoomManager.getInstance().getMySelf();
        if (this.toolMode == 1) {
            if (colorAdapter != null && roomUser != null && roomUser.properties.containsKey("primaryColor")) {
                // The value must be a String that Color.parseColor accepts, for example "#FF0000";
                // it is parsed again on each loop pass.
                String color = (String) roomUser.properties.get("primaryColor");
                for (int i = 0; i < Config.mColorValue.length; i++) {
                    if (Color.parseColor(color) == Config.mColorValue[i]) {
                        colorAdapter.setSelectedIndex(i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null stops all notifications.
     */
    public void setCallback(PenToolListener callback) {
        this.callback = callback;
    }

    /**
     * arrowOnRight shows either the right or the bottom pointer arrow, and pensOnBottom shows or
     * hides the pen row container. The adapter is built and the user's color preselected before
     * the window exists. The content is then measured so the show methods can read its measured
     * width and height.
     */
    public final void initView(boolean arrowOnRight, boolean pensOnBottom, int toolMode) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View contentView = inflater.inflate(R.layout.item_pen, null, false);

        LinearLayout frame_ll = (LinearLayout) contentView.findViewById(R.id.frame_ll);
        final ImageView ver_drawable1 = (ImageView) contentView.findViewById(R.id.iv_frame_fountainPen);
        final ImageView ver_drawable2 = (ImageView) contentView.findViewById(R.id.iv_frame_nitePen);
        final ImageView ver_drawable3 = (ImageView) contentView.findViewById(R.id.iv_frame_line);
        final ImageView ver_drawable4 = (ImageView) contentView.findViewById(R.id.iv_frame_arrows);
        ImageView ver_arrows = (ImageView) contentView.findViewById(R.id.frame_right_arrows);
        ImageView hor_arrows = (ImageView) contentView.findViewById(R.id.frame_bottom_arrows);
        LinearLayout pens_top = (LinearLayout) contentView.findViewById(R.id.frame_pens_top);
        if (arrowOnRight) {
            ver_arrows.setVisibility(View.VISIBLE);
        } else {
            hor_arrows.setVisibility(View.VISIBLE);
        }
        if (pensOnBottom) {
            pens_top.setVisibility(View.VISIBLE);
        } else {
            pens_top.setVisibility(View.GONE);
        }

        GridView colorGrid = (GridView) contentView.findViewById(R.id.frame_grid);
        SeekBar seekBar = (SeekBar) contentView.findViewById(R.id.seek_bar);

        // All four icon handlers keep the same order: set penType, mark their own icon selected
        // and reset the other three, then notify the callback. The listener therefore always
        // receives the type just stored.
        ver_drawable1.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                PenToolPopup.this.penType = ToolsPenType.fountainPen;
                ver_drawable1.setImageResource(R.drawable.tk_frame_icon_pen_selected);
                ver_drawable2.setImageResource(R.drawable.tk_frame_icon_yingguangbi_default);
                ver_drawable3.setImageResource(R.drawable.tk_frame_icon_line_default);
                ver_drawable4.setImageResource(R.drawable.tk_frame_icon_jiantou_default);

                if (PenToolPopup.this.callback != null) {
                    PenToolPopup.this.callback.onPenTypeChanged(PenToolPopup.this.penType);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ver_drawable2.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                PenToolPopup.this.penType = ToolsPenType.nitePen;
                ver_drawable1.setImageResource(R.drawable.tk_frame_icon_pen_default);
                ver_drawable2.setImageResource(R.drawable.tk_frame_icon_yingguangbi_selected);
                ver_drawable3.setImageResource(R.drawable.tk_frame_icon_line_default);
                ver_drawable4.setImageResource(R.drawable.tk_frame_icon_jiantou_default);

                if (PenToolPopup.this.callback != null) {
                    PenToolPopup.this.callback.onPenTypeChanged(PenToolPopup.this.penType);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ver_drawable3.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                PenToolPopup.this.penType = ToolsPenType.line;
                ver_drawable1.setImageResource(R.drawable.tk_frame_icon_pen_default);
                ver_drawable2.setImageResource(R.drawable.tk_frame_icon_yingguangbi_default);
                ver_drawable3.setImageResource(R.drawable.tk_frame_icon_line_selected);
                ver_drawable4.setImageResource(R.drawable.tk_frame_icon_jiantou_default);

                if (PenToolPopup.this.callback != null) {
                    PenToolPopup.this.callback.onPenTypeChanged(PenToolPopup.this.penType);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ver_drawable4.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                PenToolPopup.this.penType = ToolsPenType.arrows;
                ver_drawable1.setImageResource(R.drawable.tk_frame_icon_pen_default);
                ver_drawable2.setImageResource(R.drawable.tk_frame_icon_yingguangbi_default);
                ver_drawable3.setImageResource(R.drawable.tk_frame_icon_line_default);
                ver_drawable4.setImageResource(R.drawable.tk_frame_icon_jiantou_selected);

                if (PenToolPopup.this.callback != null) {
                    PenToolPopup.this.callback.onPenTypeChanged(PenToolPopup.this.penType);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Pen width is the seek bar progress plus a minimum width of 8
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 to 92 maps to widths 8 to 100; for example progress 30 gives 38.
                PenToolPopup.penWidth = seekBar.getProgress() + 8;
                if (PenToolPopup.this.callback != null) {
                    PenToolPopup.this.callback.onWidthChanged(PenToolPopup.penWidth);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (PenToolPopup.this.callback != null) {
                    PenToolPopup.this.callback.onWidthChanged(seekBar.getProgress() + 8);
                }
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (PenToolPopup.this.callback != null) {
                    PenToolPopup.this.callback.onWidthChanged(seekBar.getProgress() + 8);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });

        // Progress is set while the default maximum of 100 applies, then the maximum drops to 92.
        // Since 30 lies within both, it survives. The callback is still null here, so only
        // penWidth changes.
        seekBar.setProgress(30);
        seekBar.setMax(92);
        this.colorAdapter = new ColorAdapter(this.context, this.colorListener);
        colorGrid.setAdapter(this.colorAdapter);

        // Runs after colorAdapter is assigned, because selectCurrentColor skips the lookup while
        // the adapter is null.
        this.selectCurrentColor();

        // Zero specs mean unspecified, so the view reports its natural size. This is the only
        // measure, so later content size changes are not seen by the show methods.
        contentView.measure(0, 0);
        if (this.popupWindow == null) {
            this.popupWindow = new PopupWindow(this.context);
        }

        this.popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.popupWindow.setContentView(contentView);
        // Fully transparent background; since the window is focusable it takes key input while
        // shown.
        this.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        this.popupWindow.setOutsideTouchable(false);
        this.popupWindow.setFocusable(true);
    }

    /**
     * Places the popup to the left of the anchor, centered vertically on it. showAsDropDown puts
     * the popup's top at the anchor's bottom, so lifting it by half the popup height plus half the
     * anchor height aligns the centers. Example: anchor 60x60, popup 200x300, yoff 80: xoff =
     * (80-60)/2 = 10, x offset -210, y offset -180.
     */
    public void showAnchoredDropDown(View anchor, int yoff, View parent) {
        if (this.popupWindow != null) {
            int x = anchor.getWidth();
            int y = anchor.getHeight();
            int xoff = (yoff - x) / 2;
            int w = this.popupWindow.getContentView().getMeasuredWidth();
            int h = this.popupWindow.getContentView().getMeasuredHeight();
            this.popupWindow.showAsDropDown(anchor, -(w + xoff), -(h / 2 + y / 2));
        }
    }

    /**
     * Centers the popup horizontally over parent and puts its bottom edge at parent's top, in
     * screen coordinates. Example: parent at screen x 500, width 100, popup 300 wide: x = 500 -
     * 150 + 50 = 400. With pad true, x moves left by the status bar height.
     */
    public void showAboveAnchor(View anchor, View parent, boolean pad) {
        if (this.popupWindow != null) {
            int w = this.popupWindow.getContentView().getMeasuredWidth();
            int h = this.popupWindow.getContentView().getMeasuredHeight();
            int[] location = new int[2];
            parent.getLocationOnScreen(location);
            int x = location[0] - w / 2 + parent.getWidth() / 2;
            int y = location[1] - h;
            if (pad) {
                x -= FullScreenTools.getStatusBarHeight(this.context);
            }

            this.popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
        }
    }

    /**
     * Hides the window but keeps it, so a later show reuses the same content, selections and
     * listeners.
     */
    public void dismissPopup() {
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
        }
    }

    /**
     * Receives each choice made in the popup; widths arrive in the range 8 to 100 and colors are
     * the ints the color grid supplies.
     */
    static public interface PenToolListener {
        void onPenTypeChanged(ToolsPenType penType);

        void onWidthChanged(int width);

        void onColorSelected(int color);
    }
}

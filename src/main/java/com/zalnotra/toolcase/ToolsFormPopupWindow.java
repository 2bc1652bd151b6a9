/*
 * Shows a popup for picking a shape, a size and a color, and reports each change to a
 * FormChangeListener as it happens. Four image views act as a single-choice group: a tap stores
 * the shape in formType, shows the selected icon on that view and the default icon on the other
 * three, then notifies the listener. A seek bar maps its progress to a size kept in the static
 * formSize, and a color grid reports the tapped grid position. showPopup places the measured
 * window to the left of the anchor, centered on it vertically.
 */
package com.zalnotra.toolcase;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.talmeno.common.ToolsFormType;
import com.zalnotra.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.classroom.adapter.ColorAdapter;

public class ToolsFormPopupWindow {

    public Context context;
    public PopupWindow popupWindow;
    public ColorAdapter colorAdapter;
    /**
     * Current shape. It starts as a hollow rectangle and is changed only by the four icon taps
     * below.
     */
    public ToolsFormType formType = ToolsFormType.hollow_rectangle;
    /**
     * Because this field is static, every instance reads and writes the same size, and the value
     * outlives any single window.
     */
    public static int formSize = 10;

    /**
     * 初始化弹出菜单
     */
    public ToolsFormPopupWindow(Context context) {
        this.context = context;
        initView();
    }

    public FormChangeListener listener;

    public void setListener(FormChangeListener listener) {
        this.listener = listener;
    }

    public final void initView() {
        View contanerView = LayoutInflater.from(context).inflate(R.layout.item_form, null, false);

        // These views are final so the click handlers below can capture them; each handler resets
        // the icons of all four.
        final ImageView frame_hollow_rectangle = contanerView.findViewById(R.id.iv_frame_hollow_rectangle);
        final ImageView iv_frame_solie_rectangle = contanerView.findViewById(R.id.iv_frame_solie_rectangle);
        final ImageView iv_frame_hollow_circle = contanerView.findViewById(R.id.iv_frame_hollow_circle);
        final ImageView iv_frame_solie_circle = contanerView.findViewById(R.id.iv_frame_solie_circle);

        GridView gridView = contanerView.findViewById(R.id.frame_grid);

        SeekBar seekBar = contanerView.findViewById(R.id.seek_bar);
        // Each handler sets all four icons, not only the old and new one, so the display is right
        // whatever shape was selected before.
        frame_hollow_rectangle.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                formType = ToolsFormType.hollow_rectangle;
                frame_hollow_rectangle.setImageResource(R.drawable.tk_frame_icon_hollow_rectangle_selected);
                iv_frame_solie_rectangle.setImageResource(R.drawable.tk_frame_icon_solie_rectangle_default);
                iv_frame_hollow_circle.setImageResource(R.drawable.tk_frame_icon_hollow_circle_default);
                iv_frame_solie_circle.setImageResource(R.drawable.tk_frame_icon_solie_circle_default);
                if (listener != null) {
                    listener.onFormTypeChanged(formType);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        iv_frame_solie_rectangle.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                formType = ToolsFormType.solid_rectangle;
                frame_hollow_rectangle.setImageResource(R.drawable.tk_frame_icon_hollow_rectangle_default);
                iv_frame_solie_rectangle.setImageResource(R.drawable.tk_frame_icon_solie_rectangle_selected);
                iv_frame_hollow_circle.setImageResource(R.drawable.tk_frame_icon_hollow_circle_default);
                iv_frame_solie_circle.setImageResource(R.drawable.tk_frame_icon_solie_circle_default);
                if (listener != null) {
                    listener.onFormTypeChanged(formType);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        iv_frame_hollow_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                formType = ToolsFormType.hollow_circle;
                frame_hollow_rectangle.setImageResource(R.drawable.tk_frame_icon_hollow_rectangle_default);
                iv_frame_solie_rectangle.setImageResource(R.drawable.tk_frame_icon_solie_rectangle_default);
                iv_frame_hollow_circle.setImageResource(R.drawable.tk_frame_icon_hollow_circle_selected);
                iv_frame_solie_circle.setImageResource(R.drawable.tk_frame_icon_solie_circle_default);
                if (listener != null) {
                    listener.onFormTypeChanged(formType);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        iv_frame_solie_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                formType = ToolsFormType.solid_circle;
                frame_hollow_rectangle.setImageResource(R.drawable.tk_frame_icon_hollow_rectangle_default);
                iv_frame_solie_rectangle.setImageResource(R.drawable.tk_frame_icon_solie_rectangle_default);
                iv_frame_hollow_circle.setImageResource(R.drawable.tk_frame_icon_hollow_circle_default);
                iv_frame_solie_circle.setImageResource(R.drawable.tk_frame_icon_solie_circle_selected);
                if (listener != null) {
                    listener.onFormTypeChanged(formType);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // setProgress runs before setMax and before the change listener is attached, so no size
        // callback fires during setup; 10 lies within both the default maximum and the new one.
        seekBar.setProgress(10);
        int max = 100;
        // Progress 0 to 92, plus the offset of 8 added in the callbacks, gives sizes 8 to 100.
        seekBar.setMax(max - 8);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Example: progress 42 gives a formSize of 50, which is stored and then reported.
                formSize = seekBar.getProgress() + 8;
                if (listener != null) {
                    listener.onSizeChanged(formSize);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Reports the current size when a drag starts but does not update formSize.
                if (listener != null) {
                    listener.onSizeChanged(seekBar.getProgress() + 8);
                }
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    // Repeats the final size when the drag ends, again without touching formSize.
                    listener.onSizeChanged(seekBar.getProgress() + 8);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });

        // colorSelectListener is a field initializer, which Java runs before the constructor body,
        // so it is already set when initView passes it to the adapter here.
        colorAdapter = new ColorAdapter(context, colorSelectListener);
        gridView.setAdapter(colorAdapter);
        contanerView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        if (popupWindow == null) {
            popupWindow = new PopupWindow(context);
        }
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(contanerView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);

    }

    /**
     * Forwards the tapped grid position, not a color value, as the argument of onColorChanged.
     */
    public ColorAdapter.ColorSelectListener colorSelectListener = new ColorAdapter.ColorSelectListener() {
        @Override
        public void onColorSelected(int position) {
            if (listener != null) {
                listener.onColorChanged(position);
            }
        }
    };


    /**
     * 显示弹出菜单
     */
    public void showPopup(View view, int halfwidth) {
        if (popupWindow == null) {
            return;
        }
        int viewWidth = view.getWidth();
        int viewHeight = view.getHeight();
        // The gap between the popup's right edge and the anchor's left edge is half the amount by
        // which halfwidth exceeds the anchor width.
        int x = (halfwidth - viewWidth) / 2;
        popupWindow.getContentView().measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        int popWindowWidth = popupWindow.getContentView().getMeasuredWidth();
        int popWindowHeight = popupWindow.getContentView().getMeasuredHeight();
        // Offsets start from the anchor's bottom-left corner. Example: halfwidth 200, anchor 60 by
        // 60, popup 300 wide and 400 high. Then x = 70 and xoff = -370, so the popup's right edge
        // sits 70 px left of the anchor. Then yoff = -(30 + 200) = -230, which puts the popup's
        // center on the anchor's center.
        popupWindow.showAsDropDown(view, -(x + popWindowWidth), -(viewHeight / 2 + popWindowHeight / 2));
    }


    /**
     * 隐藏弹出菜单
     */
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Shape, size and color are each reported on their own, and onColorChanged receives a grid
     * position.
     */
    public interface FormChangeListener {
        void onFormTypeChanged(ToolsFormType type);

        void onSizeChanged(int size);

        void onColorChanged(int color);
    }

}

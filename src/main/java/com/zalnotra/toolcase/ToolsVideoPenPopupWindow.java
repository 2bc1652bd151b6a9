/*
 * Shows a popup with a seek bar for pen size and a grid whose taps are reported as a pen type,
 * both sent to a PenChangeListener. Size is progress plus 8, stored in the static penSize that all
 * instances share, and the grid forwards the tapped position. showPopup shifts the window right of
 * the anchor by the given amount and centers it vertically, using the height measured once in
 * initView.
 */
package com.zalnotra.toolcase;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.talmeno.common.ToolsPenType;
import com.zalnotra.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.classroom.adapter.ColorAdapter;

public class ToolsVideoPenPopupWindow {

    public Context context;
    private ToolsPenType penType = ToolsPenType.fountainPen;
    public PopupWindow popupWindow;
    public ColorAdapter colorAdapter;
    public SeekBar seekBar;
    public GridView gridView;
    /**
     * Because this field is static, the latest size is shared by every instance and outlives any
     * single window.
     */
    public static int penSize = 10;

    /**
     * 初始化弹出菜单
     */
    public ToolsVideoPenPopupWindow(Context context) {
        this.context = context;
        initView();
    }

    public PenChangeListener listener;

    public void setListener(PenChangeListener listener) {
        this.listener = listener;
    }

    public final void initView() {
        View contanerView = LayoutInflater.from(context).inflate(R.layout.tk_video_item_pen, null, false);
        gridView = contanerView.findViewById(R.id.frame_grid);
        seekBar = contanerView.findViewById(R.id.seek_bar);
        seekBar.setProgress(10);
        int max = 100;
        // Progress 0 to 92, plus the offset of 8, gives sizes up to 100.
        seekBar.setMax(max - 8);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 is raised to 1, so the sizes reported here run from 9 to 100. The
                // setProgress call makes the bar invoke this method again with progress 1.
                if (seekBar.getProgress() == 0) {
                    seekBar.setProgress(1);
                }
                penSize = seekBar.getProgress() + 8;
                if (listener != null) {
                    listener.onPenSizeChanged(penSize);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (listener != null)
                    listener.onPenSizeChanged(seekBar.getProgress() + 8);
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null)
                    listener.onPenSizeChanged(seekBar.getProgress() + 8);
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        // colorSelectListener is a field initializer and is already assigned when the constructor
        // calls initView, so the adapter receives a non-null listener.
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
     * The tapped grid position is passed on unchanged as the pen type.
     */
    public ColorAdapter.ColorSelectListener colorSelectListener = new ColorAdapter.ColorSelectListener() {
        @Override
        public void onColorSelected(int position) {
            if (listener != null) {
                listener.onPenTypeChanged(position);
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
        int viewHeight = view.getHeight();
        // This height comes from the measure call in initView and is not refreshed here.
        int popWindowHeight = popupWindow.getContentView().getMeasuredHeight();
        // halfwidth is used directly as the x offset from the anchor's left edge. Example: anchor
        // 60 high and popup 400 high give yoff = -(30 + 200) = -230, which centers the popup on
        // the anchor vertically.
        popupWindow.showAsDropDown(view, halfwidth, -(viewHeight / 2 + popWindowHeight / 2));
    }


    /**
     * 隐藏弹出菜单
     */
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }


    public interface PenChangeListener {
        void onPenTypeChanged(int type);

        void onPenSizeChanged(int size);
    }
}

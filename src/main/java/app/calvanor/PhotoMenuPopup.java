/*
 * Shows a small menu below a CheckBox anchor that offers taking a photo or choosing one. The
 * singleton keeps one PopupWindow, created on the first show. Each show inflates fresh content,
 * rebinds both items to the given listener and sets a dismiss listener that unchecks the anchor.
 * Picking either item calls its listener method and then dismisses the popup, so the anchor is
 * unchecked on every close path.
 */
package app.calvanor;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.zalnotra.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 拍照与选择图片菜单
 */
public class PhotoMenuPopup {

    public interface PhotoMenuListener {
        void onCameraSelected();

        void onChoosePhoto();
    }

    public PopupWindow popupWindow;
    /**
     * Shared instance. Its single PopupWindow is reused, and each show call replaces the
     * content, click handlers and dismiss listener.
     */
    public static PhotoMenuPopup instance;

    /**
     * Lazily creates the shared instance under a class lock, so concurrent first callers still get
     * one object.
     */
    public static PhotoMenuPopup getInstance() {
        synchronized (PhotoMenuPopup.class) {
            if (instance == null) {
                instance = new PhotoMenuPopup();
            }
            return instance;
        }
    }

    /**
     * 显示菜单
     *
     * @param context  上下文activity
     * @param anchor   锚点
     * @param listener 菜单选择监听器
     */
    public void show(Activity context, final CheckBox anchor, final PhotoMenuListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.tk_popup_photo_control, null);
        LinearLayout llPopuCamera = (LinearLayout) view.findViewById(R.id.ll_popu_camera);
        LinearLayout llPopuSelectPhoto = (LinearLayout) view.findViewById(R.id.ll_popu_selectphoto);

        // The window is built only once, sized to wrap its content; later calls just replace its
        // content view.
        if (popupWindow == null)
            popupWindow = new PopupWindow(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(view);
        llPopuCamera.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCameraSelected();
                }
                popupWindow.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        llPopuSelectPhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    listener.onChoosePhoto();
                }
                popupWindow.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // A background drawable is set alongside focusable and outside-touchable so a touch
        // outside the menu, or the back key, dismisses it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (null != anchor) {
                    anchor.setChecked(false);
                }

            }
        });
        // The content is measured first because its width is needed to centre it under the anchor.
        // For example, a 100 px anchor and a 240 px menu give x = 50 - 120 = -70, so the menu
        // starts 70 px left of the anchor's left edge.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int x = anchor.getWidth() / 2 - view.getMeasuredWidth() / 2;
        int y = 0;
        popupWindow.showAsDropDown(anchor, x, y,Gravity.BOTTOM);
    }

    /**
     * Does nothing if the window was never created or is already hidden.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}

/*
 * Provides one shared popup listing up to five classroom tools, each a row with a check box, and
 * reports the picked tool as a numeric id to a ToolsListener. init must run before any other call.
 * createPopup needs the stored context, and the select, deselect and click methods use the views
 * it looks up. Row visibility is decided once in createPopup from the room type and RoleChecker. A
 * checked, disabled row marks a tool in use: a click or a select method locks it, and only the
 * matching deselect method unlocks it.
 */
package app.classroom.toolbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.talmeno.tools.ScreenScale;
import com.zalnotra.R;
import com.zalnotra.ui.BasePopupWindow;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.classroom.manage.RoleChecker;
import app.classroom.manage.RoomState;

public class ToolsPopup implements View.OnClickListener {

    /**
     * The one instance, created lazily by getInstance and kept for the life of the class.
     */
    public static ToolsPopup instance;
    public PopupWindow popupWindow;
    public View contentView;
    public ImageView upArrow;
    public Context context;
    public ToolsListener listener;
    public CheckBox answerCardBox;
    public CheckBox turntableBox;
    public CheckBox timerBox;
    public CheckBox rushBox;
    public CheckBox whiteboardBox;

    public LinearLayout answerCardLayout;
    public LinearLayout turntableLayout;
    public LinearLayout timerLayout;
    public LinearLayout rushLayout;
    public LinearLayout whiteboardLayout;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized ToolsPopup getInstance() {
        if (ToolsPopup.instance == null) {
            ToolsPopup.instance = new ToolsPopup();
        }

        return ToolsPopup.instance;
    }

    /**
     * Each call rebuilds the content and window, discarding the previous views and their check
     * states.
     */
    public void init(Activity context, ToolsListener listener) {
        this.context = context;
        this.listener = listener;
        this.createPopup();
    }

    public PopupWindow getPopupWindow() {
        return this.popupWindow;
    }

    /**
     * Finds all five rows and check boxes, registers this object as the click handler for each
     * row, builds the window and hides the rows the room or role does not allow.
     */
    public void createPopup() {
        this.contentView = LayoutInflater.from(this.context).inflate(R.layout.tk_layout_tools_pop, null);
        ScreenScale.scaleView(this.contentView, "AllActionUtils");
        this.upArrow = (ImageView) this.contentView.findViewById(R.id.up_arr);
        this.answerCardLayout = (LinearLayout) this.contentView.findViewById(R.id.ll_tools_datiqi);
        this.turntableLayout = (LinearLayout) this.contentView.findViewById(R.id.ll_tools_zhuanpan);
        this.timerLayout = (LinearLayout) this.contentView.findViewById(R.id.ll_tools_jishiqi);
        this.rushLayout = (LinearLayout) this.contentView.findViewById(R.id.ll_tools_qiangda);
        this.whiteboardLayout = (LinearLayout) this.contentView.findViewById(R.id.ll_tools_xiaobaiban);
        this.answerCardLayout.setOnClickListener(this);
        this.turntableLayout.setOnClickListener(this);
        this.timerLayout.setOnClickListener(this);
        this.rushLayout.setOnClickListener(this);
        this.whiteboardLayout.setOnClickListener(this);
        this.answerCardBox = (CheckBox) this.contentView.findViewById(R.id.cb_tools_datiqi);
        this.turntableBox = (CheckBox) this.contentView.findViewById(R.id.cb_tools_zhuanpan);
        this.timerBox = (CheckBox) this.contentView.findViewById(R.id.cb_tools_jishiqi);
        this.rushBox = (CheckBox) this.contentView.findViewById(R.id.cb_tools_qiangda);
        this.whiteboardBox = (CheckBox) this.contentView.findViewById(R.id.cb_tools_xiaobaiban);
        this.popupWindow = new BasePopupWindow(this.context);
        this.popupWindow.setContentView(this.contentView);
        // A background plus outside-touchable lets a touch outside the window dismiss it. With
        // focus off, the screen behind keeps receiving input.
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        this.popupWindow.setFocusable(false);
        this.popupWindow.setOutsideTouchable(true);
        // Room type 0 hides the rush row regardless of role; otherwise hasResponderTool below
        // decides.
        if (RoomState.getInstance().getRoomType() == 0) {
            this.rushLayout.setVisibility(View.GONE);
        }

        if (!RoleChecker.hasAnswerTool()) {
            this.answerCardLayout.setVisibility(View.GONE);
        }

        if (!RoleChecker.hasTurntableTool()) {
            this.turntableLayout.setVisibility(View.GONE);
        }

        if (!RoleChecker.hasTimerTool()) {
            this.timerLayout.setVisibility(View.GONE);
        }

        if (!RoleChecker.hasResponderTool()) {
            this.rushLayout.setVisibility(View.GONE);
        }

        if (!RoleChecker.hasBlackboardTool()) {
            this.whiteboardLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Each select method checks and locks its row only when unchecked, so repeated calls do
     * nothing. Unlike onClick, it does not notify the listener.
     */
    public void selectAnswerCard() {
        if (!this.answerCardBox.isChecked()) {
            this.answerCardBox.setChecked(true);
            this.answerCardBox.setEnabled(false);
            this.answerCardLayout.setEnabled(false);
        }

    }

    /**
     * Each deselect method is the reverse: it unchecks and re-enables the box and row, only when
     * currently checked.
     */
    public void deselectAnswerCard() {
        if (this.answerCardBox.isChecked()) {
            this.answerCardBox.setChecked(false);
            this.answerCardBox.setEnabled(true);
            this.answerCardLayout.setEnabled(true);
        }

    }

    public void selectTurntable() {
        if (!this.turntableBox.isChecked()) {
            this.turntableBox.setChecked(true);
            this.turntableBox.setEnabled(false);
            this.turntableLayout.setEnabled(false);
        }

    }

    public void deselectTurntable() {
        if (this.turntableBox.isChecked()) {
            this.turntableBox.setChecked(false);
            this.turntableBox.setEnabled(true);
            this.turntableLayout.setEnabled(true);
        }

    }

    public void selectRush() {
        if (!this.rushBox.isChecked()) {
            this.rushBox.setChecked(true);
            this.rushBox.setEnabled(false);
            this.rushLayout.setEnabled(false);
        }

    }

    public void deselectRush() {
        if (this.rushBox.isChecked()) {
            this.rushBox.setChecked(false);
            this.rushBox.setEnabled(true);
            this.rushLayout.setEnabled(true);
        }

    }

    public void selectTimer() {
        if (!this.timerBox.isChecked()) {
            this.timerBox.setChecked(true);
            this.timerBox.setEnabled(false);
            this.timerLayout.setEnabled(false);
        }

    }

    public void deselectTimer() {
        if (this.timerBox.isChecked()) {
            this.timerBox.setChecked(false);
            this.timerBox.setEnabled(true);
            this.timerLayout.setEnabled(true);
        }

    }

    public void selectWhiteboard() {
        if (!this.whiteboardBox.isChecked()) {
            this.whiteboardBox.setChecked(true);
            this.whiteboardBox.setEnabled(false);
            this.whiteboardLayout.setEnabled(false);
        }

    }

    public void deselectWhiteboard() {
        if (this.whiteboardBox.isChecked()) {
            this.whiteboardBox.setChecked(false);
            this.whiteboardBox.setEnabled(true);
            this.whiteboardLayout.setEnabled(true);
        }

    }

    /**
     * Maps the clicked row to ids 1 answer card, 2 turntable, 3 timer, 4 rush and 5 whiteboard,
     * locks that row and notifies the listener. The popup is hidden after every click, even one
     * from an unmatched view.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int resId = v.getId();
        if (resId == R.id.ll_tools_datiqi) {
            this.answerCardBox.setChecked(true);
            this.answerCardBox.setEnabled(false);
            this.answerCardLayout.setEnabled(false);
            if (this.listener != null) {
                this.listener.onToolSelected(1);
            }
        } else if (resId == R.id.ll_tools_zhuanpan) {
            this.turntableBox.setChecked(true);
            this.turntableBox.setEnabled(false);
            this.turntableLayout.setEnabled(false);
            if (this.listener != null) {
                this.listener.onToolSelected(2);
            }
        } else if (resId == R.id.ll_tools_jishiqi) {
            this.timerBox.setChecked(true);
            this.timerBox.setEnabled(false);
            this.timerLayout.setEnabled(false);
            if (this.listener != null) {
                this.listener.onToolSelected(3);
            }
        } else if (resId == R.id.ll_tools_qiangda) {
            this.rushBox.setChecked(true);
            this.rushBox.setEnabled(false);
            this.rushLayout.setEnabled(false);
            if (this.listener != null) {
                this.listener.onToolSelected(4);
            }
        } else if (resId == R.id.ll_tools_xiaobaiban) {
            this.whiteboardBox.setChecked(true);
            this.whiteboardBox.setEnabled(false);
            this.whiteboardLayout.setEnabled(false);
            if (this.listener != null) {
                this.listener.onToolSelected(5);
            }
        }

        this.hide();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Recreates the window if missing, remeasures the content and positions the up arrow, then
     * drops the popup below the anchor centered on it.
     */
    public void showAnchoredTo(View anchor) {
        if (this.popupWindow == null) {
            this.createPopup();
        }

        this.contentView.measure(0, 0);
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.upArrow.getLayoutParams();
        // Shift the arrow when the popup would run past the right edge of the screen
        if (ScreenScale.getScreenWidth() - (location[0] + anchor.getWidth() / 2) < this.contentView.getMeasuredWidth() / 2) {
            // The margin reduces to popup width + anchor left + anchor width / 4 - screen width.
            // Example: screen 1080, popup 400, anchor at 900 with width 80: space right of the
            // anchor's center is 1080 - 940 = 140 < 200, so the margin is 400 + 900 + 20 - 1080 =
            // 240.
            params.setMargins(this.contentView.getMeasuredWidth() / 2 + location[0] + anchor.getWidth() / 4 - (ScreenScale.getScreenWidth() - this.contentView.getMeasuredWidth() + this.contentView.getMeasuredWidth() / 2), 0, 0, 0);
        } else {
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }

        this.upArrow.setLayoutParams(params);
        // Centers the popup under the anchor. Example: anchor 80 wide, popup 400 wide: xoff = 40 -
        // 200 = -160.
        int xoff = anchor.getWidth() / 2 - this.contentView.getMeasuredWidth() / 2;
        if (this.popupWindow != null) {
            this.popupWindow.showAsDropDown(anchor, xoff, 0, 80);
        }

    }

    /**
     * Checks isShowing first, so a call while hidden does nothing.
     */
    public void hide() {
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }

    }

    /**
     * Called with the id of the clicked row, 1 to 5, before the popup hides.
     */
    public interface ToolsListener {
        void onToolSelected(int tool);
    }
}

/*
 * Builds a floating panel of four class-wide actions (mute all, unmute all, reward, reset), places
 * it below an anchor view, and routes taps on those actions to an AllActionListener. show()
 * inflates the layout and fills the view fields. It then applies one of the visual states and
 * positions the arrow and the window. The state methods only change those views, so they do
 * nothing until show() has run. Each handled tap sends one callback and closes the window, and the
 * window's dismiss listener then fires onDismissed.
 */
package app.calvanor;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talmeno.tools.ScreenScale;
import com.zalnotra.R;
import com.zalnotra.ui.BasePopupWindow;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import app.classroom.manage.RoomConfig;
import app.classroom.tools.TimeFormatter;

//一键操作的popupwindow
public class AllActionPopup implements View.OnClickListener {

    public PopupWindow popupWindow;// 弹出popupWindow

    /**
     * Holds the result of TimeFormatter.isTouchInView for the latest touch the window received,
     * checked against the touchView passed to show().
     */
    public boolean touchInside;

    public LinearLayout muteLayout, unmuteLayout, recoveryLayout, sendGiftLayout;// 全体禁言
    // layout

    public ImageView upArrow;//选项popup朝向：箭头对的那个按钮
    public ImageView muteIcon, unmuteIcon,// 全体禁言Icon
            recoveryIcon, sendGiftIcon;
    public TextView muteText, unmuteText, recoveryText, sendGiftText;

    public AllActionListener listener;

    public Activity activity;

    public AllActionPopup(Activity activity) {
        this.activity = activity;
    }

    /**
     * In this state mute is greyed and blocked, while unmute, reset and reward stay live. show()
     * picks this state when isUnMute is true. The null check turns the call into a no-op before
     * show() has inflated the views.
     */
    public void showMutedState() {//显示静音状态
        if (muteIcon == null || unmuteIcon == null) {
            return;
        }
        muteLayout.setClickable(false);// 全体禁言按钮不可点击
        unmuteLayout.setClickable(true);// 解除全体禁言按钮可点击状态，文字为白色

        recoveryLayout.setClickable(true);
        sendGiftLayout.setClickable(true);

        recoveryIcon.setImageResource(R.drawable.tk_fuwei_default);
        recoveryText.setTextColor(Color.WHITE);

        sendGiftIcon.setImageResource(R.drawable.tk_jiangli_default);
        sendGiftText.setTextColor(Color.WHITE);

        muteIcon.setImageResource(R.drawable.tk_jingyin_disable);
        muteText.setTextAppearance(activity, R.style.unselect_action);

        unmuteIcon.setImageResource(R.drawable.tk_button_talk_all);
        unmuteText.setTextColor(Color.WHITE);

    }

    /**
     * Mirror of showMutedState: unmute is greyed and blocked and the other three options are live.
     * It is also a no-op before show().
     */
    public void showUnmutedState() {//显示解除静音状态
        if (muteIcon == null || unmuteIcon == null) {
            return;
        }

        unmuteLayout.setClickable(false);
        muteLayout.setClickable(true);

        recoveryLayout.setClickable(true);
        sendGiftLayout.setClickable(true);

        unmuteIcon.setImageResource(R.drawable.tk_button_talk_all_unclickable);
        unmuteText.setTextAppearance(activity, R.style.unselect_action);

        muteIcon.setImageResource(R.drawable.tk_jingyin_default);
        muteText.setTextColor(Color.WHITE);

        recoveryIcon.setImageResource(R.drawable.tk_fuwei_default);
        recoveryText.setTextColor(Color.WHITE);

        sendGiftIcon.setImageResource(R.drawable.tk_jiangli_default);
        sendGiftText.setTextColor(Color.WHITE);
    }

    /**
     * Blocks only the reward option, and the icon keeps its default image. The guard checks
     * popupWindow because the views exist only after show().
     */
    public void disableSendGift(){
        if (popupWindow != null && sendGiftIcon != null){
            sendGiftIcon.setImageResource(R.drawable.tk_jiangli_default);
            sendGiftLayout.setClickable(false);
        }
    }

    /**
     * Greys and blocks all four options. show() runs this after the mute state when student
     * authentication is off, so it overrides that state.
     */
    public void disableAllActions(){
        if (muteIcon == null || unmuteIcon == null) {
            return;
        }

        recoveryLayout.setClickable(false);
        muteLayout.setClickable(false);
        sendGiftLayout.setClickable(false);
        unmuteLayout.setClickable(false);

        muteIcon.setImageResource(R.drawable.tk_jingyin_disable);
        muteText.setTextAppearance(activity, R.style.unselect_action);

        unmuteIcon.setImageResource(R.drawable.tk_button_talk_all_unclickable);
        unmuteText.setTextAppearance(activity, R.style.unselect_action);

        recoveryIcon.setImageResource(R.drawable.tk_fuwei_disable);
        recoveryText.setTextAppearance(activity, R.style.unselect_action);

        sendGiftIcon.setImageResource(R.drawable.tk_jiangli_disable);
        sendGiftText.setTextAppearance(activity, R.style.unselect_action);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {


        // Each branch acts only when a listener is set; without one the tap does nothing and the
        // window stays open. dismissPopup runs after the callback, so the listener sees the action
        // first and onDismissed second.
        if (v.getId() == R.id.ll_mute) {
            //关闭全体音频
            if (listener != null) {
                listener.onMute();
                dismissPopup();
            }

        } else if (v.getId() == R.id.ll_unmute) {
            //开启全体音频
            if (listener != null) {
                listener.onUnmute();
                dismissPopup();
            }
        } else if (v.getId() == R.id.ll_send_gift) {
            //奖励
            if (listener != null) {
                listener.onSendGift();
                dismissPopup();
            }

        } else if (v.getId() == R.id.ll_all_recovery) {
            //复位
            if (listener != null) {
                listener.onRecovery();
                dismissPopup();
            }
        }

        // Runs for every click, whether or not an id matched, after the dispatch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface AllActionListener {
        void onUnmute();

        void onMute();

        void onSendGift();

        void onRecovery();

        /**
         * Called from the window's dismiss listener, whether the panel closed through an action
         * tap, dismissPopup or a touch outside it.
         */
        void onDismissed();
    }

    public void setListener(AllActionListener listener) {
        this.listener = listener;
    }

    public void show(int x, int y, View parent, final View touchView, boolean isUnMute, boolean isStudentAuthenticationEnabled) {
        // Each call inflates a fresh layout and creates a new window, replacing every view field.
        // dismissPopup can then reach only the newest window.
        View youMeView = LayoutInflater.from(activity).inflate(R.layout.tk_layout_all_action_pop, null);
        ScreenScale.scaleView(youMeView,"AllActionUtils");
        popupWindow = new BasePopupWindow(activity);

        muteLayout = youMeView.findViewById(R.id.ll_mute);
        unmuteLayout = youMeView.findViewById(R.id.ll_unmute);
        sendGiftLayout = youMeView.findViewById(R.id.ll_send_gift);
        recoveryLayout = youMeView.findViewById(R.id.ll_all_recovery);
        upArrow = youMeView.findViewById(R.id.up_arr);

        muteIcon = youMeView.findViewById(R.id.iv_mute);
        unmuteIcon = youMeView.findViewById(R.id.iv_unmute);
        sendGiftIcon = youMeView.findViewById(R.id.iv_send_gift);
        recoveryIcon = youMeView.findViewById(R.id.iv_all_recovery);
        muteText = youMeView.findViewById(R.id.txt_mute);
        unmuteText = youMeView.findViewById(R.id.txt_unmute);
        sendGiftText = youMeView.findViewById(R.id.txt_send_gift);
        recoveryText = youMeView.findViewById(R.id.txt_all_recovery);

        muteLayout.setOnClickListener(this);
        unmuteLayout.setOnClickListener(this);
        sendGiftLayout.setOnClickListener(this);
        recoveryLayout.setOnClickListener(this);

        // The two flags are applied in order: the mute state first, then disableAllActions when
        // authentication is off.
        if (isUnMute) {
            showMutedState();
        } else {
            showUnmutedState();
        }

        if (!isStudentAuthenticationEnabled){
            disableAllActions();
        }

        popupWindow.setContentView(youMeView);
        // A background plus outside touchability lets a touch outside the panel close it. Not
        // being focusable leaves key input with the activity.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                if (listener != null) {
                    listener.onDismissed();
                }
            }
        });
        // Returning false hands the event on to the window's normal handling; this interceptor
        // only records touchInside.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchInside = TimeFormatter.isTouchInView(event, touchView);
                return false;
            }
        });

        // When RoomConfig.sendGiftEnabled is set, the reward option is blocked after the state
        // methods have run, so this overrides their clickable setting.
        if (RoomConfig.sendGiftEnabled){
            disableSendGift();
        }

        int[] location = new int[2];
        parent.getLocationInWindow(location);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) upArrow.getLayoutParams();
        int screenWidth = ScreenScale.getScreenWidth();
        // measure(0,0) passes UNSPECIFIED specs, so the measured width is the panel's natural
        // width W.
        youMeView.measure(0,0);
        // leftWidth is the space from the anchor's centre to the right screen edge, and rightWidth
        // is half the panel. When the space is smaller, the arrow is moved off centre instead of
        // being centred.
        int leftWidth = screenWidth - (location[0] + parent.getWidth() / 2);
        int rightWidth = youMeView.getMeasuredWidth() / 2;
        if (leftWidth < rightWidth) {
            // The margin reduces to anchorX + parentWidth/4 + W - screenWidth. Example: a screen
            // of 1000, anchorX 900, anchor width 80 and W 400 give leftWidth 60 < 200, so the
            // margin is 900 + 20 + 400 - 1000 = 320, near the panel's right end.
            lp.setMargins((location[0] + youMeView.getMeasuredWidth() / 2 + parent.getWidth() / 4) - (screenWidth - youMeView.getMeasuredWidth() + youMeView.getMeasuredWidth() / 2), 0, 0, 0);
        } else {
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        upArrow.setLayoutParams(lp);

        // Measured again because the arrow's layout params have just changed.
        youMeView.measure(0,0);
        // This offset centres the panel under the anchor. An anchor width of 80 and W of 400 give
        // 40 - 200 = -160.
        int dis = parent.getWidth() / 2 - youMeView.getMeasuredWidth() / 2;
        popupWindow.showAsDropDown(parent, dis, 0,Gravity.BOTTOM);
    }

    /**
     * Does nothing before show(). After show(), it closes the latest window and so triggers
     * onDismissed.
     */
    public void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}

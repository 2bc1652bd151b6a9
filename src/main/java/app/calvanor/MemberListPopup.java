/*
 * Shows the room's member list in a popup placed at the bottom-right corner, split into pages of
 * 20. A page-number and a page-total text view decide whether the left and right arrow buttons are
 * enabled. The window and its views are built on the first showPopup call and reused afterwards.
 * Arrow clicks compute the user range of the neighbouring page, record it in PageRange, ask
 * TKRoomManager for those users and change the page number at once. setMemberCount keeps the title
 * and page total in step with the member count.
 */
package app.calvanor;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talmeno.tools.ScreenScale;
import com.zalnotra.R;
import com.velmeren.room.RoomUser;
import com.velmeren.room.TKRoomManager;

import app.classroom.adapter.MemberListAdapter;
import app.classroom.manage.PageRange;
import app.classroom.manage.RoomConfig;
import app.classroom.tools.TimeFormatter;

import java.util.ArrayList;
import java.util.HashMap;

public class MemberListPopup implements View.OnClickListener {
    public Activity activity;
    public TextView titleView;
    public ListView memberListView;
    public MemberListAdapter adapter;
    public LinearLayout numberLayout;
    public TextView pageNumberView;
    public TextView totalNumberView;
    public ImageView leftButton;
    public ImageView rightButton;
    public ArrayList<RoomUser> members;
    public PopupWindow popupWindow;
    /**
     * On every touch, the window's touch interceptor sets this to whether the touch lands inside
     * the anchor view given to the first showPopup call.
     */
    public boolean touchInside;
    public DismissCallback dismissCallback;

    public MemberListPopup(Activity activity, ArrayList<RoomUser> members) {
        this.activity = activity;
        this.members = members;
        this.adapter = new MemberListAdapter(activity, members);
    }

    public MemberListAdapter getAdapter() {
        return adapter;
    }

    public boolean isShowing() {
        return popupWindow != null ? popupWindow.isShowing() : false;
    }

    /**
     * Page state is read back from the text views as strings. The left arrow is disabled exactly
     * when the page text is "1"; the right arrow is disabled when the total is "1" or the page
     * equals the total. Nothing happens before showPopup has found the views.
     */
    public final void updateButtonStates() {
        if (pageNumberView != null && leftButton != null) {
            if (pageNumberView.getText().toString().equals("1")) {
                leftButton.setClickable(false);
                leftButton.setImageResource(R.drawable.tk_munber_common_icon_left_dis);
            } else {
                leftButton.setClickable(true);
                leftButton.setImageResource(R.drawable.tk_munber_common_icon_left);
            }

            if (totalNumberView.getText().toString().equals("1")) {
                rightButton.setClickable(false);
                rightButton.setImageResource(R.drawable.tk_munber_common_icon_right_dis);
            } else if (pageNumberView.getText().toString().equals(totalNumberView.getText().toString())) {
                rightButton.setClickable(false);
                rightButton.setImageResource(R.drawable.tk_munber_common_icon_right_dis);
            } else {
                rightButton.setClickable(true);
                rightButton.setImageResource(R.drawable.tk_munber_common_icon_right);
            }
        }
    }

    /**
     * Uses the same enabling rules as updateButtonStates, but requires all three views and skips
     * the update while either text is empty.
     */
    public final void refreshButtonStates() {
        if (pageNumberView != null && rightButton != null && totalNumberView != null) {
            String totalPages = totalNumberView.getText().toString();
            String currentPage = pageNumberView.getText().toString();
            if (!TextUtils.isEmpty(totalPages) && !TextUtils.isEmpty(currentPage)) {
                if (totalPages.equals("1")) {
                    rightButton.setClickable(false);
                    rightButton.setImageResource(R.drawable.tk_munber_common_icon_right_dis);
                } else if (currentPage.equals(totalPages)) {
                    rightButton.setClickable(false);
                    rightButton.setImageResource(R.drawable.tk_munber_common_icon_right_dis);
                } else {
                    rightButton.setClickable(true);
                    rightButton.setImageResource(R.drawable.tk_munber_common_icon_right);
                }

                if (pageNumberView.getText().toString().equals("1")) {
                    leftButton.setClickable(false);
                    leftButton.setImageResource(R.drawable.tk_munber_common_icon_left_dis);
                } else {
                    leftButton.setClickable(true);
                    leftButton.setImageResource(R.drawable.tk_munber_common_icon_left);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_popup_close) {
            if (popupWindow != null) {
                // dismiss() also fires the OnDismissListener set in showPopup, which calls this
                // same callback; the direct call below follows it.
                popupWindow.dismiss();
                if (dismissCallback != null) {
                    dismissCallback.onDismissed();
                }
            }
        } else if (v.getId() == R.id.im_to_left) {
            String pageText = pageNumberView.getText().toString();
            int[] roles = new int[]{1, 2};
            if (!TextUtils.isEmpty(pageText)) {
                // Pages are numbered from 1, and ranges are zero-based and inclusive: going back
                // from page 3 to page 2 requests users 20 through 39.
                int start = (Integer.parseInt(pageText) - 2) * 20;
                int end = (Integer.parseInt(pageText) - 1) * 20 - 1;
                // The requested range is recorded in PageRange before the request goes out.
                PageRange.start = start;
                PageRange.end = end;
                HashMap<String, Object> args = new HashMap<>();
                args.put("ts", "asc");
                args.put("role", "asc");
                TKRoomManager.getInstance().getRoomUsers(roles, start, end, null, args);

                // The page number changes immediately, without waiting for the requested users to
                // arrive.
                pageNumberView.setText("" + (Integer.parseInt(pageText) - 1));
                updateButtonStates();
            }

        } else if (v.getId() == R.id.im_to_right) {
            String pageText = pageNumberView.getText().toString();
            int[] roles = new int[]{1, 2};
            if (!TextUtils.isEmpty(pageText)) {
                // From page p, the next page covers p*20 to (p+1)*20-1, so moving on from page 1
                // requests users 20 through 39.
                int start = Integer.parseInt(pageText) * 20;
                int end = (Integer.parseInt(pageText) + 1) * 20 - 1;
                PageRange.start = start;
                PageRange.end = end;
                HashMap<String, Object> args = new HashMap();
                args.put("ts", "asc");
                args.put("role", "asc");
                TKRoomManager.getInstance().getRoomUsers(roles, start, end, null, args);

                pageNumberView.setText("" + (Integer.parseInt(pageText) + 1));
                refreshButtonStates();
            }

        }

    }

    public void setDismissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    public void showPopup(View parent, final View anchor, int width, int height) {
        // A popup built earlier is only shown again. The width, height and anchor passed now are
        // ignored, and the interceptor keeps the anchor from the first call.
        if (popupWindow != null) {
            popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
            return;
        }
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.tk_layout_member_list_popupwindow, null);
        ScreenScale.scaleView(view, "MemberListAdapter");

        titleView = (TextView) view.findViewById(R.id.tv_popup_title);
        memberListView = (ListView) view.findViewById(R.id.lv_student_name_data);
        numberLayout = (LinearLayout) view.findViewById(R.id.ll_choice_number);
        pageNumberView = (TextView) view.findViewById(R.id.et_number);
        leftButton = (ImageView) view.findViewById(R.id.im_to_left);
        rightButton = (ImageView) view.findViewById(R.id.im_to_right);
        totalNumberView = (TextView) view.findViewById(R.id.tv_number_total);

        view.findViewById(R.id.iv_popup_close).setOnClickListener(this);
        view.findViewById(R.id.im_to_left).setOnClickListener(this);
        view.findViewById(R.id.im_to_right).setOnClickListener(this);
        // An empty listener makes the number row clickable, so clicks on it are consumed there.
        numberLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // The page count comes from RoomConfig.memberList. The title set further down uses the
        // members list given to the constructor and overwrites the title set here.
        int uCount = RoomConfig.memberList.size();
        setMemberCount(uCount);
        // Both are run because refreshButtonStates skips while a text is empty and
        // updateButtonStates does not.
        updateButtonStates();
        refreshButtonStates();

        popupWindow = new PopupWindow(width, height);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setContentView(view);
        memberListView.setAdapter(adapter);
        // A background drawable is set so that, with outside touches allowed, tapping outside the
        // window dismisses it. The window itself is not focusable.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dismissCallback != null) {
                    dismissCallback.onDismissed();
                }
            }
        });

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the event to normal handling; the interceptor only
                // records where the touch landed.
                touchInside = TimeFormatter.isTouchInView(event, anchor);
                return false;
            }
        });

        // The member count is wrapped in full-width parentheses.
        titleView.setText(activity.getString(R.string.userlist) + "\uff08" + members.size() + "\uff09");
        popupWindow.setAnimationStyle(R.style.three_popup_animation);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Can be called before or after showPopup, since views not yet found are skipped. The total is
     * a ceiling division by 20: 40 members give 2 pages and 45 give 3. A count of 0 leaves the
     * total text as it was.
     */
    public void setMemberCount(int count) {
        if (titleView != null) {
            titleView.setText(activity.getString(R.string.userlist) + "\uff08" + count + "\uff09");
        }

        // 每页 20 人，计算总页数
        if (totalNumberView != null && count != 0) {
            if (count % 20 == 0) {
                int pageCount = count / 20;
                totalNumberView.setText("" + pageCount);
            } else {
                int pageCount = count / 20 + 1;
                totalNumberView.setText("" + pageCount);
            }
        }

        if (rightButton != null) {
            refreshButtonStates();
        }
    }

    public interface DismissCallback {
        void onDismissed();
    }
}

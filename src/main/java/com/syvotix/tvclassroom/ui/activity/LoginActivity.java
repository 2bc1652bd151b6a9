/*
 * Runs three login pages behind a column of tabs and sends every successful login to onResult. A
 * tab focus change posts a delayed MSG_SELECT_TAB, so only the tab where focus settles switches
 * pages. Selecting the QR page requests a code once per id, and each poll answer or error
 * schedules the next MSG_POLL. Polling is therefore a chain of one pending message, which breaks
 * when the QR page is hidden or the activity finishes. The register and SMS pages report through
 * UserCallback and the QR poll through onSuccess; both reach onResult, which caches the token and
 * switches to HomeActivity.
 */
package com.syvotix.tvclassroom.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syvotix.tvclassroom.R;
import com.syvotix.tvclassroom.base.BaseActivity;
import com.syvotix.tvclassroom.model.login.UserBean;
import com.syvotix.tvclassroom.model.login.WechatCodeBean;
import com.syvotix.tvclassroom.ui.page.MessagePage;
import com.syvotix.tvclassroom.ui.page.QrCodePage;
import com.syvotix.tvclassroom.ui.page.RegisterPage;
import com.syvotix.tvclassroom.widget.LoginTab;

import app.api.ApiClient;
import app.api.ResponseHandler;
import app.common.ActivityManager2;
import app.common.CacheManager;
import app.common.Logger;
import app.common.ToastUtil;
import app.thread.ChannelUtil;
import callback.user.UserCallback;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Entry of the classroom module (route /classroom/main): login by WeChat QR code, by registering a
 * phone number, or by SMS code, one tab each. A login caches the token ("uid", sent as the Bearer
 * token), the account ("userAccount") and the default course ("coid") that the module's screens
 * read, then opens HomeActivity. With a cached token it goes straight to HomeActivity, unless it is
 * opened with isTokenAInvalid (the server answered -101).
 */
@Route(path = "/classroom/main")
public class LoginActivity extends BaseActivity implements View.OnFocusChangeListener,
        QrCodePage.RefreshListener, UserCallback {

    /**
     * Told whether the login QR image failed to load.
     */
    public interface LoginCallback {
        void onResult(boolean failed);
    }

    /**
     * what values for handler; MSG_SELECT_TAB carries the tab index in obj.
     */
    private static final int MSG_SELECT_TAB = 2;
    private static final int MSG_POLL = 3;
    /** How often the QR login is asked whether the code has been scanned. */
    private static final long POLL_INTERVAL = 2000;

    /**
     * onFocusChange compares each tab's getIndex() with positions in this list and selectTab
     * indexes pages with it, so tab i must sit at position i and show pages.get(i).
     */
    public List<LoginTab> tabs = new ArrayList<>();
    public List<View> pages = new ArrayList<>();
    public QrCodePage qrCodePage;
    public RegisterPage registerPage;
    public MessagePage messagePage;
    /**
     * The tab the last page switch was scheduled for. dispatchKeyEvent also uses it to tell
     * whether focus has left the tabs, since any focused tab becomes this one.
     */
    public View lastFocusedTab;
    /** The id the QR code is made for; the poll asks for the user who scanned it. */
    public String uniqueId;
    /**
     * uptimeMillis of the Back press that showed the exit hint; 0 means there has been none yet.
     */
    public long lastBackTime;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SELECT_TAB) {
                selectTab((int) msg.obj);
            } else if (msg.what == MSG_POLL) {
                pollQrLogin();
            }
        }
    };

    public static void launch(Context context, Bundle extras) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // A non-Activity context has no task to join, and starting an activity from it requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Forgets the classroom login: token, account, course and the cached student type and room
     * token.
     */
    public static void clearLogin() {
        CacheManager cache = CacheManager.getInstance();
        // Empty strings and a coid of 0 stand for logged out; onCreate treats an empty "uid" as no
        // login.
        cache.put("uid", "");
        cache.put("userAccount", "");
        cache.put("coid", 0L);
        cache.put("studentType", "");
        cache.put("actoken", "");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Checked first: on a rejected token the other screens are closed and the cache is cleared
        // before this activity itself is set up.
        boolean tokenInvalid = getIntent().getBooleanExtra("isTokenAInvalid", false);
        if (tokenInvalid) {
            // The module's screens all stand on the rejected login.
            ActivityManager2.getInstance().finishAll();
            clearLogin();
        }
        super.onCreate(savedInstanceState);
        if (tokenInvalid) {
            ToastUtil.show(this, getString(R.string.tc_re_login));
        } else if (!TextUtils.isEmpty(CacheManager.getInstance().getString("uid"))) {
            HomeActivity.start(this, null);
            finish();
            return;
        }
        setContentView(R.layout.tc_activity_login);
        initViews();
    }

    public final void initViews() {
        tabs.add((LoginTab) findViewById(R.id.tab_qrcode));
        tabs.add((LoginTab) findViewById(R.id.tab_register));
        tabs.add((LoginTab) findViewById(R.id.tab_message));
        // Each tab reports focus to onFocusChange, which drives the check marks and the page
        // switching.
        for (LoginTab tab : tabs) {
            tab.setOnFocusChangeListener(this);
        }

        FrameLayout content = findViewById(R.id.content_page);
        qrCodePage = new QrCodePage(this);
        registerPage = new RegisterPage(this);
        messagePage = new MessagePage(this);
        pages.add(qrCodePage);
        pages.add(registerPage);
        pages.add(messagePage);
        for (View page : pages) {
            // All pages start hidden. The first appears only after the delayed MSG_SELECT_TAB that
            // is posted when tab 0 takes focus below.
            page.setVisibility(View.GONE);
            content.addView(page);
        }
        qrCodePage.setRefreshListener(this);
        registerPage.setOnLoginStateListener(this);
        messagePage.setOnLoginStateListener(this);

        tabs.get(0).requestFocus();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // The focused tab is checked right away, while the page switch waits 150 ms. Moving
            // quickly across tabs cancels each earlier pending switch, so only the last tab loads
            // its page.
            int index = ((LoginTab) view).getIndex();
            for (int i = 0; i < tabs.size(); i++) {
                tabs.get(i).setCheckState(index == i);
            }
            // Refocusing the same tab, for example when coming back from its page, doesn't
            // schedule the switch again.
            if (lastFocusedTab != view) {
                handler.removeMessages(MSG_SELECT_TAB);
                handler.sendMessageDelayed(handler.obtainMessage(MSG_SELECT_TAB, index), 150);
                lastFocusedTab = view;
            }
        }
    }

    /**
     * Shows the page of the tab at index. The QR page gets a code the first time and is polled
     * while it shows.
     */
    public final void selectTab(int index) {
        // index comes from a tab's getIndex, so it must be a valid position in pages.
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).setVisibility(i == index ? View.VISIBLE : View.GONE);
        }
        if (pages.get(index) == qrCodePage) {
            // Only the first visit asks for a code; later visits resume polling the same id.
            if (uniqueId == null) {
                requestQrCode();
            } else {
                schedulePoll();
            }
        } else {
            // Drops the pending poll. schedulePoll and pollQrLogin also check that the QR page is
            // visible, so an answer arriving later doesn't restart the chain.
            handler.removeMessages(MSG_POLL);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While the focus is in a page, any key other than left makes the tabs unfocusable, so a
        // button that disables itself (获取验证码) leaves the focus in the page. Left makes them
        // focusable again.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                setTabsFocusable(true);
            } else if (lastFocusedTab != null && !lastFocusedTab.isFocused()) {
                setTabsFocusable(false);
            }
        }
        // Right from a tab goes into its page, where the focus was last.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
            View focused = getCurrentFocus();
            int index = tabs.indexOf(focused);
            // Acts only when the tab's page is already showing, that is after the 150 ms switch;
            // during the delay, right is left to the default focus search.
            if (index >= 0 && pages.get(index).getVisibility() == View.VISIBLE) {
                // The QR page always gets its code view; the other pages get whatever their
                // getLastFocused returns.
                View target = index == 0 ? qrCodePage.qrCodeView
                        : index == 1 ? registerPage.getLastFocused() : messagePage.getLastFocused();
                // If the target can't take focus, the key falls through to normal handling.
                if (target.requestFocus()) {
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public final void setTabsFocusable(boolean focusable) {
        for (LoginTab tab : tabs) {
            // Tabs already in the wanted state are skipped, since this runs on every key-down.
            if (tab.isFocusable() != focusable) {
                tab.setFocusable(focusable);
            }
        }
    }

    /**
     * Asks for a new login code for a new id.
     */
    public final void requestQrCode() {
        // Stops any pending poll before the id changes; polling restarts only once the new code's
        // answer arrives and onSuccess schedules it.
        handler.removeMessages(MSG_POLL);
        uniqueId = UUID.randomUUID().toString();
        qrCodePage.showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("UniqueID", uniqueId);
        params.put("Source", "TV_" + ChannelUtil.getChannelId());
        Call<String> call = ApiClient.getInstance().getApi().fightGroupCode(params);
        // The tag routes the answer to the matching case in onSuccess or handleError.
        ResponseHandler.getInstance().enqueue(call, this, "fightGroupCode");
    }

    @Override
    public void onRefresh() {
        ToastUtil.showHint(this, getString(R.string.tc_qrcode_is_refreshed));
        requestQrCode();
    }

    public final void schedulePoll() {
        // At most one poll is pending, and none is scheduled while the QR page is hidden, so
        // repeated answers or visits can't start parallel chains.
        if (!handler.hasMessages(MSG_POLL) && qrCodePage.getVisibility() == View.VISIBLE) {
            handler.sendEmptyMessageDelayed(MSG_POLL, POLL_INTERVAL);
        }
    }

    public final void pollQrLogin() {
        // A poll that fires after the page was hidden or the activity began finishing sends
        // nothing, which ends the chain.
        if (isFinishing() || qrCodePage.getVisibility() != View.VISIBLE) {
            return;
        }
        Call<String> call = ApiClient.getInstance().getApi().getLoginSuccessUserInfo(uniqueId);
        ResponseHandler.getInstance().enqueue(call, this, "getLoginSuccessUserInfo");
    }

    @Override
    public void onSuccess(String response, String tag) {
        super.onSuccess(response, tag);
        // Answers that arrive after a login or Back has finished the activity are ignored.
        if (isFinishing()) {
            return;
        }
        switch (tag) {
            case "fightGroupCode":
                // The code body goes to loadImage as is; polling starts only after a code request
                // succeeds.
                WechatCodeBean code = ResponseHandler.gson.fromJson(response, WechatCodeBean.class);
                qrCodePage.loadImage(code.getBody());
                schedulePoll();
                break;
            case "getLoginSuccessUserInfo":
                // A poll answer is treated as a login; onResult decides from the token whether it
                // succeeded.
                onResult(ResponseHandler.gson.fromJson(response, UserBean.class));
                break;
        }
    }

    @Override
    public void handleError(int code, String errorMessage, String tag, String body) {
        super.handleError(code, errorMessage, tag, body);
        switch (tag) {
            case "fightGroupCode":
                // Only the spinner is hidden; no new code is asked for until onRefresh asks again.
                qrCodePage.loadingBar.setVisibility(View.INVISIBLE);
                ToastUtil.show(this, getString(R.string.tc_qrcode_load_fail));
                break;
            case "getLoginSuccessUserInfo":
                // Not scanned yet (or the server is away): ask again.
                schedulePoll();
                break;
        }
    }

    /**
     * A login from any page: caches what the module reads and opens the classroom home.
     */
    @Override
    public void onResult(UserBean user) {
        if (isFinishing()) {
            return;
        }
        // A reply without a token counts as a failed login and caches nothing.
        if (user == null || user.getBody() == null || TextUtils.isEmpty(user.getBody().getUserToken())) {
            ToastUtil.show(this, getString(R.string.tc_hint_login_failed));
            return;
        }
        UserBean.BodyBean body = user.getBody();
        Logger.log("classroom login: " + body.getUserAccount());
        CacheManager cache = CacheManager.getInstance();
        cache.put("uid", body.getUserToken());
        // A null account is stored as empty.
        cache.put("userAccount", body.getUserAccount() == null ? "" : body.getUserAccount());
        // Without a default course, the cached "coid" keeps its earlier value.
        if (body.getDefaultCOID() != null) {
            cache.put("coid", body.getDefaultCOID().longValue());
        }
        HomeActivity.start(this, null);
        // Finishing removes the login screen, so Back from the classroom home doesn't return to
        // it.
        finish();
    }

    /**
     * A second Back within 2 s leaves the module.
     */
    @Override
    public void onBackPressed() {
        long now = SystemClock.uptimeMillis();
        // Presses at 10000 and 11500 ms exit. Presses at 10000 and 12500 ms only show the hint
        // again and restart the window from 12500.
        if (lastBackTime != 0 && now - lastBackTime < 2000) {
            super.onBackPressed();
        } else {
            lastBackTime = now;
            ToastUtil.showHint(this, getString(R.string.tc_hint_exit));
        }
    }

    @Override
    public void onDestroy() {
        // Removes every pending select and poll message, so none runs on a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        // The pages exist only if initViews ran; it is skipped when a cached token sends the user
        // straight to HomeActivity.
        if (qrCodePage != null) {
            qrCodePage.clearRefreshListener();
            registerPage.clearLoginStateListener();
            messagePage.clearLoginStateListener();
        }
        super.onDestroy();
    }
}

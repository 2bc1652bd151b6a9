/*
 * Runs the home screen of a TV app: a row of six radio tabs over a ViewPager of six fragments,
 * plus download, user and settings icons. Tabs and pages drive each other by position.
 * onCheckedChanged moves the indicator and turns the pager. onPageSelected checks the tab at the
 * same index. On each start, a protocol dialog blocks everything until the user agrees. After
 * that, showAdIfReady either refreshes user info and shows a one-time login ad, or calls
 * showLoginPrompt once. While the activity lives and the user is logged out, a pooled background
 * loop updates SessionFlags every 15 seconds, and onDestroy ends it by clearing running.
 */
package com.syvotix.tv.childenglish.home;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.syvotix.tv.childenglish.R;
import com.syvotix.tv.childenglish.base.BaseActivity;
import com.syvotix.tv.childenglish.base.TvApplication;
import com.syvotix.tv.childenglish.download.AppDownloadActivity;
import com.syvotix.tv.childenglish.home.page2.fragments.BaseHomeFragment2;
import com.syvotix.tv.childenglish.home.page2.fragments.CommonFragment2;
import com.syvotix.tv.childenglish.home.page2.fragments.RecommendFragment2;
import com.syvotix.tv.childenglish.login.LoginActivity3;
import com.syvotix.tv.childenglish.settings.SettingsActivity;
import com.syvotix.tv.childenglish.user.UserActivity;
import com.syvotix.tv.childenglish.widget.AutoAnimImageView;
import com.syvotix.tv.childenglish.widget.CustomRelativeLayout;
import com.syvotix.tv.childenglish.widget.FocusRoundRectDrawable;
import com.syvotix.tv.childenglish.widget.HomeItemView;
import com.syvotix.tv.childenglish.widget.HomeMainCard;
import com.syvotix.tv.childenglish.widget.TvPosterView;
import com.syvotix.tv.childenglish.widget.TvRadioButton;
import com.syvotix.tv.childenglish.widget.banner.Banner;
import com.syvotix.tvclassroom.ui.dialog.ReminderDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.Utils;

import callback.string.StringCallback;
import app.thread.ImageLoader;
import app.thread.ChannelUtil;
import app.common.LoginChecker;
import app.common.Logger;
import app.common.ErrorLog;
import app.common.PrefsHelper;
import app.common.ThreadPoolHelper;
import app.common.TimeUtil;
import app.common.ToastUtil;
import app.media.presenter.AdPresenterImpl;
import app.media.presenter.ProfilePresenter;
import app.media.presenter.ProfileView;
import app.state.SessionFlags;
import app.common.CacheManager;
import app.config.AppConfig;
import app.config.PermissionConfig;
import app.tracking.ClickTracker;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class HomeActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, ProfileView, View.OnClickListener {

    public RadioGroup tabGroup;
    public ViewPager viewPager;
    public HomeAdapter adapter;
    public ProgressBar progressBar;
    /**
     * Tab checked last, null until the first check. Key handling, back handling and onResume all
     * depend on it.
     */
    public RadioButton checkedRadio;
    public ProfilePresenter tracker;
    public View indicatorView, hintView;
    /**
     * Set only in selectTab, so it follows the checked tab and not the swipe itself.
     */
    public BaseHomeFragment2 currentFragment;
    public AutoAnimImageView downloadImage, userImage, settingsImage;
    public List<TvRadioButton> tabButtons = new ArrayList<>();
    public View overlayView;

    /**
     * -1 means no exit press is pending. Otherwise it holds the uptime of the press that showed
     * the exit toast.
     */
    public long lastBackPressTime = -1;
    public CustomRelativeLayout contentLayout;
    /**
     * Keeps the login ad to one display per activity instance, even though onStart runs on every
     * return.
     */
    public boolean adShown = false;
    public Dialog protocolDialog;
    /**
     * Read by the login query loop on a pool thread. Clearing it lets that loop end.
     */
    public boolean running = true;
    /**
     * Lets showLoginPrompt run at most once per activity instance.
     */
    public boolean needsLoginCheck = true;
    /**
     * Index i is both the position in tabButtons and the pager position, so this order must match
     * the order fragments are added in initViews.
     */
    public int[] tabIds = {R.id.tab_recommend, R.id.tab_hot, R.id.tab_breath, R.id.tab_read, R.id.tab_math, R.id.tab_video};
    /**
     * Once true, the download icon keeps the drawable set on the first click.
     */
    public boolean downloadClicked = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home2);
        //是否已登录
        SessionFlags.running = LoginChecker.isLoggedIn();
        // SessionFlags.running is set before the loop starts, because the loop condition reads it.
        // When the user is already logged in, the loop body never runs.
        initViews();
        // Created before onStart, which runs after onCreate and calls showAdIfReady, which uses
        // tracker.
        tracker = new ProfilePresenter(this);
        checkUpdate();
        checkNetwork();
        startLoginQueryThread();
    }

    /**
     * Returns true when a network is available, and shows a short toast when it is not.
     */
    public final boolean checkNetwork() {
        boolean isOffline = !LoginChecker.isNetworkAvailable(HomeActivity.this);
        if (isOffline) {
            ToastUtil.showShortToast(HomeActivity.this, getResources().getString(R.string.no_connection));
        }
        return !isOffline;
    }

    public final void requestPermissions() {
        // With permissions already granted, app info is reported at once. Otherwise the report
        // waits for onRequestPermissionsResult (request code 1).
        if (EasyPermissions.hasPermissions(this, PermissionConfig.permissions)) {
            reportAppInfo();
        } else {
            EasyPermissions.requestPermissions(
                    this,
                    getResources().getString(R.string.need_permission), 1, PermissionConfig.permissions);
        }
    }

    public void showLoading() {
        contentLayout.setLoadingState(true);
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        contentLayout.setLoadingState(false);
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onUserInfoLoaded() {

    }

    @Override
    public void onUserInfoFailed() {

    }

    /**
     * Only starts an ad load through a new AdPresenterImpl. Nothing else is checked here.
     */
    public final void checkUpdate() {
        AdPresenterImpl presenter = new AdPresenterImpl();
        presenter.loadAds();
    }

    public final void initViews() {
        contentLayout =  findViewById(R.id.layout_content);
        contentLayout.setAutoShake(true);

        // one focus frame shared by all focusable card types
        FocusRoundRectDrawable focusDrawable = new FocusRoundRectDrawable(getResources().getDimension(R.dimen.space_5),
                getResources().getDimension(R.dimen.space_51), getResources().getColor(R.color.colorLink));
        contentLayout.addFocusDrawable(HomeMainCard.class, focusDrawable);
        contentLayout.addFocusDrawable(Banner.class, focusDrawable);
        contentLayout.addFocusDrawable(TvPosterView.class, focusDrawable);
        contentLayout.addFocusDrawable(HomeItemView.class, focusDrawable);
        progressBar = findViewById(R.id.progress_bar);
        overlayView = findViewById(R.id.overlay);
        indicatorView = findViewById(R.id.indicator_view);
        tabGroup =  findViewById(R.id.tab_group);
        viewPager =  findViewById(R.id.pager);
        downloadImage =  findViewById(R.id.iv_download);
        ImageLoader.load(R.drawable.menu_download_static, downloadImage);
        userImage =  findViewById(R.id.iv_user);
        settingsImage =  findViewById(R.id.iv_settings);
        hintView = findViewById(R.id.hint_view);
        downloadImage.setOnClickListener(this);
        userImage.setOnClickListener(this);
        settingsImage.setOnClickListener(this);
        // Buttons are collected in tabIds order, so tabButtons.get(i) is the tab for pager
        // position i.
        for (int id : tabIds) {
            tabButtons.add(findViewById(id));
        }
        tabGroup.setOnCheckedChangeListener(this);
        // Index 0 is the recommend tab. After 200 ms it takes focus and is checked, which fires
        // onCheckedChanged to place the indicator and select page 0. getWidth returns 0 before
        // layout, and moveIndicatorTo divides by the indicator's width, so the delay matters. The
        // indicator is only made visible here.
        final RadioButton selectedTab = tabButtons.get(0);
        if (selectedTab != null) {
            selectedTab.postDelayed(new Runnable() {
                @Override
                public void run() {
                    selectedTab.requestFocus();
                    selectedTab.setChecked(true);
                    indicatorView.setVisibility(View.VISIBLE);
                }
            }, 200);
        }

        // Each fragment gets its tab id and shares one header listener. Fragments are added in
        // tabIds order because position is the only link between pager pages and tabs.
        adapter = new HomeAdapter(getSupportFragmentManager());
        ContentVisibilityListener listener = new ContentVisibilityListener();
        BaseHomeFragment2 fragment = RecommendFragment2.newInstance(R.id.tab_recommend, 1);
        fragment.setHeaderListener(listener);
        adapter.addFragment(fragment);
        fragment = CommonFragment2.newInstance(R.id.tab_hot, 5);
        fragment.setHeaderListener(listener);
        adapter.addFragment(fragment);
        fragment = CommonFragment2.newInstance(R.id.tab_breath, 2);
        fragment.setHeaderListener(listener);
        adapter.addFragment(fragment);
        fragment = CommonFragment2.newInstance(R.id.tab_read, 6);
        fragment.setHeaderListener(listener);
        adapter.addFragment(fragment);
        fragment = CommonFragment2.newInstance(R.id.tab_math, 3);
        fragment.setHeaderListener(listener);
        adapter.addFragment(fragment);
        fragment = CommonFragment2.newInstance(R.id.tab_video, 4);
        fragment.setHeaderListener(listener);
        adapter.addFragment(fragment);
        viewPager.setAdapter(adapter);
        // Keeps up to two pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A swipe to page 3 selects that fragment's first item, resets the content scroll
                // state and checks tabButtons.get(3). That fires onCheckedChanged, which updates
                // currentFragment through selectTab.
                BaseHomeFragment2 fragment = adapter.getFragment(position);
                if (fragment != null) {
                    fragment.selectFirstItem();
                    contentLayout.resetScrollState();
                    if (tabButtons.size() >= position) {
                        tabButtons.get(position).setChecked(true);
                    }
                }
            }
        });
    }

    /**
     * 各种框框的控制
     */
    public final void showAdIfReady() {
        // When logged in, user info is reloaded on every call, since onStart calls this each time.
        // Only the ad is limited by adShown.
        if (SessionFlags.running) {//判断是否登录 ,登录更新用户的信息
            tracker.loadUserInfo(PrefsHelper.getInstance().getUserUnionId());
            if (!adShown) {
                showLoginAd();
            }
        } else {
            if (needsLoginCheck) {
                showLoginPrompt();
                needsLoginCheck = false;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The agreement flag defaults to false, so a first launch shows the dialog. Ads and the
        // login prompt then wait for the agree button.
        if (!CacheManager.getCache("app_protocol").get("user_has_protocol", false)) {
            showProtocolDialog();
        } else {
            showAdIfReady();
        }
    }

    public final void showProtocolDialog() {
        // The null check keeps this to one dialog per activity instance across repeated onStart
        // calls.
        if (protocolDialog == null) {
            protocolDialog = new Dialog(HomeActivity.this, R.style.transparent_dialog);

            Window window = protocolDialog.getWindow();
            if (window != null) {

                // requestFeature must come before setContentView, or Android throws.
                window.requestFeature(Window.FEATURE_NO_TITLE);
                window.setBackgroundDrawable(null);
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.MATCH_PARENT;

                View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_protocol, null, false);
                TextView tvProtocol = contentView.findViewById(R.id.tv_protocol);
                // Each SpanUtils setter styles the text appended just before it: the usage text is
                // grey and the policy text is a blue link. create() writes the result into
                // tvProtocol.
                SpanUtils spanUtils = SpanUtils.with(tvProtocol);
                spanUtils.append(getString(R.string.use_policy));
                spanUtils.setForegroundColor(Color.parseColor("#888888"));
                spanUtils.append(getString(R.string.policy));
                spanUtils.setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // Opens the agreement page in the app's webview route.
                        ARouter.getInstance().build("/app/webview").withString("url", "http://www.tvlearning.example/agreement/agree.html").navigation();
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // Keeps the link the same blue as its foreground color, with no underline.
                        ds.linkColor = Color.parseColor("#253DBE");
                        ds.setUnderlineText(false);
                    }
                });
                spanUtils.setForegroundColor(Color.parseColor("#253DBE"));
                spanUtils.create();
                contentView.findViewById(R.id.btn_agree).setOnClickListener(v -> {
                    // The flag is saved first so that the next onStart skips the dialog. Then the
                    // ad or login flow runs, followed by the permission request, which leads to
                    // reportAppInfo.
                    CacheManager.getCache("app_protocol").put("user_has_protocol", true);
                    protocolDialog.dismiss();
                    showAdIfReady();
                    requestPermissions();
                });
                contentView.findViewById(R.id.btn_disagree).setOnClickListener(v -> {
                    // Refusing wipes the preferences and cache and exits the app, so the next
                    // launch asks again.
                    CacheManager.getCache("app_protocol").put("user_has_protocol", false);
                    protocolDialog.dismiss();
                    PrefsHelper.getInstance().clear();
                    CacheManager.getInstance().clear();
                    TvApplication.getInstance().exit();
                });
                protocolDialog.setContentView(contentView);
                // Neither back nor an outside touch can close the dialog, so the user must pick a
                // button.
                protocolDialog.setCancelable(false);
                protocolDialog.setCanceledOnTouchOutside(false);
                protocolDialog.show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        // Reports app info whatever the grant result, so a denial still reports.
        reportAppInfo();
    }

    public final void showLoginAd() {
        final String image = PrefsHelper.getInstance().getLoginAdImg();//图片
        final String type = PrefsHelper.getInstance().getLoginAdActionType();
        final String href = PrefsHelper.getInstance().getLoginAdActionUrl();
        // If any of the three values is empty, the method logs and returns without setting
        // adShown, so a later showAdIfReady call tries again.
        if (TextUtils.isEmpty(image) || TextUtils.isEmpty(type) || TextUtils.isEmpty(href)) {
            ErrorLog.error("后台登陆弹窗广告配置错误：image= " + image + ", type= " + type + ", href= " + href);
            return;
        }
        //创建dialog
        final Dialog dialog = new Dialog(HomeActivity.this, R.style.transparent_dialog);

        Window window = dialog.getWindow();
        if (window != null) {

            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(null);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;

            View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_ad, null, false);
            ImageView imageView = contentView.findViewById(R.id.iv_ad_image);
            //点击图片
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type "2" treats href as a web page and adds the channel as a search
                    // parameter. Type "3" treats href as an album id. Any other type only closes
                    // the dialog.
                    if (type.equals("2")) {
                        String url = href + "?search=" + ChannelUtil.getChannel();
                        ClickTracker.trackClick(v, "点击首页弹窗广告，跳转：" + url);
                        ARouter.getInstance().build("/app/webview").withString("url", url).navigation();
                    } else if (type.equals("3")) {
                        // A non-numeric href throws NumberFormatException, which is caught. The
                        // dialog is still dismissed below.
                        try {
                            ARouter.getInstance().build("/app/player").withInt("album_id", Integer.parseInt(href)).navigation();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    dialog.dismiss();
                }
            });
            dialog.setContentView(contentView);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            final TextView tvCountDown = contentView.findViewById(R.id.tv_countdown);
            // A 10,000 ms countdown ticking every 1,000 ms. Integer division drops the fraction,
            // so 9,400 ms left shows 9. onFinish closes the dialog.
            final CountDownTimer timer = new CountDownTimer(10 * 1000, 1000) {
                @SuppressLint("SetTextI18n")
                @Override
                public void onTick(long millisUntilFinished) {
                    tvCountDown.setText(millisUntilFinished / 1000 + "秒关闭");
                }

                @Override
                public void onFinish() {
                    dialog.dismiss();
                }
            };
            // Back or an outside touch cancels the dialog, and the countdown is stopped with it.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    timer.cancel();
                }
            });
            //加载图片, 放入到imgview中
            try {
                // Showing the dialog and starting the timer share one try. adShown is set below
                // even if this throws, so a complete ad configuration gets one attempt per
                // instance.
                ImageLoader.load(image, imageView);
                dialog.show();
                timer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
            adShown = true;
        }
    }

    public final void startLoginQueryThread() {
        // The loop ends when the activity is destroyed or SessionFlags.running turns true. Because
        // of the 15 s sleep, ending can lag by up to 15,000 ms. An interrupt is caught and the
        // loop continues.
        ThreadPoolHelper.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ErrorLog.info("BaseActivity---->开启登陆查询线程");
                while (HomeActivity.this.running && !SessionFlags.running) {
                    try {
                        Thread.sleep(15000);
                        synchronized (SessionFlags.class) {
                            // ready becomes true only for a logged-out session whose deadline is
                            // more than 300,000 ms (5 min) in the past. With deadline 100,000 and
                            // uptime 450,000, the gap is 350,000, so ready is true. The lock on
                            // SessionFlags.class guards this read and write.
                            SessionFlags.ready = !SessionFlags.running && SystemClock.uptimeMillis() - SessionFlags.deadline > 300000;
                            ErrorLog.info("BaseActivity---->定时器刷新计算间隔时间=" + SessionFlags.ready);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                ErrorLog.info("BaseActivity---->结束登陆查询线程");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both conditions must hold: 40 min (2,400,000 ms) of play time, and the pending
        // flag. Clearing the flag stops the dialog from coming back on every resume; onDestroy
        // sets it again.
        if (TimeUtil.isTimeReached(AppConfig.totalPlayTime, 40 * 60 * 1000) && AppConfig.showReminder) {
            final ReminderDialog dialog = new ReminderDialog();
            dialog.setMessage(getString(R.string.login_reminder));
            dialog.setListener(new StringCallback() {
                @Override
                public void onResult(String result) {
                    // Any result from the reminder simply closes it.
                    dialog.dismiss();
                }
            });
            dialog.show(getSupportFragmentManager(), ReminderDialog.class.getSimpleName());
            AppConfig.showReminder = false;
        }
        // The login hint shows only while logged out, and is checked again on every resume.
        if (LoginChecker.isLoggedIn()) {
            hintView.setVisibility(View.INVISIBLE);
        } else {
            hintView.setVisibility(View.VISIBLE);
        }
        if (checkedRadio != null) {
            // Records the checked tab's text again on return, just as onCheckedChanged does.
            PrefsHelper.getInstance().setSaMarkerEnterGame(checkedRadio.getText().toString());
        }
    }

    @Override
    public void onDestroy() {
        // Ends the login query thread, which would otherwise hold a pool thread for good.
        running = false;
        // Unhooks this view from the presenter so that late results don't reach a destroyed
        // activity.
        tracker.detachView();
        Logger.log(" -->");
        // Resets the play time so the 40-minute count starts over for the next home screen.
        AppConfig.totalPlayTime = 0;
        AppConfig.showReminder = true;
        super.onDestroy();
    }

    public final void moveIndicatorTo(View v) {
        // For a tab at x=100 with width 80, the center is 140. With an indicator 40 wide, newX is
        // 120 and scaleX is 80*1.4/40 = 2.8. Scaling about the default center pivot keeps it
        // centered.
        int centerX = (int) (v.getWidth() / 2 + v.getX());
        int newX = centerX - indicatorView.getWidth() / 2;
        indicatorView.animate().x(newX).scaleX(v.getWidth() * 1.4f / indicatorView.getWidth()).start();
    }

    public final void selectTab(int id) {
        int position = 0;
        // A linear search over tabIds. An unknown id falls back to position 0.
        for (int i = 0; i < tabIds.length; i++) {
            if (tabIds[i] == id) {
                position = i;
                break;
            }
        }
        currentFragment = adapter.getFragment(position);
        // smoothScroll false jumps straight to the page with no slide animation.
        viewPager.setCurrentItem(position, false);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are rerouted. Everything else goes to default focus handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // DPAD_DOWN from a top icon moves focus to the checked tab instead of letting default
            // focus search pick a view.
            if ((userImage.isFocused() || settingsImage.isFocused() || downloadImage.isFocused() && checkedRadio != null) && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                if (checkedRadio != null) {
                    checkedRadio.requestFocus();
                    return true;
                }
            }
            // DPAD_DOWN from the checked tab focuses the first child of the current fragment's
            // root. The event is consumed even when there is no child.
            if (checkedRadio != null && checkedRadio.isFocused() && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                if (currentFragment != null) {
                    ViewGroup view = (ViewGroup) currentFragment.getView();
                    if (view != null) {
                        View v = view.getChildAt(0);
                        if (v != null) {
                            v.requestFocus();
                        }
                    }
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored until a tab has been checked.
        if (checkedRadio == null) {
            return;
        }
        // First back press: focus returns to the tab row and the fragment scrolls to its top.
        if (!checkedRadio.isFocused()) {
            checkedRadio.requestFocus();
            currentFragment.scrollToTop();
            return;
        }
        // On any tab except recommend, back focuses the first child of tabGroup instead of
        // exiting.
        if (checkedRadio.getId() != R.id.tab_recommend) {
            View v = tabGroup.getChildAt(0);
            if (v != null) {
                v.requestFocus();
            }
            return;
        }
        // Exiting needs two presses within 2,000 ms. A press at 10,000 shows the toast. A press at
        // 11,500 (gap 1,500) exits. A press at 12,500 (gap 2,500) shows the toast again and
        // restarts the window.
        if (lastBackPressTime == -1) {
            ToastUtil.showLongToast(HomeActivity.this, getResources().getString(R.string.confirm_exit));
            lastBackPressTime = SystemClock.uptimeMillis();
        } else {
            if (SystemClock.uptimeMillis() - lastBackPressTime > 2000) {
                ToastUtil.showLongToast(HomeActivity.this, getResources().getString(R.string.confirm_exit));
                lastBackPressTime = SystemClock.uptimeMillis();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Order: record the tab text, slide the indicator, then turn the pager and update
        // currentFragment.
        checkedRadio = (RadioButton) findViewById(checkedId);
        PrefsHelper.getInstance().setSaMarkerEnterGame(checkedRadio.getText().toString());
        moveIndicatorTo(checkedRadio);
        selectTab(checkedId);
    }

    public final void reportAppInfo() {
        // Sends the channel id, the application info name, the device id and the channel.
        ClickTracker.report(
                ChannelUtil.getChannelId(),
                Utils.getApp().getApplicationInfo().name,
                ChannelUtil.getDeviceId(),
                ChannelUtil.getChannel());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_download://下载app
                // The first click swaps the static download icon for menu_download. The flag stops
                // later clicks from setting it again.
                if (!downloadClicked) {
                    downloadImage.setImageResource(R.drawable.menu_download);
                }
                ClickTracker.trackClick(v, "下载APP");
                downloadClicked = true;
                startActivity(new Intent(HomeActivity.this, AppDownloadActivity.class));
                break;
            case R.id.iv_user://个人中心
                ClickTracker.trackClick(v, "用户设置");
                // Without a network the user page is not opened. When logged out, a login-first
                // toast is shown and the login screen opens instead.
                if (!LoginChecker.isNetworkAvailable(HomeActivity.this)) {
                    ToastUtil.showShortToast(HomeActivity.this, getResources().getString(
                            R.string.no_connection));
                } else if (LoginChecker.isLoggedIn()) {
                    startActivity(new Intent(HomeActivity.this, UserActivity.class));
                } else {
                    ToastUtil.showShortToast(HomeActivity.this, getResources().getString(R.string.login_first));
                    startActivity(new Intent(HomeActivity.this, LoginActivity3.class));
                }
                break;
            case R.id.iv_settings://设置中心
                ClickTracker.trackClick(v, "设置中心");
                startActivity(new Intent(HomeActivity.this, SettingsActivity.class));
                break;
        }
    }

    /**
     * Shared by all six fragments, which report whether their header area has focus. The tab row,
     * indicator and overlay are shown or hidden together.
     */
    public class ContentVisibilityListener implements BaseHomeFragment2.HeaderFocusListener {

        public ContentVisibilityListener() {

        }

        @Override
        public void onHeaderFocusChanged(boolean hasFocus) {
            // On gaining focus, hidden views reappear after 150 ms. On losing focus, visible views
            // hide at once.
            if (hasFocus) {
                if (tabGroup.getVisibility() != View.VISIBLE) {
                    tabGroup.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tabGroup.setVisibility(View.VISIBLE);
                            indicatorView.setVisibility(View.VISIBLE);
                            overlayView.setVisibility(View.VISIBLE);
                        }
                    }, 150);
                }
            } else if (tabGroup.getVisibility() == View.VISIBLE) {
                tabGroup.setVisibility(View.INVISIBLE);
                indicatorView.setVisibility(View.INVISIBLE);
                overlayView.setVisibility(View.INVISIBLE);
            }
        }
    }
}

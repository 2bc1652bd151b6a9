/*
 * Runs the one-to-one classroom screen: a whiteboard area sits beside a column of two video tiles,
 * one for the teacher (role 0) and one for the student (role 2). Room callbacks from TKRoomManager
 * and the listener interfaces arrive here and update the tiles, the chat panel, the toolbar and
 * the media controls, mostly by rebinding a tile through bindUserView or refreshing an adapter.
 * Shared video, screen and file playback each put a singleton fragment into the video container,
 * and whiteboard full screen hides the side column until exitFullScreenState restores it and calls
 * updateLayout to recompute every size from the display metrics. Shared state lives in static
 * fields of RoomConfig, RoomState and PageRange, which the popups and adapters also read. A
 * one-second TimerTask advances the class clock and checks the scheduled end, and a Handler offers
 * to reconnect or leave when the room is still not joined ten seconds after connecting.
 */
package com.zalnotra.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.talmeno.bean.ShareDoc;
import com.talmeno.common.RoomControler;
import com.talmeno.fragment.FaceShareFragment;
import com.talmeno.interfaces.FragmentUserVisibleHint;
import com.talmeno.interfaces.IWBStateCallBack;
import com.talmeno.manage.WBSession;
import com.talmeno.manage.WhiteBoradConfig;
import com.talmeno.tools.ScreenScale;
import com.talmeno.utils.NotificationCenter;
import com.zalnotra.R;
import com.zalnotra.adapter.FileExpandableListAdapter;
import com.zalnotra.tools.HttpTextView;
import com.zalnotra.viewutils.WifiStatusPop;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velmeren.room.RoomUser;
import com.velmeren.room.TKRoomManager;
import com.velmeren.room.TkVideoStatsReport;

import app.config.AppConfig;
import app.classroom.ServerClock;
import app.classroom.adapter.MediaListAdapter;
import app.classroom.adapter.MemberListAdapter;
import app.classroom.adapter.MessageAdapter;
import app.classroom.bean.ChatMessage;
import app.classroom.bean.Trophy;
import app.classroom.event.FullScreenNotifier;
import app.classroom.listener.ClassEventListener;
import app.classroom.listener.RoomEventListener;
import app.classroom.manage.ChatListenerRegistry;
import app.classroom.manage.ClassManager;
import app.classroom.manage.ClassSession;
import app.classroom.manage.PageRange;
import app.classroom.manage.RoleChecker;
import app.classroom.manage.RoomConfig;
import app.classroom.manage.RoomState;
import app.classroom.manage.ServerConfig;
import app.classroom.manage.SessionCleaner;
import app.calvanor.AutoHideHelper;
import app.calvanor.CourseFilePopup;
import app.classroom.popup.FullScreenVideoHelper;
import app.classroom.popup.HandsUpTipHelper;
import app.classroom.popup.InputPopup;
import app.calvanor.MemberListPopup;
import app.calvanor.PhotoMenuPopup;
import app.calvanor.PlaybackSeekPopup;
import app.classroom.popup.UserListPopup;
import app.classroom.toolbar.ToolbarManager;
import app.classroom.toolbar.ToolsPopup;
import app.classroom.tools.ActivityTracker;
import app.classroom.tools.DimensionUtil;
import app.classroom.tools.NavigationHelper;
import app.classroom.tools.ScreenHelper;
import app.classroom.tools.TimeFormatter;
import app.classroom.tools.TrophyHelper;
import app.classroom.tools.ViewAutoHideManager;
import app.classroom.view.PenToolbar;
import app.classroom.view.ZoomPanel;
import app.classroom.view.holder.ClassroomViews;
import app.classroom.view.holder.VideoItemViews;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.tkwebrtc.EglBase;
import org.tkwebrtc.RendererCommon;
import org.tkwebrtc.SurfaceViewRenderer;

import pl.droidsonroids.gif.GifImageView;

import skin.support.annotation.Skinable;

/**
 * Implements many listener interfaces so that popups, the whiteboard, the floating toolbar and the
 * room managers all call back into this one activity. Most callbacks end in one of three places:
 * bindUserView for a tile, a fragment swap in the video container, or a layout change through
 * setFullScreenState, exitFullScreenState or updateLayout.
 */
@Skinable
public class OneToOneActivity extends TKBaseActivity implements NotificationCenter.NotificationCenterDelegate,
        View.OnClickListener, IWBStateCallBack, CompoundButton.OnCheckedChangeListener,
        CourseFilePopup.PopupListener, UserListPopup.Listener, MemberListPopup.DismissCallback, ClassEventListener,
        PhotoMenuPopup.PhotoMenuListener, ToolsPopup.ToolsListener, RoomEventListener, FragmentUserVisibleHint {

    /**
     * Attributes of the media share last reported by onMediaStateChanged. The play button reads
     * its "pause" entry and the seek bar reads its "duration" entry; both check for null, so they
     * do nothing until a share has been reported.
     */
    public Map<String, Object> mediaInfo;
    /**
     * Peer id of the current media share; the mute icon and the volume bar pass it as the stream
     * whose playback volume they set.
     */
    public String mediaId;
    /**
     * Student control popup, built anew by each call to showStudentControlPopup. It is kept in a
     * field so dismissPopups, the audio and video callbacks and the isShowing guard can reach it.
     */
    public PopupWindow memberPopup;
    /**
     * Teacher control popup from showTeacherControlPopup; its isShowing check stops a second popup
     * from opening over the first.
     */
    public PopupWindow avPopup;
    public Animation diskAimAnimation;
    public CourseFilePopup filePopup;
    public MemberListPopup memberListPopup;
    public InputPopup inputPopup;
    public UserListPopup userListPopup;
    public MemberListAdapter userAdapter;
    public FileExpandableListAdapter docAdapter;
    public MediaListAdapter mediaController;
    public MessageAdapter messageAdapter;
    public Fragment whiteboardFragment;
    /**
     * Horizontal offset for the chat input popup and the gift user list, computed in updateLayout.
     * It is half the screen width left over after the whiteboard, the tile column and a 10 px gap,
     * or 0 when those already fill the width.
     */
    public int inputOffset;
    /**
     * Holder for every view of the inflated layout; it is created right after setContentView and
     * nearly every method reads from it.
     */
    public ClassroomViews views;
    /**
     * Auto-hide helper for the playback seek controls, created on the first join as role -1 and
     * reused by later joins.
     */
    public AutoHideHelper handupMenu;
    public PenToolbar penToolbar;
    public ZoomPanel zoomPanel;
    /**
     * The inflated root layout; setUserVisibleHint scales it and hands it to the pen and zoom
     * panels.
     */
    public View rootView;
    /**
     * Network quality popup; onVideoStatsReport feeds it the level and packet figures, and its
     * level picks the arrow image.
     */
    public WifiStatusPop wifiPopup;
    /**
     * Wall-clock ms of the last onResume; onPause adds the time since then to
     * AppConfig.totalPlayTime.
     */
    public long lastResumeTime;
    /**
     * Glide GIF of the latest trophy; startGiftAnimation starts it when the grow phase begins and
     * stops it when the whole animation ends.
     */
    public GifDrawable gifDrawable;
    /**
     * Non-null only while the shared video fragment is in use. Several methods check it first when
     * choosing where full-screen and away-state commands go: the video fragment, then the movie
     * fragment, then the plain views.
     */
    public VideoFragment videoFragment;
    /**
     * Non-null only while a shared file plays; it is the second holder in the same video fragment,
     * movie fragment, views order, and the gift animation adds GIF trophies to the video container
     * while it is set.
     */
    public MovieFragment movieFragment;
    /**
     * Scratch references reused by every fragment swap; each method begins a fresh transaction
     * here before committing it.
     */
    public FragmentManager fragmentManager;
    public FragmentTransaction fragmentTransaction;
    /**
     * Screen share fragment, fetched from its singleton each time it is needed and cleared after
     * removal.
     */
    public ScreenFragment screenFragment;
    /**
     * Tile for role 0 users. bindUserView writes the user's peer id into it, and later code
     * compares against that id to find which teacher is shown.
     */
    public VideoItemViews teacherView;
    /**
     * Tile for role 2 users; it carries the raise-hand, gift count and pen indicators that only
     * students update.
     */
    public VideoItemViews studentView;
    /**
     * Size of the small self-preview, computed in the normal branch of updateLayout and handed to
     * the video and movie fragments so their previews match. It is null until that branch has run
     * once.
     */
    public RelativeLayout.LayoutParams publishLayoutParams;
    /**
     * Spinning-disk GIF shown while audio is shared, started and stopped with playback. It stays
     * null if decoding the resource throws in initControllers.
     */
    public pl.droidsonroids.gif.GifDrawable mediaGifDrawable;
    /**
     * Last volume chosen by dragging the volume bar, from 0.0 to 1.0. Muting sets the bar to 0 but
     * leaves this value, so unmuting can restore it; each new audio share resets it to 0.5.
     */
    public double mediaVolume = 0.5;
    /**
     * Formatted duration of the shared audio; reset to "00:00" when the share ends.
     */
    public String mediaDuration = "00:00";
    /**
     * True while the shared audio is muted through the volume icon. Each icon click flips it, and
     * a new media share resets it to false so the icon starts from the unmuted state.
     */
    public boolean mediaSwitching = false;
    /**
     * True while the whiteboard fills the screen. updateLayout then takes its full-screen branch,
     * the unread badge stays hidden, and taps on the tiles do not open the control popups.
     */
    public boolean fullScreenWhiteboard = false;
    /**
     * Set when the activity goes to the background or launches the camera or album. onStop posts
     * the background notification only while it is false, so a trip to the camera or album does
     * not post it, and onStart clears it.
     */
    public boolean backgrounded = false;
    /**
     * True from launching the camera until its result arrives; onWarning reopens the camera only
     * while this is set.
     */
    public boolean returningFromCamera = false;
    /**
     * Value passed to selectCameraPosition on the next flip, inverted after each flip; the first
     * flip passes true.
     */
    public boolean frontCamera = true;
    /**
     * Records that the local camera was paused before handing off to the camera app, so
     * onActivityResult resumes it only in that case.
     */
    public boolean cameraPaused = false;
    /**
     * These three values are latches that decide when a change of whiteboard aspect mode
     * relayouts: 0 means armed, 1 means the mode has just been selected, 2 means the layout for it
     * has run. onWhiteBoradAction moves a latch from 1 to 2 with one updateLayout call and re-arms
     * the others to 0, so switching back later relayouts again.
     */
    public int teacherSlideState = 0;
    public int movieSlideState = 0;
    public int irregularSlideState = 0;
    /**
     * Whiteboard aspect mode taken from the "scale" field of whiteboard actions: 0 uses 4:3, 1
     * uses 16:9 and 2 uses irregularRatio for the shared video size.
     */
    public int scaleMode = 0;
    /**
     * Ratio used in updateLayout to derive the whiteboard width from its height; only 4:3 and 16:9
     * give the height a cap there.
     */
    public int aspectWidth = 4;
    public int aspectHeight = 3;
    /**
     * Width-to-height ratio for scale mode 2, read from the "irregular" field of the same action.
     */
    public double irregularRatio = 0.0;
    /**
     * The two first-touch flags are set false by a popup's touch interceptor when a touch reaching
     * the popup lands on the tile that opened it. The next tile click then only sets the flag back
     * to true and returns, instead of opening the popup again.
     */
    public boolean avPopupFirstTouch = true;
    public boolean userPopupFirstTouch = true;
    /**
     * Whether the last trophy image path ends in ".gif"; it chooses between the GIF view and the
     * plain image view for the gift animation.
     */
    public boolean trophyIsGif = false;
    /**
     * Posts the delayed reconnect check scheduled in onRoomConnected; onDestroy removes all of its
     * messages.
     */
    public final ActivityHandler handler = new ActivityHandler(this);

    /**
     * Inflates the layout, builds controllers, tiles, listeners and the background notification in
     * that order, then starts the shared class timer if none runs yet.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d("Classroom", "---->one");

        // Inflated with no parent and kept in rootView, which setUserVisibleHint later scales and
        // passes to the pen and zoom panels.
        rootView = LayoutInflater.from(this).inflate(R.layout.tk_activity_one_to_one, null, false);
        setContentView(rootView);

        // The view holder must exist before any of the init steps below, since each reads its
        // views.
        views = new ClassroomViews(rootView);

        // initControllers creates the popups, adapters and whiteboard fragments that bindListeners
        // and the room callbacks rely on, so it runs before them.
        initControllers();

        // Adds the teacher tile and then the student tile to the tile column, so the teacher's is
        // first.
        initVideoViews();

        bindListeners();

        // Only builds the notification; onStop posts it when the app goes to the background.
        initNotification();

        // The class timer is static, so a second instance of this activity reuses the running
        // timer instead of starting another. The task ticks every 1000 ms after a 1000 ms delay
        // and is cancelled only in updateClassTimer once the scheduled end time has passed.
        if (PageRange.classTimer == null) {
            PageRange.classTimer = new Timer();
            PageRange.classTimer.schedule(new ClassTimerTask(), 1000L, 1000L);
        }
    }

    /**
     * Tears down the activity: audio mode, pending handler messages, dialogs, the floating
     * toolbar, the renderers and the tile views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Returns the audio mode to MODE_NORMAL when the classroom closes.
        audioManager.setMode(AudioManager.MODE_NORMAL);
        // Drops the pending reconnect check, so the handler cannot show a dialog for a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
        TimeFormatter.dismissDialogs(this);

        // The floating toolbar is disabled before it is released.
        ToolbarManager.getInstance().setEnabled(false);
        ToolbarManager.getInstance().release();

        // Each renderer is released and its field set to null, so these null checks skip it on any
        // later pass.
        if (views.publishRenderer != null) {
            views.publishRenderer.release();
            views.publishRenderer = null;
        }

        if (teacherView != null) {
            if (teacherView.surfaceView != null) {
                teacherView.surfaceView.release();
                teacherView.surfaceView = null;
            }
        }

        if (studentView != null) {
            if (studentView.surfaceView != null) {
                studentView.surfaceView.release();
                studentView.surfaceView = null;
            }
        }

        // Removes both tiles from the tile column.
        if (views.videoItemsLayout != null) {
            views.videoItemsLayout.removeAllViews();
        }
    }

    /**
     * Brings the user back to the foreground: cancels the background notification, updates the SDK
     * and peers, resets the trip flags, shows or hides the loading overlay, and re-attaches the
     * floating toolbar.
     */
    @Override
    public void onStart() {

        // Only acts once the room is joined. Every role clears the SDK background flag. Roles 0
        // and 2 keep the camera flip button. Other roles hide it.
        if (TKRoomManager.getInstance().getMySelf() != null && RoomConfig.isJoined) {
            // Cancels the notification that onStop posts under id 2.
            if (notificationManager != null)
                notificationManager.cancel(2);

            if (TKRoomManager.getInstance().getMySelf().role != 2 && TKRoomManager.getInstance().getMySelf().role != 0) {
                TKRoomManager.getInstance().setInBackGround(false);
                views.flipCameraButton.setVisibility(View.GONE);
            } else {
                TKRoomManager.getInstance().setInBackGround(false);
                // Peers are told the user is back only when this activity had marked itself as
                // backgrounded.
                if (backgrounded) {
                    TKRoomManager.getInstance().changeUserProperty(TKRoomManager.getInstance().getMySelf().peerId, "__all", "isInBackGround", false);
                }
                views.flipCameraButton.setVisibility(View.VISIBLE);
            }

        }

        // Both trip flags are cleared on every start, joined or not, so the next onStop can post
        // the notification again and camera warnings no longer reopen the camera.
        backgrounded = false;
        returningFromCamera = false;
        super.onStart();

        // The loading overlay keeps the joining text until the room is joined; onRoomJoined hides
        // it.
        if (!RoomConfig.isJoined) {
            views.loadingLayout.setVisibility(View.VISIBLE);
            views.loadingText.setText(getString(R.string.joining_classroom_home));
        } else {
            views.loadingLayout.setVisibility(View.GONE);
        }

        // 处理浮动按钮
        ToolbarManager.getInstance().attach(this, views.whiteboardLayout);
        // Together with the attach call above, this runs on every start: the floating toolbar is
        // re-attached to the whiteboard area with this activity as its listener, and told whether
        // the screen has a notch.
        ToolbarManager.getInstance().setListener(this);
        ToolbarManager.getInstance().setNotchScreen(isNotchScreen.booleanValue());
    }

    /**
     * Marks the user as in the background unless the activity is finishing, posts the background
     * notification once, and tells peers for roles 0 and 2.
     */
    @Override
    public void onStop() {

        // Skipped while finishing, so leaving the room neither posts the notification nor marks
        // the user as backgrounded.
        if (!isFinishing()) {
            TKRoomManager.getInstance().setInBackGround(true);
            // backgrounded is also set true before the camera or album is launched, which keeps
            // the notification from being posted for those trips.
            if (!backgrounded) {
                notificationManager.notify(2, notificationBuilder.build());
                backgrounded = true;
            }
            // Only roles 0 and 2 broadcast isInBackGround; peers show it on the matching tile
            // through updateUserState and setBackgroundState.
            if (TKRoomManager.getInstance().getMySelf() != null && (TKRoomManager.getInstance().getMySelf().role == 2
                    || TKRoomManager.getInstance().getMySelf().role == 0)) {
                TKRoomManager.getInstance().changeUserProperty(TKRoomManager.getInstance().getMySelf().peerId,
                        "__all", "isInBackGround", true);
            }
        }

        super.onStop();
    }

    /**
     * Records the resume time for play-time accounting and restarts the auto-start begin timer
     * when class has not begun.
     */
    @Override
    public void onResume() {
        super.onResume();

        lastResumeTime = System.currentTimeMillis();

        // With auto-start configured and no class begun, any running begin timer is cancelled
        // before a new one starts, so each resume leaves exactly one running.
        if (RoleChecker.isAutoStartClass() && !RoomConfig.isClassBegin) {
            if (PageRange.beginTimer != null) {
                PageRange.beginTimer.cancel();
                PageRange.beginTimer = null;
            }
            PageRange.getInstance().startBeginTimer(this);
        }
    }

    /**
     * Adds the span since the last resume to the app-wide play time.
     */
    @Override
    public void onPause() {
        super.onPause();
        // For example, resumed at 10,000 ms and paused at 70,000 ms adds 60,000 ms to the total.
        AppConfig.totalPlayTime += System.currentTimeMillis() - lastResumeTime;
    }

    /**
     * Builds the controllers once per activity: the self-preview renderer, the audio widgets, the
     * course file, member, chat and gift popups, the tools and wifi popups, and the two whiteboard
     * fragments. The member, chat and message views are all built on the shared RoomConfig lists,
     * so they show the same member and chat data.
     */
    public final void initControllers() {
        if (views.titleBarLayout != null) {
            ScreenHelper.getInstance().adaptNotch(this, views.titleBarLayout);
        }

        // The renderer gets its own EGL context before use, and is then ordered on top and as a
        // media overlay so it draws above the other surface views.
        views.publishRenderer.init(EglBase.create().getEglBaseContext(), null);
        views.publishRenderer.setZOrderOnTop(true);
        views.publishRenderer.setZOrderMediaOverlay(true);

        // Horizontal padding is 10 px scaled by the screen width factor, so a factor of 1.5 gives
        // 15 px on each side.
        views.audioProgressBar.setPadding((int) (ScreenScale.getWidthScale() * 10), 0, (int) (ScreenScale.getWidthScale() * 10), 0);
        // The volume bar starts at the default 0.5, which is progress 50.
        views.volumeBar.setProgress((int) (mediaVolume * 100));
        views.volumeBar.setPadding((int) (ScreenScale.getWidthScale() * 10), 0, (int) (ScreenScale.getWidthScale() * 10), 0);

        // Decoding the GIF resource may throw; the failure is only logged and the audio disk then
        // has no animation.
        try {
            mediaGifDrawable = new pl.droidsonroids.gif.GifDrawable(getResources(), R.drawable.tk_play_mp3_gif);
            views.audioGifImage.setImageDrawable(mediaGifDrawable);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        filePopup = new CourseFilePopup(this);
        filePopup.setListener(this);

        // Both popups take the shared RoomConfig lists, the same chat list the message adapter
        // below is built on.
        memberListPopup = new MemberListPopup(this, RoomConfig.memberList);
        memberListPopup.setDismissCallback(this);

        inputPopup = new InputPopup(this, RoomConfig.chatList);
        userListPopup = new UserListPopup(this);
        userListPopup.init();
        userListPopup.setListener(this);

        // A linear interpolator keeps the disk rotation at a constant speed.
        diskAimAnimation = AnimationUtils.loadAnimation(this, R.anim.tk_disk_aim);
        LinearInterpolator interpolator = new LinearInterpolator();
        diskAimAnimation.setInterpolator(interpolator);

        // Adapters owned by the popups are cached here so room callbacks can refresh them without
        // going through the popups.
        docAdapter = filePopup.getDocAdapter();
        mediaController = filePopup.getMediaAdapter();

        userAdapter = memberListPopup.getAdapter();
        messageAdapter = new MessageAdapter(RoomConfig.chatList, this);
        views.chatListView.setAdapter(messageAdapter);

        ToolsPopup.getInstance().init(this, this);
        wifiPopup = new WifiStatusPop(this);
        // When the wifi popup closes, its arrow changes to the down image for the current level:
        // 1, 2, or anything else for the third image set.
        wifiPopup.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                int wifiStatus = wifiPopup.wifiLevel;
                if (wifiStatus == 1)
                    views.wifiArrow.setImageResource(R.drawable.tk_wifi_you_sanjiao_down);
                else if (wifiStatus == 2)
                    views.wifiArrow.setImageResource(R.drawable.tk_wifi_zhong_sanjiao_down);
                else
                    views.wifiArrow.setImageResource(R.drawable.tk_wifi_cha_sanjiao_down);
            }
        });

        RoomConfig.getInstance().setListener(this);

        // The whiteboard fragment receives the playback and notch-screen settings before it is
        // added to its container.
        whiteboardFragment = WhiteBoradConfig.getsInstance().CreateWhiteBorad(this);
        WhiteBoradConfig.getsInstance().setPlayBack(RoomConfig.isPlayback);
        WhiteBoradConfig.getsInstance().isLiuHaiping(isNotchScreen);

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // isAdded keeps the same fragment from being added twice when it already belongs to a
        // manager.
        if (!whiteboardFragment.isAdded()) {
            transaction.add(R.id.wb_container, whiteboardFragment);
            transaction.commit();
        }

        // A second board view goes into its own container. When it is a FaceShareFragment it gets
        // this activity as its visible-hint callback, and that callback is what later runs
        // setUserVisibleHint and builds the pen and zoom panels.
        Fragment WhiteBoardView = WhiteBoradConfig.getsInstance().CreateWhiteBoardView();
        FragmentTransaction boardTransaction = supportFragmentManager.beginTransaction();
        if (!WhiteBoardView.isAdded()) {
            boardTransaction.add(R.id.wb_protogenesis, WhiteBoardView);
            boardTransaction.commit();
        }

        if (WhiteBoardView instanceof FaceShareFragment)
            ((FaceShareFragment) WhiteBoardView).setFragmentUserVisibleHint(this);
    }

    /**
     * Starts both tiles showing only their placeholder image; bindUserView and showSelfVideo
     * reveal the name, microphone and video parts once a user publishes.
     */
    public final void initVideoViews() {
        // 老师视图
        teacherView = new VideoItemViews(this);
        teacherView.placeholderImage.setVisibility(View.VISIBLE);
        teacherView.raiseHandIcon.setVisibility(View.INVISIBLE);
        teacherView.giftLayout.setVisibility(View.INVISIBLE);
        teacherView.penIcon.setVisibility(View.INVISIBLE);
        teacherView.penColorView.setVisibility(View.INVISIBLE);
        teacherView.nameText.setVisibility(View.INVISIBLE);
        teacherView.surfaceView.setVisibility(View.INVISIBLE);
        teacherView.micIcon.setVisibility(View.INVISIBLE);
        teacherView.volumeIndicator.setVisibility(View.INVISIBLE);

        // 学生视图
        studentView = new VideoItemViews(this);
        studentView.placeholderImage.setVisibility(View.VISIBLE);
        studentView.raiseHandIcon.setVisibility(View.INVISIBLE);
        studentView.penIcon.setVisibility(View.INVISIBLE);
        studentView.giftLayout.setVisibility(View.INVISIBLE);
        studentView.penIcon.setVisibility(View.INVISIBLE);
        studentView.penColorView.setVisibility(View.INVISIBLE);
        studentView.nameText.setVisibility(View.INVISIBLE);
        studentView.surfaceView.setVisibility(View.INVISIBLE);
        studentView.micIcon.setVisibility(View.INVISIBLE);
        studentView.volumeIndicator.setVisibility(View.INVISIBLE);

        views.videoItemsLayout.addView(teacherView.rootView);
        views.videoItemsLayout.addView(studentView.rootView);
    }

    /**
     * Recomputes every size from the current display metrics. In full screen only the board and
     * shared-video sizes change; otherwise it sizes the title bar, the board from its aspect
     * ratio, the two tiles as a column of half the board height, the self-preview, the audio
     * controls, the chat panel and the input offset, then resizes the pen and zoom panels.
     * runOnUiThread runs the body at once when already on the UI thread and posts it otherwise.
     */
    public final void updateLayout() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                synchronized (this) {
                    // Metrics are read fresh on every call, so a rotation or size change is picked
                    // up the next time any caller relayouts.
                    DisplayMetrics dm = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(dm);
                    int screenWidth = dm.widthPixels;
                    int screenHeight = dm.heightPixels;

                    // Full-screen branch: the board takes the width left of its left margin as its
                    // weight and the full screen height.
                    if (fullScreenWhiteboard) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) views.whiteboardLayout.getLayoutParams();
                        layoutParams.weight = screenWidth - layoutParams.leftMargin;
                        layoutParams.height = screenHeight;
                        views.whiteboardLayout.setLayoutParams(layoutParams);
                        // The shared video size is pushed only once the whiteboard page has
                        // finished loading.
                        if (OneToOneActivity.this.whiteboardFragment != null && WBSession.isPageFinish) {

                            WhiteBoradConfig.getsInstance().SetTransmitWindowSize(layoutParams.width, layoutParams.height);
                            // w starts as the board height and h as its width. Each mode derives h
                            // from w and, if h exceeds the screen width, clamps h to it and
                            // recomputes w. On a 1920 x 1080 screen mode 0 gives 1440 x 1080, and
                            // mode 1 gives exactly 1920 x 1080 with no clamp.
                            int w = layoutParams.height;
                            int h = layoutParams.width;
                            if (scaleMode == 0) {
                                h = w * 4 / 3;
                                if (h > screenWidth) {
                                    h = screenWidth;
                                    w = screenWidth * 3 / 4;
                                }
                            } else if (scaleMode == 1) {
                                h = w * 16 / 9;
                                if (h > screenWidth) {
                                    h = screenWidth;
                                    w = screenWidth * 9 / 16;
                                }
                            } else if (scaleMode == 2) {
                                // Mode 2 multiplies by irregularRatio instead; with ratio 2.0 and
                                // height 1080 on a 1920 px screen, 2160 exceeds the width, so h
                                // becomes 1920 and w becomes 960.
                                if (irregularRatio * w <= screenWidth) {
                                    h = (int) (irregularRatio * w);
                                } else {
                                    h = screenWidth;
                                    w = (int) (screenWidth / irregularRatio);
                                }
                            }
                            // 白板分享视频显示的尺寸
                            WhiteBoradConfig.getsInstance().SetFaceShareSize(h, w);
                            WhiteBoradConfig.getsInstance().setPaintFaceShareFullScreen(fullScreenWhiteboard);
                        }
                    } else {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) views.titleBarLayout.getLayoutParams();
                        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                        // The title bar is a seventh of the width scaled by 3/4 and 0.4, with
                        // integer steps in that order: 2160 px gives 308, then 924, then 231, then
                        // 92.
                        layoutParams.height = (int) (dm.widthPixels / 7 * 3 / 4 * 0.4);
                        views.titleBarLayout.setLayoutParams(layoutParams);
                        views.titleBarCover.setLayoutParams(layoutParams);

                        int leftPadding = 0;

                        // On notch screens both halves of the title bar are inset by the status
                        // bar height, which also becomes leftPadding for the board and the offsets
                        // below.
                        if (isNotchScreen) {
                            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                            if (resourceId > 0) {
                                leftPadding = getResources().getDimensionPixelSize(resourceId);
                            }
                            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) views.titleLeftLayout.getLayoutParams();
                            layoutParams1.leftMargin = leftPadding;
                            views.titleLeftLayout.setLayoutParams(layoutParams1);
                            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) views.titleRightLayout.getLayoutParams();
                            layoutParams2.rightMargin = leftPadding;
                            views.titleRightLayout.setLayoutParams(layoutParams2);
                        }

                        // Cap on the board height: half the usable width for 4:3, or the usable
                        // width times 1000 / 2444 for 16:9; any other aspect leaves it 0. A 2160
                        // px wide screen gives 1080 for 4:3 and 883 for 16:9.
                        int maxWitdh = 0;
                        if (isNotchScreen) {
                            if (aspectWidth == 4 && aspectHeight == 3) {
                                maxWitdh = (screenWidth - leftPadding) / 2;
                            }
                            if (aspectWidth == 16 && aspectHeight == 9) {
                                maxWitdh = (screenWidth - leftPadding) * 1000 / 2444;
                            }
                        } else {
                            if (aspectWidth == 4 && aspectHeight == 3) {
                                maxWitdh = screenWidth / 2;
                            }
                            if (aspectWidth == 16 && aspectHeight == 9) {
                                maxWitdh = screenWidth * 1000 / 2444;
                            }
                        }
                        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) views.whiteboardLayout.getLayoutParams();
                        // The board takes the cap when the height below the title bar exceeds it,
                        // else that height minus 20 px. With 1080 px height and a 92 px title, 988
                        // is not over 1080, so the board is 968 high and 968 * 4 / 3 = 1290 wide.
                        if (screenHeight - layoutParams.height > maxWitdh) {
                            layoutParams2.height = maxWitdh;
                        } else {
                            layoutParams2.height = screenHeight - layoutParams.height - 20;
                        }
                        layoutParams2.width = layoutParams2.height * aspectWidth / aspectHeight;
                        layoutParams2.leftMargin = leftPadding;
                        views.whiteboardLayout.setLayoutParams(layoutParams2);

                        // The shared video size is derived from the new board size by the same
                        // per-mode rules as the full-screen branch.
                        if (whiteboardFragment != null) {
                            WhiteBoradConfig.getsInstance().SetTransmitWindowSize(layoutParams2.width, layoutParams2.height);
                            int w = layoutParams2.height;
                            int h = layoutParams2.width;
                            if (scaleMode == 0) {
                                h = w * 4 / 3;
                                if (h > screenWidth) {
                                    h = screenWidth;
                                    w = screenWidth * 3 / 4;
                                }
                            } else if (scaleMode == 1) {
                                h = w * 16 / 9;
                                if (h > screenWidth) {
                                    h = screenWidth;
                                    w = screenWidth * 9 / 16;
                                }
                            } else if (scaleMode == 2) {
                                if (irregularRatio * w <= screenWidth) {
                                    h = (int) (irregularRatio * w);
                                } else {
                                    h = screenWidth;
                                    w = (int) (screenWidth / irregularRatio);
                                }
                            }
                            // 白板分享视频显示的尺寸
                            WhiteBoradConfig.getsInstance().SetFaceShareSize(h, w);
                        }

                        // The self-preview is a seventh of the width minus 64 px, so (2160 - 64) /
                        // 7 = 299; its height scales that by videoHeightRatio / videoWidthRatio
                        // and adds 16. The same params go to the preview's layout, renderer,
                        // background and mask.
                        publishLayoutParams = new RelativeLayout.LayoutParams(0, 0);
                        publishLayoutParams.width = (screenWidth - 64) / 7;
                        publishLayoutParams.height = (dm.widthPixels - 64) / 7 * videoHeightRatio / videoWidthRatio + 16;
                        publishLayoutParams.rightMargin = DimensionUtil.dp2px(OneToOneActivity.this, 10.0F);
                        publishLayoutParams.bottomMargin = DimensionUtil.dp2px(OneToOneActivity.this, 10.0F);
                        if (views.publishLayout != null) {
                            views.publishLayout.setLayoutParams(publishLayoutParams);
                        }

                        if (views.publishRenderer != null) {
                            views.publishRenderer.setLayoutParams(publishLayoutParams);
                        }
                        if (views.publishBackground != null) {
                            views.publishBackground.setLayoutParams(publishLayoutParams);
                        }
                        if (views.publishMask != null) {
                            views.publishMask.setLayoutParams(publishLayoutParams);
                        }

                        // 学生视图容器布局
                        LinearLayout.LayoutParams tv_frame_layoutParams = (LinearLayout.LayoutParams) views.videoItemsLayout.getLayoutParams();
                        // The tile column wraps its content and is centred vertically beside the
                        // board.
                        tv_frame_layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        tv_frame_layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        tv_frame_layoutParams.gravity = Gravity.CENTER_VERTICAL;
                        views.videoItemsLayout.setLayoutParams(tv_frame_layoutParams);

                        // 老师视图
                        LinearLayout.LayoutParams tv_layoutParams = (LinearLayout.LayoutParams) teacherView.rootView.getLayoutParams();
                        // Each tile is half the board height at 4:3, so a 968 px board gives 484 x
                        // 645 tiles. Both tiles share one params object, and the video frames
                        // reuse the same size.
                        tv_layoutParams.height = layoutParams2.height / 2;
                        tv_layoutParams.width = tv_layoutParams.height * 4 / 3;
                        teacherView.rootView.setLayoutParams(tv_layoutParams);
                        studentView.rootView.setLayoutParams(tv_layoutParams);

                        LinearLayout.LayoutParams tvLayoutParams = (LinearLayout.LayoutParams) teacherView.videoFrame.getLayoutParams();
                        tvLayoutParams.width = tv_layoutParams.width;
                        tvLayoutParams.height = tv_layoutParams.height;
                        teacherView.videoFrame.setLayoutParams(tvLayoutParams);
                        studentView.videoFrame.setLayoutParams(tvLayoutParams);

                        RelativeLayout.LayoutParams teacher_identityParams = (RelativeLayout.LayoutParams) teacherView.nameLabelLayout.getLayoutParams();
                        teacher_identityParams.width = tvLayoutParams.width;
                        // The name bar is 0.0857… of the tile width, so 645 px gives 55 px, and
                        // its bottom and left margins are a tenth of that, 5 px. Both tiles share
                        // these params.
                        teacher_identityParams.height = (int) (teacher_identityParams.width * 0.08571428571428572);
                        teacher_identityParams.bottomMargin = teacher_identityParams.height / 10;
                        teacher_identityParams.leftMargin = teacher_identityParams.height / 10;
                        teacherView.nameLabelLayout.setLayoutParams(teacher_identityParams);
                        studentView.nameLabelLayout.setLayoutParams(teacher_identityParams);

                        ViewGroup.LayoutParams tvLayoutParams1 = teacherView.infoBarBackground.getLayoutParams();
                        tvLayoutParams1.width = teacher_identityParams.width;
                        tvLayoutParams1.height = teacher_identityParams.height;
                        teacherView.infoBarBackground.setLayoutParams(tvLayoutParams1);
                        studentView.infoBarBackground.setLayoutParams(tvLayoutParams1);

                        LinearLayout.LayoutParams tvLayoutParams2 = (LinearLayout.LayoutParams) teacherView.nameText.getLayoutParams();
                        tvLayoutParams2.height = teacher_identityParams.height;
                        tvLayoutParams2.gravity = Gravity.CENTER_VERTICAL;
                        teacherView.nameText.setLayoutParams(tvLayoutParams2);
                        studentView.nameText.setLayoutParams(tvLayoutParams2);

                        // The pen colour dot is half the name bar height; the raise-hand,
                        // microphone, pen and gift icons below match the full bar height.
                        LinearLayout.LayoutParams teacherLayoutParams_h = (LinearLayout.LayoutParams) studentView.penColorView.getLayoutParams();
                        teacherLayoutParams_h.height = teacher_identityParams.height / 2;
                        teacherLayoutParams_h.width = teacher_identityParams.height / 2;
                        teacherLayoutParams_h.gravity = Gravity.CENTER_VERTICAL;
                        studentView.penColorView.setLayoutParams(teacherLayoutParams_h);
                        teacherView.penColorView.setLayoutParams(teacherLayoutParams_h);

                        RelativeLayout.LayoutParams teacherLayoutParams_g = (RelativeLayout.LayoutParams) studentView.raiseHandIcon.getLayoutParams();
                        teacherLayoutParams_g.height = teacher_identityParams.height;
                        teacherLayoutParams_g.width = teacher_identityParams.height;
                        studentView.raiseHandIcon.setLayoutParams(teacherLayoutParams_g);

                        RelativeLayout.LayoutParams teacherLayoutParams_d = (RelativeLayout.LayoutParams) studentView.micIcon.getLayoutParams();
                        teacherLayoutParams_d.height = teacher_identityParams.height;
                        teacherLayoutParams_d.width = teacher_identityParams.height;
                        studentView.micIcon.setLayoutParams(teacherLayoutParams_d);
                        teacherView.micIcon.setLayoutParams(teacherLayoutParams_d);

                        RelativeLayout.LayoutParams teacherLayoutParams_f = (RelativeLayout.LayoutParams) studentView.penIcon.getLayoutParams();
                        teacherLayoutParams_f.height = teacher_identityParams.height;
                        teacherLayoutParams_f.width = teacher_identityParams.height;
                        studentView.penIcon.setLayoutParams(teacherLayoutParams_f);
                        teacherView.penIcon.setLayoutParams(teacherLayoutParams_f);

                        RelativeLayout.LayoutParams teacherLayoutParams_e = (RelativeLayout.LayoutParams) studentView.volumeIndicator.getLayoutParams();
                        teacherLayoutParams_e.height = teacher_identityParams.height;
                        // The volume indicator keeps a 52:42 shape, so a 55 px bar gives a 68 px
                        // wide indicator.
                        teacherLayoutParams_e.width = teacher_identityParams.height * 52 / 42;
                        studentView.volumeIndicator.setLayoutParams(teacherLayoutParams_e);
                        teacherView.volumeIndicator.setLayoutParams(teacherLayoutParams_e);

                        RelativeLayout.LayoutParams teacherLayoutParams_c = (RelativeLayout.LayoutParams) studentView.giftImage.getLayoutParams();
                        teacherLayoutParams_c.height = teacher_identityParams.height;
                        teacherLayoutParams_c.width = teacher_identityParams.height;
                        studentView.giftImage.setLayoutParams(teacherLayoutParams_c);

                        // 礼物
                        RelativeLayout.LayoutParams teacherLayoutParams_j = (RelativeLayout.LayoutParams) studentView.giftCountText.getLayoutParams();
                        // The gift count is nine tenths of the bar height, computed as height / 10
                        // * 9, so 55 gives 45. Its left padding clears half the gift icon plus 14
                        // dp.
                        teacherLayoutParams_j.height = teacher_identityParams.height / 10 * 9;
                        studentView.giftCountText.setLayoutParams(teacherLayoutParams_j);
                        studentView.giftCountText.setPadding(teacherLayoutParams_c.width / 2 + DimensionUtil.dp2px(OneToOneActivity.this, 14.0F), 0, DimensionUtil.dp2px(OneToOneActivity.this, 6.0F), 0);

                        // inputOffset centres popups in the width left after the board, the tile
                        // column and a 10 px gap: 1290 + 645 + 10 = 1945 on a 2160 px screen gives
                        // (2160 - 1945) / 2 = 107. On notch screens leftPadding is subtracted
                        // before halving, and a sum that reaches the screen width gives 0.
                        inputOffset = layoutParams2.width + tv_layoutParams.width + 10;

                        if (inputOffset >= screenWidth) {
                            inputOffset = 0;
                        } else if (isNotchScreen) {
                            inputOffset = (screenWidth - (layoutParams2.width + tv_layoutParams.width + 10) - leftPadding) / 2;
                        } else {
                            inputOffset = (screenWidth - (layoutParams2.width + tv_layoutParams.width + 10)) / 2;
                        }

                        RelativeLayout.LayoutParams playTipParams = (RelativeLayout.LayoutParams) views.audioDiskLayout.getLayoutParams();
                        RelativeLayout.LayoutParams prepareParams = (RelativeLayout.LayoutParams) views.audioControlLayout.getLayoutParams();

                        // The audio control bar takes 4/11 of the usable width and 29/194 of the
                        // height; the disk is a square 24/25 of the bar height, and the bar's left
                        // padding keeps its content clear of the disk. A 2160 x 1080 screen gives
                        // a 785 x 161 bar and a 154 px disk.
                        prepareParams.width = (screenWidth - leftPadding) * 4 / 11;
                        prepareParams.height = screenHeight * 29 / 194;

                        playTipParams.height = prepareParams.height * 24 / 25;
                        playTipParams.width = playTipParams.height;

                        views.audioControlLayout.setPadding(playTipParams.height, 0, 0, 0);

                        views.audioControlLayout.setLayoutParams(prepareParams);
                        views.audioDiskLayout.setLayoutParams(playTipParams);

                        // 红点
                        RelativeLayout.LayoutParams unread_dotParams = (RelativeLayout.LayoutParams) OneToOneActivity.this.views.unreadDot.getLayoutParams();
                        // The unread dot's left margin is taken from unreadDotMargin on every
                        // layout pass.
                        unread_dotParams.leftMargin = unreadDotMargin;
                        OneToOneActivity.this.views.unreadDot.setLayoutParams(unread_dotParams);

                        // The chat panel spans 4/13 of the width and three fifths of the height
                        // plus the chat button row's measured height, which is 0 until that row
                        // has been measured.
                        ViewGroup.LayoutParams publicAndPrivateChatParams = views.bottomChatLayout.getLayoutParams();
                        publicAndPrivateChatParams.width = screenWidth * 4 / 13;
                        publicAndPrivateChatParams.height = screenHeight * 3 / 5 + views.chatButtonLayout.getMeasuredHeight();
                        views.bottomChatLayout.setLayoutParams(publicAndPrivateChatParams);

                        // The pen and zoom panels take the board size, and the zoom panel is
                        // re-attached so it follows the resized board.
                        if (penToolbar != null) {
                            penToolbar.setSize(layoutParams2.width, layoutParams2.height);
                        }

                        if (zoomPanel != null) {
                            zoomPanel.setSize(layoutParams2.width, layoutParams2.height);
                            zoomPanel.setFullScreen(fullScreenWhiteboard);
                            zoomPanel.attach(views.whiteboardLayout);
                        }
                    }

                }
            }

        });
    }

    /**
     * Prepares the background notification; onStop posts it under id 2 and onStart cancels it.
     * Tapping it opens this activity through a PendingIntent created with FLAG_UPDATE_CURRENT, and
     * auto-cancel removes it once tapped.
     */
    public void initNotification() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(this);
        notificationBuilder.setTicker(getString(R.string.app_name));
        notificationBuilder.setSmallIcon(R.drawable.tk_logo);
        notificationBuilder.setContentTitle(getString(R.string.app_name));
        notificationBuilder.setContentText(getString(R.string.back_hint));
        notificationBuilder.setAutoCancel(true);
        Intent intent = new Intent(this, OneToOneActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(pendingIntent);
    }

    /**
     * Registers the activity with the tracker and wires the controls. Checkable toolbar buttons
     * report through onCheckedChanged and plain buttons through onClick. The ban-chat box has only
     * a click listener, so setChecked calls from the signal handlers change its look without
     * publishing anything.
     */
    public final void bindListeners() {
        ActivityTracker.getInstance().add(this);

        views.fileListCheckBox.setOnCheckedChangeListener(this);
        views.toolCaseCheckBox.setOnCheckedChangeListener(this);
        views.chatCheckBox.setOnCheckedChangeListener(this);
        views.memberListCheckBox.setOnCheckedChangeListener(this);
        views.choosePhotoCheckBox.setOnCheckedChangeListener(this);
        // The photo checkbox has both listeners, so one tap reaches onCheckedChanged and onClick.
        views.choosePhotoCheckBox.setOnClickListener(this);
        views.menuButton.setOnClickListener(this);
        views.wifiLayout.setOnClickListener(this);
        views.flipCameraButton.setOnClickListener(this);
        views.classBeginButton.setOnClickListener(this);
        views.raiseHandButton.setOnClickListener(this);
        views.backIcon.setOnClickListener(this);
        views.openInputButton.setOnClickListener(this);
        views.banChatCheckBox.setOnClickListener(this);
        views.settingsButton.setOnClickListener(this);
        if (views != null)
            HandsUpTipHelper.getInstance().attach(views.rootLayout);

        // Stops the audio share and hides its controls and disk at once, without waiting for the
        // share-ended callback.
        views.closeMp3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                TKRoomManager.getInstance().stopShareMedia();
                views.audioControlLayout.setVisibility(View.INVISIBLE);
                views.audioDiskLayout.setVisibility(View.INVISIBLE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        views.playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Nothing happens until a media share has been reported. While audio is playing,
                // the current "pause" attribute is passed to playMedia, with a missing entry
                // counting as false.
                if (mediaInfo != null) {
                    if (RoomConfig.isPlayingAudio) {
                        TKRoomManager.getInstance().playMedia(mediaInfo.get("pause") != null
                                ? (boolean) mediaInfo.get("pause") : false);
                    } else {
                        ShareDoc currentMediaDoc = WhiteBoradConfig.getsInstance().getCurrentMediaDoc();
                        int page = 1;
                        WhiteBoradConfig.getsInstance().setCurrentMediaDoc(currentMediaDoc);
                        String swfpath = currentMediaDoc.getSwfpath();
                        int endIndex = swfpath.lastIndexOf('.');
                        String needAddString = String.format("%s-%d%s", swfpath.substring(0, endIndex), page, swfpath.substring(endIndex));
                        String url = "http://" + WhiteBoradConfig.getsInstance().getFileServierUrl() + ":" + WhiteBoradConfig.getsInstance().getFileServierPort() + needAddString;
                        HashMap<String, Object> extensionInfos = new HashMap<>();
                        extensionInfos.put("filename", currentMediaDoc.getFilename());
                        extensionInfos.put("fileid", currentMediaDoc.getFileid());
                        // Before class starts the share goes only to this user's own peer id
                        // rather than to everyone.
                        if (RoomConfig.isClassBegin) {
                            TKRoomManager.getInstance().startShareMedia(url, false, "__all", extensionInfos);
                        } else {
                            TKRoomManager.getInstance().startShareMedia(url, false, TKRoomManager.getInstance().getMySelf().peerId, extensionInfos);
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        views.audioProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Holds the last position set by a drag; programmatic progress updates from
            // onMediaProgress do not change it.
            private int stopProgress = 0;
            private boolean isSeekBarProgressChange = false;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    stopProgress = progress;
                    isSeekBarProgressChange = fromUser;
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only after a drag, to progress / max of the duration: 40 of 100 on a
                // 200,000 ms file seeks to 80,000 ms.
                if (isSeekBarProgressChange && mediaInfo != null) {
                    TKRoomManager.getInstance()
                            .seekMedia((long) ((double) stopProgress / seekBar.getMax() * (int) mediaInfo.get("duration")));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });

        views.volumeIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Toggles mute of the shared audio. When muted it restores mediaVolume and the
                // bar; otherwise it sets volume 0 and an empty bar. That bar change comes back
                // through the bar's listener with fromUser false, so mediaVolume keeps the value
                // to restore.
                if (mediaSwitching) {
                    TKRoomManager.getInstance().setRemoteAudioVolume(mediaVolume, mediaId, 2);
                    views.volumeIcon.setImageResource(R.drawable.tk_icon_voice);
                    views.volumeBar.setProgress((int) (mediaVolume * 100));
                } else {
                    TKRoomManager.getInstance().setRemoteAudioVolume(0.0, mediaId, 2);
                    views.volumeIcon.setImageResource(R.drawable.tk_icon_no_voice);
                    views.volumeBar.setProgress(0);
                }
                mediaSwitching = !mediaSwitching;
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        views.volumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every change, dragged or set in code, pushes progress / max to the shared media
                // and picks the icon; 30 of 100 gives 0.3 and the sound icon, 0 gives the muted
                // icon.
                float volume = (float) progress / seekBar.getMax();
                if (volume > 0) {
                    views.volumeIcon.setImageResource(R.drawable.tk_icon_voice);
                } else {
                    views.volumeIcon.setImageResource(R.drawable.tk_icon_no_voice);
                }
                TKRoomManager.getInstance().setRemoteAudioVolume(volume, mediaId, 2);
                if (fromUser) {
                    mediaVolume = volume;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });

    }

    /**
     * Closes the popups that would otherwise sit over shared video or the full-screen board; the
     * two control popups are null until first opened.
     */
    public void dismissPopups() {
        if (memberPopup != null) {
            memberPopup.dismiss();
        }

        if (avPopup != null) {
            avPopup.dismiss();
        }

        if (filePopup != null) {
            filePopup.dismiss();
        }

        if (memberListPopup != null) {
            memberListPopup.dismiss();
        }
    }

    /**
     * Hides the chat list and its two buttons through the auto-hide manager; it runs when the chat
     * box is unchecked, whether by a tap or in code.
     */
    public void unbindCourseListeners() {
        ViewAutoHideManager.getInstance().hideList(views.chatListView, this);
        ViewAutoHideManager.getInstance().hideView(views.openInputButton, this);
        ViewAutoHideManager.getInstance().hideView(views.banChatCheckBox, this);
    }

    /**
     * Dispatches plain button clicks by view id. Every path reaches the trailing tracking call
     * except the wifi close path, which tracks before its early return.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();

        // Both back views go through the leave confirmation.
        if (id == R.id.img_back || id == R.id.re_back) { // 离开教室
            confirmLeaveRoom();
        } else if (id == R.id.txt_class_begin) {
            // The same button ends a running class after confirmation, or starts one, through the
            // checking path when auto-start is configured.
            if (RoomConfig.isClassBegin) {
                confirmDismissClass();
            } else {
                if (RoleChecker.isAutoStartClass()) {
                    PageRange.getInstance().startClassWithCheck(this);
                } else {
                    PageRange.getInstance().startClass();
                }
            }
        } else if (id == R.id.flip_camera) {
            // Flipping needs the local video flag; without it a toast explains instead.
            if (TKRoomManager.getInstance().getMySelf().hasVideo) {
                TKRoomManager.getInstance().selectCameraPosition(frontCamera);
                frontCamera = !frontCamera;
            } else {
                Toast.makeText(this, getString(R.string.tips_camera), Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.iv_open_input) {
            // The chat input opens only when this user's disablechat property is absent or not
            // true. The popup is 9/10 of the board in each direction and offset by inputOffset,
            // with the notch flag passed along.
            if (TimeFormatter.isTrue(TKRoomManager.getInstance().getMySelf().properties.containsKey("disablechat"))
                    && TimeFormatter.isTrue(TKRoomManager.getInstance().getMySelf().properties.get("disablechat"))) {
                Toast.makeText(this, getString(R.string.the_user_is_forbid_speak), Toast.LENGTH_SHORT).show();
            } else {
                if (isNotchScreen) {
                    inputPopup.show(views.whiteboardLayout.getWidth() * 9 / 10, views.whiteboardLayout.getHeight() * 9 / 10, views.whiteboardLayout, views.chatButtonLayout, inputOffset, true);
                } else {
                    inputPopup.show(views.whiteboardLayout.getWidth() * 9 / 10, views.whiteboardLayout.getHeight() * 9 / 10, views.whiteboardLayout, views.chatButtonLayout, inputOffset, false);
                }
            }
        } else if (id == R.id.cb_choose_shut_chat) {
            // The box state already includes this click. Checked publishes EveryoneBanChat to
            // everyone and sets disablechat on every role 2 user; unchecked deletes the message
            // and clears the property. A role 2 user also swaps their own input icon to match.
            int role[] = {2};
            HashMap<String, Object> properties = new HashMap<>();

            try {
                JSONObject jsonObject = new JSONObject();
                if (views.banChatCheckBox.isChecked()) {
                    jsonObject.put("isAllBanSpeak", true);
                    TKRoomManager.getInstance().pubMsg("EveryoneBanChat", "EveryoneBanChat", "__all", jsonObject.toString(), true, null, null);
                    properties.put("disablechat", true);
                    TKRoomManager.getInstance().changeUserPropertyByRole(role, "__all", properties);

                    if (TKRoomManager.getInstance().getMySelf().role == 2) {
                        views.openInputButton.setImageResource(R.drawable.tk_shuru_default);
                    }
                } else {
                    jsonObject.put("isAllBanSpeak", false);
                    TKRoomManager.getInstance().delMsg("EveryoneBanChat", "EveryoneBanChat", "__all", jsonObject.toString());
                    properties.put("disablechat", false);
                    TKRoomManager.getInstance().changeUserPropertyByRole(role, "__all", properties);

                    if (TKRoomManager.getInstance().getMySelf().role == 2) {
                        views.openInputButton.setImageResource(R.drawable.tk_shuru);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.lin_wifi) {
            // A second tap closes the open wifi popup; otherwise it opens and the arrow turns to
            // the up image for the current level.
            if (wifiPopup.popupWindow.isShowing()) {
                wifiPopup.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            wifiPopup.show(view);
            int wifiStatus = wifiPopup.wifiLevel;
            if (wifiStatus == 1)
                views.wifiArrow.setImageResource(R.drawable.tk_wifi_you_sanjiao_up);
            else if (wifiStatus == 2)
                views.wifiArrow.setImageResource(R.drawable.tk_wifi_zhong_sanjiao_up);
            else
                views.wifiArrow.setImageResource(R.drawable.tk_wifi_cha_sanjiao_up);
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Handles the toolbar checkboxes. They are checked by taps and also in code, and a call such
     * as views.chatCheckBox.setChecked(false) runs the same branch as a tap.
     */
    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton widget, boolean isChecked) {
        int id = widget.getId();

        if (id == R.id.cb_file_person_media_list) {
            // Each panel toggle hides the navigation bar again.
            DimensionUtil.hideNavigationBar(OneToOneActivity.this);

            if (isChecked) {
                // The checkbox stays disabled while the popup is open. onPopupDismiss re-enables
                // it 100 ms after dismissal.
                views.fileListCheckBox.setEnabled(false);

                // Opening the file list closes the tools popup first. The list takes half the
                // content width computed as width / 10 * 5, so 1,805 px gives 900.
                if (views.toolCaseCheckBox.isChecked()) {
                    views.toolCaseCheckBox.setChecked(false);
                }

                filePopup.show(views.contentLayout, views.fileListCheckBox, views.contentLayout.getWidth() / 10 * 5, views.contentLayout.getHeight());

            } else {
                filePopup.dismiss();
            }

        } else if (id == R.id.cb_member_list) {

            DimensionUtil.hideNavigationBar(OneToOneActivity.this);
            // Opening or closing the member list clears its raise-hand dot.
            views.memberDot.setVisibility(View.INVISIBLE);

            if (isChecked) {

                // Re-enabled by onDismissed 100 ms after the member popup closes.
                views.memberListCheckBox.setEnabled(false);
                memberListPopup.showPopup(views.contentLayout, views.memberListLayout, views.contentLayout.getWidth() / 10 * 5, views.contentLayout.getHeight());

                if (views.toolCaseCheckBox.isChecked()) {
                    views.toolCaseCheckBox.setChecked(false);
                }

            } else {
                memberListPopup.dismiss();
            }

        } else if (id == R.id.cb_message) {

            if (isChecked) {
                // Opening chat clears the unread list and badge, then shows the panel.
                // showChatPanel makes the list visible before it checks this box, so when its
                // setChecked(true) comes back here, the inner call returns early.
                removeVideoFragmentFilter();
                showChatPanel();
            } else {
                // Closing chat hides the list and its buttons.
                unbindCourseListeners();
            }

        } else if (id == R.id.cb_tool_case) {

            if (isChecked) {
                // The box stays disabled while the tools popup is open; the dismiss listener
                // unchecks it and re-enables it 100 ms later.
                views.toolCaseCheckBox.setEnabled(false);
                ToolsPopup.getInstance().showAnchoredTo(widget);
                ToolsPopup.getInstance().getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        views.toolCaseCheckBox.setChecked(false);
                        views.toolCaseCheckBox.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                views.toolCaseCheckBox.setEnabled(true);
                            }
                        }, 100);
                    }
                });
            } else {
                ToolsPopup.getInstance().hide();
            }

            DimensionUtil.hideNavigationBar(OneToOneActivity.this);

        } else if (id == R.id.cb_choose_photo) {
            // The photo menu opens and closes with the box.
            if (isChecked) {
                PhotoMenuPopup.getInstance().show(this, views.choosePhotoCheckBox, this);
            } else {
                PhotoMenuPopup.getInstance().dismiss();
            }
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
    }

    /**
     * Handles hardware keys; back goes to the leave confirmation and the volume keys are routed to
     * the voice-call stream.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmLeaveRoom();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // The volume keys adjust the voice-call stream and show the system volume UI;
            // returning true stops the default handling.
            audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Intercepts back before the usual key handling.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A back key-down is consumed here and shows the exit dialog. Confirming dismisses the
        // gift user list, marks the leave as user-initiated so onRoomLeft releases resources and
        // finishes, and leaves the room.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            Log.d("OneToOneActivity", "-->OneToOneActivity back");
            TimeFormatter.showExitDialog(this, R.string.remind, R.string.logouts1, new TimeFormatter.ConfirmListener() {
                @Override
                public void onConfirm(Dialog dialog) {
                    userListPopup.dismiss();
                    ClassManager.getInstance().setUserLeave(true);
                    TKRoomManager.getInstance().leaveRoom();
                    dialog.dismiss();
                }
            });
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Handles whiteboard action JSON on the UI thread: it syncs the tools box, passes page data
     * on, records the aspect mode and relayouts when the mode changes. Text that is not valid JSON
     * is logged and dropped.
     */
    @Override
    public void onWhiteBoradAction(final String action) {

        this.runOnUiThread(new Runnable() {
            public void run() {
                synchronized (this) {
                    JSONObject json = null;
                    try {
                        json = new JSONObject(action);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (json == null) {
                        return;
                    }

                    // A "toolbox" field checks or unchecks the tools box, which opens or closes
                    // the tools popup through onCheckedChanged.
                    if (json.has("toolbox")) {
                        if (json.optBoolean("toolbox")) {
                            views.toolCaseCheckBox.setChecked(true);
                        } else {
                            views.toolCaseCheckBox.setChecked(false);
                        }
                    }

                    // Page fields go to the whiteboard config for every valid message.
                    WhiteBoradConfig.getsInstance().SetPage(json);

                    // A message without "scale" keeps the previous mode. Each message with scale 2
                    // rereads the ratio and re-arms the latch for that mode.
                    if (json.has("scale")) {
                        scaleMode = json.optInt("scale");
                        if (scaleMode == 2) {
                            irregularRatio = json.optDouble("irregular");
                            irregularSlideState = 0;
                        }
                    }
                    // First pass: mode 0 selects 4:3 and arms the 4:3 latch; any other mode
                    // selects 16:9 and arms the 16:9 latch, so mode 2 also lays out the board at
                    // 16:9.
                    if (scaleMode == 0) {
                        aspectWidth = 4;
                        aspectHeight = 3;
                        if (teacherSlideState == 0) {
                            teacherSlideState++;
                        }
                    } else {
                        aspectWidth = 16;
                        aspectHeight = 9;
                        if (movieSlideState == 0) {
                            movieSlideState++;
                        }
                    }

                    // A latch at 1 means its mode was just selected: it moves to 2, updateLayout
                    // runs once and the other latch is re-armed. Modes 0, 0, 1 therefore relayout
                    // on the first 0, not on the second, and again on the 1.
                    if (teacherSlideState == 1) {
                        teacherSlideState++;
                        updateLayout();
                        movieSlideState = 0;
                    }
                    if (movieSlideState == 1) {
                        movieSlideState++;
                        updateLayout();
                        teacherSlideState = 0;
                    }

                    // Second pass: the same latch logic with mode 2 kept apart, so moving between
                    // modes 1 and 2 also relayouts. Because each scale 2 message re-arms the mode
                    // 2 latch, every such message relayouts.
                    if (scaleMode == 0) {
                        if (teacherSlideState == 0) {
                            teacherSlideState++;
                        }
                    } else if (scaleMode == 1) {
                        if (movieSlideState == 0) {
                            movieSlideState++;
                        }
                    } else if (scaleMode == 2) {
                        if (irregularSlideState == 0) {
                            irregularSlideState++;
                        }
                    }

                    if (teacherSlideState == 1) {
                        teacherSlideState++;
                        updateLayout();
                        movieSlideState = 0;
                        irregularSlideState = 0;
                    }
                    if (movieSlideState == 1) {
                        movieSlideState++;
                        updateLayout();
                        teacherSlideState = 0;
                        irregularSlideState = 0;
                    }
                    if (irregularSlideState == 1) {
                        irregularSlideState++;
                        updateLayout();
                        teacherSlideState = 0;
                        movieSlideState = 0;
                    }

                    // The floating toolbar is refreshed after every valid message.
                    ToolbarManager.getInstance().refresh();
                }
            }
        });

    }

    /**
     * Records the full-screen state on the calling thread, then switches the layout and notifies
     * full-screen listeners on the UI thread.
     */
    @Override
    public void onWhiteBoradZoom(final boolean zoomIn) {

        fullScreenWhiteboard = zoomIn;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (zoomIn) {
                    setFullScreenState(zoomIn);
                } else {
                    exitFullScreenState(zoomIn);
                }
                FullScreenNotifier.getInstance().notifyFullScreen(zoomIn);
            }
        });

    }

    /**
     * Passes the signal's on/off flag to setOnlyAudio and refreshes the media list.
     */
    public final void setChatAllowed(boolean allowed) {
        ClassSession.getInstance().setOnlyAudio(allowed);
        mediaController.refresh();
    }

    /**
     * Called back by the board view given this activity in initControllers; it scales the root
     * layout and then builds the pen and zoom panels, which do not exist before this call.
     */
    @Override
    public void setUserVisibleHint() {
        ScreenScale.scaleView(rootView, "OneToOneActivity  ----    onCreate");
        initPanels(rootView);
    }

    /**
     * Creates the pen and zoom panels on the first call only, but runs their init, the zoom
     * callback and the drawing rules on every call.
     */
    public final void initPanels(View root) {
        if (penToolbar == null)
            penToolbar = new PenToolbar(this, views, root);
        penToolbar.init();

        if (zoomPanel == null)
            zoomPanel = new ZoomPanel(this, views, root);
        zoomPanel.init();
        zoomPanel.setZoomCallback(new ZoomPanel.ZoomCallback() {
            @Override
            public void onFullScreen(boolean flagFullScreen) {
                // A role 2 user cannot change whiteboard full screen while video is shown full
                // screen.
                if (TKRoomManager.getInstance().getMySelf().role == 2 && RoomConfig.isVideoInFullScreen)
                    return;

                FullScreenNotifier.getInstance().notifyFullScreen(flagFullScreen);

                fullScreenWhiteboard = flagFullScreen;
                // Entering full screen closes the popups first, so none float over the enlarged
                // board.
                if (flagFullScreen) {
                    dismissPopups();
                    setFullScreenState(true);
                } else {
                    exitFullScreenState(false);
                }

            }
        });
        // 处理笔记状态更新
        if (!RoomControler.isHasCoursewareNotes()
                || TKRoomManager.getInstance().getMySelf().role != 0) {
            // Reached when courseware notes are off or this user is not role 0; the note controls
            // are then hidden and disabled.
            if (zoomPanel != null) {
                zoomPanel.setNotesVisible(false);
                zoomPanel.setNotesEnabled(false);
            }
        }

        // Drawing is off before class. Once class has begun a role 2 user follows their canDraw
        // flag, and every other role may draw.
        if (WBSession.isClassBegin) {
            if (TKRoomManager.getInstance().getMySelf().role == 2) {

                if (TKRoomManager.getInstance().getMySelf().canDraw) {
                    penToolbar.setCanDraw(true);
                } else {
                    penToolbar.setCanDraw(false);
                }

            } else {
                penToolbar.setCanDraw(true);
            }
        } else {
            penToolbar.setCanDraw(false);
        }
    }

    /**
     * Marks the activity as backgrounded before opening the album, so the coming onStop does not
     * post the background notification.
     */
    @Override
    public void onNotesStateChanged() {
        backgrounded = true;

        NavigationHelper.openAlbum(this);
    }

    /**
     * Pauses the local camera if not already paused, records the pending camera return and
     * suppresses the background notification, then launches the camera.
     */
    @Override
    public void onTakePhoto() {
        if (!cameraPaused) {
            TKRoomManager.getInstance().pauseLocalCamera();
            cameraPaused = !cameraPaused;
        }

        returningFromCamera = true;
        backgrounded = true;

        NavigationHelper.openCamera(this);
    }

    /**
     * Request 1 resumes the camera if it was paused and ends the pending camera return whatever
     * the result, then processes the photo only on RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case 1:
                if (cameraPaused) {
                    TKRoomManager.getInstance().resumeLocalCamera();
                    cameraPaused = !cameraPaused;
                }

                returningFromCamera = false;

                if (resultCode == Activity.RESULT_OK) {
                    NavigationHelper.handleCameraResult(null, this, requestCode, data);
                }
                break;
            // Request 2 passes the album data on, also only on RESULT_OK; other request codes are
            // ignored.
            case 2:

                if (resultCode == Activity.RESULT_OK) {
                    NavigationHelper.handleAlbumResult(this, data);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Passes the new full-screen user to the video fragment when one exists.
     */
    @Override
    public void onVideoFullScreenChanged(String peerId) {
        if (videoFragment != null) {
            videoFragment.changeFullScreenUser(peerId);
        }
    }

    /**
     * Leaves whiteboard full screen, then exits full-screen video from whichever holder is active:
     * the video fragment, the movie fragment, or the plain views, which also close the hands-up
     * tip.
     */
    public final void cancelFullScreen() {
        fullScreenWhiteboard = false;
        exitFullScreenState(false);

        if (videoFragment != null) {
            videoFragment.exitFullScreen();
        } else {
            if (movieFragment != null) {
                movieFragment.exitFullScreen();
            } else {
                HandsUpTipHelper.getInstance().dismiss();

                Log.e("FullScreen", "acceptSignalingCancelFullScreen");
                FullScreenVideoHelper.toggleVideo(views, null, false);

            }
        }
    }

    /**
     * Same steps as onTakePhoto, for the camera choice in the photo menu.
     */
    @Override
    public void onCameraSelected() {

        if (!cameraPaused) {
            TKRoomManager.getInstance().pauseLocalCamera();
            cameraPaused = !cameraPaused;
        }

        returningFromCamera = true;
        backgrounded = true;

        NavigationHelper.openCamera(this);
    }

    /**
     * Suppresses the background notification before the album opens.
     */
    @Override
    public void onChoosePhoto() {
        backgrounded = true;
        NavigationHelper.openAlbum(this);
    }

    /**
     * Shows or removes the shared-screen fragment in the video container.
     */
    @Override
    public void onScreenShareChanged(String peerId, int publish) {

        // Chat is closed first so its panel does not cover the shared screen.
        views.chatCheckBox.setChecked(false);

        screenFragment = ScreenFragment.getInstance();
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();

        // Publish 0 ends the share: the stream stops, the fragment is removed if attached, and the
        // tiles come back from the room's playing users once class has begun, or as the self
        // preview before it.
        if (publish == 0) {
            TKRoomManager.getInstance().unPlayScreen(peerId);
            if (screenFragment.isAdded()) {
                fragmentTransaction.remove(screenFragment);
                // commitAllowingStateLoss lets this callback change fragments even after the
                // activity has saved its state, where commit would throw.
                fragmentTransaction.commitAllowingStateLoss();
            }
            if (RoomConfig.isClassBegin) {
                updateUserViews();
            } else {
                publishSelfVideo();
            }
        } else {
            // Starting a share hides the tile surfaces, closes popups and any whiteboard video,
            // and plays the stream before attaching the fragment if it is not yet attached.
            hideVideoSurfaces();
            dismissPopups();
            if (whiteboardFragment != null) {
                WhiteBoradConfig.getsInstance().closeNewPptVideo();
            }
            screenFragment.playScreen(peerId);
            if (!screenFragment.isAdded()) {

                fragmentTransaction.replace(R.id.video_container, screenFragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Same pattern for a shared file played in the movie fragment.
     */
    @Override
    public void onFileStateChanged(String peerId, int isShare) {

        // Chat is closed first so its panel does not cover the file.
        views.chatCheckBox.setChecked(false);

        movieFragment = MovieFragment.getInstance();
        // The movie fragment gets the self-preview size from the last updateLayout pass.
        movieFragment.setPublishLayoutParams(publishLayoutParams);
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();

        if (isShare == 0) {
            TKRoomManager.getInstance().unPlayFile(peerId);

            if (movieFragment.isAdded()) {
                fragmentTransaction.remove(movieFragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
            // The field is cleared so later code, such as the gift animation and the full-screen
            // holder checks, no longer treats a movie as showing.
            movieFragment = null;

            // The walk view hidden while the file played is shown again.
            WhiteBoradConfig.getsInstance().hideWalkView(false);

            // With video full screen on and allowed, the counterpart's video returns to full
            // screen: the teacher's for a role 2 user, the student's for anyone else, provided
            // that tile has a peer.
            if (RoomConfig.isVideoInFullScreen && RoleChecker.isVideoFullScreenEnabled()) {

                if (TKRoomManager.getInstance().getMySelf().role == 2) {
                    if (!TextUtils.isEmpty(teacherView.peerId)) {
                        FullScreenVideoHelper.showVideo(views, TKRoomManager.getInstance().getUser(teacherView.peerId), true);
                    }
                } else {
                    if (!TextUtils.isEmpty(studentView.peerId)) {
                        FullScreenVideoHelper.showVideo(views, TKRoomManager.getInstance().getUser(studentView.peerId), true);
                    }
                }

            } else {
                // Otherwise the tiles are restored as in the screen-share case and the full-screen
                // video view is closed.
                if (RoomConfig.isClassBegin) {
                    updateUserViews();
                } else {
                    publishSelfVideo();
                }
                FullScreenVideoHelper.toggleVideo(views, null, false);
            }

        } else if (isShare == 1) {

            // Starting a file closes popups, hides the tile surfaces, and closes any whiteboard
            // video and the walk view before playback.
            dismissPopups();
            hideVideoSurfaces();

            if (whiteboardFragment != null) {
                WhiteBoradConfig.getsInstance().closeNewPptVideo();
                WhiteBoradConfig.getsInstance().hideWalkView(true);
            }

            movieFragment.playFile(peerId);
            if (!movieFragment.isAdded()) {

                fragmentTransaction.replace(R.id.video_container, movieFragment);
                fragmentTransaction.commitAllowingStateLoss();

            }

            // A file that starts while video full screen is on in class shows the student-side
            // full-screen view with no user.
            if (RoomConfig.isVideoInFullScreen && RoomConfig.isClassBegin && RoleChecker.isVideoFullScreenEnabled()) {
                FullScreenVideoHelper.showVideoForStudent(views, null, true);
            }

        }
    }

    /**
     * Takes both tile surfaces out of the media overlay layer and hides them, so shared content
     * put in the video container is not drawn under them.
     */
    public final void hideVideoSurfaces() {
        teacherView.surfaceView.setZOrderMediaOverlay(false);
        teacherView.surfaceView.setVisibility(View.INVISIBLE);
        studentView.surfaceView.setZOrderMediaOverlay(false);
        studentView.surfaceView.setVisibility(View.INVISIBLE);
    }

    /* 摄像头状态改变 */
    @Override
    public void onUserVideoChanged(String peerId, int publish) {

        // A started video rebinds the tiles of every playing user. With only-teacher-visible set
        // and this user not role 4, a role 2 user rebinds only for their own video or a teacher's.
        // A stopped video rebinds just that user's tile.
        if (publish > 0) {
            if (RoleChecker.isOnlyTeacherVisible() && (TKRoomManager.getInstance().getMySelf().role != 4)) {
                if (TKRoomManager.getInstance().getMySelf().role == 2) {
                    RoomUser student = TKRoomManager.getInstance().getUser(peerId);
                    if (peerId.equals(TKRoomManager.getInstance().getMySelf().peerId) || student.role == 0) {
                        updateUserViews();
                    }
                } else {
                    updateUserViews();
                }
            } else {
                updateUserViews();
            }

        } else {

            refreshUserView(TKRoomManager.getInstance().getUser(peerId));
        }

        // The changed user's indicators and click handler are refreshed, the member list is
        // redrawn, and an open student popup is closed because its icons would be out of date.
        updateUserState(TKRoomManager.getInstance().getUser(peerId));

        userAdapter.notifyDataSetChanged();
        if (memberPopup != null) {
            memberPopup.dismiss();
        }

    }

    /**
     * Updates the microphone icon and volume level of the teacher or student tile; in this method
     * publish states 1 and 3 count as audio on.
     */
    @Override
    public void onUserMediaChanged(String peerId, int volume) {
        RoomUser user = TKRoomManager.getInstance().getUser(peerId);

        // Unknown users and roles other than 0 and 2 are ignored.
        if (user != null && user.role == 0) {

            if (user.getPublishState() == 1 || user.getPublishState() == 3) {
                teacherView.micIcon.setImageResource(R.drawable.tk_icon_sound);
                teacherView.micIcon.setVisibility(View.VISIBLE);
                teacherView.volumeIndicator.setVisibility(View.VISIBLE);

                // The volume picks a level: up to 5 shows 0, and values between the bounds 5,
                // 5,000, 10,000, 20,000 and 30,000 show 1 to 4, so 7,200 shows level 2.
                if (volume <= 5) {
                    teacherView.volumeIndicator.setIndex(0);
                } else if (volume > 5 && volume < 5000) {
                    teacherView.volumeIndicator.setIndex(1);
                } else if (volume > 5000 && volume < 10000) {
                    teacherView.volumeIndicator.setIndex(2);
                } else if (volume > 10000 && volume < 20000) {
                    teacherView.volumeIndicator.setIndex(3);
                } else if (volume > 20000 && volume < 30000) {
                    teacherView.volumeIndicator.setIndex(4);
                }
            } else {

                teacherView.micIcon.setImageResource(R.drawable.tk_img_mic_ban);
                teacherView.volumeIndicator.setVisibility(View.INVISIBLE);

            }

        } else if (user != null && user.role == 2) {

            if (user.getPublishState() == 1 || user.getPublishState() == 3) {
                studentView.micIcon.setImageResource(R.drawable.tk_icon_sound);
                studentView.micIcon.setVisibility(View.VISIBLE);
                studentView.volumeIndicator.setVisibility(View.VISIBLE);

                if (volume <= 5) {
                    studentView.volumeIndicator.setIndex(0);
                } else if (volume > 5 && volume < 5000) {
                    studentView.volumeIndicator.setIndex(1);
                } else if (volume > 5000 && volume < 10000) {
                    studentView.volumeIndicator.setIndex(2);
                } else if (volume > 10000 && volume < 20000) {
                    studentView.volumeIndicator.setIndex(3);
                } else if (volume > 20000 && volume < 30000) {
                    studentView.volumeIndicator.setIndex(4);
                }
            } else {
                // The student tile switches to the banned microphone only for state 0; states 2
                // and 4 leave the tile as it is.
                if (user.getPublishState() == 0) {

                    studentView.micIcon.setImageResource(R.drawable.tk_img_mic_ban);
                    studentView.volumeIndicator.setVisibility(View.INVISIBLE);

                }
            }
        }
    }

    /**
     * Mirrors onUserVideoChanged for audio and then refreshes the user's indicators, the member
     * list and any open student popup.
     */
    @Override
    public void onUserAudioChanged(String peerId, int publish) {
        if (publish > 0) {

            // With only-teacher-visible set and this user not role 4, a role 2 user plays another
            // student's audio without binding their tile; in every other case playUserAudio plays
            // the audio and binds the tile.
            if (RoleChecker.isOnlyTeacherVisible() && (TKRoomManager.getInstance().getMySelf().role != 4)) {

                if (TKRoomManager.getInstance().getMySelf().role == 2) {
                    RoomUser student = TKRoomManager.getInstance().getUser(peerId);
                    if (peerId.equals(TKRoomManager.getInstance().getMySelf().peerId) || student.role == 0) {
                        playUserAudio(peerId);
                    } else {
                        TKRoomManager.getInstance().playAudio(peerId);
                    }
                } else {
                    playUserAudio(peerId);
                }
            } else {
                playUserAudio(peerId);
            }
        } else {
            stopUserAudio(peerId);
        }

        updateUserState(TKRoomManager.getInstance().getUser(peerId));

        userAdapter.notifyDataSetChanged();
        if (memberPopup != null) {
            memberPopup.dismiss();
        }
    }

    /** 播放音频 */
    public final void playUserAudio(String peerId) {

        // Empty ids and users no longer in the room are ignored. Otherwise the audio plays and the
        // tile for role 0 or 2 is rebound; other roles have no tile.
        if (TextUtils.isEmpty(peerId)) {
            return;
        }

        RoomUser user = TKRoomManager.getInstance().getUser(peerId);

        if (user == null) {
            return;
        }

        TKRoomManager.getInstance().playAudio(user.peerId);

        switch (user.role) {
            case 0:
                bindUserView(user, teacherView);
                break;

            case 2:
                bindUserView(user, studentView);
                break;

            default:
                break;
        }

    }

    /** 停止音频 */
    public final void stopUserAudio(String peerId) {
        // Same guards as playUserAudio; it stops the audio and rebinds the matching tile, whose
        // microphone icon then follows the new publish state.
        if (TextUtils.isEmpty(peerId)) {
            return;
        }

        RoomUser user = TKRoomManager.getInstance().getUser(peerId);

        if (user == null) {
            return;
        }

        TKRoomManager.getInstance().unPlayAudio(peerId);

        switch (user.role) {
            case 0:
                bindUserView(user, teacherView);
                break;

            case 2:
                bindUserView(user, studentView);
                break;

            default:
                break;
        }

    }

    /** 学生视图点击事件 */
    public final void showStudentControlPopup(final RoomUser user) {

        // Swallows the click that follows a touch on the student tile made while the popup was
        // open, as recorded by the touch interceptor, and re-arms for the next click.
        if (!userPopupFirstTouch) {
            userPopupFirstTouch = true;
            return;
        }

        // The guards run in order: no popup already showing; a role 0 user only after class
        // begins; other roles only for a user whose peer id ends with their own; control of
        // oneself must be allowed; and before class, pre-class publishing must be on.
        if (memberPopup != null && memberPopup.isShowing()) {
            return;
        }

        if (!RoomConfig.isClassBegin && TKRoomManager.getInstance().getMySelf().role == 0) {
            return;
        }

        if (TKRoomManager.getInstance().getMySelf().role != 0) {

            if (!user.peerId.endsWith(TKRoomManager.getInstance().getMySelf().peerId)) {
                return;
            }
        }

        if (user.peerId.endsWith(TKRoomManager.getInstance().getMySelf().peerId)) {
            if (!RoleChecker.isSelfControlAllowed()) {
                return;
            }
        }

        if (!RoomConfig.isClassBegin && !RoleChecker.isBeforeClassPublish()) {
            return;
        }

        View contentView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.tk_popup_student_control_one_to_one, null);

        LinearLayout lin_candraw = (LinearLayout) contentView.findViewById(R.id.lin_candraw);
        LinearLayout lin_audio = (LinearLayout) contentView.findViewById(R.id.lin_audio);
        LinearLayout lin_gift = (LinearLayout) contentView.findViewById(R.id.lin_gift);

        final ImageView img_candraw = (ImageView) contentView.findViewById(R.id.img_candraw);
        final ImageView img_audio = (ImageView) contentView.findViewById(R.id.img_audio);

        final TextView txt_candraw = (TextView) contentView.findViewById(R.id.txt_candraw);
        final TextView txt_audio = (TextView) contentView.findViewById(R.id.txt_audio);
        ImageView right_arr = (ImageView) contentView.findViewById(R.id.right_arr);

        right_arr.setVisibility(View.VISIBLE);

        // Role 2 users cannot grant drawing, so that row is hidden for them.
        if (TKRoomManager.getInstance().getMySelf().role == 2) {
            lin_candraw.setVisibility(View.GONE);
        }

        LinearLayout lin_video_control = (LinearLayout) contentView.findViewById(R.id.lin_video_control);
        final ImageView img_camera = (ImageView) contentView.findViewById(R.id.img_camera);
        final TextView txt_camera = (TextView) contentView.findViewById(R.id.txt_camera);

        // The gift row is hidden for role 1 users and for oneself.
        if (user.role == 1) {
            lin_gift.setVisibility(View.GONE);
        } else {
            if (user.peerId.equals(TKRoomManager.getInstance().getMySelf().peerId)) {
                lin_gift.setVisibility(View.GONE);
            } else {
                lin_gift.setVisibility(View.VISIBLE);
            }
        }
        // The camera row shows the video-on image for states 2 and 3 and the video-off image for
        // 0, 1 and 4.
        if (user.getPublishState() != 0 && user.getPublishState() != 1 && user.getPublishState() != 4) {
            img_camera.setImageResource(R.drawable.tk_icon_open_vidio);
            txt_camera.setText(R.string.video_on);
        } else {

            img_camera.setImageResource(R.drawable.tk_icon_close_vidio);
            txt_camera.setText(R.string.video_off);

        }
        // The audio row is hidden for users with audio disabled; otherwise states 1 and 3 show the
        // audio-on image.
        if (user.disableaudio) {
            lin_audio.setVisibility(View.GONE);

        } else {
            lin_audio.setVisibility(View.VISIBLE);
            if (user.getPublishState() != 0 && user.getPublishState() != 2 && user.getPublishState() != 4) {

                img_audio.setImageResource(R.drawable.tk_icon_open_audio);
                txt_audio.setText(R.string.open_audio);
            } else {
                img_audio.setImageResource(R.drawable.tk_icon_close_audio);
                txt_audio.setText(R.string.close_audio);
            }
        }

        // A missing candraw property counts as not allowed.
        if (user.properties.containsKey("candraw")) {
            if (TimeFormatter.isTrue(user.properties.get("candraw"))) {
                img_candraw.setImageResource(R.drawable.tk_icon_shouquan);
                txt_candraw.setText(R.string.candraw);
            } else {
                img_candraw.setImageResource(R.drawable.tk_icon_quxiaoshouquan);
                txt_candraw.setText(R.string.no_candraw);
            }
        } else {
            img_candraw.setImageResource(R.drawable.tk_icon_quxiaoshouquan);
            txt_candraw.setText(R.string.no_candraw);
        }

        // 80 x 260 dp. It is set below as not focusable and outside-touchable with a background,
        // so outside taps close it without it taking input focus.
        memberPopup = new PopupWindow(DimensionUtil.dp2px(this, 80.0F), DimensionUtil.dp2px(this, 260.0F));
        memberPopup.setContentView(contentView);
        memberPopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Records whether a touch reaching the popup falls on the student tile's click
                // area; such a touch makes the next tile click a no-op.
                userPopupFirstTouch = !TimeFormatter.isTouchInView(event, studentView.clickArea);
                return false;
            }
        });

        lin_audio.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Audio toggle: with audio on, 3 becomes 2 and 1 becomes 4; with it off, 0 and 4
                // become 1 and 2 becomes 3. The new state goes to every peer, and the popup
                // closes.
                if (user.getPublishState() != 0 && user.getPublishState() != 2 && user.getPublishState() != 4) {

                    img_audio.setImageResource(R.drawable.tk_icon_close_audio);
                    txt_audio.setText(R.string.close_audio);

                    TKRoomManager.getInstance().changeUserProperty(user.peerId, "__all", "publishstate", (user.getPublishState() == 3 ? 2 : 4));

                } else {
                    img_audio.setImageResource(R.drawable.tk_icon_open_audio);
                    txt_audio.setText(R.string.open_audio);

                    TKRoomManager.getInstance().changeUserProperty(user.peerId, "__all", "publishstate", (user.getPublishState() == 0 || user.getPublishState() == 4) ? 1 : 3);

                }

                memberPopup.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        lin_candraw.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Flips candraw for everyone, a missing property counting as false, and closes the
                // popup.
                if (user.properties.containsKey("candraw")) {
                    if (TimeFormatter.isTrue(user.properties.get("candraw"))) {
                        img_candraw.setImageResource(R.drawable.tk_icon_quxiaoshouquan);
                        txt_candraw.setText(R.string.no_candraw);
                        TKRoomManager.getInstance().changeUserProperty(user.peerId, "__all", "candraw", false);
                    } else {
                        img_candraw.setImageResource(R.drawable.tk_icon_shouquan);
                        txt_candraw.setText(R.string.candraw);
                        TKRoomManager.getInstance().changeUserProperty(user.peerId, "__all", "candraw", true);
                    }
                } else {
                    img_candraw.setImageResource(R.drawable.tk_icon_shouquan);
                    txt_candraw.setText(R.string.candraw);
                    TKRoomManager.getInstance().changeUserProperty(user.peerId, "__all", "candraw", true);
                }

                memberPopup.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        lin_gift.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                HashMap<String, RoomUser> users = new HashMap<>();
                users.put(user.peerId, user);

                // With one trophy the gift goes straight out with it; with several the user picks
                // one from the list popup, sized 6/10 of the board; with none the gift is sent
                // without trophy data.
                int room_user = RoomState.getInstance().getTrophyList().size();
                if (room_user == 1) {
                    onTrophySelected(RoomState.getInstance().getTrophyList().get(0), users);
                } else if (room_user > 1) {
                    if (isNotchScreen) {
                        userListPopup.show(views.whiteboardLayout.getWidth() / 10 * 6,
                                views.whiteboardLayout.getHeight() / 10 * 6, views.whiteboardLayout, users, true, inputOffset);

                    } else {
                        userListPopup.show(views.whiteboardLayout.getWidth() / 10 * 6,
                                views.whiteboardLayout.getHeight() / 10 * 6, views.whiteboardLayout, users, false, inputOffset);
                    }
                } else {
                    PageRange.getInstance().sendGift(users, null, OneToOneActivity.this);
                }

                memberPopup.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        lin_video_control.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                // Video toggles are ignored in audio-only rooms, though the tap is still tracked.
                if (RoomConfig.isAudioOnly) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // Video toggle: with video on, 2 becomes 4 and 3 becomes 1; with it off, 0 and 4
                // become 2 and 1 becomes 3.
                if (user.getPublishState() != 0 && user.getPublishState() != 1 && user.getPublishState() != 4) {
                    img_camera.setImageResource(R.drawable.tk_icon_close_vidio);
                    txt_camera.setText(R.string.video_off);

                    TKRoomManager.getInstance().changeUserProperty(user.peerId, "__all", "publishstate", (user.getPublishState() == 2 ? 4 : 1));

                } else {
                    img_camera.setImageResource(R.drawable.tk_icon_open_vidio);
                    txt_camera.setText(R.string.video_on);

                    TKRoomManager.getInstance().changeUserProperty(user.peerId, "__all", "publishstate", (user.getPublishState() == 0 || user.getPublishState() == 4) ? 2 : 3);

                }

                memberPopup.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        memberPopup.setFocusable(false);
        memberPopup.setOutsideTouchable(true);
        memberPopup.setBackgroundDrawable(new BitmapDrawable());
        // Shown only in room type 0, to the left of the tile and centred on it vertically: the
        // drop-down anchors below the tile, and a y offset of -(tile height + popup height) / 2
        // moves it up, so a 484 px tile and a 300 px popup give -392.
        if (RoomState.getInstance().getRoomType() == 0) {
            memberPopup.showAsDropDown(studentView.rootView, -memberPopup.getWidth(),
                    -(studentView.rootView.getMeasuredHeight() + memberPopup.getHeight()) / 2, Gravity.CENTER_VERTICAL);
        }
    }

    /** 老师视图点击事件 */
    public final void showTeacherControlPopup(final RoomUser user) {

        // Same first-touch handling as the student popup, keyed to the whole teacher tile.
        if (!avPopupFirstTouch) {
            avPopupFirstTouch = true;
            return;
        }

        if (avPopup != null && avPopup.isShowing()) {
            return;
        }

        // Only role 0 users may open it, and before class only when pre-class publishing is on.
        if (TKRoomManager.getInstance().getMySelf().role != 0) {
            return;
        }

        if (!RoleChecker.isBeforeClassPublish() && !RoomConfig.isClassBegin) {
            return;
        }

        View contentView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.tk_popup_av_control, null);

        LinearLayout lin_video_control = (LinearLayout) contentView.findViewById(R.id.lin_video_control);
        LinearLayout lin_audio_control = (LinearLayout) contentView.findViewById(R.id.lin_audio_control);
        LinearLayout lin_plit_screen = (LinearLayout) contentView.findViewById(R.id.lin_plit_screen);

        final ImageView img_camera = (ImageView) contentView.findViewById(R.id.img_camera);
        final ImageView img_audio = (ImageView) contentView.findViewById(R.id.img_audio);

        final TextView txt_camera = (TextView) contentView.findViewById(R.id.txt_camera);
        final TextView txt_audio = (TextView) contentView.findViewById(R.id.txt_audio);

        ImageView right_arr = (ImageView) contentView.findViewById(R.id.right_arr);
        right_arr.setVisibility(View.VISIBLE);

        // The split-screen row is always hidden in this layout.
        lin_plit_screen.setVisibility(View.GONE);

        // 80 x 115 dp; the interceptor below compares touches with the teacher tile's root view.
        avPopup = new PopupWindow(DimensionUtil.dp2px(this, 80.0F), DimensionUtil.dp2px(this, 115.0F));
        avPopup.setContentView(contentView);
        avPopup.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                avPopupFirstTouch = !TimeFormatter.isTouchInView(event, teacherView.rootView);
                return false;
            }
        });

        // Icons follow the same state mapping as the student popup: 1 and 3 mean audio on, 2 and 3
        // mean video on.
        if (user.getPublishState() != 0 && user.getPublishState() != 2 && user.getPublishState() != 4) {
            img_audio.setImageResource(R.drawable.tk_icon_open_audio);
            txt_audio.setText(R.string.open_audio);
        } else {
            img_audio.setImageResource(R.drawable.tk_icon_close_audio);
            txt_audio.setText(R.string.close_audio);
        }

        if (user.getPublishState() != 0 && user.getPublishState() != 1 && user.getPublishState() != 4) {
            img_camera.setImageResource(R.drawable.tk_icon_open_vidio);
            txt_camera.setText(R.string.video_on);

        } else {
            img_camera.setImageResource(R.drawable.tk_icon_close_vidio);
            txt_camera.setText(R.string.video_off);

        }

        lin_video_control.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                if (RoomConfig.isAudioOnly) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // Same video transitions as the student popup, also ignored in audio-only rooms.
                if (user.getPublishState() != 0 && user.getPublishState() != 1 && user.getPublishState() != 4) {
                    img_camera.setImageResource(R.drawable.tk_icon_close_vidio);
                    txt_camera.setText(R.string.video_off);

                    TKRoomManager.getInstance().changeUserProperty(user.peerId, "__all", "publishstate", (user.getPublishState() == 2 ? 4 : 1));

                } else {
                    img_camera.setImageResource(R.drawable.tk_icon_open_vidio);
                    txt_camera.setText(R.string.video_on);
                    TKRoomManager.getInstance().changeUserProperty(user.peerId, "__all", "publishstate", (user.getPublishState() == 0 || user.getPublishState() == 4) ? 2 : 3);

                }
                avPopup.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        lin_audio_control.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Same audio transitions as the student popup.
                if (user.getPublishState() != 0 && user.getPublishState() != 2 && user.getPublishState() != 4) {

                    img_audio.setImageResource(R.drawable.tk_icon_close_audio);
                    txt_audio.setText(R.string.close_audio);

                    TKRoomManager.getInstance().changeUserProperty(user.peerId, "__all", "publishstate", (user.getPublishState() == 3 ? 2 : 4));

                } else {
                    img_audio.setImageResource(R.drawable.tk_icon_open_audio);
                    txt_audio.setText(R.string.open_audio);

                    TKRoomManager.getInstance().changeUserProperty(user.peerId, "__all", "publishstate", (user.getPublishState() == 0 || user.getPublishState() == 4) ? 1 : 3);

                }

                avPopup.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        avPopup.setFocusable(false);
        avPopup.setOutsideTouchable(true);
        avPopup.setBackgroundDrawable(new BitmapDrawable());
        // Placed to the left of the teacher tile and centred on it vertically, by the same offset
        // rule as the student popup.
        avPopup.showAsDropDown(teacherView.rootView, -avPopup.getWidth(), -(teacherView.rootView.getMeasuredHeight() + avPopup.getHeight()) / 2, Gravity.CENTER_VERTICAL);

    }

    /** 适配全屏模式 */
    public final void setFullScreenState(boolean fullscreen) {

        // Hides the tile surfaces, chat controls, tile column, audio controls and title bar; chat
        // is unchecked first so its panel closes through onCheckedChanged.
        hideVideoSurfaces();
        views.chatCheckBox.setChecked(false);
        views.chatCheckBox.setVisibility(View.GONE);
        views.openInputButton.setVisibility(View.GONE);
        views.banChatCheckBox.setVisibility(View.GONE);
        views.unreadCountText.setVisibility(View.GONE);

        views.videoItemsLayout.setVisibility(View.GONE);

        views.audioControlLayout.setVisibility(View.INVISIBLE);
        views.audioDiskLayout.setVisibility(View.INVISIBLE);
        views.titleBarLayout.setVisibility(View.GONE);

        // The board fills its parent. The board and shared video are told about full screen, and
        // the pen and zoom panels take the full display size.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) views.whiteboardLayout.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        views.whiteboardLayout.setLayoutParams(layoutParams);
        views.chatButtonLayout.setVisibility(View.GONE);

        // The window size goes to the whiteboard only once its page has finished loading.
        if (whiteboardFragment != null && WBSession.isPageFinish) {
            WhiteBoradConfig.getsInstance().SetTransmitWindowSize(layoutParams.width, layoutParams.height);
        }

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        WhiteBoradConfig.getsInstance().setPaintFaceShareFullScreen(fullscreen);

        WhiteBoradConfig.getsInstance().sendJSPageFullScreen(fullscreen);
        if (penToolbar != null) {
            penToolbar.setSize(screenWidth, screenHeight);
        }
        if (zoomPanel != null) {
            zoomPanel.setSize(screenWidth, screenHeight);
            zoomPanel.setFullScreen(fullscreen);
            zoomPanel.attach(views.whiteboardLayout);
        }

    }

    /** 退出全屏，恢复普通布局 */
    public final void exitFullScreenState(boolean fullScreen) {
        // Restores the normal layout; the unread badge returns only if it still has text from
        // setUnreadCount.
        fullScreenWhiteboard = fullScreen;
        views.chatCheckBox.setVisibility(View.VISIBLE);
        views.chatButtonLayout.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(views.unreadCountText.getText().toString())) {
            views.unreadCountText.setVisibility(View.VISIBLE);
        }
        views.videoItemsLayout.setVisibility(View.VISIBLE);
        views.titleBarLayout.setVisibility(View.VISIBLE);
        // While audio is shared, role 0 gets both the controls and the disk back; other roles get
        // only the disk.
        if (TKRoomManager.getInstance().getMySelf().role == 0 && RoomConfig.isPlayingAudio) {
            views.audioControlLayout.setVisibility(View.VISIBLE);
            views.audioDiskLayout.setVisibility(View.VISIBLE);
        } else {
            views.audioControlLayout.setVisibility(View.INVISIBLE);
            if (RoomConfig.isPlayingAudio) {
                views.audioDiskLayout.setVisibility(View.VISIBLE);
            } else {
                views.audioDiskLayout.setVisibility(View.INVISIBLE);
            }
        }
        // Before class the self preview is shown again. The tiles are rebound only when this user
        // is known and nothing is shared on screen, file or movie.
        if (!RoomConfig.isClassBegin) {
            publishSelfVideo();
        }
        if (TKRoomManager.getInstance().getMySelf() != null
                && !TextUtils.isEmpty(TKRoomManager.getInstance().getMySelf().peerId) && !RoomConfig.isSharingScreen
                && !RoomConfig.isSharingFile && !RoomConfig.isSharingMovie) {
            updateUserViews();
        }
        WhiteBoradConfig.getsInstance().sendJSPageFullScreen(fullScreen);
        WhiteBoradConfig.getsInstance().setPaintFaceShareFullScreen(fullScreen);
        // Sizes are recomputed last, after visibility has been set.
        updateLayout();
    }

    /**
     * Tracks the media share: it records the attributes and peer, marks the playing file in the
     * media list, and either shows or removes the video fragment for video media or drives the
     * audio controls for audio.
     */
    @Override
    public void onMediaStateChanged(String peerId, int isShare, Map<String, Object> info) {

        mediaInfo = info;
        mediaId = peerId;
        mediaController.setMediaAttributes(info);
        long fileId = -1;

        // Share ended: the list loses its playing mark, the duration resets and the stream stops;
        // video media removes the fragment and audio hides its controls.
        if (isShare == 0) {

            mediaController.setPlayingFileId(-1);
            mediaDuration = "00:00";
            TKRoomManager.getInstance().unPlayMedia(peerId);

            if (info.containsKey("video")) {
                if ((boolean) info.get("video")) {
                    removeVideoFragment();

                } else {
                    views.audioControlLayout.setVisibility(View.INVISIBLE);
                    views.audioGifImage.clearAnimation();
                    views.audioDiskLayout.setVisibility(View.INVISIBLE);
                }
            }

            // The walk view is shown again for either kind of media.
            WhiteBoradConfig.getsInstance().hideWalkView(false);

        } else if (isShare == 1) {

            // A share starting closes any video playing inside the whiteboard.
            if (whiteboardFragment != null) {
                WhiteBoradConfig.getsInstance().closeNewPptVideo();
            }

            mediaSwitching = false;
            // fileid may arrive as text or a number; text goes through Long.valueOf, and any other
            // type leaves -1.
            Object attr = info.get("fileid");
            if (attr != null) {
                if (attr instanceof String) {
                    fileId = Long.valueOf(attr.toString());
                } else if (attr instanceof Number) {
                    fileId = ((Number) attr).longValue();
                }
            }
            mediaController.setPlayingFileId(fileId);

            // Video media closes popups and chat and hides the walk view before showing the
            // fragment.
            if (info.containsKey("video")) {
                if ((boolean) info.get("video")) {

                    dismissPopups();
                    views.chatCheckBox.setChecked(false);
                    WhiteBoradConfig.getsInstance().hideWalkView(true);
                    showVideoFragment(peerId, info);

                } else {

                    // Role 0 controls audio playback and sees the controls; other roles see only
                    // the disk, which spins unless the share is paused.
                    if (TKRoomManager.getInstance().getMySelf().role == 0) {
                        views.audioControlLayout.setVisibility(View.VISIBLE);
                        views.playPauseButton.setVisibility(View.VISIBLE);
                        views.audioDiskLayout.setVisibility(View.VISIBLE);
                        mediaGifDrawable.start();

                    } else {
                        views.audioControlLayout.setVisibility(View.INVISIBLE);
                        views.playPauseButton.setVisibility(View.INVISIBLE);
                        views.audioDiskLayout.setVisibility(View.VISIBLE);

                        boolean isPause = info.get("pause") != null ? (boolean) info.get("pause") : false;
                        if (isPause) {
                            mediaGifDrawable.stop();
                        } else {
                            mediaGifDrawable.start();
                        }

                    }

                    // Each audio share resets the volume to 0.5 and its icon to the sound image.
                    views.volumeIcon.setImageResource(R.drawable.tk_icon_voice);
                    mediaVolume = 0.5;
                    views.volumeBar.setProgress((int) (mediaVolume * 100));

                    // The millisecond duration is formatted as a date with pattern "mm:ss " (note
                    // the trailing space), so in a whole-hour time zone 185,000 ms shows as "03:05
                    // ".
                    int duration = (int) info.get("duration");
                    mediaDuration = new SimpleDateFormat("mm:ss ").format(new Date(duration));
                    views.audioTimeText.setText("00:00/" + mediaDuration);
                    if (views.audioNameText != null) {
                        views.audioNameText.setText((String) info.get("filename"));
                    }
                }
            }
        }
    }

    /**
     * Hides tile surfaces and popups, gives the singleton video fragment the media and the preview
     * size, and swaps it into the video container.
     */
    public void showVideoFragment(String peerId, Map<String, Object> info) {
        hideVideoSurfaces();
        dismissPopups();
        videoFragment = VideoFragment.getInstance();
        videoFragment.setMedia(peerId, info);
        videoFragment.setPublishLayoutParams(publishLayoutParams);

        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.video_container, videoFragment);

        fragmentTransaction.commitAllowingStateLoss();

        // During class with whiteboard full screen and video full screen allowed, the full-screen
        // video view is closed.
        if (fullScreenWhiteboard && RoomConfig.isClassBegin && RoleChecker.isVideoFullScreenEnabled()) {
            FullScreenVideoHelper.toggleVideo(views, null, false);
        }

    }

    /**
     * Removes the singleton video fragment, clears the playing mark, and returns either to
     * full-screen counterpart video or to the normal tiles.
     */
    public void removeVideoFragment() {
        videoFragment = VideoFragment.getInstance();

        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        mediaController.setPlayingFileId(-1);
        fragmentTransaction.remove(videoFragment);
        fragmentTransaction.commitAllowingStateLoss();
        videoFragment = null;

        // With video full screen on and allowed, the counterpart's video returns to full screen:
        // the teacher's for a role 2 user, the student's for anyone else, when that tile has a
        // peer.
        if (RoomConfig.isVideoInFullScreen && RoleChecker.isVideoFullScreenEnabled()) {
            if (TKRoomManager.getInstance().getMySelf().role == 2) {
                if (!TextUtils.isEmpty(teacherView.peerId)) {
                    FullScreenVideoHelper.showVideo(views, TKRoomManager.getInstance().getUser(teacherView.peerId), true);
                }
            } else {
                if (!TextUtils.isEmpty(studentView.peerId)) {
                    FullScreenVideoHelper.showVideo(views, TKRoomManager.getInstance().getUser(studentView.peerId), true);
                }
            }
        } else {

            // Otherwise the tiles come back from the playing users in class, or as the self
            // preview before it, and the full-screen view is closed.
            if (RoomConfig.isClassBegin) {
                updateUserViews();
            } else {
                publishSelfVideo();
            }
            FullScreenVideoHelper.toggleVideo(views, null, false);
        }

    }

    /**
     * Refreshes chat and member lists and the member count. If the user owns a tile, that tile
     * resets to its role placeholder; during class in whiteboard full screen with video full
     * screen allowed, the active holder is told which role left.
     */
    @Override
    public void onUserListChanged(final RoomUser user) {
        messageAdapter.notifyDataSetChanged();
        userAdapter.notifyDataSetChanged();
        memberListPopup.setMemberCount(RoomConfig.memberList.size());

        switch (user.role) {
            case 0:
                if (user.peerId.equals(teacherView.peerId)) {
                    resetUserView(teacherView);
                    teacherView.placeholderImage.setImageResource(R.drawable.tk_zhanwei_teacher);
                }
                break;
            case 2:
                if (user.peerId.equals(studentView.peerId)) {
                    resetUserView(studentView);
                    studentView.placeholderImage.setImageResource(R.drawable.tk_zhanwei_student);
                }
                break;
        }

        if (fullScreenWhiteboard && RoleChecker.isVideoFullScreenEnabled() && RoomConfig.isClassBegin) {
            switch (user.role) {
                case 0:
                case 2:
                    if (videoFragment != null) {
                        videoFragment.onUserLeft(user.role);
                    } else {
                        if (movieFragment != null) {
                            movieFragment.onUserLeft(user.role);
                        } else {
                            FullScreenVideoHelper.onUserLeft(views, null, true, user.role);
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /** 设置老师或学生视图 */
    public final void showSelfVideo(VideoItemViews views, RoomUser user) {

        // Shows this user's own tile before class: the name, a closed-voice microphone icon, and
        // video when a camera is present and not disabled, else the no-camera placeholder. The
        // parameter named views is the tile, not the activity's view holder; null tiles or users
        // are ignored.
        if (views == null || user == null) {
            return;
        }

        views.micIcon.setVisibility(View.VISIBLE);
        views.micIcon.setImageResource(R.drawable.tk_icon_close_voice);
        views.volumeIndicator.setVisibility(View.GONE);
        views.clickArea.setVisibility(View.VISIBLE);
        views.nameText.setVisibility(View.VISIBLE);

        // 名字显示
        views.nameText.setText(user.nickName);

        if (!user.disablevideo && user.hasVideo) {
            views.surfaceView.setVisibility(View.VISIBLE);
            views.videoLabelLayout.setVisibility(View.GONE);
            TKRoomManager.getInstance().playVideo(user.peerId, views.surfaceView, RendererCommon.ScalingType.SCALE_ASPECT_BALANCED);
        } else {
            views.surfaceView.setVisibility(View.INVISIBLE);
            views.placeholderImage.setVisibility(View.VISIBLE);
            views.placeholderImage.setImageResource(R.drawable.tk_icon_no_camera);
        }
    }

    /**
     * Writes the user's peer id into the tile, then draws the tile from the publish state. Here
     * states 1 and 3 mean audio on, 2 and 3 mean video on, and 0 means nothing is published.
     */
    public final void bindUserView(RoomUser user, VideoItemViews frame) {

        frame.peerId = user.peerId;

        // State 0 hides everything but the placeholder for the user's role.
        if (user.getPublishState() == 0) {

            frame.giftLayout.setVisibility(View.INVISIBLE);
            frame.nameLabelLayout.setVisibility(View.INVISIBLE);
            frame.micIcon.setVisibility(View.INVISIBLE);
            frame.penIcon.setVisibility(View.INVISIBLE);
            frame.penColorView.setVisibility(View.INVISIBLE);
            frame.videoLabelLayout.setVisibility(View.VISIBLE);
            frame.surfaceView.setVisibility(View.INVISIBLE);
            frame.placeholderImage.setVisibility(View.VISIBLE);

            if (user.role == 0) {
                frame.placeholderImage.setImageResource(R.drawable.tk_zhanwei_teacher);
            } else if (user.role == 2) {
                frame.placeholderImage.setImageResource(R.drawable.tk_zhanwei_student);
            }

        } else {
            // Any published state makes the tile clickable and shows the name bar; only
            // non-teacher tiles show the gift counter.
            frame.clickArea.setVisibility(View.VISIBLE);
            frame.nameLabelLayout.setVisibility(View.VISIBLE);
            if (user.role == 0) {
                frame.giftLayout.setVisibility(View.INVISIBLE);
            } else {
                frame.giftLayout.setVisibility(View.VISIBLE);
            }

            frame.nameText.setText(user.nickName);
            frame.nameText.setVisibility(View.VISIBLE);
            frame.nameText.setVisibility(View.VISIBLE);

            // The sound icon shows when audio is on; with video disabled, no audio device, or
            // state 2 or 4, the banned microphone shows instead.
            if (!user.disablevideo && user.hasAudio && user.getPublishState() != 4 && user.getPublishState() != 2) {

                if (user.getPublishState() == 1 || user.getPublishState() == 3) {
                    frame.micIcon.setVisibility(View.VISIBLE);
                    frame.volumeIndicator.setVisibility(View.VISIBLE);
                    frame.micIcon.setImageResource(R.drawable.tk_icon_sound);
                }

            } else {
                frame.micIcon.setVisibility(View.VISIBLE);
                frame.volumeIndicator.setVisibility(View.INVISIBLE);
                frame.micIcon.setImageResource(R.drawable.tk_img_mic_ban);

            }

            if (!user.disablevideo && user.hasVideo) {
                // Video plays into the tile for states 2 and 3 unless a screen, file or movie
                // share is on; otherwise the placeholder shows the audio-only image or the
                // camera-off image.
                if (user.getPublishState() > 1 && user.getPublishState() < 4 && !RoomConfig.isSharingScreen && !RoomConfig.isSharingFile && !RoomConfig.isSharingMovie) {
                    frame.surfaceView.setVisibility(View.VISIBLE);
                    frame.videoLabelLayout.setVisibility(View.GONE);
                    TKRoomManager.getInstance().playVideo(user.peerId, frame.surfaceView, RendererCommon.ScalingType.SCALE_ASPECT_BALANCED);
                } else {
                    frame.backgroundLayout.setVisibility(View.INVISIBLE);
                    frame.surfaceView.setVisibility(View.INVISIBLE);
                    frame.videoLabelLayout.setVisibility(View.VISIBLE);
                    frame.placeholderImage.setVisibility(View.VISIBLE);
                    if (RoomConfig.isAudioOnly) {
                        frame.placeholderImage.setImageResource(R.drawable.tk_zhanwei_audio);
                    } else {
                        frame.placeholderImage.setImageResource(R.drawable.tk_icon_camera_close);
                    }
                }
            } else {

                frame.surfaceView.setVisibility(View.INVISIBLE);
                frame.placeholderImage.setImageResource(R.drawable.tk_icon_no_camera);
                frame.placeholderImage.setVisibility(View.VISIBLE);
                frame.videoLabelLayout.setVisibility(View.VISIBLE);

            }
        }

    }

    /**
     * Refreshes a tile's indicators from the user's properties and re-installs its click handler
     * with the latest user object. Null users are ignored.
     */
    public final void updateUserState(final RoomUser user) {

        if (user == null) {
            return;
        }

        // 老师视图
        if (user.role == 0) {

            if (user.properties.containsKey("primaryColor")) {

                String pAnnotationColor = (String) user.properties.get("primaryColor");

                // The teacher's pen colour dot shows only after class begins; when the user is
                // oneself this also turns drawing on or off.
                if (RoomConfig.isClassBegin) {
                    teacherView.penIcon.setVisibility(View.INVISIBLE);
                    teacherView.penColorView.setVisibility(View.VISIBLE);

                    if (user.peerId.equals(TKRoomManager.getInstance().getMySelf().peerId)) {
                        penToolbar.setCanDraw(true);
                    }

                } else {
                    teacherView.penIcon.setVisibility(View.GONE);
                    teacherView.penColorView.setVisibility(View.GONE);

                    if (user.peerId.equals(TKRoomManager.getInstance().getMySelf().peerId)) {
                        penToolbar.setCanDraw(false);
                    }
                }
                if (!TextUtils.isEmpty(pAnnotationColor)) {
                    teacherView.penColorView.setColor(pAnnotationColor);
                }
            }

            // A tap opens the teacher control popup only for a publishing user, outside full
            // screen and screen sharing.
            teacherView.rootView.setOnClickListener(new View.OnClickListener() {

                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    if (user.getPublishState() != 0 && !fullScreenWhiteboard && !RoomConfig.isSharingScreen) {
                        showTeacherControlPopup(user);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }

        // 学生视图
        if (user.role == 2) {

            // Student pen icons show only when candraw is true and class has begun; a missing flag
            // counts as false. Each branch also sets drawing when the user is oneself.
            if (user.properties.containsKey("candraw")) {
                if (TimeFormatter.isTrue(user.properties.get("candraw"))) {
                    if (RoomConfig.isClassBegin) {
                        studentView.penIcon.setVisibility(View.VISIBLE);
                        studentView.penColorView.setVisibility(View.VISIBLE);

                        if (user.peerId.equals(TKRoomManager.getInstance().getMySelf().peerId)) {
                            penToolbar.setCanDraw(true);
                        }
                    } else {
                        studentView.penIcon.setVisibility(View.GONE);
                        studentView.penColorView.setVisibility(View.GONE);
                        if (user.peerId.equals(TKRoomManager.getInstance().getMySelf().peerId)) {
                            penToolbar.setCanDraw(false);
                        }
                    }

                } else {
                    studentView.penIcon.setVisibility(View.INVISIBLE);
                    studentView.penColorView.setVisibility(View.INVISIBLE);

                    if (user.peerId.equals(TKRoomManager.getInstance().getMySelf().peerId)) {
                        penToolbar.setCanDraw(false);
                    }
                }
            } else {
                studentView.penIcon.setVisibility(View.INVISIBLE);
                studentView.penColorView.setVisibility(View.INVISIBLE);

                if (user.peerId.equals(TKRoomManager.getInstance().getMySelf().peerId)) {
                    penToolbar.setCanDraw(false);
                }
            }

            // 画笔颜色
            if (user.properties.containsKey("primaryColor")) {

                String pAnnotationColor = (String) user.properties.get("primaryColor");

                if (!TextUtils.isEmpty(pAnnotationColor)) {
                    studentView.penColorView.setColor(pAnnotationColor);
                }
            }

            // 举手标识
            if (user.properties.containsKey("raisehand")) {
                // The raise-hand icon follows the flag, and a missing flag hides it.
                if (TimeFormatter.isTrue(user.properties.get("raisehand"))) {
                    studentView.raiseHandIcon.setVisibility(View.VISIBLE);
                } else {
                    studentView.raiseHandIcon.setVisibility(View.INVISIBLE);
                }
            } else {
                studentView.raiseHandIcon.setVisibility(View.INVISIBLE);
            }

            // 礼物数量
            if (user.properties.containsKey("giftnumber")) {
                // giftnumber may be stored as Integer or Long; both become a long for display.
                long num = user.properties.get("giftnumber") instanceof Integer
                        ? ((Integer) user.properties.get("giftnumber")).intValue()
                        : ((Long) user.properties.get("giftnumber")).longValue();
                studentView.giftCountText.setText(String.valueOf(num));
            }

            // Same tap rule as the teacher tile, opening the student control popup.
            studentView.clickArea.setOnClickListener(new View.OnClickListener() {

                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    if (user.getPublishState() != 0 && !fullScreenWhiteboard && !RoomConfig.isSharingScreen) {
                        showStudentControlPopup(user);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        // 背景暂离标识
        if (user != null && user.properties.containsKey("isInBackGround")) {
            // The away overlay follows isInBackGround for a user of any role.
            setBackgroundState(TimeFormatter.isTrue(user.properties.get("isInBackGround")), user);
        }

    }

    /** 视频全屏后，老师音视频切换响应 */
    public final void updateFullScreenVideo(RoomUser user) {
        // Acts only in video full screen. A counterpart with video on and a camera is shown full
        // screen (the teacher for a role 2 viewer, a student for other viewers); a counterpart
        // whose video is off is turned off in the full-screen views.
        if (RoomConfig.isVideoInFullScreen && RoleChecker.isVideoFullScreenEnabled()) {
            if (user.getPublishState() != 0 && user.getPublishState() != 1 && user.getPublishState() != 4) {
                if ((user.getPublishState() == 2 || user.getPublishState() == 3) && !user.disablevideo && user.hasVideo) {
                    if (TKRoomManager.getInstance().getMySelf().role == 2 && user.role == 0) {
                        showFullScreenUserVideo(user);
                    }
                    if (TKRoomManager.getInstance().getMySelf().role != 2 && user.role == 2) {
                        showFullScreenUserVideo(user);
                    }
                }
            } else {
                if (TKRoomManager.getInstance().getMySelf().role != 2 && user.role == 2 && RoomConfig.isVideoInFullScreen) {
                    FullScreenVideoHelper.toggleVideo(views, user, false);
                }
                if (TKRoomManager.getInstance().getMySelf().role == 2 && user.role == 0 && RoomConfig.isVideoInFullScreen) {
                    FullScreenVideoHelper.toggleVideo(views, user, false);
                }
            }
        }
    }

    /**
     * Shows the user full screen through the active holder, checked in the order video fragment,
     * movie fragment, then the plain views.
     */
    public final void showFullScreenUserVideo(RoomUser user) {
        if (videoFragment != null) {
            videoFragment.showFullScreenUser(user.peerId);
        } else {
            if (movieFragment != null) {
                movieFragment.showFullScreenUser(user.peerId);
            } else {
                FullScreenVideoHelper.showVideo(views, user, true);
            }
        }
    }

    /**
     * Shows or hides the away overlay on the teacher tile for role 0 users and on the student tile
     * when the peer id matches, then forwards it to the active holder with role code 0 or 2. The
     * plain-views path applies only in whiteboard full screen with video full screen on.
     */
    public final void setBackgroundState(boolean state, RoomUser user) {

        if (user != null && user.role == 0) {
            if (state) {
                teacherView.backgroundLayout.setVisibility(View.VISIBLE);
                teacherView.backgroundText.setText(R.string.tea_background);
            } else {
                teacherView.backgroundLayout.setVisibility(View.GONE);
            }

            if (videoFragment != null) {
                videoFragment.setBackgroundState(state, 0);
            } else {
                if (movieFragment != null) {
                    movieFragment.setBackgroundState(state, 0);
                } else {
                    if (fullScreenWhiteboard && RoleChecker.isVideoFullScreenEnabled() && RoomConfig.isVideoInFullScreen) {
                        FullScreenVideoHelper.setBackgroundState(views, state, 0);
                    }
                }
            }
        }
        // The student tile reacts only when its peer id is set and matches this user's.
        if (studentView.rootView != null) {
            if (studentView.peerId != null && !studentView.peerId.isEmpty() && studentView.peerId.equals(user.peerId)) {
                if (state) {
                    studentView.backgroundLayout.setVisibility(View.VISIBLE);
                    studentView.backgroundText.setText(R.string.stu_background);
                } else {
                    studentView.backgroundLayout.setVisibility(View.GONE);
                }

                if (videoFragment != null) {
                    videoFragment.setBackgroundState(state, 2);
                } else {
                    if (movieFragment != null) {
                        movieFragment.setBackgroundState(state, 2);
                    } else {
                        if (fullScreenWhiteboard && RoleChecker.isVideoFullScreenEnabled() && RoomConfig.isVideoInFullScreen) {
                            FullScreenVideoHelper.setBackgroundState(views, state, 2);
                        }
                    }
                }
            }

        }

    }

    /** 学生礼物 */
    public final void showGiftAnimation(final VideoItemViews user, Map<String, Object> properties) {
        // Prepares both an image view and a GIF view, and the trophy path picks one. Glide loads
        // the trophy from the room server asynchronously, and the animation starts only once the
        // image is ready.
        final ImageView iv_gif = new ImageView(this);
        iv_gif.setScaleType(ImageView.ScaleType.FIT_XY);
        iv_gif.setAdjustViewBounds(true);

        final GifImageView gifImageView = new GifImageView(this);
        gifImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        gifImageView.setAdjustViewBounds(true);

        if (properties.containsKey("giftinfo")) {
            try {
                Map giftInfo = (HashMap) properties.get("giftinfo");
                // A giftinfo map must carry trophyimg and trophyvoice. The voice plays at once,
                // before the image loads, and any failure reading the map is logged with no
                // animation.
                String trophyimg = giftInfo.get("trophyimg").toString();
                trophyIsGif = trophyimg.endsWith(".gif");
                TrophyHelper.playTrophyVoice(giftInfo.get("trophyvoice").toString());
                String trophyurl = "http://" + ServerConfig.host + ":" + ServerConfig.port + trophyimg;
                if (trophyIsGif) {
                    Glide.with(this).asGif().load(trophyurl).into(new SimpleTarget<GifDrawable>() {
                        @Override
                        public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                            gifDrawable = resource;
                            gifImageView.setImageDrawable(gifDrawable);
                            startGiftAnimation(trophyIsGif, iv_gif, gifImageView, user.giftLayout, user.surfaceView);
                        }
                    });

                } else {
                    Glide.with(this).asDrawable().load(trophyurl).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            iv_gif.setImageDrawable(resource);
                            startGiftAnimation(trophyIsGif, iv_gif, gifImageView, user.giftLayout, user.surfaceView);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Without giftinfo the built-in gift image plays with an empty voice path.
            TrophyHelper.playTrophyVoice("");
            iv_gif.setImageResource(R.drawable.tk_ico_gift);
            startGiftAnimation(false, iv_gif, gifImageView, user.giftLayout, user.surfaceView);
        }
    }

    /**
     * Adds the trophy as a square a quarter of the screen height, centred in the content area, or
     * in the video container for a GIF while a movie shows. It then grows from 1x to 2x over 1.5
     * s, and shrinks from 2x to 0 while moving toward the target surface over 2 s.
     */
    public final void startGiftAnimation(final boolean trophyIsGif, final ImageView iv_gif, final GifImageView gifImageView, View frame_v_1, final SurfaceViewRenderer frame_v_2) {

        int height = ScreenScale.getScreenHeight() / 4;
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(height, height);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParams.height = height;
        layoutParams.width = height;
        ObjectAnimator fullShowIva;
        ObjectAnimator fullShowIvb;
        ObjectAnimator hiddleIva;
        ObjectAnimator hiddleIvb;
        ObjectAnimator hiddleIvc;
        ObjectAnimator hiddleIvd;
        if (trophyIsGif) {
            gifImageView.setLayoutParams(layoutParams);
            if (movieFragment != null) {
                views.videoContainer.addView(gifImageView);
            } else {
                views.contentLayout.addView(gifImageView);
            }
        } else {
            iv_gif.setLayoutParams(layoutParams);
            views.contentLayout.addView(iv_gif);
        }

        // The end offset starts from the target surface's window position, shifts by half the
        // content size less the icon size and by half the surface size, and vertically also
        // subtracts the title bar height.
        final int[] gift = new int[2];
        frame_v_2.getLocationInWindow(gift);

        final float obj_x = gift[0];
        final float obj_y = gift[1];

        float finalendX = trophyIsGif ? (obj_x - (views.contentLayout.getWidth() / 2 - gifImageView.getWidth())) + frame_v_2.getWidth() / 2
                : obj_x - (views.contentLayout.getWidth() / 2 - iv_gif.getWidth()) + frame_v_2.getWidth() / 2;
        float finalendY = trophyIsGif ? (obj_y - (views.contentLayout.getHeight() / 2 - gifImageView.getHeight())) - views.titleBarLayout.getHeight() + frame_v_2.getHeight() / 2
                : (obj_y - (views.contentLayout.getHeight() / 2 - iv_gif.getHeight())) - views.titleBarLayout.getHeight() + frame_v_2.getHeight() / 2;
        if (trophyIsGif) {

            fullShowIva = ObjectAnimator.ofFloat(gifImageView, "scaleX", 1f, 2f);
            fullShowIvb = ObjectAnimator.ofFloat(gifImageView, "scaleY", 1f, 2f);
            hiddleIva = ObjectAnimator.ofFloat(gifImageView, "scaleX", 2f, 0f);
            hiddleIvb = ObjectAnimator.ofFloat(gifImageView, "scaleY", 2f, 0f);
            hiddleIvc = ObjectAnimator.ofFloat(gifImageView, "translationX", 0, finalendX);
            hiddleIvd = ObjectAnimator.ofFloat(gifImageView, "translationY", 0, finalendY);
        } else {
            fullShowIva = ObjectAnimator.ofFloat(iv_gif, "scaleX", 1f, 2f);
            fullShowIvb = ObjectAnimator.ofFloat(iv_gif, "scaleY", 1f, 2f);
            hiddleIva = ObjectAnimator.ofFloat(iv_gif, "scaleX", 2f, 0f);
            hiddleIvb = ObjectAnimator.ofFloat(iv_gif, "scaleY", 2f, 0f);
            hiddleIvc = ObjectAnimator.ofFloat(iv_gif, "translationX", 0, finalendX);
            hiddleIvd = ObjectAnimator.ofFloat(iv_gif, "translationY", 0, finalendY);
        }
        final AnimatorSet fullShowAnimatorSet = new AnimatorSet();
        fullShowAnimatorSet.play(fullShowIva).with(fullShowIvb);
        fullShowAnimatorSet.setDuration(1500);
        fullShowAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // A GIF starts playing as the grow phase begins.
                if (trophyIsGif && gifDrawable != null) {
                    gifDrawable.start();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        final AnimatorSet lessAnimatorSet = new AnimatorSet();
        lessAnimatorSet.playTogether(hiddleIva, hiddleIvb, hiddleIvc, hiddleIvd);
        // All four parts of the shrink phase run together.
        lessAnimatorSet.setDuration(2000);

        final AnimatorSet groupAnimatorSet = new AnimatorSet();
        // play().before() chains the grow phase ahead of the shrink phase. When the whole set ends
        // the trophy view is hidden, and a GIF is also stopped.
        groupAnimatorSet.play(fullShowAnimatorSet).before(lessAnimatorSet);

        groupAnimatorSet.start();
        groupAnimatorSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (trophyIsGif && gifDrawable != null) {
                    gifImageView.clearAnimation();
                    gifImageView.setVisibility(View.GONE);
                    gifDrawable.stop();
                } else {
                    iv_gif.clearAnimation();
                    iv_gif.setVisibility(View.GONE);
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
    }

    /**
     * Marks the room as connected and clears shared content, leaving the reconnect check armed.
     */
    @Override
    public void onRoomConnected() {
        // Schedules the reconnect check 10 s out; if the room is still not joined then,
        // ActivityHandler offers to reconnect or leave.
        handler.sendEmptyMessageDelayed(0, 10000);

        // The loading overlay shows the connected text until onRoomJoined hides it.
        views.loadingLayout.setVisibility(View.VISIBLE);
        views.loadingText.setText(getString(R.string.connected));

        PhotoMenuPopup.getInstance().dismiss();
        mediaController.setPlayingFileId(-1);

        // Every shared-content fragment is cleared, along with the audio controls unless audio is
        // still playing.
        removeVideoFragment();
        removeScreenFragment();
        removeMovieFragment();

        if (!RoomConfig.isPlayingAudio) {
            if (views.audioGifImage != null) {
                views.audioGifImage.clearAnimation();

                if (mediaGifDrawable != null) {
                    mediaGifDrawable.stop();
                }
            }

            views.audioControlLayout.setVisibility(View.INVISIBLE);
            views.audioDiskLayout.setVisibility(View.INVISIBLE);

        }
        // Re-enables the floating toolbar and resets the zoom panel.
        ToolbarManager.getInstance().setEnabled(true);
        if (zoomPanel != null) {
            zoomPanel.reset();
        }

    }

    /**
     * Hides the whole layout, clears the room config, rewinds the playback seek bar, redraws chat,
     * and removes any shared-content fragment whose field is set.
     */
    @Override
    public void onRoomDisconnected() {
        if (views.rootLayout != null) {
            views.rootLayout.setVisibility(View.GONE);
        }
        ToolbarManager.getInstance().setEnabled(true);
        RoomConfig.getInstance().clear();
        if (playbackSeekPopup != null) {
            playbackSeekPopup.resetToStart();
        }
        if (messageAdapter != null) {
            messageAdapter.notifyDataSetChanged();
        }
        if (videoFragment != null) {
            fragmentManager = getSupportFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(videoFragment);
            fragmentTransaction.commitAllowingStateLoss();
            videoFragment = null;
        }
        // The singleton is fetched again before removal, so the instance actually attached is the
        // one removed.
        if (screenFragment != null) {
            screenFragment = ScreenFragment.getInstance();
            fragmentManager = getSupportFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            if (screenFragment.isAdded()) {
                fragmentTransaction.remove(screenFragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
            screenFragment = null;
        }
        if (movieFragment != null) {
            movieFragment = MovieFragment.getInstance();
            fragmentManager = getSupportFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            if (movieFragment.isAdded()) {
                fragmentTransaction.remove(movieFragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
            movieFragment = null;
        }
    }

    /**
     * Works whether or not the field is set: it fetches the singleton, removes it only if
     * attached, and then clears the field.
     */
    public final void removeScreenFragment() {
        screenFragment = ScreenFragment.getInstance();
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        if (screenFragment.isAdded()) {
            fragmentTransaction.remove(screenFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
        screenFragment = null;
    }

    /**
     * Same as removeScreenFragment, for the movie fragment.
     */
    public final void removeMovieFragment() {
        movieFragment = MovieFragment.getInstance();
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        if (movieFragment.isAdded()) {
            fragmentTransaction.remove(movieFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
        movieFragment = null;
    }

    /**
     * Finishes joining: trophies, the playback bar for role -1, toolbar, self preview, layout,
     * listeners and chat.
     */
    @Override
    public void onRoomJoined() {
        // Trophies load from the trophy list when it has entries, else the default set when there
        // is no trophy URL, else the custom trophy.
        if (RoomState.getInstance().getTrophyList() != null && RoomState.getInstance().getTrophyList().size() > 0) {
            TrophyHelper.loadTrophies(ServerConfig.host, ServerConfig.port, OneToOneActivity.this);
        } else if (TextUtils.isEmpty(RoomState.getInstance().getTrophyUrl())) {
            TrophyHelper.loadDefaultTrophy(OneToOneActivity.this);
        } else {
            TrophyHelper.loadCustomTrophy(ServerConfig.host, ServerConfig.port, OneToOneActivity.this);
        }

        views.loadingLayout.setVisibility(View.GONE);
        // Role -1 gets the playback bar. Its touches are all consumed: a release over the chat box
        // toggles chat, and any other release shows the seek controls if they are hidden.
        if (TKRoomManager.getInstance().getMySelf().role == -1) {
            if (handupMenu == null) {
                handupMenu = new AutoHideHelper(new AutoHideHelper.HideListener() {
                    @Override
                    public void onHidden() {
                        if (playbackSeekPopup != null) {
                            playbackSeekPopup.dismissPopup();
                        }
                    }
                });
            }
            // A new seek popup is built on each join and linked to the auto-hide helper, whose
            // hide callback dismisses it.
            playbackSeekPopup = new PlaybackSeekPopup(OneToOneActivity.this, views.playBackBarLayout);
            playbackSeekPopup.attachHideHelper(handupMenu);
            views.playBackBarLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        if (TimeFormatter.isTouchInView(event, views.chatCheckBox)) {
                            if (views.chatCheckBox.isChecked()) {
                                views.chatCheckBox.setChecked(false);
                            } else {
                                views.chatCheckBox.setChecked(true);
                            }

                        } else {
                            if (!OneToOneActivity.this.handupMenu.isShown) {
                                OneToOneActivity.this.handupMenu.show(playbackSeekPopup.controlLayout);
                                playbackSeekPopup.showPopup();
                            }

                        }
                    }

                    return true;
                }
            });
        }

        // Then come the room name, the toolbar, the self preview before class, a layout pass, the
        // hands-up button, the chat and media listeners, the enabled buttons, the open chat panel
        // and the wifi room id, in that order.
        views.roomNameText.setText(RoomState.getInstance().getRoomName());
        updateToolbarVisibility();

        if (!RoomConfig.isClassBegin) {
            publishSelfVideo();
        }

        updateLayout();

        PageRange.getInstance().bindHandsUpButton(views.raiseHandButton);

        //处理监听
        ChatListenerRegistry.getInstance().setEventListener(OneToOneActivity.this);
        ChatListenerRegistry.getInstance().setMediaListener(OneToOneActivity.this);
        enableToolbarButtons();
        showChatPanel();

        wifiPopup.setRoomId(RoomState.getInstance().getRoomId());

    }

    /**
     * Handles room errors by code; codes other than the three below are ignored.
     */
    @Override
    public void onRoomError(final int code, String description) {
        // 10004 shows the UDP alert on the UI thread.
        if (code == 10004) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TimeFormatter.showAlert(OneToOneActivity.this, OneToOneActivity.this.getString(R.string.udp_alert));

                }
            });
        } else if (10002 == code) {
            // 10002 hides the overlay, removes shared content, releases resources and finishes the
            // activity.
            views.loadingLayout.setVisibility(View.GONE);
            removeVideoFragment();
            removeScreenFragment();
            removeMovieFragment();
            mediaController.setPlayingFileId(-1);
            releaseResources();
            finish();
        } else if (code == 10005) {
            // 10005 shows the firewall alert and sets this user's udpstate to 2 for everyone.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TimeFormatter.showAlert(OneToOneActivity.this, OneToOneActivity.this.getString(R.string.fire_wall_alert));
                    TKRoomManager.getInstance().changeUserProperty(TKRoomManager.getInstance().getMySelf().peerId, "__all", "udpstate", 2);
                }
            });
        }
    }

    /**
     * Passes the room's start and end times to the seek bar, converting seconds to ms: 1,700 s
     * becomes 1,700,000 ms. Missing values read as 0.
     */
    @Override
    public void onRoomStateChanged() {
        if (playbackSeekPopup != null) {
            playbackSeekPopup.setTimeRange(TKRoomManager.getInstance().getRoomProperties().optLong("starttime") * 1000, TKRoomManager.getInstance().getRoomProperties().optLong("endtime") * 1000);
        }
    }

    /**
     * Clears shared content and the audio controls. Only a leave marked as user-initiated releases
     * resources and finishes, but the room manager is destroyed every time.
     */
    @Override
    public void onRoomLeft() {
        removeVideoFragment();
        removeScreenFragment();
        removeMovieFragment();
        mediaController.setPlayingFileId(-1);
        if (views.audioGifImage != null) {
            views.audioGifImage.clearAnimation();
        }
        views.audioControlLayout.setVisibility(View.INVISIBLE);
        views.audioDiskLayout.setVisibility(View.INVISIBLE);
        if (ClassManager.getInstance().isUserLeave()) {
            releaseResources();
            finish();
        }

        TKRoomManager.getInstance().destroy();
    }

    /**
     * Roles 4 and -1 never show a self preview. With pre-class publishing on and nothing
     * published, it sets publishstate 3 for everyone and lets the property change rebind the tile;
     * otherwise it draws the tile directly.
     */
    public final void publishSelfVideo() {
        RoomUser user = TKRoomManager.getInstance().getMySelf();

        if (user != null && user.role != 4 && user.role != -1) {

            if (RoleChecker.isBeforeClassPublish() && user.publishState == 0) {
                TKRoomManager.getInstance().changeUserProperty(user.peerId, "__all", "publishstate", 3);
            } else {
                switch (user.role) {
                    case 0:
                        showSelfVideo(teacherView, user);
                        break;

                    case 2:
                        showSelfVideo(studentView, user);
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Rebinds tiles for all playing users and updates full-screen video for each.
     */
    public final void updateUserViews() {

        for (int i = 0; i < RoomConfig.playingUsers.size(); i++) {
            RoomUser user = RoomConfig.playingUsers.get(i);

            // A null entry ends the whole pass, so users after it are not bound.
            if (user == null) {
                return;
            }

            switch (user.role) {
                case 0:
                    bindUserView(user, teacherView);
                    break;

                case 2:
                    bindUserView(user, studentView);
                    break;

                default:
                    break;
            }

            updateFullScreenVideo(user);

        }

    }

    /**
     * Single-user version of updateUserViews; a null user is ignored.
     */
    public final void refreshUserView(RoomUser user) {

        if (user == null) {
            return;
        }

        switch (user.role) {
            case 0:
                bindUserView(user, teacherView);
                break;

            case 2:
                bindUserView(user, studentView);
                break;

            default:
                break;
        }
        updateFullScreenVideo(user);
    }

    /**
     * Returns a tile to its empty placeholder look; the peer id stays as it was.
     */
    public final void resetUserView(VideoItemViews frame) {
        frame.backgroundLayout.setVisibility(View.INVISIBLE);
        frame.surfaceView.setVisibility(View.INVISIBLE);
        frame.videoLabelLayout.setVisibility(View.VISIBLE);
        frame.placeholderImage.setVisibility(View.VISIBLE);
        frame.nameText.setVisibility(View.INVISIBLE);
        frame.giftLayout.setVisibility(View.INVISIBLE);
        frame.nameLabelLayout.setVisibility(View.INVISIBLE);
        frame.micIcon.setVisibility(View.INVISIBLE);
        frame.penIcon.setVisibility(View.INVISIBLE);
        frame.penColorView.setVisibility(View.INVISIBLE);
    }

    /**
     * Clears the unread chat list and empties and hides the badge.
     */
    public final void removeVideoFragmentFilter() {
        RoomConfig.unreadList.clear();
        if (views.unreadCountText != null) {
            views.unreadCountText.setVisibility(View.GONE);
            views.unreadCountText.setText("");
        }

    }

    /**
     * Caps the badge text at "99+", so 150 shows "99+" and 7 shows "7". The badge stays hidden in
     * full screen but its text is still set, so exitFullScreenState can show it again.
     */
    public final void setUnreadCount(int unreadCount) {
        if (views.unreadCountText != null) {
            if (!fullScreenWhiteboard) {
                views.unreadCountText.setVisibility(View.VISIBLE);
            }
            if (unreadCount > 99) {
                views.unreadCountText.setText("99+");
            } else {
                views.unreadCountText.setText("" + unreadCount);
            }

        }
    }

    /**
     * Applies a property change for one user, covering publish state, full-screen video, chat ban,
     * raise hand, gifts, drawing and volume, then refreshes the member list and the user's tile.
     */
    @Override
    public void onUserPropertyChanged(final RoomUser user, Map<String, Object> properties, String fromId) {

        // State 0 stops the user's audio; state 4 rebinds every tile.
        if (properties.containsKey("publishstate")) {
            if (user.getPublishState() == 0) {
                stopUserAudio(user.peerId);
            } else if (user.getPublishState() == 4) {
                updateUserViews();
            }
        }

        // In class with video full screen on and allowed, a hasvideo change for the counterpart
        // (the teacher for a role 2 viewer, the student for others) goes to the active holder; for
        // any other user the id stays empty and nothing happens.
        if (RoomConfig.isClassBegin && RoleChecker.isVideoFullScreenEnabled() && RoomConfig.isVideoInFullScreen
                && properties.containsKey("hasvideo")) {
            boolean hasvideo = (boolean) properties.get("hasvideo");

            String finEplaceholers;
            if (TKRoomManager.getInstance().getMySelf().role == 2) {
                finEplaceholers = user.peerId.equals(teacherView.peerId) ? user.peerId : "";
            } else {
                finEplaceholers = user.peerId.equals(studentView.peerId) ? user.peerId : "";
            }

            if (!finEplaceholers.isEmpty()) {
                if (videoFragment != null) {
                    videoFragment.setUserHasVideo(finEplaceholers, hasvideo);
                } else {
                    if (movieFragment != null) {
                        movieFragment.setUserHasVideo(finEplaceholers, hasvideo);
                    } else {
                        FullScreenVideoHelper.toggleVideo(views, user, hasvideo);
                    }
                }
            }
        }

        // Only this user's own ban swaps the chat input icon.
        if (properties.containsKey("disablechat")) {
            if (user == null) return;
            boolean disablechat = TimeFormatter.isTrue(properties.get("disablechat"));
            if (TKRoomManager.getInstance().getMySelf().peerId.equals(user.peerId)) {
                if (disablechat) {
                    views.openInputButton.setImageResource(R.drawable.tk_shuru_default);
                } else {
                    views.openInputButton.setImageResource(R.drawable.tk_shuru);
                }
            }
        }

        // When this user has a raisehand property, the dot and button follow it. Otherwise the dot
        // follows the changed user's raisehand, if present, and the button shows the default raise
        // text.
        if (TKRoomManager.getInstance().getMySelf().properties.containsKey("raisehand")) {

            if (TimeFormatter.isTrue(TKRoomManager.getInstance().getMySelf().properties.get("raisehand"))) {
                views.memberDot.setVisibility(View.VISIBLE);
                views.raiseHandButton.setText(R.string.raiseing);
                views.raiseHandButton.setBackgroundResource(R.drawable.tk_commom_btn_handup);
                views.raiseHandButton.setTextAppearance(this, R.style.three_color_hands_up);
            } else {
                views.memberDot.setVisibility(View.INVISIBLE);
                views.raiseHandButton.setText(R.string.raise);
                views.raiseHandButton.setBackgroundResource(R.drawable.tk_commom_btn_xiake);
                views.raiseHandButton.setTextAppearance(this, R.style.three_color_hands_up);
            }
        } else {
            if (properties.containsKey("raisehand")) {
                if (TimeFormatter.isTrue(properties.get("raisehand"))) {
                    views.memberDot.setVisibility(View.VISIBLE);
                } else {
                    views.memberDot.setVisibility(View.INVISIBLE);
                }
            }
            views.raiseHandButton.setText(R.string.raise);
            views.raiseHandButton.setBackgroundResource(R.drawable.tk_commom_btn_xiake);
            views.raiseHandButton.setTextAppearance(this, R.style.three_color_hands_up);
        }

        // 礼物
        if (properties.containsKey("giftnumber") && !user.peerId.equals(fromId) && RoomState.getInstance().getRoomType() == 0) {
            showGiftAnimation(studentView, properties);
        }

        // 画笔颜色
        if (user.peerId.equals(TKRoomManager.getInstance().getMySelf().peerId)
                && properties.containsKey("candraw")) {
            // For oneself, gaining candraw hides the photo button unless role 4, assigns a pen
            // colour if there is none, and enables drawing; losing it hides the photo button and
            // disables drawing.
            if (TimeFormatter.isTrue(properties.get("candraw"))) {

                if (TKRoomManager.getInstance().getMySelf().role != 4) {
                    views.choosePhotoCheckBox.setVisibility(View.GONE);
                }
                if (!user.properties.containsKey("primaryColor")) {
                    ClassSession.getInstance();
                    ClassSession.assignPenColor(user);
                }

                penToolbar.setCanDraw(true);
            } else {
                views.choosePhotoCheckBox.setVisibility(View.GONE);

                penToolbar.setCanDraw(false);
            }
        }

        // 音量
        if (user.peerId.equals(TKRoomManager.getInstance().getMySelf().peerId)
                && properties.containsKey("volume")) {
            // A volume set on oneself becomes the voice-call stream volume exactly as given, with
            // no system UI.
            int value = ((Number) properties.get("volume")).intValue();
            audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, value, 0);
        }

        // The member list and this user's tile are refreshed after every property change.
        userAdapter.notifyDataSetChanged();

        updateUserState(user);
    }

    /**
     * Reloads document and media lists, then redraws both adapters.
     */
    @Override
    public void onRoomDocChange(boolean isNullDocments, boolean isPptConversionFaild, ShareDoc shareDoc) {

        // Rooms that split documents load class and admin lists separately; other rooms load one
        // document list and one media list.
        if (RoleChecker.isDocSplit()) {

            WhiteBoradConfig.getsInstance().getClassDocList();
            WhiteBoradConfig.getsInstance().getAdminDocList();
            WhiteBoradConfig.getsInstance().getClassMediaList();
            WhiteBoradConfig.getsInstance().getAdminmMediaList();
        } else {

            WhiteBoradConfig.getsInstance().getDocList();
            WhiteBoradConfig.getsInstance().getMediaList();
        }

        // A failed PPT conversion skips updating the changed document, but both lists still
        // redraw.
        if (!isPptConversionFaild) {
            docAdapter.updateDoc(shareDoc);
        }

        docAdapter.notifyDataSetChanged();
        mediaController.notifyDataSetChanged();
    }

    /**
     * Updates chat after a new message: one from someone else while chat is closed sets the badge
     * to the unread count, and with chat open the unread list is cleared instead.
     */
    @Override
    public void onUserUpdated(RoomUser user) {

        if (!user.peerId.equals(TKRoomManager.getInstance().getMySelf().peerId) && !views.chatCheckBox.isChecked()) {
            setUnreadCount(RoomConfig.unreadList.size());
        } else if (views.chatCheckBox.isChecked()) {
            RoomConfig.unreadList.clear();
        }
        messageAdapter.notifyDataSetChanged();
    }

    /**
     * Video progress goes to the video fragment; without one, only the playing file mark is
     * updated. Audio progress drives the seek bar, play button, disk and time text.
     */
    @Override
    public void onMediaProgress(String filePeerId, long value, boolean isPause, final Map<String, Object> attributes) {
        if (attributes.containsKey("video") && (boolean) attributes.get("video")) {
            if (videoFragment != null) {
                videoFragment.updateProgress(attributes, value, isPause);
            } else {
                // Without a fragment, any whiteboard video is closed and the mute flag reset, as
                // when a share starts.
                if (whiteboardFragment != null) {
                    WhiteBoradConfig.getsInstance().closeNewPptVideo();
                }

                mediaSwitching = false;

                // The same fileid parsing as in onMediaStateChanged: text through Long.valueOf,
                // numbers directly, anything else -1.
                Object attr = attributes.get("fileid");
                long fileId = -1;
                if (attr != null) {
                    if (attr instanceof String) {
                        fileId = Long.valueOf(attr.toString());
                    } else if (attr instanceof Number) {
                        fileId = ((Number) attr).longValue();
                    }
                }
                mediaController.setPlayingFileId(fileId);
            }
        } else {

            if (views.audioProgressBar != null) {
                // Progress is value / duration * 100, so 50,000 of 200,000 ms gives 25.
                views.audioProgressBar.setProgress((int) ((double) value / (int) attributes.get("duration") * 100));
            }

            if (views.playPauseButton != null) {

                // The button shows the play image while playing and the pause image while paused;
                // the disk spins only while playing.
                if (!isPause) {
                    views.playPauseButton.setImageResource(R.drawable.tk_play);
                    mediaGifDrawable.start();
                } else {
                    views.playPauseButton.setImageResource(R.drawable.tk_pause);
                    mediaGifDrawable.stop();
                }
            }

            if (views.audioTimeText != null) {

                // Both the position and the duration use the "mm:ss " pattern, joined by "/".
                SimpleDateFormat simpleDateFormat_m = new SimpleDateFormat("mm:ss ");

                Date date_ms = new Date(value);
                Date date_duration_ms = new Date((int) attributes.get("duration"));

                String s_ms = simpleDateFormat_m.format(date_ms);
                String s_duration_ms = simpleDateFormat_m.format(date_duration_ms);

                views.audioTimeText.setText(s_ms + "/"
                        + s_duration_ms);
            }

            if (views.audioNameText != null) {
                views.audioNameText.setText((String) attributes.get("filename"));

            }
        }
    }

    /**
     * Starts class on this side: it refreshes the toolbar, leaves full screen, stops the student's
     * own preview unless pre-class publishing is on, syncs the current document for role 0, then
     * runs the session's class-begin step.
     */
    public final void onClassBegin() {

        updateToolbarVisibility();
        exitFullScreenState(false);

        if (!RoleChecker.isBeforeClassPublish()) {
            stopStudentVideo();
        }
        if (TKRoomManager.getInstance().getMySelf().role == 0) {
            WhiteBoradConfig.getsInstance().localChangeDoc();
            ClassSession.getInstance().syncDoc();
        }

        ClassSession.getInstance().onClassBegin();

    }

    /**
     * Maps property keys through an int code: ClassBegin resets the class UI, EveryoneBanChat adds
     * the chat-allowed message, FullScreen cancels full screen and OnlyAudioRoom refreshes the
     * media list. Unknown keys do nothing.
     */
    @Override
    public void onToolbarStateChanged(String propertyKey, long value) {
        int type;
        switch (propertyKey) {
            case "OnlyAudioRoom":
                type = 3;
                break;
            case "EveryoneBanChat":
                type = 1;
                break;
            case "FullScreen":
                type = 2;
                break;
            case "ClassBegin":
                type = 0;
                break;
            default:
                type = -1;
                break;
        }

        switch (type) {
            case 0:
                resetHandUp();
                break;
            case 1:// 添加聊天留言
                addChatMessage(value);
                break;
            case 2:
                cancelFullScreen();
                break;
            case 3:
                mediaController.refresh();
                break;
            default:
                break;
        }
    }

    /**
     * Turns the payload into a String (Map data becomes JSON text), then maps the signal name to a
     * handler through an int code. The long argument is passed on as a time, and insert carries
     * the signal's on/off sense.
     */
    @Override
    public void onSignalEvent(String signal, long peerId, Object data, boolean insert) {
        String param = null;
        if (data != null) {
            if (data instanceof String) {
                param = (String) data;
            } else if (data instanceof Map) {
                param = new JSONObject((Map) data).toString();
            }
        }

        int type = -1;
        // Unknown signals keep code -1 and fall through to the empty default.
        switch (signal) {
            case "OnlyAudioRoom":
                type = 5;
                break;
            case "StreamFailure":
                type = 2;
                break;
            case "EveryoneBanChat":
                type = 3;
                break;
            case "FullScreen":
                type = 4;
                break;
            case "ClassBegin":
                type = 0;
                break;
            case "UpdateTime":
                type = 1;
                break;
            default:
                break;
        }

        switch (type) {
            case 0:
                onClassBegin();
                break;
            case 1:
                updateClassTimer2();
                break;
            case 2:
                showPublishFailure(param);
                break;

            case 3:// 添加聊天留言
                // For the ban signal, insert means all users are muted.
                addNoChatMessage(peerId, insert);
                break;

            case 4:
                handleFullScreenSignal(peerId, param, insert);
                break;

            case 5:// 只听模式
                // For OnlyAudioRoom, insert is the flag passed to setOnlyAudio.
                setChatAllowed(insert);
                break;
            default:
                break;
        }

    }

    /**
     * 老师点下课
     */
    public void confirmDismissClass() {
        // After confirmation, deletes the ClassBegin message for everyone with recordchat set,
        // hides the button and ends the class locally.
        TimeFormatter.showConfirmDialog(OneToOneActivity.this, R.string.remind, R.string.make_sure_class_dissmiss, new TimeFormatter.ConfirmListener() {
            @Override
            public void onConfirm(Dialog dialog) {
                try {
                    TKRoomManager.getInstance().delMsg("ClassBegin", "ClassBegin", "__all", new JSONObject().put("recordchat", true).toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                views.classBeginButton.setVisibility(View.INVISIBLE);
                PageRange.getInstance().endClass();

                dialog.dismiss();
            }
        });
    }

    /**
     * Resets the class UI: toolbar, raise button, the 00:00:00 timer display and drawing; 250 ms
     * later the chat is cleared unless it is kept after class.
     */
    public final void resetHandUp() {
        updateToolbarVisibility();

        if (TKRoomManager.getInstance().getMySelf().role != 0) {
            RoleChecker.isKeepChatAfterClass();
        }

        views.raiseHandButton.setText(R.string.raise);
        views.hourText.setText("00");
        views.minuteText.setText("00");
        views.secondText.setText("00");

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!RoleChecker.isKeepChatAfterClass()) {
                    RoomConfig.chatList.clear();
                    messageAdapter.notifyDataSetChanged();
                }
            }
        }, 250);
        // Drawing is turned off right away, before the delayed chat clearing runs.
        penToolbar.setCanDraw(false);

    }

    /**
     * Adds the system message announcing the chat ban. Its time shows as HH:mm of the given time
     * when a server time is known, else of the device clock.
     */
    public final void addNoChatMessage(long timestamp, boolean allMute) {
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setSystemMessage(true);
        chatMessage.setTimestamp(System.currentTimeMillis());
        chatMessage.setContent(getString(R.string.chat_prompt_yes));
        chatMessage.setTranslated(false);
        chatMessage.setMessageType(1);

        String time = new SimpleDateFormat("HH:mm").format(StringUtils.isEmpty(ServerConfig.serverTime) ? new Date(System.currentTimeMillis()) : new Date(timestamp));
        chatMessage.setTimeText(time);

        RoomConfig.chatList.add(chatMessage);
        messageAdapter.notifyDataSetChanged();

        // A non-teacher under an all-mute sets their own disablechat for everyone.
        if (TKRoomManager.getInstance().getMySelf().role != 0 && allMute) {
            TKRoomManager.getInstance().changeUserProperty(TKRoomManager.getInstance().getMySelf().peerId,
                    "__all", "disablechat", true);
        }
        // Only the box's look changes; it has a click listener, not a check listener, so nothing
        // is published again.
        views.banChatCheckBox.setChecked(true);

    }

    /**
     * Counterpart for lifting the ban: the same time rule, no message type set, and the ban box
     * unchecked.
     */
    public final void addChatMessage(long timestamp) {
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setSystemMessage(true);
        chatMessage.setTimestamp(System.currentTimeMillis());
        chatMessage.setContent(getString(R.string.chat_prompt_no));
        chatMessage.setTranslated(false);

        String time = new SimpleDateFormat("HH:mm").format(StringUtils.isEmpty(ServerConfig.serverTime) ? new Date(System.currentTimeMillis()) : new Date(timestamp));
        chatMessage.setTimeText(time);

        RoomConfig.chatList.add(chatMessage);

        messageAdapter.notifyDataSetChanged();

        views.banChatCheckBox.setChecked(false);
    }

    public final void updateClassTimer2() {
        boolean isClassBegin = RoomConfig.isClassBegin;
    }

    /**
     * Moves the playback seek bar to the reported time.
     */
    @Override
    public void onTimeUpdate(long time) {
        if (playbackSeekPopup != null) {
            playbackSeekPopup.updatePosition(time);
        }
    }

    /**
     * Acts only on a String payload that parses as JSON with fullScreenType courseware_file or
     * stream_media, with video full screen allowed and class begun. It enters whiteboard full
     * screen and shows the counterpart through the active holder.
     */
    public final void handleFullScreenSignal(long timestamp, Object message, boolean fullScreen) {
        JSONObject json = null;
        if (message instanceof String) {
            try {
                json = new JSONObject((String) message);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (json == null) return;

        String fullScreenType = json.optString("fullScreenType");

        if ((fullScreenType.equals("courseware_file") || fullScreenType.equals("stream_media"))
                && RoleChecker.isVideoFullScreenEnabled() && RoomConfig.isClassBegin) {
            fullScreenWhiteboard = true;
            dismissPopups();

            setFullScreenState(true);

            // Users other than roles 0 and 4 see the teacher, or an empty student-side view when
            // the teacher tile has no peer.
            if (TKRoomManager.getInstance().getMySelf().role != 0
                    && TKRoomManager.getInstance().getMySelf().role != 4) {
                if (!TextUtils.isEmpty(teacherView.peerId)) {
                    if (videoFragment != null) {
                        videoFragment.showFullScreenUser(teacherView.peerId);
                    } else {
                        if (movieFragment != null) {
                            movieFragment.showFullScreenUser(teacherView.peerId);
                        } else {
                            FullScreenVideoHelper.showVideoForStudent(views, TKRoomManager.getInstance().getUser(teacherView.peerId), true);
                        }
                    }
                } else {
                    FullScreenVideoHelper.showVideoForStudent(views, null, true);
                }
            } else {
                // Roles 0 and 4 see the student, or an empty view when the student tile has no
                // peer.
                if (!TextUtils.isEmpty(studentView.peerId)) {
                    if (videoFragment != null) {
                        videoFragment.showFullScreenUser(studentView.peerId);
                    } else {
                        if (movieFragment != null) {
                            movieFragment.showFullScreenUser(studentView.peerId);
                        } else {
                            FullScreenVideoHelper.showVideo(views, TKRoomManager.getInstance().getUser(studentView.peerId), true);
                        }
                    }
                } else {
                    FullScreenVideoHelper.showVideo(views, null, true);
                }
            }
        }
    }

    /**
     * Shows the same leave dialog in every case, including when room properties are missing or
     * lack the time keys, since getLong then throws into the catch. Confirming marks the leave as
     * user-initiated and leaves the room.
     */
    public void confirmLeaveRoom() {
        long currTime = ServerClock.getInstance().currentTime() / 1000;

        try {
            if (TKRoomManager.getInstance().getRoomProperties() == null) {
                TimeFormatter.showConfirmDialog(OneToOneActivity.this, R.string.remind, R.string.logouts1, new TimeFormatter.ConfirmListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        userListPopup.dismiss();
                        ClassManager.getInstance().setUserLeave(true);
                        TKRoomManager.getInstance().leaveRoom();
                    }
                });
                return;
            }
            TKRoomManager.getInstance().getRoomProperties().getLong("endtime");
            TKRoomManager.getInstance().getRoomProperties().getLong("starttime");
            // The leave dialog is shown before and during the class alike.
            TimeFormatter.showConfirmDialog(OneToOneActivity.this, R.string.remind, R.string.logouts1, new TimeFormatter.ConfirmListener() {
                @Override
                public void onConfirm(Dialog dialog) {
                    userListPopup.dismiss();
                    ClassManager.getInstance().setUserLeave(true);
                    TKRoomManager.getInstance().leaveRoom();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // The fallback dialog has the same confirm action as the others.
            TimeFormatter.showConfirmDialog(this, R.string.remind, R.string.logouts1, new TimeFormatter.ConfirmListener() {
                @Override
                public void onConfirm(Dialog dialog) {
                    userListPopup.dismiss();
                    ClassManager.getInstance().setUserLeave(true);
                    TKRoomManager.getInstance().leaveRoom();
                }
            });
        }
    }

    /**
     * Enables the toolbar buttons once the room is joined.
     */
    public final void enableToolbarButtons() {
        views.choosePhotoCheckBox.setEnabled(true);
        views.memberListCheckBox.setEnabled(true);
        views.fileListCheckBox.setEnabled(true);
        views.toolCaseCheckBox.setEnabled(true);
        views.menuButton.setEnabled(true);
        views.chatCheckBox.setEnabled(true);
        views.banChatCheckBox.setEnabled(true);
    }

    /**
     * Shows the chat panel with role-based buttons and fade-in animations.
     */
    public final void showChatPanel() {
        // Returning when the list is already visible also ends the nested call made when this
        // method checks the chat box.
        if (views.chatListView.getVisibility() == View.VISIBLE) {
            return;
        }

        views.chatListView.setVisibility(View.VISIBLE);
        views.chatListView.setEnabled(true);
        views.chatCheckBox.setChecked(true);
        // Role 0 gets the input and ban buttons, roles 2 and -1 the input only, and role 4
        // neither; other roles keep the current button visibility.
        if (TKRoomManager.getInstance().getMySelf().role == 0) {
            views.chatCheckBox.setVisibility(View.VISIBLE);
            views.openInputButton.setVisibility(View.VISIBLE);
            views.banChatCheckBox.setVisibility(View.VISIBLE);
        } else if (TKRoomManager.getInstance().getMySelf().role == 2) {
            views.chatCheckBox.setVisibility(View.VISIBLE);
            views.openInputButton.setVisibility(View.VISIBLE);
            views.banChatCheckBox.setVisibility(View.INVISIBLE);
        } else if (TKRoomManager.getInstance().getMySelf().role == 4) {
            views.chatCheckBox.setVisibility(View.VISIBLE);
            views.openInputButton.setVisibility(View.INVISIBLE);
            views.banChatCheckBox.setVisibility(View.INVISIBLE);
        } else if (TKRoomManager.getInstance().getMySelf().role == -1) {
            views.chatCheckBox.setVisibility(View.VISIBLE);
            views.openInputButton.setVisibility(View.VISIBLE);
            views.banChatCheckBox.setVisibility(View.INVISIBLE);
        }

        // The list was just made visible, so it always fades in; each visible button animates too.
        if (views.chatListView.getVisibility() == View.VISIBLE) {
            AlphaAnimation aa = (AlphaAnimation) AnimationUtils.loadAnimation(this, R.anim.tk_chatpopshow_anim);
            views.chatListView.startAnimation(aa);
        }

        if (views.openInputButton.getVisibility() == View.VISIBLE) {
            AnimationSet setPrivateAnima = (AnimationSet) AnimationUtils.loadAnimation(
                    this, R.anim.tk_chat_button_show_anim);
            views.openInputButton.startAnimation(setPrivateAnima);
        }

        if (views.banChatCheckBox.getVisibility() == View.VISIBLE) {
            AnimationSet setPublicAnim = (AnimationSet) AnimationUtils.loadAnimation(
                    this, R.anim.tk_chat_button_show_anim);
            views.banChatCheckBox.startAnimation(setPublicAnim);
        }
    }

    /**
     * In room type 0, a role 2 user with nothing published stops their own preview and shows the
     * placeholder.
     */
    public final void stopStudentVideo() {
        if (RoomState.getInstance().getRoomType() == 0) {
            RoomUser user = TKRoomManager.getInstance().getUser(TKRoomManager.getInstance().getMySelf().peerId);
            if (user == null) {
                return;
            }

            if (user.role == 2 && user.getPublishState() == 0) {
                TKRoomManager.getInstance().unPlayVideo(TKRoomManager.getInstance().getMySelf().peerId);
                studentView.surfaceView.setVisibility(View.GONE);
                studentView.nameLabelLayout.setVisibility(View.GONE);
                studentView.placeholderImage.setVisibility(View.VISIBLE);
                studentView.videoLabelLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * In room type 0, shows the toolbar parts each role may use; other room types get only the
     * layout pass.
     */
    public final void updateToolbarVisibility() {
        if (RoomState.getInstance().getRoomType() == 0) {

            // Everything is hidden first, and each role's branch shows its own parts.
            views.menuButton.setVisibility(View.GONE);
            views.memberListLayout.setVisibility(View.GONE);
            views.fileListCheckBox.setVisibility(View.GONE);
            views.toolCaseCheckBox.setVisibility(View.GONE);

            if (TKRoomManager.getInstance().getMySelf().role == 0) {
                views.fileListCheckBox.setVisibility(View.VISIBLE);
                views.memberListLayout.setVisibility(View.VISIBLE);

                if (RoomConfig.isClassBegin) {

                    // During class role 0 gets the tools box if any one of the five tools is
                    // enabled.
                    if (RoleChecker.hasAnswerTool() || RoleChecker.hasTimerTool() || RoleChecker.hasResponderTool()
                            || RoleChecker.hasTurntableTool() || RoleChecker.hasBlackboardTool()) {
                        views.toolCaseCheckBox.setVisibility(View.VISIBLE);
                    } else {
                        views.toolCaseCheckBox.setVisibility(View.GONE);
                    }

                } else {
                    views.toolCaseCheckBox.setVisibility(View.GONE);
                }

                // The begin button reads dismiss during class and begin before it, unless it is
                // configured hidden.
                if (!RoleChecker.isHideClassBegin()) {
                    views.classBeginButton.setVisibility(View.VISIBLE);
                    if (RoomConfig.isClassBegin) {
                        views.classBeginButton.setText(R.string.classdismiss);
                    } else {
                        views.classBeginButton.setText(R.string.classbegin);
                    }
                } else {
                    views.classBeginButton.setVisibility(View.GONE);
                }

            } else if (TKRoomManager.getInstance().getMySelf().role == 2) {
                // Role 2 never sees the begin button, and sees the raise button only during class.
                views.classBeginButton.setVisibility(View.INVISIBLE);

                if (!RoomConfig.isClassBegin) {
                    views.raiseHandButton.setVisibility(View.GONE);
                } else {
                    views.raiseHandButton.setVisibility(View.VISIBLE);
                }

                if (RoleChecker.isHideStudentSettings()) {
                    views.settingsButton.setVisibility(View.GONE);
                }

            } else if (TKRoomManager.getInstance().getMySelf().role == 4) {

                // Role 4 sees the dismiss button only during class when neither hide setting is
                // on, and never the camera flip.
                if (!RoleChecker.isHideClassBegin()
                        && !RoleChecker.isHideClassBeginForAssistant()
                        && RoomConfig.isClassBegin) {
                    views.classBeginButton.setVisibility(View.VISIBLE);
                    views.classBeginButton.setText(R.string.classdismiss);
                } else {
                    views.classBeginButton.setVisibility(View.INVISIBLE);
                }

                views.memberListLayout.setVisibility(View.VISIBLE);
                views.fileListCheckBox.setVisibility(View.VISIBLE);

                views.flipCameraButton.setVisibility(View.INVISIBLE);

            } else if (TKRoomManager.getInstance().getMySelf().role == -1) {
                // Role -1 swaps the timer, flip, begin and raise controls for the playback bar.
                views.timeLayout.setVisibility(View.GONE);
                views.flipCameraButton.setVisibility(View.GONE);
                views.classBeginButton.setVisibility(View.GONE);
                views.raiseHandButton.setVisibility(View.GONE);
                views.playBackBarLayout.setVisibility(View.VISIBLE);
            }
        }

        // The layout is always recomputed, since visibility changes shift the available space.
        updateLayout();

    }

    /**
     * Clears the leave flag, unregisters the room observer, releases both tile surfaces and hands
     * the rest to SessionCleaner.
     */
    public final void releaseResources() {
        ClassManager.getInstance().setUserLeave(false);
        TKRoomManager.getInstance().registerRoomObserver(null);
        teacherView.surfaceView.release();
        studentView.surfaceView.release();

        SessionCleaner.release(this);

    }

    /**
     * Reads studentId from a JSON string or a map payload and marks that user's publish failure in
     * the member list.
     */
    public final void showPublishFailure(final Object message) {
        Map properties;
        if (message instanceof String) {
            try {
                properties = TimeFormatter.toMap(new JSONObject((String) message));
            } catch (JSONException e) {
                e.printStackTrace();
                properties = null;
            }
        } else {
            properties = (Map) message;
        }
        String peerId = (String) properties.get("studentId");

        userAdapter.markPublishFailure(peerId);
        userAdapter.notifyDataSetChanged();

        // Role 0 then toasts by failuretype if the user has passivityPublish; failuretype 1 to 5
        // each pick a message, and 4 names the user.
        if (TKRoomManager.getInstance().getMySelf().role == 0) {
            RoomUser user = TKRoomManager.getInstance().getUser(peerId);
            if (user != null) {
                if (user.properties.containsKey("passivityPublish")) {
                    int failuretype = -1;
                    if (user.properties.get("failuretype") != null) {
                        failuretype = (Integer) user.properties.get("failuretype");
                    }
                    switch (failuretype) {
                        case 1:
                            Toast.makeText(this, R.string.udp_faild, Toast.LENGTH_LONG).show();
                            break;
                        case 2:
                            Toast.makeText(this, R.string.publish_faild, Toast.LENGTH_LONG).show();
                            break;
                        case 3:
                            Toast.makeText(this, R.string.member_overload, Toast.LENGTH_LONG).show();
                            break;
                        case 4:
                            String remindName = user.nickName + getResources().getString(R.string.select_back_hint);
                            Toast.makeText(this, remindName, Toast.LENGTH_LONG).show();
                            break;
                        case 5:
                            Toast.makeText(this, R.string.udp_break, Toast.LENGTH_LONG).show();
                            break;
                        default:
                            break;
                    }
                }
                // The flag is removed whenever the user exists, so one failure toasts at most
                // once.
                user.properties.remove("passivityPublish");
            }
        }
    }

    /**
     * Runs on the UI thread for each timer tick: shows the elapsed class time, warns when exactly
     * 300 s remain, and handles the scheduled end.
     */
    public final void updateClassTimer() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (RoomConfig.isClassBegin && PageRange.serverTime != 0) {

                    long remainingCoursetime = PageRange.classElapsedTime;

                    // Elapsed seconds split into hours, minutes and seconds, each shown with two
                    // digits: 3,725 s gives 1 h, 62 - 60 = 2 min and 3,725 - 3,720 = 5 s, shown as
                    // 01, 02, 05.
                    long hour = remainingCoursetime / 60 / 60;
                    long min = ((remainingCoursetime / 60) - 60 * hour);
                    long sec = remainingCoursetime - (((hour * 60) + min) * 60);
                    String hour_S = "00";
                    if (hour == 0) {
                        hour_S = "00";
                    } else if (hour >= 10) {
                        hour_S = hour + "";
                    } else if (hour < 10) {
                        hour_S = "0" + hour;
                    }
                    String min_s = "00";
                    if (min == 0) {
                        min_s = "00";
                    } else if (min >= 10) {
                        min_s = min + "";
                    } else if (min < 10) {
                        min_s = "0" + min;
                    }
                    String sec_s = "00";
                    if (sec == 0) {
                        sec_s = "00";
                    } else if (sec >= 10) {
                        sec_s = sec + "";
                    } else if (sec < 10) {
                        sec_s = "0" + sec;
                    }

                    views.hourText.setText(hour_S);
                    views.minuteText.setText(min_s);

                    views.secondText.setText(sec_s);
                }

                try {

                    // Equality means the warning shows only on a tick that lands exactly 300 s
                    // before the end time.
                    if (TKRoomManager.getInstance().getRoomProperties() != null
                            && (TKRoomManager.getInstance().getRoomProperties().optLong("endtime") - ServerClock.getInstance().currentTime() / 1000) == 300) {
                        Toast.makeText(OneToOneActivity.this,
                                getString(R.string.end_class_time),
                                Toast.LENGTH_LONG).show();
                    }
                    // At or after the end time, for roles other than -1, the class ends.
                    if (TKRoomManager.getInstance().getRoomProperties() != null
                            && (ServerClock.getInstance().currentTime() / 1000) >= TKRoomManager.getInstance().getRoomProperties().optLong("endtime")
                            && TKRoomManager.getInstance().getMySelf().role != -1) {

                        // Cancelling the shared timer stops further ticks, so the end dialog is
                        // shown once.
                        if (PageRange.classTimer != null) {
                            PageRange.classTimer.cancel();
                            PageRange.classTimer = null;
                        }

                        // Only role 0 deletes the ClassBegin message and ends the class; every
                        // role then gets the lesson-end dialog that leaves the room.
                        if (RoomConfig.isClassBegin && TKRoomManager.getInstance().getMySelf().role == 0) {
                            try {
                                TKRoomManager.getInstance().delMsg("ClassBegin", "ClassBegin", "__all", new JSONObject().put("recordchat", true).toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            PageRange.getInstance().endClass();
                        }

                        Log.d("Classroom", "------->timer");
                        TimeFormatter.showConfirmDialog(OneToOneActivity.this, R.string.remind, R.string.lesson_end, new TimeFormatter.ConfirmListener() {
                            @Override
                            public void onConfirm(Dialog dialog) {
                                userListPopup.dismiss();
                                ClassManager.getInstance().setUserLeave(true);
                                TKRoomManager.getInstance().leaveRoom();
                            }
                        });
                    }
                } catch (Exception e) {
                    // If anything above throws, the end check is repeated and a choice dialog with
                    // fixed text is shown; both its buttons reset the class state and leave.
                    if (TKRoomManager.getInstance().getRoomProperties() != null
                            && ((int) (ServerClock.getInstance().currentTime() / 1000)) >= TKRoomManager.getInstance().getRoomProperties().optLong("endtime")
                            && TKRoomManager.getInstance().getMySelf().role != -1) {
                        TimeFormatter.showChoiceDialog(OneToOneActivity.this, R.string.remind, "您的课程已结束", "", "确定", false, new TimeFormatter.CancelListener() {
                            @Override
                            public void onPositive(Dialog dialog) {
                                userListPopup.dismiss();
                                ClassManager.getInstance().resetState();
                                ClassManager.getInstance().setUserLeave(true);
                                TKRoomManager.getInstance().leaveRoom();
                            }

                            @Override
                            public void onNegative(Dialog dialog) {
                                userListPopup.dismiss();
                                ClassManager.getInstance().resetState();
                                ClassManager.getInstance().setUserLeave(true);
                                TKRoomManager.getInstance().leaveRoom();
                            }
                        });
                    }
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Actions 1 to 5 select the answer card, turntable, timer, rush and whiteboard tools in the
     * tools popup; other values are ignored.
     */
    @Override
    public void onToolbarAction(int action) {

        if (action <= 0) {
            return;
        }

        switch (action) {
            case 1:
                ToolsPopup.getInstance().selectAnswerCard();
                break;

            case 2:
                ToolsPopup.getInstance().selectTurntable();
                break;

            case 3:
                ToolsPopup.getInstance().selectTimer();
                break;

            case 4:
                ToolsPopup.getInstance().selectRush();
                break;

            case 5:
                ToolsPopup.getInstance().selectWhiteboard();
                break;

            default:
                break;
        }

    }

    /**
     * Mirrors onToolbarAction, deselecting the same five tools.
     */
    @Override
    public void onToolDeselected(int action) {

        if (action <= 0) {
            return;
        }

        switch (action) {
            case 1:
                ToolsPopup.getInstance().deselectAnswerCard();
                break;

            case 2:
                ToolsPopup.getInstance().deselectTurntable();
                break;

            case 3:
                ToolsPopup.getInstance().deselectTimer();
                break;

            case 4:
                ToolsPopup.getInstance().deselectRush();
                break;

            case 5:
                ToolsPopup.getInstance().deselectWhiteboard();
                break;

            default:
                break;
        }

    }

    /**
     * Opens a tool for the class by publishing its start message and a centred drag position;
     * values of 0 or less are ignored.
     */
    @Override
    public void onToolSelected(int toolType) {

        if (toolType <= 0) {
            return;
        }

        switch (toolType) {

            case 1:

                // Role 0 opens the question tool under an id that appends the room id, then
                // centres its panel at 0.5, 0.5.
                if (TKRoomManager.getInstance().getMySelf().role == 0) {
                    JSONObject objectQuizs = new JSONObject();
                    try {
                        objectQuizs.put("action", "open");

                        TKRoomManager.getInstance().pubMsg("Question", "Question_" + RoomState.getInstance().getRoomId(), "__all", objectQuizs.toString(), true, null, null);
                        JSONObject objectPosition = new JSONObject();
                        objectPosition.put("percentLeft", 0.5);
                        objectPosition.put("percentTop", 0.5);
                        TKRoomManager.getInstance().pubMsg("AnswerDrag", "AnswerDrag", "__all", objectPosition.toString(), false, null, null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                break;

            // The turntable is shown through the floating toolbar and publishes nothing here.
            case 2:
                boolean origin = true;
                ToolbarManager.getInstance().showTool(origin, true);

                break;

            case 3:
                // The timer message goes out only from role 0, with its four-element array as
                // written; the centred drag position goes out from any role.
                boolean isAsStatistics = false;
                JSONObject objectQizs = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(0);
                jsonArray.put(5);
                jsonArray.put(0);
                jsonArray.put(0);

                try {
                    objectQizs.put("isStatus", isAsStatistics);
                    objectQizs.put("sutdentTimerArry", jsonArray);
                    objectQizs.put("isShow", true);
                    objectQizs.put("isRestart", false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (TKRoomManager.getInstance().getMySelf().role == 0) {
                    TKRoomManager.getInstance().pubMsg("timer", "timerMesg", "__all", objectQizs.toString(), true, null, null);

                }
                JSONObject discussionPosition = new JSONObject();
                try {
                    discussionPosition.put("percentLeft", 0.5);
                    discussionPosition.put("percentTop", 0.5);
                    TKRoomManager.getInstance().pubMsg("TimerDrag", "TimerDrag", "__all", discussionPosition.toString(), false, null, null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;

            case 4:

                // Role 0 opens the responder with begin false and an empty admin, then centres it.
                if (TKRoomManager.getInstance().getMySelf().role == 0) {
                    try {
                        JSONObject objectQiz = new JSONObject();

                        objectQiz.put("isShow", true);
                        objectQiz.put("begin", false);
                        objectQiz.put("userAdmin", "");

                        TKRoomManager.getInstance().pubMsg("qiangDaQi", "qiangDaQiMesg", "__all", objectQiz.toString(), true, null, null);
                        JSONObject objectCountDown = new JSONObject();
                        objectCountDown.put("percentLeft", 0.5);
                        objectCountDown.put("percentTop", 0.5);
                        TKRoomManager.getInstance().pubMsg("ResponderDrag", "ResponderDrag", "__all", objectCountDown.toString(),
                                false, null, null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                break;

            case 5:

                // Role 0 opens the blackboard on its first page; unlike the other tools it passes
                // "ClassBegin" and an empty string as the last two arguments.
                if (TKRoomManager.getInstance().getMySelf().role == 0) {
                    Map<String, Object> msgAttrs = new HashMap<>();
                    msgAttrs.put("blackBoardState", "_prepareing");
                    msgAttrs.put("currentTapKey", "blackBoardCommon");
                    msgAttrs.put("currentTapPage", 1);
                    TKRoomManager.getInstance().pubMsg("BlackBoard_new", "BlackBoard_new", "__all", new JSONObject(msgAttrs).toString(), true, "ClassBegin", "");
                }

                break;

            default:
                break;
        }

    }

    /**
     * Turns the chosen trophy into the giftinfo fields that receivers read in showGiftAnimation
     * and sends it to the given users; a null trophy sends nothing.
     */
    @Override
    public void onTrophySelected(Trophy trophy, HashMap<String, RoomUser> users) {
        if (trophy != null) {
            Map<String, Object> trophyInfo = new HashMap<>();
            trophyInfo.put("trophyeffect", trophy.getEffect());
            trophyInfo.put("trophyvoice", trophy.getVoice());
            trophyInfo.put("trophyname", trophy.getName());
            trophyInfo.put("trophyimg", trophy.getImage());
            PageRange.getInstance().sendGift(users, trophyInfo, this);
        }
    }

    /**
     * Stores the translation in the chat list and redraws only that row.
     */
    @Override
    public void onChatTranslated(final int position, final String content) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Positions past the end of the list are ignored.
                if (RoomConfig.chatList.size() > position) {
                    RoomConfig.chatList.get(position).setTranslated(true);
                    RoomConfig.chatList.get(position).setTranslation(content);

                    // The row's child index is its position minus the first visible position, so
                    // position 12 with row 8 first visible is child 4.
                    View childAt = views.chatListView.getChildAt(position - views.chatListView.getFirstVisiblePosition());

                    HttpTextView txt_ch_msg = (HttpTextView) childAt.findViewById(R.id.txt_ch_msg);

                    ImageView img_translation = (ImageView) childAt.findViewById(R.id.img_translation);

                    TextView txt_eng_msg = (TextView) childAt.findViewById(R.id.txt_eng_msg);

                    View view = childAt.findViewById(R.id.view);

                    ChatMessage model = RoomConfig.chatList.get(position);

                    messageAdapter.showTranslation(model, position, txt_ch_msg, txt_eng_msg, img_translation, view);
                }
            }
        });
    }

    /**
     * Called when the file popup closes by any route, such as an outside tap; unchecking here
     * keeps the box in step with the popup.
     */
    @Override
    public void onPopupDismiss() {
        views.fileListCheckBox.setChecked(false);
        views.fileListCheckBox.postDelayed(new Runnable() {
            @Override
            public void run() {
                views.fileListCheckBox.setEnabled(true);
            }
        }, 100);
    }

    /**
     * Same as onPopupDismiss, for the member list popup and its box.
     */
    @Override
    public void onDismissed() {
        views.memberListCheckBox.setChecked(false);
        views.memberListCheckBox.postDelayed(new Runnable() {
            @Override
            public void run() {
                views.memberListCheckBox.setEnabled(true);
            }
        }, 100);
    }

    /**
     * Warning 10001 arriving while a camera return is pending opens the camera again.
     */
    @Override
    public void onWarning(int code) {
        if (10001 == code && returningFromCamera) {
            NavigationHelper.openCamera(this);
        }
    }

    /**
     * Joining or leaving both refresh the chat and member lists and the member count.
     */
    @Override
    public void onRoomMembersChanged(RoomUser user, boolean isEnter) {
        messageAdapter.notifyDataSetChanged();
        userAdapter.notifyDataSetChanged();
        memberListPopup.setMemberCount(RoomConfig.memberList.size());
    }

    /**
     * Only this user's own stats drive the wifi indicator: levels up to 2, 4 and 6 give wifi
     * levels 1, 2 and 3, and higher values leave it unchanged. The arrow shows its up image while
     * the wifi popup is open.
     */
    @Override
    public void onVideoStatsReport(String peerId, TkVideoStatsReport report) {
        if (TKRoomManager.getInstance().getMySelf().peerId.equals(peerId)) {
            int netLevel = report.video_net_level;
            if (netLevel <= 2) {
                views.wifiIcon.setImageResource(R.drawable.tk_wifi_you);
                views.wifiText.setText(R.string.wifi_you);
                views.wifiText.setTextColor(getResources().getColor(R.color.wifi_you));
                if (wifiPopup.popupWindow.isShowing()) {
                    views.wifiArrow.setImageResource(R.drawable.tk_wifi_you_sanjiao_up);
                } else {
                    views.wifiArrow.setImageResource(R.drawable.tk_wifi_you_sanjiao_down);
                }
                wifiPopup.setWifiLevel(1);
            } else if (netLevel <= 4) {
                views.wifiIcon.setImageResource(R.drawable.tk_wifi_zhong);
                views.wifiText.setText(R.string.wifi_zhong);
                views.wifiText.setTextColor(getResources().getColor(R.color.wifi_zhong));
                if (wifiPopup.popupWindow.isShowing()) {
                    views.wifiArrow.setImageResource(R.drawable.tk_wifi_zhong_sanjiao_up);
                } else {
                    views.wifiArrow.setImageResource(R.drawable.tk_wifi_zhong_sanjiao_down);
                }
                wifiPopup.setWifiLevel(2);
            } else if (netLevel <= 6) {
                views.wifiIcon.setImageResource(R.drawable.tk_wifi_cha);
                views.wifiText.setText(R.string.wifi_cha);
                views.wifiText.setTextColor(getResources().getColor(R.color.wifi_cha));
                if (wifiPopup.popupWindow.isShowing()) {
                    views.wifiArrow.setImageResource(R.drawable.tk_wifi_cha_sanjiao_up);
                } else {
                    views.wifiArrow.setImageResource(R.drawable.tk_wifi_cha_sanjiao_down);
                }
                wifiPopup.setWifiLevel(3);
            }
            // Packet loss and delay go to the popup only when packets were counted, which keeps
            // the division from using zero.
            long totalPackets = report.totalPackets;
            if (totalPackets > 0L) {
                wifiPopup.setNetworkStats(String.valueOf(report.packetsLost / totalPackets), String.valueOf(report.currentDelay));
            }
        }
    }

    /**
     * Static, holding the activity through a weak reference, so a pending message does not keep a
     * finished activity alive.
     */
    public static class ActivityHandler extends Handler {
        public WeakReference<OneToOneActivity> activityRef;

        public ActivityHandler(OneToOneActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        /**
         * Message 0 is the reconnect check; what arrives is not inspected further.
         */
        @Override
        public void handleMessage(Message msg) {

            final OneToOneActivity oneToOneActivity = this.activityRef.get();
            // Nothing happens if the activity is gone or the room has joined in the meantime.
            if (oneToOneActivity == null || RoomConfig.isJoined) {
                return;
            }

            TimeFormatter.showChoiceDialog(oneToOneActivity, R.string.remind, R.string.reconnect, "退出教室", "重新连接", true, new TimeFormatter.CancelListener() {
                @Override
                public void onPositive(Dialog dialog) {
                    // The positive choice waits another 10 s and checks again.
                    ActivityHandler.this.sendEmptyMessageDelayed(0, 10000);
                }

                @Override
                public void onNegative(Dialog dialog) {

                    // The negative choice marks the leave as user-initiated, clears shared content
                    // and all room state, releases resources and finishes.
                    ClassManager.getInstance().setUserLeave(true);
                    oneToOneActivity.views.loadingLayout.setVisibility(View.GONE);
                    oneToOneActivity.removeVideoFragment();
                    oneToOneActivity.removeScreenFragment();
                    oneToOneActivity.removeMovieFragment();

                    oneToOneActivity.mediaController.setPlayingFileId(-1);
                    WhiteBoradConfig.getsInstance().clear();
                    RoomConfig.getInstance().clear();
                    RoomState.getInstance().reset();
                    oneToOneActivity.releaseResources();
                    oneToOneActivity.finish();
                }
            });

        }
    }

    /** 课堂计时 */
    public class ClassTimerTask extends TimerTask {
        /**
         * Runs on the Timer's background thread once a second. While class runs and the server
         * time is known, it advances serverTime by one second and recomputes the elapsed time; a
         * start of 1,000 and server time 4,725 give 3,725.
         */
        @Override
        public void run() {
            if (PageRange.serverTime != 0 && RoomConfig.isClassBegin) {
                PageRange.serverTime += 1;
                PageRange.classElapsedTime = (PageRange.serverTime - PageRange.classStartTime);
            }
            // The display update and end check run on every tick, with updateClassTimer moving
            // them to the UI thread.
            updateClassTimer();
        }
    }
}

/*
 * Shows one album's poster, title, description and paged episode grid on a TV screen, and sends
 * the play, favourite and episode actions to login, VIP payment or the player. The album arrives
 * through launch extras read in initData. A PlayRecordPresenterImpl fetches episode pages, watch
 * history and favourite state, and its answers come back through the PlayRecordView callbacks
 * further down. Shared fields tie these paths together: isShowVipBtn decides whether the play
 * button opens payment or resumes at videoIndex, vipWatchIndex marks where VIP-only episodes
 * begin, and pageNumber with videoTotal drive load-more paging. initData writes into the views
 * that initViews binds, so onCreate must call initViews first.
 */
package com.syvotix.tv.childenglish.album;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvotix.tv.childenglish.base.BaseActivity;
import com.syvotix.tv.childenglish.login.LoginActivity3;
import com.syvotix.tv.childenglish.player.PlayerActivity2;
import com.syvotix.tv.childenglish.vip.VipPayActivity;
import com.syvotix.tv.childenglish.widget.CustomFrameLayout;
import com.syvotix.tv.childenglish.widget.FocusImageDrawable;
import com.syvotix.tv.childenglish.widget.OnItemClickListener;
import com.syvotix.tv.childenglish.widget.ProgressView;
import com.syvotix.tv.childenglish.widget.SimpleItemDecoration;
import com.syvotix.tv.netrepository.model.VideoList;
import com.syvotix.tv.uilib.ExGridLayoutManager;
import com.syvotix.tv.uilib.ExRecyclerView;
import com.syvotix.tvclassroom.ui.dialog.ReminderDialog;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.common.DensityUtil;
import app.common.ErrorLog;
import app.common.FocusUtil;
import app.common.Logger;
import app.common.LoginChecker;
import app.common.PrefsHelper;
import app.common.TimeUtil;
import app.common.ToastUtil;
import app.config.AppConfig;
import app.thread.ImageLoader;
import app.media.presenter.PlayRecordPresenterImpl;
import app.media.presenter.PlayRecordView;
import app.tracking.ClickTracker;
import app.video.list.VideoListAdapter;
import callback.string.StringCallback;

import java.util.List;

import com.syvotix.tv.childenglish.R;

@SensorsDataIgnoreTrackAppViewScreen
@Route(path = "/app/albumdetail")
public class AlbumDetailActivity extends BaseActivity implements View.OnFocusChangeListener, PlayRecordView,
        OnItemClickListener, ExRecyclerView.OnLoadMoreListener {

    /**
     * Created in initData and detached in onDestroy; every data request this screen makes goes
     * through it.
     */
    public PlayRecordPresenterImpl presenter;
    public ExRecyclerView recyclerView;
    public VideoListAdapter adapter;

    public ImageView posterImage;
    public ImageView vipIcon;
    public TextView titleText;
    public TextView countText;
    public TextView favouriteText;
    public TextView episodeText;
    public TextView descriptionText;
    public ImageView favouriteIcon;
    public View playButton;
    public View favouriteButton;
    /**
     * Visible next to the episode label when the play button resumes playback, and hidden while
     * the button leads to VIP payment.
     */
    public View vipMarker;

    // 专辑ID用来加载正片列表
    public int albumId;
    public String albumName;

    /**
     * Stays -1 until the first page arrives. onLoadMore compares the adapter count against it, so
     * while it is -1 no further page is requested.
     */
    public int videoTotal = -1;

    // 是否收藏
    // 收藏状态
    public boolean isFavourite = false;
    // 是否VIP专辑
    public boolean isVipAlbum = false;
    // 如果专辑VIP且视频也VIP，本字段作为VIP视频的起始播放索引，索引包括本身
    public int vipWatchIndex = -1;
    // 播放
    public int videoIndex = 0;
    // 显示VIP按钮
    public boolean isShowVipBtn = true;

    // 页码
    public int pageNumber = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_detail);
        initViews();
        initData();
    }

    /**
     * Reads the album from the launch extras, then requests the first page and, for a logged-in
     * user, the watch history; the answers arrive later in onVideoListLoaded and onHistoryLoaded.
     */
    public final void initData() {
        presenter = new PlayRecordPresenterImpl(this);

        Intent intent = getIntent();
        albumName = intent.getStringExtra("album_name");
        String poster = intent.getStringExtra("album_poster");
        String desc = intent.getStringExtra("album_description");

        //  SA:进入专辑详情埋点
        ClickTracker.track(this, albumName);

        ImageLoader.load(poster, posterImage);

        titleText.setText(albumName);
        descriptionText.setText(desc);

        // A missing id becomes -1, and that value is still sent in the list, history and favourite
        // requests.
        albumId = intent.getIntExtra("album_id", -1);
        // 0-免费，1-VIP
        int albumType = intent.getIntExtra("album_vip", 0);
        // Any value other than 1, including a missing extra, treats the album as free.
        isVipAlbum = albumType == 1;
        if (isVipAlbum)
            vipIcon.setVisibility(View.VISIBLE);
        else
            vipIcon.setVisibility(View.INVISIBLE);
        Logger.log("album => id=" + albumId + ", name=" + albumName + ", isVipAlbum=" + isVipAlbum);

        // 获取正片列表
        presenter.loadVideoList(albumId, pageNumber, 20);

        // 这是不是VIP专辑都显示VIP按钮，登录后根据观看结果判断显示VIP按钮还是开始播放
        isShowVipBtn = isVipAlbum;

        // 如果用户登录了，查询哪部视频被观看了
        if (LoginChecker.isLoggedIn()) {
            String unionId = PrefsHelper.getInstance().getUserUnionId();
            // History is requested here and again in onResume; onHistoryLoaded drops the answer
            // while isShowVipBtn is true.
            presenter.loadHistory(unionId, albumId);
        }
    }

    /**
     * Binds the header views and builds the five-column episode grid whose adapter reports clicks
     * to onItemClick and whose load-more hook calls onLoadMore.
     */
    public final void initViews() {
        final CustomFrameLayout customFrameLayout = findViewById(R.id.content);
        customFrameLayout.setAutoShake(true);
        customFrameLayout.addFocusDrawable(CardView.class, new FocusImageDrawable(getResources()
                .getDrawable(R.drawable.ic_focus), DensityUtil.dpToPx(this, 52.0F),
                DensityUtil.dpToPx(this, 52.0F)));
        // Posted so that the grid has been laid out; before layout its width, height and window
        // position are not yet known. The frame then clips its drawing to the grid's on-screen
        // rectangle.
        customFrameLayout.post(new Runnable() {
            @Override
            public void run() {
                final int avatarWidth = recyclerView.getWidth();
                final int avatarHeight = recyclerView.getHeight();
                Rect centerRect = new Rect();
                int[] position = new int[2];
                recyclerView.getLocationInWindow(position);
                // Example: a grid at window position (100, 200) measuring 1500 by 600 gives a clip
                // rectangle with left 100, top 200, right 1600 and bottom 800.
                centerRect.set(position[0], position[1], position[0] + avatarWidth, position[1] +
                        avatarHeight);
                customFrameLayout.clipCanvas(centerRect);
            }
        });

        posterImage = findViewById(R.id.image);
        vipIcon = findViewById(R.id.vip);
        titleText = findViewById(R.id.title);
        descriptionText = findViewById(R.id.description);
        countText = findViewById(R.id.count);
        favouriteText = findViewById(R.id.favourite);
        episodeText = findViewById(R.id.episode);
        favouriteIcon = findViewById(R.id.fav_icon);
        favouriteButton = findViewById(R.id.fav);
        playButton = findViewById(R.id.play_button);
        vipMarker = findViewById(R.id.vip_marker);

        // Both buttons run FocusUtil.animateFocus through onFocusChange when focus enters or
        // leaves them.
        favouriteButton.setOnFocusChangeListener(this);
        playButton.setOnFocusChangeListener(this);

        // 正片列表
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setFocusMemory(true);
        ExGridLayoutManager layoutManager = new ExGridLayoutManager(this, 5, GridLayoutManager
                .VERTICAL, false);
        layoutManager.setCenterPending(true);
        recyclerView.setLayoutManager(layoutManager);

        // The same 9dp gap is applied to all four sides of each item.
        int space = DensityUtil.dpToPx(this, 9.0F);
        recyclerView.addItemDecoration(new SimpleItemDecoration(space, space, space, space));
        adapter = new VideoListAdapter();
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);

        // onLoadMore fetches the next page only while fewer than videoTotal items are loaded.
        recyclerView.setLoadMoreListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        FocusUtil.animateFocus(v, hasFocus);
    }

    /**
     * Handles the favourite and play buttons. Any other id skips the switch and only reaches the
     * analytics call at the end.
     */
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.fav:
                if (LoginChecker.isLoggedIn()) {
                    String unionId = PrefsHelper.getInstance().getUserUnionId();
                    // isFavourite holds the last checkFavourite answer or the result of the last
                    // save or cancel, so each click flips between adding and removing the
                    // favourite.
                    if (isFavourite) {
                        ClickTracker.track(v, "\u53d6\u6d88\u6536\u85cf\u4e13\u8f91");
                        presenter.cancelCollect(unionId, albumId);
                    } else {
                        ClickTracker.track(v, "\u6536\u85cf\u4e13\u8f91");
                        // The favourite is stored through saveRecord; on success onRecordSaved
                        // marks the button as favourited.
                        presenter.saveRecord(unionId, albumId, 0, 0L, 2);
                        //埋点
                        ClickTracker.track(PrefsHelper.getInstance().getSaMarkerEnterGame(), "\u4e13\u8f91\u6536\u85cf", albumName);
                    }
                } else {
                    // A logged-out user is sent to login instead, and onResume refreshes the
                    // favourite state on return.
                    Intent intent = new Intent(this, LoginActivity3.class);
                    startActivity(intent);
                    ToastUtil.showShortToast(this, getResources().getString(R.string.record_login));
                }
                break;
            case R.id.play_button:
                ClickTracker.track(v, "\u64ad\u653e");
                // isShowVipBtn is true for a VIP album seen without VIP rights, as onResume sets
                // it. The button then opens payment, or opens login with should_go_vip set when
                // the user is logged out.
                if (isShowVipBtn) {
                    if (LoginChecker.isLoggedIn()) {
                        Intent intent = new Intent(this, VipPayActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, LoginActivity3.class);
                        intent.putExtra("should_go_vip", true);
                        startActivity(intent);
                    }
                } else {
                    // Otherwise the button takes the same path as choosing an episode, at
                    // videoIndex (0 or the last watched episode). Nothing happens before the first
                    // page has loaded.
                    if (adapter.getItemCount() > 0) {
                        onItemClick(null, videoIndex);
                    }
                }
                break;
        }
        // Runs after the switch for every id, so each click is reported to the analytics SDK.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Checks login, that the position holds a loaded video, and VIP rights, then starts the player
     * with request code 11 so that onActivityResult can pick up the last played index.
     */
    @Override
    public void onItemClick(View v, int position) {
        if (!LoginChecker.isLoggedIn()) {
            ToastUtil.showShortToast(this, getResources().getString(R.string.login_to_play));
            return;
        }

        final Intent intent = new Intent(AlbumDetailActivity.this, PlayerActivity2.class);

        if (adapter.getVideo(position) == null) return;

        // In a VIP album, episodes from vipWatchIndex onward need VIP. Example: with vipWatchIndex
        // 3, positions 0 to 2 play for any logged-in user and positions 3 and up need VIP. While
        // vipWatchIndex is still -1, every position needs VIP.
        if (isVipAlbum && position >= vipWatchIndex) {
            if (!LoginChecker.isVip()) {
                ToastUtil.showShortToast(this, getResources().getString(R.string.vip_to_play));
                return;
            }
        }
        intent.putExtra("play_type", 1);
        intent.putExtra("album_id", albumId);
        intent.putExtra("album_name", albumName);
        intent.putExtra("video_index", position);
        startActivityForResult(intent, 11);
    }

    @Override
    public void onLoadMore() {
        // Example: with 20 items loaded and videoTotal 45, page 1 is requested; with 45 of 45
        // loaded nothing happens. pageNumber is raised before the request and lowered again in
        // onVideoListFailed, so the next load-more retries a failed page.
        if (adapter.getItemCount() < videoTotal) {
            ProgressView.getInstance().show(this, getResources().getString(R.string.loading_more));
            pageNumber++;
            presenter.loadVideoList(albumId, pageNumber, 20);
        }
    }

    /**
     * Also runs on return from login, payment or the player. It therefore re-checks the favourite
     * state and recomputes isShowVipBtn and the play button from the current login and VIP status.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Clearing showReminder below keeps the dialog from reappearing on later resumes until
        // the flag is set again elsewhere.
        if (TimeUtil.isTimeReached(AppConfig.totalPlayTime, 2400000L) && AppConfig.showReminder) {
            final ReminderDialog dialog = new ReminderDialog();
            dialog.setMessage(getString(R.string.update_reminder));
            dialog.setListener(new StringCallback() {
                @Override
                public void onResult(String resultText) {
                    dialog.dismiss();
                }
            });
            dialog.show(getSupportFragmentManager(), ReminderDialog.class.getSimpleName());
            AppConfig.showReminder = false;
        }

        Logger.log("isLogin-->" + LoginChecker.isLoggedIn());
        Logger.log("isVip-->" + LoginChecker.isVip());

        // 从其它Activity回来时需要刷新收藏按钮
        if (LoginChecker.isLoggedIn()) {
            String unionId = PrefsHelper.getInstance().getUserUnionId();
            presenter.checkFavourite(unionId, albumId);
        }

        if (isVipAlbum) {
            // VIP专辑未登录或未VIP都显示[VIP畅享]按钮
            if ((LoginChecker.isLoggedIn() && !LoginChecker.isVip()) ||
                    !LoginChecker.isLoggedIn()) {
                isShowVipBtn = true;
                episodeText.setText("");
                vipMarker.setVisibility(View.INVISIBLE);
                playButton.setBackgroundResource(R.drawable.bg_vip_button);
            } else {
                isShowVipBtn = false;
                // 显示上次观看的视频
                String unionId = PrefsHelper.getInstance().getUserUnionId();
                // History is requested only once playback is allowed, so onHistoryLoaded sees
                // isShowVipBtn as false and fills in the episode label.
                presenter.loadHistory(unionId, albumId);
            }
        } else {
            // 不是VIP专辑
            isShowVipBtn = false;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    // While the grid is scrolled away from its top, Back jumps to the first item,
                    // moves focus to the favourite button and consumes the key. Back pressed at
                    // the top goes on to the default handling.
                    if (recyclerView.canScrollVertically(-1) && adapter.getItemCount() > 0) {
                        recyclerView.scrollToPosition(0);
                        recyclerView.setFocusPosition(0);
                        favouriteButton.requestFocus();
                        return true;
                    }
                    break;
            }
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onVideoListLoaded(VideoList data) {
        ErrorLog.log("data = " + data);
        ProgressView.getInstance().dismiss();
        final VideoList.BodyBean body = data.getBody();
        // Only the first successful page sets the total and the episode count label; later pages
        // leave both untouched.
        if (videoTotal == -1) {
            videoTotal = body.getVideoTotal();
            countText.setText(String.format(getResources().getString(R
                    .string.collect_episodes), videoTotal));
        }

        List<VideoList.BodyBean.VideoListBean> list = body.getVideoList();

        if (list != null && list.size() > 0) {
            adapter.addVideos(list);
            // Taken from the first video of each non-empty page, so every page that loads
            // overwrites it.
            vipWatchIndex = list.get(0).getVIPWatchEpisode();
        }
    }

    @Override
    public void onVideoListFailed() {
        Logger.log("load failed");
        ProgressView.getInstance().dismiss();
        // Undoes the increment made in onLoadMore so the same page is requested again; the first
        // page stays at 0.
        if (pageNumber > 0) {
            pageNumber--;
        }
    }

    @Override
    public void onFavouriteChecked(boolean isFavourite) {
        this.isFavourite = isFavourite;
        Logger.log("check isFavourite ==> " + isFavourite);
        if (isFavourite) {
            updateFavouriteButton(true);
        } else {
            updateFavouriteButton(false);
        }
    }

    /**
     * Answers the saveRecord call in onClick.
     */
    @Override
    public void onRecordSaved() {
        updateFavouriteButton(true);
        ToastUtil.showLongToast(this, getResources().getString(R.string.text_add_collection));
    }

    @Override
    public void onRecordSaveFailed() {
        ToastUtil.showLongToast(this, getResources().getString(R.string.text_add_record_failed));
    }

    /**
     * Answers cancelCollect, so the button goes back to the not-favourited state.
     */
    @Override
    public void onCollectSucceeded() {
        updateFavouriteButton(false);
        ToastUtil.showLongToast(this, getResources().getString(R.string.cancel_favourite_success));
    }

    @Override
    public void onCollectFailed() {
        ToastUtil.showLongToast(this, getResources().getString(R.string.cancel_favourite_failed));
    }

    /**
     * episode is a zero-based index. It becomes videoIndex for the play button, and the label
     * shows it plus one. A reply that arrives while the VIP button is shown is dropped.
     */
    @Override
    public void onHistoryLoaded(int episode, long position) {
        if (!isShowVipBtn) {
            Logger.log("history index = " + episode + ", progress = " + position);
            videoIndex = episode;
            updateEpisodeLabel();
        } else {
            Logger.log("-->isShowVipBtn, not show history");
        }
    }

    @Override
    public void onHistoryFailed() {
        // With no history, the play button still resumes, from the first episode.
        if (!isShowVipBtn) {
            // 无播放记录
            videoIndex = 0;
            episodeText.setText(R.string.no_play_history);
            vipMarker.setVisibility(View.VISIBLE);
            playButton.setBackgroundResource(R.drawable.running_man);
        }
    }

    /**
     * Keeps isFavourite in step with the icon and text, so the next click on the favourite button
     * chooses add or remove correctly.
     */
    public final void updateFavouriteButton(boolean fav) {
        if (fav) {
            favouriteIcon.setImageResource(R.drawable.ic_favourite_selected);
            favouriteText.setText(R.string.text_add_collection);
            this.isFavourite = true;
        } else {
            favouriteIcon.setImageResource(R.drawable.ic_favourite);
            favouriteText.setText(R.string.fav_album);
            this.isFavourite = false;
        }
    }

    /**
     * Example: videoIndex 4 appears as episode 5 in the last_play text, and the play button
     * switches to its play background.
     */
    public final void updateEpisodeLabel() {
        vipMarker.setVisibility(View.VISIBLE);
        playButton.setBackgroundResource(R.drawable.running_man);
        episodeText.setText(String.format(getResources().getString(R.string
                .last_play), videoIndex + 1));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 11 is the request code set in onItemClick. Without the video_index extra the current
        // videoIndex is kept, and a result with no data leaves the label unchanged.
        if (requestCode == 11) {
            if (data != null) {
                videoIndex = data.getIntExtra("video_index", videoIndex);
                updateEpisodeLabel();
            }
        }
    }
}

/*
 * Shared base for the home page tabs. It owns a vertical grid whose rows come from an
 * ArrayObjectAdapter. Subclasses register row presenters in setupRows and fetch content in
 * loadData. Loading starts in lazyLoad once the tab is visible, its view exists and no data is
 * marked loaded. The HomeActivity loading indicator is shown at that point and hidden by
 * onResumeFragment on success or by onPauseFragment on failure. Row selection tells a
 * HeaderFocusListener whether the first row has focus and switches the grid's scroll strategy.
 * Item clicks arrive in onAction, which maps an action code and a model object to the next screen.
 */
package com.syvotix.tv.childenglish.home.page2.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.support.v17.leanback.widget.ItemBridgeAdapter;
import android.support.v17.leanback.widget.OnChildViewHolderSelectedListener;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvotix.tv.childenglish.R;
import com.syvotix.tv.childenglish.album.AlbumDetailActivity;
import com.syvotix.tv.childenglish.browser.BrowserActivity;
import com.syvotix.tv.childenglish.browser.VipBrowserActivity;
import com.syvotix.tv.childenglish.download.AppDownloadActivity;
import com.syvotix.tv.childenglish.fav_history.FavouriteActivity;
import com.syvotix.tv.childenglish.fav_history.HistoryActivity;
import com.syvotix.tv.childenglish.home.HomeActivity;
import com.syvotix.tv.childenglish.login.LoginActivity3;
import com.syvotix.tv.childenglish.openclass.OpenClassActivity;
import com.syvotix.tv.childenglish.other.WebActivity;
import com.syvotix.tv.childenglish.player.PlayerActivity2;
import com.syvotix.tv.childenglish.user.UserActivity;
import com.syvotix.tv.childenglish.vip.VipPayActivity;
import com.syvotix.tv.childenglish.widget.CustomVerticalGridView;
import com.syvotix.tv.netrepository.model.Album;
import com.syvotix.tv.netrepository.model.Video;
import com.alibaba.android.arouter.launcher.ARouter;

import app.thread.ImageLoader;
import app.thread.ChannelUtil;
import app.common.DensityUtil;
import app.common.ErrorLog;
import app.common.LoginChecker;
import app.common.Logger;
import app.common.ToastUtil;
import app.tracking.ClickTracker;

public abstract class BaseHomeFragment2 extends BaseLazyFragment {
    /**
     * Looked up only once in onViewCreated and kept while the fragment lives, because the inflated
     * root view is reused.
     */
    public CustomVerticalGridView gridView;
    /**
     * Kept across view destruction so onCreateView returns the same hierarchy instead of inflating
     * a new one.
     */
    public View rootView;
    public HeaderFocusListener headerListener;
    /**
     * Read by subclasses when they build row presenters; for example, CommonFragment2 passes it to
     * PosterGridPresenter.
     */
    public int layoutType;
    public String title;
    /**
     * Selects the cache key, the category type, the browser screen and the tracking labels. Ids 2
     * to 6 have explicit cases, and any other id falls to each method's default.
     */
    public int categoryId;

    /**
     * Created in onCreate so it exists before onViewCreated wraps it in the grid's
     * ItemBridgeAdapter.
     */
    public ArrayObjectAdapter rowsAdapter;

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    /**
     * Reports header focus from the selected row index and switches how the grid scrolls focus. It
     * does nothing while no HeaderFocusListener is set.
     */
    public final OnChildViewHolderSelectedListener childSelectedListener = new OnChildViewHolderSelectedListener() {
        @Override
        @SuppressLint("RestrictedApi")
        public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
            Logger.debug("cur index =" + position);
            HeaderFocusListener listener = headerListener;
            if (listener != null) {
                // Only rows 0 and 1 change state, so selecting row 2 or later keeps the header
                // state and scroll strategy set by row 1.
                if (position == 0) {
                    listener.onHeaderFocusChanged(true);
                    gridView.setFocusScrollStrategy(CustomVerticalGridView.FOCUS_SCROLL_ITEM);
                } else if (position == 1) {
                    listener.onHeaderFocusChanged(false);
                    gridView.setFocusScrollStrategy(CustomVerticalGridView.FOCUS_SCROLL_ALIGNED);
                }
            }
        }
    };

    /**
     * Returns a localized title for ids 2 to 5 and an empty string for any other id, including 6.
     * It is sent as the "category" extra to BrowserActivity.
     */
    public final String getCategoryTitle(int categoryId) {
        switch (categoryId) {
            case 2:
                return getResources().getString(R.string.song_all);
            case 3:
                return getResources().getString(R.string.education);
            case 4:
                return getResources().getString(R.string.cartoon);
            case 5:
                return getResources().getString(R.string.more_school);
            default:
                break;
        }
        return "";
    }
    
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void lazyLoad() {
        // Repeats the BaseLazyFragment guard because this method can also be called directly. When
        // isResumed is true the content is already shown and nothing is reloaded.
        if (isUserVisible && !isResumed && isViewCreated) {
            Logger.debug(this + " start load data =" + categoryId);
            final FragmentActivity activity = getActivity();
            if (activity instanceof HomeActivity) {
                ((HomeActivity) activity).showLoading();
            }
            loadData(categoryId);
        }
    }

    @Override
    public void onPauseFragment() {
        // The parent resets isResumed to false, so the next visibility change or activity creation
        // tries to load again.
        super.onPauseFragment();
        final FragmentActivity activity = getActivity();
        if (activity instanceof HomeActivity) {
            ((HomeActivity) activity).hideLoading();
        }
        // The error toast appears only for the visible tab, so failures in hidden tabs stay
        // silent.
        if (isUserVisible) {
            ToastUtil.showLongToast(getContext(), getString(R.string.connect_error_hint));
        }
    }

    @Override
    public void onResumeFragment() {
        // The parent sets isResumed to true, which blocks further lazy loads until a failure or
        // onDestroy clears it.
        super.onResumeFragment();
        final FragmentActivity activity = getActivity();
        if (activity instanceof HomeActivity) {
            ((HomeActivity) activity).hideLoading();
        }
    }
    
    // Pauses image loading while the list scrolls and resumes it once idle.
    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                ImageLoader.resumeRequests(getActivity());
            } else {
                ImageLoader.pauseRequests(getActivity());
            }
        }

    };
    
    /**
     * lazyLoad shows the loading indicator before this call, and only onResumeFragment or
     * onPauseFragment hide it. Each outcome of an implementation should therefore reach one of
     * them.
     */
    public abstract void loadData(int category);

    /**
     * Marks the page as loaded and empties the rows before they are bound again.
     */
    public void clearRows() {
        // Runs before the clear, so the indicator is hidden and the page counts as loaded even
        // before new rows are added.
        onResumeFragment();
        rowsAdapter.clear();
    }

    /**
     * The failure path when there is nothing to show.
     */
    public void showEmptyView() {
        // Hides the indicator, leaves the page unloaded so it retries later, and shows the error
        // toast when the page is visible.
        onPauseFragment();
    }

    /**
     * For example, categoryId 4 gives "cache_cartoon", while 1 or any unlisted id gives
     * "cache_recommend". CommonFragment2 uses this key to store and read its cached page.
     */
    public String getCacheKey() {
        switch (categoryId) {
            case 2:
                return "cache_song";
            case 3:
                return "cache_education";
            case 4:
                return "cache_cartoon";
            case 5:
                return "cache_school";
            case 6:
                return "cache_vip";
            default:
                return "cache_recommend";
        }
    }

    @SuppressLint("RestrictedApi")
    public void selectFirstItem() {
        if (gridView != null) {
            // Selects row 0 and sub-position 0 with no extra scroll offset.
            gridView.setSelectedPositionWithSub(0, 0, 0);
        }
    }

    public void scrollToTop() {
        if (gridView != null) {
            gridView.scrollToPosition(0);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rowsAdapter = new ArrayObjectAdapter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reusing the view keeps the null-guarded setup in onViewCreated from attaching the
        // adapter and listeners a second time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.home_content, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Listeners are removed here rather than in onDestroyView because the grid and root view
        // survive view destruction and are reused.
        if (gridView != null) {
            gridView.removeOnChildViewHolderSelectedListener(childSelectedListener);
            gridView.removeOnScrollListener(scrollListener);
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        Logger.debug("" + this);
        super.onDestroyView();
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (gridView == null) {
            gridView = view.findViewById(R.id.home_content);
            // Starts in item scrolling, which matches the header-focused state that row 0 reports.
            gridView.setFocusScrollStrategy(CustomVerticalGridView.FOCUS_SCROLL_ITEM);
            gridView.addOnChildViewHolderSelectedListener(childSelectedListener);
            gridView.addOnScrollListener(scrollListener);

            gridView.setGravity(Gravity.CENTER_VERTICAL);
            // Converts 30 dp to pixels for the current screen density.
            gridView.setVerticalSpacing(DensityUtil.dpToPx(getActivity(), 30.0F));
            gridView.setAutoShake(true);

            // The bridge wraps rowsAdapter, so rows that subclasses add later appear in the grid
            // without setting a new adapter.
            ItemBridgeAdapter itemBridgeAdapter = new ItemBridgeAdapter(rowsAdapter);
            gridView.setAdapter(itemBridgeAdapter);
            // Subclasses attach their presenter selector after the adapter is in place.
            setupRows(view);
        }
    }
    
    public abstract void setupRows(View view);

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // super has already updated isUserVisible and may have started a load. After that, a newly
        // visible tab with a view resets the header to focused and returns to the top.
        if (isVisibleToUser && isViewCreated) {
            HeaderFocusListener listener = headerListener;
            if (listener != null) {
                listener.onHeaderFocusChanged(true);
                gridView.scrollToPosition(0);
                Logger.debug("visible, scroll to top");
            }
        }
    }

    public void setHeaderListener(HeaderFocusListener listener) {
        this.headerListener = listener;
    }

    /**
     * Receives true when row 0 is selected or the tab becomes visible, and false when row 1 is
     * selected.
     */
    public interface HeaderFocusListener {
        void onHeaderFocusChanged(boolean hasFocus);
    }

    // Opens the screen that belongs to the clicked item type.
    public void onAction(View view, int action, Object object) {
        Intent intent;
        // Checked before any branch, so offline no action opens a screen, not even one that needs
        // no network.
        if (!LoginChecker.isNetworkAvailable(getContext())) {
            ToastUtil.showShortToast(getContext(), getResources().getString(R.string.login_hint_html));
            return;
        }
        intent = null;
        switch (action) {
            case 0:
                if (object instanceof Album) {

                    ErrorLog.log("album = " + object.toString());
                    // The album's related type picks the target. Types 4 and -1 play the album
                    // directly, using the same play_type 2 that action 2 uses for videos.
                    if (((Album) object).getRelatedType() == 4 || ((Album) object).getRelatedType() == -1) {
                        intent = new Intent(getActivity(), PlayerActivity2.class);
                        intent.putExtra("album_id", ((Album) object).getAlbumID());
                        intent.putExtra("album_name", ((Album) object).getAlbumName());
                        intent.putExtra("play_type", 2);
                    } else if (((Album) object).getRelatedType() == 2) {
                        // The tracking label depends only on whether categoryId is 1.
                        if (categoryId == 1) {
                            ClickTracker.track(view, "首页公开课");
                        } else {
                            ClickTracker.track(view, "小学外教公开课");
                        }
                        intent = new Intent(getContext(), OpenClassActivity.class);
                    } else if (((Album) object).getRelatedType() == 3) {
                        ClickTracker.track(view, "首页约课上课");
                        // Navigates through ARouter and leaves intent null, so the startActivity
                        // at the end is skipped.
                        ARouter.getInstance().build("/classroom/main").navigation();
                    } else if (((Album) object).getRelatedType() == 1) {
                        if (categoryId == 1) {
                            ClickTracker.track(view, "首页推荐位广告");
                        } else {
                            ClickTracker.track(view, "小学外教试听课");
                        }
                        // With an empty link the registration route opens. Otherwise the link gets
                        // the channel appended: link L and channel c give "L?search=c".
                        if (TextUtils.isEmpty(((Album) object).getUrlLink())) {
                            ARouter.getInstance()
                                    .build("/app/adregister")
                                    .navigation();
                        } else {
                            String url = ((Album) object).getUrlLink() + "?search=" + ChannelUtil.getChannel();
                            ARouter.getInstance().build("/app/webview")
                                    .withString("url", url)
                                    .navigation();
                        }
                    } else if (((Album) object).getRelatedType() == 12) {
                        ARouter.getInstance().build("/app/adregister2").navigation();
                    } else if (((Album) object).getRelatedType() == 5) {
                        intent = new Intent(getContext(), WebActivity.class);
                        intent.putExtra("url", ((Album) object).getUrlLink());
                    } else {
                        // Any other type opens nothing and shows the raw type value in a toast.
                        ToastUtil.showLongToast(getContext(), "后台数据配置异常: " + ((Album) object).getRelatedType());
                    }
                }
                break;
            case 1:
                // Objects that are not Album instances are ignored, and so are non-Video objects
                // in action 2.
                if (object instanceof Album) {
                    intent = new Intent(getActivity(), AlbumDetailActivity.class);
                    intent.putExtra("album_id", ((Album) object).getAlbumID());
                    intent.putExtra("album_name", ((Album) object).getAlbumName());
                    intent.putExtra("album_poster", ((Album) object).getAlbumPoster());
                    intent.putExtra("album_description", ((Album) object).getAlbumDesc());
                    intent.putExtra("album_vip", ((Album) object).getIsVIP());
                }
                break;
            case 2:
                if (object instanceof Video) {
                    intent = new Intent(getActivity(), PlayerActivity2.class);
                    intent.putExtra("album_id", ((Video) object).getAlbumID());
                    intent.putExtra("play_type", 2);
                    intent.putExtra("album_name", ((Video) object).getVideoName());
                }
                break;
            case 3:
                // Without login the user sees a hint and goes to LoginActivity3 instead. Action 4
                // follows the same rule.
                if (LoginChecker.isLoggedIn()) {
                    intent = new Intent(getActivity(), HistoryActivity.class);
                } else {
                    ToastUtil.showShortToast(getActivity(), getResources().getString(R.string.login_privilege_hint));
                    intent = new Intent(getContext(), LoginActivity3.class);
                }
                break;
            case 4:
                if (LoginChecker.isLoggedIn()) {
                    intent = new Intent(getActivity(), FavouriteActivity.class);
                } else {
                    ToastUtil.showShortToast(getActivity(), getResources().getString(R.string.login_privilege_hint));
                    intent = new Intent(getContext(), LoginActivity3.class);
                }
                break;
            case 5:
                intent = new Intent(getActivity(), VipPayActivity.class);
                break;
            case 6:
                // The label comes from getCategoryName, which is empty for ids outside 2 to 6.
                ClickTracker.track(view, getCategoryName(categoryId));
                if (categoryId == 6) {
                    intent = new Intent(getContext(), VipBrowserActivity.class);
                    Logger.debug("==>vip browser");
                } else {
                    intent = new Intent(getContext(), BrowserActivity.class);
                    Logger.debug("==>total browser");
                    // For example, categoryId 4 sends category_type 3 with the R.string.cartoon
                    // title. categoryId 1 sends type 1 with an empty title.
                    int largeId = getCategoryType(categoryId);
                    intent.putExtra("category_type", largeId);
                    String title = getCategoryTitle(categoryId);
                    intent.putExtra("category", title);
                    Logger.debug("categoryTitle =" + title + ", largeId =" + largeId);
                }
                break;
            case 10:
                intent = new Intent(getContext(), UserActivity.class);
                break;
            case 11:
                intent = new Intent(getContext(), AppDownloadActivity.class);
                break;
            default:
                break;
        }
        // intent stays null for the ARouter branches, for mismatched object types and for unlisted
        // action codes such as 7 to 9.
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Id 2 and every unlisted id map to 1, and 6 maps to 0. The result feeds both the browser
     * extra and the loadHomeCommons call.
     */
    public int getCategoryType(int category) {
        switch (category) {
            case 2:
            default:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 4;
            case 6:
                return 0;
        }
    }

    /**
     * Used only as the click-tracking label for action 6.
     */
    public final String getCategoryName(int category) {
        switch (category) {
            case 2:
                return "全部儿歌";
            case 3:
                return "全部启蒙";
            case 4:
                return "全部动画";
            case 5:
                return "全部小学";
            case 6:
                return "全部VIP";
            default:
                return "";
        }
    }
}

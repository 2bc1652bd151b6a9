/*
 * Shows the user's favourite albums in a four-column grid and opens the detail screen for a
 * clicked album. Each resume clears the adapter and asks the presenter for the list again, so
 * returning from a detail screen shows fresh data. showAlbums and showEmpty toggle the empty view
 * from the result. A click sets focusFirstOnLoad, so the reload after returning puts focus on the
 * first grid cell.
 */
package com.syvotix.tv.childenglish.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvotix.tv.childenglish.R;
import com.syvotix.tv.childenglish.album.AlbumDetailActivity;
import com.syvotix.tv.childenglish.widget.OnItemClickListener;
import com.syvotix.tv.childenglish.widget.SimpleItemDecoration;
import com.syvotix.tv.netrepository.model.Album;
import com.syvotix.tv.uilib.ExGridLayoutManager;
import com.syvotix.tv.uilib.ExRecyclerView;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.common.DensityUtil;
import app.common.LoginChecker;
import app.common.Logger;
import app.common.PrefsHelper;
import app.common.ToastUtil;
import app.album.presenter.AlbumPresenterImpl;
import app.album.presenter.AlbumView;
import app.ui.album.AlbumAdapter;

import java.util.List;

public class UserLikeFragment extends Fragment implements AlbumView, OnItemClickListener {

    public AlbumAdapter adapter;
    public ExRecyclerView recyclerView;
    public View emptyView;
    public AlbumPresenterImpl presenter;
    /**
     * Set before a detail screen opens and cleared once the next result is shown, so refocusing
     * happens once per return.
     */
    public boolean focusFirstOnLoad = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_like, container, false);
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyView = view.findViewById(R.id.empty_view);
        recyclerView = view.findViewById(R.id.recycler_view);
        ExGridLayoutManager layoutManager = new ExGridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false);
        layoutManager.setCenterPending(true);
        recyclerView.setLayoutManager(layoutManager);
        // 8 dp converted to pixels is used as spacing on all four sides of every item.
        int itemDecorationWidth = DensityUtil.dp2px(getContext(), 8f);
        recyclerView.addItemDecoration(new SimpleItemDecoration(itemDecorationWidth, itemDecorationWidth, itemDecorationWidth, itemDecorationWidth));
        adapter = new AlbumAdapter();
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        presenter = new AlbumPresenterImpl(this);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        super.onResume();
        PrefsHelper.getInstance().setSaMarkerEnterGame("收藏进入视频");
        // showAlbums only appends, so clearing first keeps each resume from duplicating items.
        adapter.clear();
        // Results arrive through showAlbums or showEmpty.
        presenter.loadAlbums(1,
                PrefsHelper.getInstance().getUserId(), 0, 100);
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isFragmentVisible) {
        super.setUserVisibleHint(isFragmentVisible);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isFragmentVisible);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Logged-out users get a toast and nothing opens.
        if (!LoginChecker.isLoggedIn()) {
            ToastUtil.showShortToast(getContext(), getResources().getString(R.string.album_switch));
            return;
        }
        Album album = adapter.getAlbum(position);
        Logger.log("favourite click = " + album);
        // A null album for the position opens nothing and leaves focusFirstOnLoad unset.
        if (album != null) {
            Intent intent = new Intent(getActivity(), AlbumDetailActivity.class);
            intent.putExtra("album_id", album.getAlbumID());
            intent.putExtra("album_name", album.getAlbumName());
            intent.putExtra("album_poster", album.getAlbumPoster());
            intent.putExtra("album_description", album.getAlbumDesc());
            intent.putExtra("album_vip", album.getIsVIP());
            focusFirstOnLoad = true;
            startActivity(intent);
        }
    }

    @Override
    public void showAlbums(List<Album> albums) {
        // A null or empty result shows the empty view only when the adapter holds nothing, so
        // items already listed stay visible.
        if (albums != null && albums.size() > 0) {
            adapter.addAlbums(albums);
            emptyView.setVisibility(View.GONE);
        } else if (adapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
        if (focusFirstOnLoad) {
            // Waits 500 ms after the items are added before looking for the first child; if none
            // exists then, focus stays where it is.
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 获取第一个子项
                    View firstChild = recyclerView.getChildAt(0);
                    if (firstChild != null) {
                        firstChild.requestFocus();
                    }
                }
            }, 500);
            // Cleared at once, before the delayed focus request has run.
            focusFirstOnLoad = false;
        }
    }

    @Override
    public void showEmpty() {
        Logger.log("-->");
        // Same rule as showAlbums: the empty view appears only while nothing is listed.
        if (adapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }
}

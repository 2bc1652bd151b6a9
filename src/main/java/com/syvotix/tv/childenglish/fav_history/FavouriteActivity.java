/*
 * Shows the user's favourite albums in a five-column grid and opens an album's detail screen when
 * one is picked. onCreate builds the grid, adapter and presenter. Each onResume empties the
 * adapter and asks the presenter for the list, which comes back through showAlbums or showEmpty.
 * Those callbacks add albums to the adapter or reveal the empty view, and clicks read the album
 * back from the same adapter by position.
 */
package com.syvotix.tv.childenglish.fav_history;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.syvotix.tv.childenglish.R;
import com.syvotix.tv.childenglish.album.AlbumDetailActivity;
import com.syvotix.tv.childenglish.base.BaseActivity;
import com.syvotix.tv.childenglish.widget.OnItemClickListener;
import com.syvotix.tv.childenglish.widget.SimpleItemDecoration;
import com.syvotix.tv.netrepository.model.Album;
import com.syvotix.tv.uilib.ExGridLayoutManager;
import com.syvotix.tv.uilib.ExRecyclerView;
import com.alibaba.android.arouter.facade.annotation.Route;

import app.album.presenter.AlbumPresenterImpl;
import app.album.presenter.AlbumView;
import app.common.DensityUtil;
import app.common.LoginChecker;
import app.common.Logger;
import app.common.PrefsHelper;
import app.common.ToastUtil;
import app.ui.album.AlbumAdapter;

import java.util.List;

/**
 * @desc 收藏
 */
@Route(path = "/app/favourite")
public class FavouriteActivity extends BaseActivity implements OnItemClickListener, AlbumView {
    public ExRecyclerView recyclerView;
    public AlbumPresenterImpl presenter;
    public AlbumAdapter adapter;
    /**
     * Placeholder that is shown only while the adapter holds no albums; showAlbums hides it once
     * any arrive.
     */
    public View emptyView;

    @Override
    public void showAlbums(List<Album> albums) {
        if (albums != null && albums.size() > 0) {
            emptyView.setVisibility(View.GONE);
            adapter.addAlbums(albums);
        } else {
            // A null or empty result leaves any items already listed in place and shows the
            // placeholder only if the grid is empty.
            if (adapter.getItemCount() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite);
        emptyView = findViewById(R.id.empty_view);
        recyclerView = (ExRecyclerView) findViewById(R.id.recycler_view);
        ExGridLayoutManager gridLayoutManager = new ExGridLayoutManager(this, 5, 1, false);
        gridLayoutManager.setCenterPending(true);
        recyclerView.setLayoutManager(gridLayoutManager);
        // 8dp is turned into pixels for the screen's density, e.g. 16px at density 2.0, and used
        // as the gap on all four sides of each item.
        int dp8 = DensityUtil.dp2px(this, 8.0F);
        recyclerView.addItemDecoration(new SimpleItemDecoration(dp8, dp8, dp8, dp8));
        adapter = new AlbumAdapter();
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        //构建Presenter
        presenter = new AlbumPresenterImpl(this);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Logged-out users get a toast and nothing opens, even though the item could be focused
        // and clicked.
        if (!LoginChecker.isLoggedIn()) {
            ToastUtil.showShortToast(this, getResources().getString(R.string.no_login));
            return;
        }
        Album album = adapter.getAlbum(position);
        Logger.log("favourite click = " + album);
        if (album != null) {
            // The detail screen gets the album's fields as separate extras under these keys, so
            // the key names must match what it reads.
            Intent intent = new Intent(this, AlbumDetailActivity.class);
            intent.putExtra("album_id", album.getAlbumID());
            intent.putExtra("album_name", album.getAlbumName());
            intent.putExtra("album_poster", album.getAlbumPoster());
            intent.putExtra("album_description", album.getAlbumDesc());
            intent.putExtra("album_vip", album.getIsVIP());
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing first makes each return to this screen replace the grid with a fresh load
        // instead of adding to the last one.
        adapter.clear();
        // Same call as the history screen except for the first argument, 1 here and 0 there.
        presenter.loadAlbums(1, PrefsHelper.getInstance().getUserId(), 0, 100);
    }

    @Override
    public void showEmpty() {
        Logger.log("-->");
        // Only shows the placeholder if no earlier result filled the grid.
        if (adapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Shows a single four-column grid of albums loaded through AlbumPresenter, which reports back
 * through the AlbumView callbacks. onCreate sets up the grid, then initData creates the presenter
 * and requests page 0 with 20 albums. Scrolling near the end requests the next page until the
 * adapter holds albumTotal items. A failed request steps page back, so the same page is requested
 * again on the next scroll. Clicking an album opens AlbumDetailActivity with the album's fields as
 * extras.
 */
package com.syvotix.tv.childenglish.browser;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvotix.tv.childenglish.R;
import com.syvotix.tv.childenglish.album.AlbumDetailActivity;
import com.syvotix.tv.childenglish.base.BaseActivity;
import com.syvotix.tv.childenglish.widget.OnItemClickListener;
import com.syvotix.tv.childenglish.widget.ProgressView;
import com.syvotix.tv.childenglish.widget.SimpleItemDecoration;
import com.syvotix.tv.netrepository.model.AlbumList;
import com.syvotix.tv.uilib.ExGridLayoutManager;
import com.syvotix.tv.uilib.ExRecyclerView;
import com.alibaba.android.arouter.facade.annotation.Route;

import app.common.DensityUtil;
import app.common.Logger;
import app.ui.list.AlbumListAdapter;
import app.media.presenter.AlbumPresenter;
import app.media.presenter.AlbumView;

import java.util.List;

@Route(path = "/app/vipbrowser")
public class VipBrowserActivity extends BaseActivity implements ExRecyclerView.OnLoadMoreListener
        , OnItemClickListener, AlbumView {

    public TextView countView;
    public AlbumListAdapter albumAdapter;
    public AlbumPresenter presenter;
    /**
     * Zero-based page last requested; onLoadMore increments it before each request and
     * onAlbumsFailed decrements it.
     */
    public int page = 0;
    /**
     * Total from the latest response; it caps load-more requests.
     */
    public int albumTotal;
    public ImageView emptyView;

    /**
     * Creates the presenter that onDestroy detaches, so it must run during onCreate.
     */
    public final void initData() {
        presenter = new AlbumPresenter(this);
        presenter.loadAlbums(page, 20);
    }

    public final void initAlbumList() {
        ExRecyclerView albumRecycler = (ExRecyclerView) findViewById(R.id.watch_list);
        ExGridLayoutManager layoutManager = new ExGridLayoutManager(this, 4, 1, false);
        layoutManager.setCenterPending(true);
        albumRecycler.setLayoutManager(layoutManager);
        albumRecycler.setFocusMemory(true);
        int speace = DensityUtil.dp2px(this, 9.0F);
        albumRecycler.addItemDecoration(new SimpleItemDecoration(speace, speace, speace, speace));
        albumAdapter = new AlbumListAdapter();
        albumRecycler.setAdapter(albumAdapter);
        albumRecycler.setLoadMoreListener(this);
        albumAdapter.setListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vipbrowser);
        countView = (TextView) findViewById(R.id.album_count);
        emptyView = (ImageView) findViewById(R.id.empty_view);
        // The grid and adapter must exist before the first request, because its result goes into
        // albumAdapter.
        initAlbumList();
        initData();
    }

    @Override
    public void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onLoadMore() {
        // Example: with albumTotal 30 and 20 items shown, page 1 is requested; at 30 items, no
        // further request is made.
        if (albumAdapter.getItemCount() < albumTotal) {
            Logger.log("--->load more");
            ProgressView.getInstance().show(this, getResources().getString(R.string.loading_more));
            page++;
            presenter.loadAlbums(page, 20);
        }
    }

    @Override
    public void onAlbumsLoaded(AlbumList list) {
        ProgressView.getInstance().dismiss();
        Logger.log(list.toString());
        List<AlbumList.BodyBean.AlbumListBean> albums = list.getBody().getAlbumList();
        // The total and the count label are refreshed from every page.
        albumTotal = list.getBody().getAlbumTotal();
        countView.setText(String.format(getResources().getString(R.string.util_album_count), list.getBody().getAlbumTotal()));
        // A null album list keeps the albums already shown; the empty view appears only when the
        // grid is still empty.
        if (albums != null) {
            albumAdapter.addAlbums(albums);
            emptyView.setVisibility(View.INVISIBLE);
        } else {
            if (albumAdapter.getItemCount() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onAlbumsFailed() {
        Logger.log("-->");
        ProgressView.getInstance().dismiss();
        // A failure here only hides the progress view and rolls the page back; it shows no toast
        // and leaves the empty view as it is.
        if (page > 0) {
            page--;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // A null album at the clicked position is skipped; otherwise the detail screen receives
        // the id, name, poster, description and VIP flag.
        AlbumList.BodyBean.AlbumListBean album = albumAdapter.getAlbum(position);
        if (album != null) {
            Logger.log(album.toString());
            Intent intent = new Intent(this, AlbumDetailActivity.class);
            intent.putExtra("album_id", album.getAlbumID());
            intent.putExtra("album_name", album.getAlbumName());
            intent.putExtra("album_poster", album.getAlbumPoster());
            intent.putExtra("album_description", album.getAlbumDesc());
            intent.putExtra("album_vip", album.getIsVIP());
            startActivity(intent);
        }
    }
}

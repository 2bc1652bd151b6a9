/*
 * Shows a category list beside a four-column album grid, both fed by CategoryPresenterImpl, which
 * reports back through the CategoryView callbacks. onCreate finds the views and sets up both
 * lists. It then asks the presenter for the categories of the category_type passed in the intent.
 * When a category row is selected, a delayed handler message clears the grid and requests page 0
 * of that category's albums. Scrolling near the end requests further pages of 20 until the adapter
 * holds albumTotal items. The fields page, listId, categoryIndex and albumTotal are shared between
 * the handler, onLoadMore and the result callbacks. Clicking an album opens AlbumDetailActivity
 * with the album's fields as extras.
 */
package com.syvotix.tv.childenglish.browser;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvotix.tv.childenglish.R;
import com.syvotix.tv.childenglish.album.AlbumDetailActivity;
import com.syvotix.tv.childenglish.base.BaseActivity;
import com.syvotix.tv.childenglish.widget.OnItemClickListener;
import com.syvotix.tv.childenglish.widget.ProgressView;
import com.syvotix.tv.childenglish.widget.SimpleItemDecoration;
import com.syvotix.tv.netrepository.model.AlbumList;
import com.syvotix.tv.netrepository.model.Category;
import com.syvotix.tv.uilib.ExGridLayoutManager;
import com.syvotix.tv.uilib.ExLayoutManager;
import com.syvotix.tv.uilib.ExRecyclerView;
import com.alibaba.android.arouter.facade.annotation.Route;

import app.common.DensityUtil;
import app.common.Logger;
import app.common.ToastUtil;
import app.ui.list.AlbumListAdapter;
import app.ui.list.CategoryAdapter;
import app.media.presenter.CategoryPresenterImpl;
import app.media.presenter.CategoryView;

import java.util.List;

@Route(path = "/app/browser")
public class BrowserActivity extends BaseActivity implements CategoryAdapter.ItemClickListener, ExRecyclerView.OnLoadMoreListener
        , CategoryView, OnItemClickListener {

    public ImageView emptyView;
    public TextView titleView;
    public TextView countView;
    public ExRecyclerView categoryRecycler;
    public ExRecyclerView albumRecycler;
    public CategoryAdapter categoryAdapter;
    public AlbumListAdapter albumAdapter;
    public CategoryPresenterImpl presenter;
    /**
     * Category row currently highlighted; it is compared by identity, so selecting the same row
     * again sends no new request.
     */
    public View selectedView = null;
    public int categoryType;
    /**
     * Zero-based album page index: reset to 0 on each category switch, incremented before each
     * load-more request and decremented again when a request fails.
     */
    public int page = 0;
    /**
     * List id of the selected category, -1 until the first delayed selection message runs; both
     * presenter album calls are given it.
     */
    public int listId = -1;

    /**
     * Index of the selected category; index 0 is the entry inserted in onCategoryLoaded and is
     * loaded through loadAlbumList, every other index through loadAlbumsByCategory.
     */
    public int categoryIndex = 0;
    /**
     * Total album count from the latest response; onLoadMore stops requesting once the adapter
     * holds this many items.
     */
    public int albumTotal;

    /**
     * Must run after the views are found, because it writes the title, and it creates the
     * presenter that onDestroy detaches. A missing category_type extra becomes -1, and the title
     * is left unchanged when the category extra is null or empty.
     */
    public final void initCategoryData() {
        presenter = new CategoryPresenterImpl(this);
        Intent intent = getIntent();
        String category = intent.getStringExtra("category");
        categoryType = intent.getIntExtra("category_type", -1);
        if (!TextUtils.isEmpty(category)) {
            titleView.setText(category);
        }
        presenter.loadCategory(categoryType);
    }

    public final void initCategoryList() {
        categoryRecycler = (ExRecyclerView) findViewById(R.id.browser_list);
        ExLayoutManager layoutManager = new ExLayoutManager(this, 1, false);
        layoutManager.setCenterPending(true);
        categoryRecycler.setLayoutManager(layoutManager);
        categoryRecycler.setKeyDrop(0);
        categoryRecycler.setFocusMemory(true);
        categoryAdapter = new CategoryAdapter();
        categoryAdapter.setListener(this);
        categoryRecycler.addItemDecoration(new SimpleItemDecoration(0, 2, 0, 2));
        categoryRecycler.setAdapter(categoryAdapter);
    }

    public final void initAlbumList() {
        albumRecycler = (ExRecyclerView) findViewById(R.id.watch_list);
        // Four columns; the 9 dp spacing below is converted to pixels and applied on every side of
        // each cell.
        ExGridLayoutManager layoutManager = new ExGridLayoutManager(this, 4, 1, false);
        layoutManager.setCenterPending(true);
        albumRecycler.setLayoutManager(layoutManager);
        albumRecycler.setFocusMemory(true);
        int speace = DensityUtil.dp2px(this, 9.0F);
        albumRecycler.addItemDecoration(new SimpleItemDecoration(speace, speace, speace, speace));
        albumAdapter = new AlbumListAdapter();
        albumRecycler.setAdapter(albumAdapter);
        // Grid load-more callbacks drive pagination in onLoadMore, and item clicks reach
        // onItemClick.
        albumRecycler.setLoadMoreListener(this);
        albumAdapter.setListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        titleView = (TextView) findViewById(R.id.title_category);
        countView = (TextView) findViewById(R.id.album_count);
        emptyView = (ImageView) findViewById(R.id.empty_view);
        // Both lists must exist before initCategoryData, because the category result is pushed
        // into categoryAdapter.
        initCategoryList();
        initAlbumList();
        initCategoryData();
    }

    @Override
    public void onDestroy() {
        presenter.detachView();
        // Drops any pending delayed reload so that it cannot run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    // Reloads the album list for the category whose index is carried in the message.
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Logger.log("--->refresh data");
                // The position was boxed into msg.obj by onCategorySelected and is unboxed here.
                categoryIndex = (int) msg.obj;
                listId = categoryAdapter.getCategory(categoryIndex).getListId();
                // Clearing the grid and resetting page and focus makes the new category start from
                // its first page of 20.
                albumAdapter.clear();
                page = 0;
                albumRecycler.setFocusPosition(0);
                if (categoryIndex == 0) {
                    presenter.loadAlbumList(listId, page, 20);
                } else {
                    presenter.loadAlbumsByCategory(listId, page, 20);
                }

                // This progress view is dismissed by showAlbums or by one of the failure
                // callbacks.
                ProgressView.getInstance().show(BrowserActivity.this, getResources().getString(R.string.loading_data));
            }
        }
    };

    @Override
    public void onCategorySelected(View view, int position) {
        // The previous row's highlight is cleared before the new row is marked, so only one row
        // carries the icon_bg_2 background at a time.
        if (view == selectedView) return;
        if (selectedView != null)
            selectedView.setBackgroundColor(Color.TRANSPARENT);
        if (view != null) {
            view.setBackgroundResource(R.drawable.icon_bg_2);
            // Delay the reload so that quickly moving focus across categories triggers only one request.
            handler.removeMessages(1);
            // Example: moving through rows 2, 3 and 4 within 500 ms removes the first two
            // messages, so only position 4 is loaded.
            Message message = handler.obtainMessage(1, position);
            handler.sendMessageDelayed(message, 500);
            selectedView = view;
        }
    }

    @Override
    public void onCategoryLoaded(Category category) {
        List<Category.BodyBean> categories = category.getBody();
        // A synthetic first entry for the whole category_type is inserted at index 0, so the
        // server's categories move down by one position; the handler treats index 0 specially.
        Category.BodyBean descCategory = new Category.BodyBean();
        descCategory.setListId(categoryType);
        descCategory.setListName(getResources().getString(R.string.child_en_video));
        categories.add(0, descCategory);
        if (categories.size() > 0) {
            categoryAdapter.addCategories(categories);
            final ViewTreeObserver observer = categoryRecycler.getViewTreeObserver();
            if (observer.isAlive()) {
                observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Gives initial focus to the first category row once the list has laid out
                        // its items.
                        categoryRecycler.getChildAt(0).requestFocus();
                        // The observer taken above dies when the list is attached to a window
                        // after the categories arrive, so the listener is removed from the live one.
                        categoryRecycler.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }
            emptyView.setVisibility(View.INVISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCategoryFailed() {
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNoData() {
        Logger.log("-->");
        // Rolls the page back as onAlbumsFailed does, then shows a toast, hides the progress view
        // and shows the empty view.
        if (page > 0) page--;
        ToastUtil.showLongToast(this, getResources().getString(R.string.request_failed));
        ProgressView.getInstance().dismiss();
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAlbumsFailed() {
        Logger.log("-->");
        // A failed load-more request leaves its page to be requested again on the next scroll.
        if (page > 0) page--;
        ToastUtil.showLongToast(this, getResources().getString(R.string.request_failed));
        ProgressView.getInstance().dismiss();
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAlbumListLoaded(AlbumList list) {
        showAlbums(list);
    }

    @Override
    public void onAlbumPageLoaded(AlbumList list) {
        showAlbums(list);
    }

    @Override
    public void onLoadMore() {
        // Example: with albumTotal 45 and 20 items shown, page 1 is requested; at 40 items, page
        // 2; at 45 items, no request is made.
        if (albumAdapter.getItemCount() < albumTotal) {
            Logger.log("--->load more");
            ProgressView.getInstance().show(this, getResources().getString(R.string.loading_more));
            page++;
            // Uses the same index-0 split as the handler to pick the presenter call.
            if (categoryIndex == 0) {
                presenter.loadAlbumList(listId, page, 20);
            } else {
                presenter.loadAlbumsByCategory(listId, page, 20);
            }
        }
    }

    /**
     * Shared by both album callbacks, for the first page and for later pages.
     */
    public void showAlbums(AlbumList list) {
        ProgressView.getInstance().dismiss();
        Logger.log(list.toString());
        // The total and the count label are refreshed from every response, including load-more
        // pages.
        albumTotal = list.getBody().getAlbumTotal();
        countView.setText(String.format(getResources().getString(R.string.util_album_count), albumTotal));
        List<AlbumList.BodyBean.AlbumListBean> albumList = list.getBody().getAlbumList();
        // A null album list keeps the items already shown; the empty view appears only when the
        // grid is still empty.
        if (albumList != null) {
            albumAdapter.addAlbums(albumList);
            emptyView.setVisibility(View.INVISIBLE);
        } else {
            if (albumAdapter.getItemCount() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // A null album at the clicked position is skipped; otherwise the detail screen receives
        // the id, name, poster, description and VIP flag under these extra keys.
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

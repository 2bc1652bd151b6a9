/*
 * Shows the user's watch history in a five-column grid and starts playback when an album is
 * picked. It is built like the favourites screen: onCreate wires up the grid, adapter and
 * presenter, onResume clears the adapter and reloads, and showAlbums or showEmpty fill the grid or
 * reveal the empty view. Before reloading, onResume may show a reminder dialog once enough total
 * play time has built up, then clears the shared AppConfig flag so later resumes skip it.
 */
package com.syvotix.tv.childenglish.fav_history;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.syvotix.tv.childenglish.R;
import com.syvotix.tv.childenglish.base.BaseActivity;
import com.syvotix.tv.childenglish.player.PlayerActivity2;
import com.syvotix.tv.childenglish.widget.OnItemClickListener;
import com.syvotix.tv.childenglish.widget.SimpleItemDecoration;
import com.syvotix.tv.netrepository.model.Album;
import com.syvotix.tv.uilib.ExGridLayoutManager;
import com.syvotix.tv.uilib.ExRecyclerView;
import com.syvotix.tvclassroom.ui.dialog.ReminderDialog;
import com.alibaba.android.arouter.facade.annotation.Route;

import app.album.presenter.AlbumPresenterImpl;
import app.album.presenter.AlbumView;
import app.common.DensityUtil;
import app.common.LoginChecker;
import app.common.Logger;
import app.common.PrefsHelper;
import app.common.TimeUtil;
import app.common.ToastUtil;
import app.config.AppConfig;
import app.ui.album.AlbumAdapter;
import callback.string.StringCallback;

import java.util.List;

/**
 * @desc 历史
 */
@Route(path = "/app/history")
public class HistoryActivity extends BaseActivity implements OnItemClickListener, AlbumView {
    public ExRecyclerView recyclerView;
    public AlbumPresenterImpl presenter;
    public AlbumAdapter adapter;
    public View emptyView;

    @Override
    public void showAlbums(List<Album> albums) {
        // Albums are appended to whatever the adapter already holds; onResume clears it first so a
        // visit shows one load's results.
        if (albums != null && albums.size() > 0) {
            adapter.addAlbums(albums);
            emptyView.setVisibility(View.GONE);
        } else {
            // A null or empty result hides nothing and shows the placeholder only when the grid is
            // still empty.
            if (adapter.getItemCount() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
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
        // Logged-out users get a toast and playback is not started.
        if (!LoginChecker.isLoggedIn()) {
            ToastUtil.showShortToast(this, getResources().getString(R.string.no_login));
            return;
        }
        Album album = adapter.getAlbum(position);
        Logger.log("favourite click = " + album);
        if (album != null) {
            // Unlike favourites, a pick goes straight to the player with only the album id, name
            // and play_type 2, skipping the detail screen.
            Intent intent = new Intent(this, PlayerActivity2.class);
            intent.putExtra("album_id", album.getAlbumID());
            intent.putExtra("album_name", album.getAlbumName());
            intent.putExtra("play_type", 2);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 40 * 60 * 1000L is 2,400,000 ms, or 40 minutes of AppConfig.totalPlayTime. The reminder
        // needs both that time to have passed and the flag to still be set.
        if (TimeUtil.isTimeReached(AppConfig.totalPlayTime, 40 * 60 * 1000L) && AppConfig.showReminder) {
            ReminderDialog dialog = new ReminderDialog();
            dialog.setMessage(getString(R.string.dialog_reminder_msg));
            // The callback dismisses the dialog whatever text it hands back.
            dialog.setListener(new StringCallback() {
                @Override
                public void onResult(String text) {
                    dialog.dismiss();
                }
            });
            dialog.show(getSupportFragmentManager(), ReminderDialog.class.getSimpleName());
            // Cleared right after showing so the reminder appears once; nothing in this file sets
            // the flag back to true.
            AppConfig.showReminder = false;
        }
        // Clearing before the load keeps items from the previous visit from mixing with the new
        // results.
        adapter.clear();
        // Same call as the favourites screen except for the first argument, 0 here and 1 there.
        presenter.loadAlbums(0, PrefsHelper.getInstance().getUserId(), 0, 100);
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

/*
 * Shows a paged list from HistoryPresenter and opens OpenClassPlaybackActivity for a row that has
 * replay videos. refresh and loadMore ask for 20 rows at pageNo, and onHistoryLoaded or
 * onHistoryFailed update the adapter, pageNo and the empty view. The presenter is created in
 * onCreate and the adapter in onViewCreated, so loads and clicks rely on both having run.
 */
package com.syvotix.tv.childenglish.openclass;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.syvotix.tv.childenglish.widget.OnItemClickListener;
import com.syvotix.tv.netrepository.model.HistoryOpenClass;

import app.common.Logger;
import app.common.ToastUtil;
import app.ui.openclass.HistoryClassAdapter;
import app.media.presenter.HistoryPresenter;
import app.media.presenter.HistoryView;
import app.tracking.ClickTracker;

import java.util.List;

public class HistoryOpenClassFragment extends BaseOpenClassFragment implements OnItemClickListener, HistoryView {
    public HistoryPresenter presenter;
    public HistoryClassAdapter adapter;


    @Override
    public void onHistoryLoaded(HistoryOpenClass hoc) {
        // A non-empty page replaces the rows when pageNo is 0 and appends otherwise, then advances
        // pageNo. For example, refresh loads page 0 and sets pageNo to 1, and the next loadMore
        // asks for page 1. An empty or null list leaves pageNo unchanged and shows the empty view
        // only on the first page.
        List<HistoryOpenClass.BodyBean.OCClassListBean> list = hoc.getBody().getOCClassList();
        if (null != list && list.size() > 0) {
            super.onResumeFragment();
            emptyView.setVisibility(View.INVISIBLE);
            if (pageNo == 0) {
                adapter.setData(list);
                pageNo++;
            } else {
                adapter.addData(list);
                pageNo++;
            }
        } else {
            if (pageNo == 0) {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void lazyLoad() {
        Logger.log("--->");
        refresh();
    }

    @Override
    public void refresh() {
        Logger.log("--->");
        pageNo = 0;
        presenter.loadHistory(pageNo, 20);
    }

    @Override
    public void loadMore() {
        Logger.log("--->");
        presenter.loadHistory(pageNo, 20);
    }

    /**
     * True before onViewCreated has made the adapter, or when no rows are shown; OpenClassActivity
     * uses it to keep focus on the tab.
     */
    public boolean isListEmpty() {
        return null == adapter || adapter.getItemCount() == 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new HistoryPresenter(this);
    }

    // --------------------------------------------------------------------------------
    // for item click
    // --------------------------------------------------------------------------------
    @Override
    public void onItemClick(View view, int pos) {
        // Only a class with at least one replay video opens playback, which receives the whole row
        // as a Serializable under "OPEN_CLASS". A null row is ignored.
        HistoryOpenClass.BodyBean.OCClassListBean bean = adapter.getItem(pos);
        if (null != bean) {
            List<HistoryOpenClass.BodyBean.OCClassListBean.VideoListBean> videoList = bean.getVideoList();
            if (null != videoList && videoList.size() > 0) {
                ClickTracker.track(view, "往期公开课进入教室");
                Bundle payload = new Bundle();
                payload.putSerializable("OPEN_CLASS", bean);
                OpenClassPlaybackActivity.start(getContext(), payload);
            } else {
                ToastUtil.showShortToast(getContext(), "当前公开课没有回放视频");
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new HistoryClassAdapter();
        adapter.setFocusLeftId(tabViewId);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onHistoryFailed(String error) {
        super.onPauseFragment();
        emptyView.setVisibility(View.VISIBLE);
    }
}

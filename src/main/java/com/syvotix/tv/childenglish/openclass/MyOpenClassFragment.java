/*
 * Lists open classes from OpenClassPresenterImpl and lets a signed-up row enter its classroom from
 * ten minutes before its start time. refresh and loadMore request 20 rows at pageNo.
 * onOpenClassLoaded keeps only rows with classroom tool id 2 before filling the adapter.
 * OpenClassActivity adds this tab only while logged in, and calls refresh after a sign-up succeeds
 * on the Newly tab.
 */
package com.syvotix.tv.childenglish.openclass;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.syvotix.tv.childenglish.widget.OnItemClickListener;
import com.syvotix.tv.netrepository.model.NewlyOpenClass;

import app.common.Logger;
import app.common.ToastUtil;
import app.ui.openclass.NewlyOpenClassAdapter;
import app.media.presenter.OpenClassPresenterImpl;
import app.media.presenter.OpenClassView;
import app.tracking.ClickTracker;

import java.util.ArrayList;
import java.util.List;

public class MyOpenClassFragment extends BaseOpenClassFragment implements OnItemClickListener, OpenClassView {
    public OpenClassPresenterImpl presenter;
    public NewlyOpenClassAdapter adapter;

    @Override
    public void onOpenClassLoaded(NewlyOpenClass noc) {
        List<NewlyOpenClass.BodyBean.OpenClassListBean> list = noc.getBody().getOpenClassList();
        if (null != list && list.size() > 0) {
            // Only rows with classroom tool id 2 are kept. If a page filters down to nothing,
            // pageNo still advances and the first page shows the empty view.
            List<NewlyOpenClass.BodyBean.OpenClassListBean> realList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                NewlyOpenClass.BodyBean.OpenClassListBean bean = list.get(i);
                if (bean.getClassRoomToolId() == 2)
                    realList.add(bean);
            }
            if (realList.size() > 0) {
                emptyView.setVisibility(View.INVISIBLE);
                if (pageNo == 0) {
                    adapter.setData(realList);
                    pageNo++;
                } else {
                    adapter.addData(realList);
                    pageNo++;
                }
                super.onResumeFragment();
            } else {
                // On the first page the adapter is set to the empty filtered list, so rows from
                // before a refresh are cleared.
                if (pageNo == 0) {
                    adapter.setData(realList);
                    emptyView.setVisibility(View.VISIBLE);
                }
                pageNo++;
            }
        } else {
            // An empty or null raw page does not advance pageNo and does not touch the adapter;
            // only the first page shows the empty view.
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
        presenter.loadOpenClasses(pageNo, 20);
    }

    @Override
    public void loadMore() {
        Logger.log("--->");
        presenter.loadOpenClasses(pageNo, 20);
    }

    @Override
    public void onOpenClassFailed(String error) {
        super.onPauseFragment();
        emptyView.setVisibility(View.VISIBLE);
    }


    /**
     * True before onViewCreated has made the adapter, or when it holds no rows; OpenClassActivity
     * reads it to block right-key moves into an empty list.
     */
    public boolean isListEmpty() {
        return null == adapter || adapter.getItemCount() == 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new OpenClassPresenterImpl(this);
    }

    // --------------------------------------------------------------------------------
    // for item click
    // --------------------------------------------------------------------------------
    @Override
    public void onItemClick(View view, int pos) {
        NewlyOpenClass.BodyBean.OpenClassListBean bean = adapter.getItem(pos);
        if (null != bean) {
            // Entry needs getSignUp() equal to 1; any other value shows a not-signed-up toast.
            if (bean.getSignUp() == 1) {
                ClickTracker.track(view, "我的公开课进入教室");
                long classTime = bean.getLongDateTime();
                long current = System.currentTimeMillis();
                Logger.log("上课时间=" + classTime + ", 当前时间=" + current);
                // Enters when the start time is less than 600000 ms (ten minutes) away, including
                // any time after the start, where the difference is negative. For example, 8
                // minutes before start gives 480000 and enters, while 15 minutes gives 900000 and
                // shows the wait toast.
                if ((classTime - current) < 10 * 60 * 1000) {
                    // The row is redrawn before the join begins; the serial is passed as a string,
                    // with the value from getConfuserPwd as the password.
                    adapter.notifyItemChanged(pos);
                    enterClassRoom(String.valueOf(bean.getSerial()), bean.getConfuserPwd());
                    Logger.log("--->进入教室");
                } else {
                    ToastUtil.showLongToast(getContext(), "课前十分钟可进入教室");
                }
            } else {
                ToastUtil.showLongToast(getContext(), "未报名");
            }
        }

    }

    // --------------------------------------------------------------------------------
    // for onResume
    // --------------------------------------------------------------------------------
    @Override
    public void onResume() {
        super.onResume();
        Logger.log("--->");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new adapter is made on every view creation, so a recreated view starts without rows
        // until the next load.
        adapter = new NewlyOpenClassAdapter();
        adapter.setFocusLeftId(tabViewId);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }
}

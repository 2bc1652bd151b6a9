/*
 * Lists upcoming open classes, sends a logged-out user to LoginActivity3, and signs up or admits a
 * logged-in user. Pages of 20 come from SignUpPresenterImpl: by course for the stored user id when
 * logged in, or from the general list otherwise. onOpenClassLoaded filters them like the My tab. A
 * click starts login and flags a reload for onResume, enters the classroom, or calls signUp and
 * remembers the row. onSignUpSuccess then marks that row signed up and tells OpenClassActivity
 * through OnSignUpSuccessListener, which refreshes the My tab.
 */
package com.syvotix.tv.childenglish.openclass;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvotix.tv.childenglish.login.LoginActivity3;
import com.syvotix.tv.childenglish.widget.OnItemClickListener;
import com.syvotix.tv.netrepository.model.NewlyOpenClass;

import app.common.LoginChecker;
import app.common.Logger;
import app.common.PrefsHelper;
import app.common.ToastUtil;
import app.ui.openclass.NewlyOpenClassAdapter;
import app.media.presenter.SignUpPresenterImpl;
import app.media.presenter.SignUpView;
import app.tracking.ClickTracker;

import java.util.ArrayList;
import java.util.List;

public class NewlyOpenClassFragment extends BaseOpenClassFragment implements OnItemClickListener, SignUpView {
    public SignUpPresenterImpl presenter;
    public NewlyOpenClassAdapter adapter;
    /**
     * Set when a logged-out click opens the login screen. onResume then runs refresh once and
     * clears it, so the list reloads from the per-user source.
     */
    public boolean needReloadOnResume = false;
    public OnSignUpSuccessListener signUpListener;
    /**
     * Row position awaiting a sign-up result, -1 when none. A later sign-up click overwrites it,
     * so only one row is tracked at a time.
     */
    public int pendingSignUpPos = -1;

    public void setSignUpListener(OnSignUpSuccessListener signUpListener) {
        this.signUpListener = signUpListener;
    }

    @Override
    public void onOpenClassLoaded(NewlyOpenClass noc) {
        List<NewlyOpenClass.BodyBean.OpenClassListBean> list = noc.getBody().getOpenClassList();
        if (null != list && list.size() > 0) {
            List<NewlyOpenClass.BodyBean.OpenClassListBean> realList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                NewlyOpenClass.BodyBean.OpenClassListBean bean = list.get(i);
                if (bean.getClassRoomToolId() == 2)
                    realList.add(bean);
            }
            // Same tool-id-2 filter as the My tab. A page that filters to nothing still advances
            // pageNo and the first page shows the empty view.
            if (realList.size() == 0) {
                // Clearing the adapter on the first page drops rows left from before a refresh.
                if (pageNo == 0) {
                    adapter.setData(realList);
                    emptyView.setVisibility(View.VISIBLE);
                }
                pageNo++;
            } else {
                emptyView.setVisibility(View.INVISIBLE);
                if (pageNo == 0) {
                    adapter.setData(realList);
                    pageNo++;
                } else {
                    adapter.addData(realList);
                    pageNo++;
                }
                super.onResumeFragment();
            }
        } else {
            // A raw page with no rows leaves pageNo unchanged, so the next loadMore requests the
            // same page again.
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
        // Login state is checked on every request, so pages loaded after logging in come from the
        // per-user source even without a refresh.
        if (LoginChecker.isLoggedIn())
            presenter.loadOpenClassesByCourse(PrefsHelper.getInstance().getUserId(), pageNo, 20);
        else
            presenter.loadOpenClassPage(pageNo, 20);

    }

    @Override
    public void loadMore() {
        Logger.log("--->");
        if (LoginChecker.isLoggedIn())
            presenter.loadOpenClassesByCourse(PrefsHelper.getInstance().getUserId(), pageNo, 20);
        else
            presenter.loadOpenClassPage(pageNo, 20);
    }

    @Override
    public void onOpenClassFailed(String error) {
        super.onPauseFragment();
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Same emptiness test as the other tabs, read by OpenClassActivity.dispatchKeyEvent.
     */
    public boolean isListEmpty() {
        return null == adapter || adapter.getItemCount() == 0;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.log("--->");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new SignUpPresenterImpl(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.log("--->");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log("--->");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.log("--->");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.log("--->");
    }

    // --------------------------------------------------------------------------------
    // for sign up
    // --------------------------------------------------------------------------------
    @Override
    public void onSignUpSuccess() {
        ToastUtil.showLongToast(getContext(), "报名成功");
        if (null != signUpListener)
            signUpListener.onSignUpSuccess();
        // Marks the remembered row as signed up in its bean and redraws it, so a second click on
        // it takes the enter-classroom path instead of signing up again. The position is then
        // cleared.
        if (pendingSignUpPos != -1) {
            NewlyOpenClass.BodyBean.OpenClassListBean bean = adapter.getItem(pendingSignUpPos);
            if (null != bean) {
                bean.setSignUp(1);
                adapter.notifyItemChanged(pendingSignUpPos);
            }
            pendingSignUpPos = -1;
        }
    }

    @Override
    public void onSignUpFailed(String error) {
        // The failure message from the presenter is shown as it is.
        ToastUtil.showLongToast(getContext(), error);
    }

    // --------------------------------------------------------------------------------
    // for item click
    // --------------------------------------------------------------------------------
    @Override
    public void onItemClick(View view, int pos) {
        NewlyOpenClass.BodyBean.OpenClassListBean bean = adapter.getItem(pos);
        // The login check comes before the null check, so any click while logged out, even on a
        // missing row, opens the login screen.
        if (!LoginChecker.isLoggedIn()) {//没有登录
            needReloadOnResume = true;
            Intent intent = new Intent(getActivity(), LoginActivity3.class);
            startActivity(intent);
        } else if (null != bean) {//已经登录
            if (bean.getSignUp() == 1) {
                ClickTracker.track(view, "近期公开课进入教室");
                long classTime = bean.getLongDateTime();
                long current = System.currentTimeMillis();
                Logger.log("上课时间=" + classTime + ", 当前时间=" + current);
                // Same ten-minute rule as the My tab: 480000 ms before start enters, and 900000 ms
                // shows the wait toast.
                if ((classTime - current) < 10 * 60 * 1000) {
                    adapter.notifyItemChanged(pos);
                    enterClassRoom(String.valueOf(bean.getSerial()), bean.getConfuserPwd());
                    Logger.log("--->进入教室");
                } else {
                    ToastUtil.showLongToast(getContext(), "课前十分钟可进入教室");
                }
            } else {
                Logger.log("--->报名");
                ClickTracker.track(view, "近期公开课报名");
                // Sign-up is requested by open-class id, and the position is kept for
                // onSignUpSuccess.
                presenter.signUp(bean.getOpenClassid());
                pendingSignUpPos = pos;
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
        if (needReloadOnResume) {
            Logger.log("--->");
            refresh();
            needReloadOnResume = false;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new adapter is made on each view creation; tabViewId must already be set so that left
        // focus leads back to the Newly tab.
        adapter = new NewlyOpenClassAdapter();
        adapter.setFocusLeftId(tabViewId);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

    }

    /**
     * Implemented by OpenClassActivity, which refreshes the My tab when notified.
     */
    public interface OnSignUpSuccessListener {
        public void onSignUpSuccess();
    }
}

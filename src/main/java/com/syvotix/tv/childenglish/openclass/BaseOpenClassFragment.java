/*
 * Builds the shared list screen for the open-class tabs and joins a classroom through the
 * ClassManager singleton. The list is built once per fragment instance, and its load-more requests
 * are forwarded to the subclass's loadMore. Subclasses supply refresh and loadMore and keep
 * pageNo. They attach their own adapter in onViewCreated, after onCreateView here has created
 * recyclerView. A join goes through enterClassRoom, and its outcome reaches the state and error
 * listeners that registerClassListeners installs from onActivityCreated.
 */
package com.syvotix.tv.childenglish.openclass;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvotix.tv.childenglish.R;
import com.syvotix.tv.childenglish.home.page2.fragments.BaseLazyFragment;
import com.syvotix.tv.childenglish.widget.SimpleItemDecoration;
import com.syvotix.tv.uilib.ExLayoutManager;
import com.syvotix.tv.uilib.ExRecyclerView;

import app.common.DensityUtil;
import app.common.Logger;
import app.common.ToastUtil;
import app.room.listener.ClassStateListener;
import app.room.listener.EnterErrorListener;
import app.classroom.manage.ClassManager;
import app.common.CacheManager;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseOpenClassFragment extends BaseLazyFragment implements ExRecyclerView.OnLoadMoreListener {
    public View rootView;
    public ExRecyclerView recyclerView;
    public View emptyView;
    /**
     * View id of the tab that owns this list, -1 until setTabViewId runs. Subclasses pass it to
     * their adapter's setFocusLeftId in onViewCreated, so it must be set before the view is
     * created. OpenClassActivity does this right after constructing each fragment.
     */
    public int tabViewId = -1;
    /**
     * Index of the next page to request. Subclasses reset it to 0 on refresh and advance it for
     * every page that brings rows, kept or not.
     */
    public int pageNo = 0;

    public void setTabViewId(int id) {
        this.tabViewId = id;
    }

    public abstract void loadMore();

    public abstract void refresh();

    /**
     * Builds the join parameters: the host from ClassManager.host, the fixed port, roomtype,
     * clientType and userrole values, the given serial and password, and a nickname read from the
     * cached "userAccount" string. The map is handed to ClassManager together with the hosting
     * activity.
     */
    public void enterClassRoom(String serial, String pwd) {
        Map<String, Object> map = new HashMap<>();
        map.put("host", ClassManager.host);
        map.put("port", 80);
        map.put("roomtype", "1");
        map.put("serial", serial);
        map.put("password", pwd);
        map.put("clientType", "2");
        map.put("nickname", CacheManager.getInstance().getString("userAccount"));
        map.put("userrole", 2);
        ClassManager.getInstance().enterClass(getActivity(), map);
    }

    // -------------------for load more
    @Override
    public void onLoadMore() {
        // Called by ExRecyclerView when it wants another page; the subclass picks the page from
        // pageNo.
        loadMore();
    }

    /**
     * Installs one listener for class state, which only logs, and one for join errors. This runs
     * from onActivityCreated, so each fragment shown here registers its own pair with the shared
     * ClassManager instance.
     */
    public final void registerClassListeners() {
        ClassManager.getInstance()
                .setListeners(new ClassStateListener() {

                    @Override
                    public void onKickOut(int reason) {
                        Logger.log("onKickOut");
                    }

                    @Override
                    public void onClassBegin() {
                        Logger.log("onClassBegin");
                    }

                    @Override
                    public void onClassDismiss() {
                        Logger.log("onClassDismiss");
                    }
                }, new EnterErrorListener() {

                    @Override
                    public void onEnterError(int code) {
                        Logger.log("code = " + code);
                        // Code 0 and any code without a case leave str empty, so no toast appears.
                        // Codes -1, 1502, 3 and 11 share one message, as do 4102 and 4008.
                        String str = "";
                        switch (code) {
                            case -1:
                                str = "网络暂时不可用";
                                break;
                            case 0:
                            default:
                                break;
                            case 1502:
                                str = "网络暂时不可用";
                                break;
                            case 3:
                                str = "网络暂时不可用";
                                break;
                            case 11:
                                str = "网络暂时不可用";
                                break;
                            case 101:
                                str = "协议格式不正确";
                                break;
                            case 4007:
                                str = "教室不存在";
                                break;
                            case 4102:
                            case 4008:
                                str = "密码错误";
                                break;
                            case 4103:
                                str = "教室人数超限";
                                break;
                            case 4109:
                                str = "auth不正确";
                                break;
                            case 4110:
                                str = "需要输入密码";
                                break;
                            case 3001:
                                str = "服务器过期";
                                break;
                            case 3002:
                                str = "公司被冻结";
                                break;
                            case 3003:
                                str = "教室被删除或过期";
                                break;
                        }
                        if (!TextUtils.isEmpty(str)) {
                            ToastUtil.showLongToast(getContext(), str);
                        }

                    }
                });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        registerClassListeners();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The view is inflated and the list configured only on the first call. Later calls, after
        // the view was destroyed, return the same rootView, so recyclerView and emptyView stay the
        // same objects for the life of the fragment.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_opclss_comm_layout, container, false);
            recyclerView = rootView.findViewById(R.id.recyclerViewExSave);
            emptyView = rootView.findViewById(R.id.emptyView1);
            ExLayoutManager llm = new ExLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(llm);
            recyclerView.setHasFixedSize(true);
            recyclerView.setInterceptKeys(new int[]{33});
            // Row spacing: the last argument is 16dp converted to pixels for the current display
            // density.
            recyclerView.addItemDecoration(new SimpleItemDecoration(0, 0, 0, DensityUtil.dp2px(getContext(), 16.0F)));
            recyclerView.setLoadMoreListener(this);
        }
        return rootView;
    }
}

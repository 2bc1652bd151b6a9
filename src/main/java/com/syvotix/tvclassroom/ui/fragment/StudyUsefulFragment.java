/*
 * Shows the signed-in user's lessons as a vertical, paged list in which clicking an item either
 * enters that lesson's live classroom or asks the server to change its class tool. onViewCreated
 * builds the list and calls initData, which installs the classroom callbacks and requests page 0.
 * Every server reply returns through onSuccess or handleError with the tag string given at request
 * time, and that tag picks the handler. mPageIndex and mRequestedAll are shared by loadMore,
 * appendLessons and handleError to track paging. Entering a room reports the device profile, logs
 * in through ClassManager, then shows a progress dialog that the enter-error callback can dismiss.
 */
package com.syvotix.tvclassroom.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvotix.tvclassroom.R;
import com.syvotix.tvclassroom.base.BaseFragment;
import com.syvotix.tvclassroom.model.LessonBean;
import com.syvotix.tvclassroom.ui.activity.StudyActivity;
import com.syvotix.tvclassroom.widget.FixFocusLayoutManager;
import com.syvotix.tvclassroom.widget.SlowScrollRecyclerView;
import com.syvotix.tvclassroom.widget.StudyItemDecoration;
import com.syvotix.tvclassroom.widget.StudyItemView;

import app.classroom.adapter.LessonAdapter;
import app.classroom.adapter.OnItemClickListener2;
import app.api.ApiClient;
import app.api.ResponseHandler;
import app.classroom.manage.ClassManager;
import app.common.ToastUtil;
import app.common.ErrorLog;
import app.common.Logger;
import app.common.CacheManager;
import app.room.listener.ClassStateListener;
import app.room.listener.EnterErrorListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 修改描述：课程
 */
public class StudyUsefulFragment extends BaseFragment implements SlowScrollRecyclerView.DataLoaderListener {
    /**
     * Cached root view: onCreateView inflates only while this is null, so a recreated view reuses
     * the same hierarchy and the same RecyclerView instance.
     */
    public View mRoot;
    public SlowScrollRecyclerView mRecyclerView;
    public View mHintNoCourse;
    public View mLoading;
    public LessonAdapter mAdapter;
    /**
     * Zero-based index of the last page requested. loadMore raises it before asking, and a failed
     * load-more lowers it again. Example: after page 0, loadMore asks for page 1; if that fails
     * the index drops back to 0, so the next loadMore asks for page 1 again.
     */
    public int mPageIndex = 0;
    /**
     * Set only by appendLessons when a load-more page comes back empty. Once set, loadMore stops
     * requesting until loadFirstPage or reloadLessons clears it.
     */
    public boolean mRequestedAll = false;

    public static StudyUsefulFragment newInstance() {
        return new StudyUsefulFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate once; a later call returns the cached view instead of a new one.
        if (mRoot == null) {
            mRoot = inflater.inflate(R.layout.tc_fragment_study_useful, container, false);
        }
        return mRoot;
    }

    /**
     * onViewCreated()紧随onCreateView()之后调用，当onCreateView()返回的不为空的时候才会调用
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHintNoCourse = view.findViewById(R.id.hint_no_data);
        mLoading = view.findViewById(R.id.loading);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        final FixFocusLayoutManager layoutManager =
                new FixFocusLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        layoutManager.setBlockFocusLeft(false);
        mRecyclerView.setLayoutManager(layoutManager);
        // Because the cached hierarchy keeps the same RecyclerView, onViewCreated can run again on
        // it. Adding the decoration only when none exists stops the spacing from stacking on each
        // pass.
        if (mRecyclerView.getItemDecorationCount() == 0)
            mRecyclerView.addItemDecoration(new StudyItemDecoration(getContext()));
        mAdapter = new LessonAdapter(true);
        mAdapter.setListener(new OnItemClickListener2() {
            @Override
            public void onItemClick(View view, int position) {
                // 判断用户点击的View
                LessonBean.BodyBean data = mAdapter.getLesson(position);
                // The clicked view is cast to StudyItemView, and its isEnterRoom result decides
                // between entering the classroom and requesting a tool change. The cast assumes
                // the adapter passes that view type.
                if (((StudyItemView) view).isEnterRoom()) {
                    app.tracking.ClickTracker.track(view, "进入教室");
                    enterClassroom(data);
                } else {
                    app.tracking.ClickTracker.track(view, "一键更换");
                    requestChangeTool(data);
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setOnDataLoaderListener(this);
        initData();
    }

    /**
     * 加载课程数据
     */
    public final void loadFirstPage() {
        // Resets paging, shows the loading indicator and hides the no-course hint. The reply,
        // tagged as the first load, goes to showLessons, or to showEmptyState on failure.
        mPageIndex = 0;
        mRequestedAll = false;
        mLoading.setVisibility(View.VISIBLE);
        mHintNoCourse.setVisibility(View.INVISIBLE);
        requestLessons(0, mPageIndex, 20, "getUserLessonsListFirst");
    }

    /**
     * Same paging reset as loadFirstPage but with no loading indicator. The reply is diffed into
     * the existing list by refreshLessons. It runs after a successful tool change.
     */
    public final void reloadLessons() {
        mPageIndex = 0;
        mRequestedAll = false;
        requestLessons(0, mPageIndex, 20, "getUserLessonsListRefreshData");
    }

    /**
     * 进入教室后验证参数完毕，登录教室
     */
    public final void enterClassroom(LessonBean.BodyBean data) {
        Logger.log("点击进入房间：data=" + data.toString());
        // This runs before login because it stores the CLID on the shared report client, and the
        // report reads it back.
        reportPerformance(data);
        // The cached account is passed to login, where it is sent as the nickname.
        String userAccount = CacheManager.getInstance().getString("userAccount");
        String serial = String.valueOf(data.getSerial());
        String confuserPwd = data.getConfuserPwd();
        login(userAccount, serial, confuserPwd);
        // 显示进度
        StudyActivity activity = (StudyActivity) getActivity();
        if (activity != null) {
            activity.showProgressDialog();
        }
    }

    /**
     * Posts the lesson's CLID, a fixed tool value and the account. The "changeTool" reply either
     * toasts success and reloads the list, or toasts the server's message.
     */
    public final void requestChangeTool(LessonBean.BodyBean lesson) {
        Map<String, String> params = new HashMap<>();
        params.put("clid", String.valueOf(lesson.getCLID()));
        params.put("tool", "8");
        // Unlike enterClassroom, this reads the account with an empty-string default.
        params.put("userName", CacheManager.getInstance().getString("userAccount", ""));
        Call<String> tChangetool = ApiClient.getInstance()
                .getService()
                .changeTutorClass(params);
        ResponseHandler.getInstance().enqueue(tChangetool, this, "changeTool");
    }

    /**
     * 上报硬件配置
     */
    public final void reportPerformance(LessonBean.BodyBean data) {
        long clid = data.getCLID();
        net.ellazo.ApiClient.getInstance().setTimeOffset(clid);
        HashMap<String, String> params = new HashMap<>();
        params.put("performanceType", "1");
        params.put("memery", "2g");
        params.put("cpu", "arm");
        params.put("system", "android");
        params.put("disk", "4g");
        params.put("applicationname", "childenglishtv");
        // The value is read back from the report client, so it is the CLID that setTimeOffset
        // stored just above.
        params.put("clid", String.valueOf(net.ellazo.ApiClient.getInstance().getTimeOffset()));
        params.put("equipmentname", "androidtv");
        params.put("equipmentwidth", "1920");
        params.put("equipmentheight", "1080");
        // The report is sent without waiting. Its reply body or failure message is only logged, so
        // the login that follows does not depend on it.
        net.ellazo.ApiClient.getInstance()
                .getMonitorApi()
                .addMachineInfo(params)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        ErrorLog.info(response.body());
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        ErrorLog.error(t.getMessage());
                    }
                });
    }

    /**
     * Installs the classroom state callbacks, which only log, and the enter-error callback. It
     * runs from initData on every onViewCreated.
     */
    public final void registerClassListeners() {
        ClassManager.getInstance().setListeners(new ClassStateListener() {
            @Override
            public void onClassDismiss() {
                // 表示老师下课了
                Logger.log("onClassDismiss");
            }

            @Override
            public void onClassBegin() {
                // 表示老师准时开课
                Logger.log("onClassBegin");
            }

            @Override
            public void onKickOut(int reason) {
                // 接收到被踢出教室的消息
                Logger.log("onKickOut");
            }
        }, new EnterErrorListener() {
            /**
             * 注册教室错误回调接口
             * 进入教室过程出现错误的回调
             * @param code 错误码
             */
            @Override
            public void onEnterError(int code) {
                String errMsg = "";
                Logger.log("code = " + code);
                // Maps known codes to messages. 1502 and the -1, 3 and 11 group give the same
                // message, and any other code gives an empty message.
                switch (code) {
                    case 101:
                        errMsg = "协议格式不正确";
                        break;
                    case 3001:
                        errMsg = "服务器过期";
                        break;
                    case 3002:
                        errMsg = "公司被冻结";
                        break;
                    case 3003:
                        errMsg = "教室被删除或过期";
                        break;
                    case 4007:
                        errMsg = "教室不存在";
                        break;
                    case 4008:
                    case 4102:
                        errMsg = "密码错误";
                        break;
                    case 4103:
                        errMsg = "教室人数超限";
                        break;
                    case 4109:
                        errMsg = "auth不正确";
                        break;
                    case 4110:
                        errMsg = "需要输入密码";
                        break;
                    case 1502:
                        errMsg = "网络暂时不可用";
                        break;
                    case -1:
                    case 3:
                    case 11:
                        errMsg = "网络暂时不可用";
                        break;
                    default:
                        errMsg = "";
                        break;
                }
                // Only a non-empty message hides the progress dialog and shows a toast. An
                // unlisted code, for example 9999, falls to the default and leaves the dialog
                // showing.
                if (!TextUtils.isEmpty(errMsg)) {
                    // getActivity returns null once the fragment is detached, so the dialog call
                    // is skipped in that case.
                    StudyActivity activity = (StudyActivity) getActivity();
                    if (activity != null) {
                        Logger.log("dismissEnterClassroomProgress");
                        activity.dismissProgressDialog();
                    }
                    ToastUtil.show(getContext(), errMsg);
                }
            }
        });
    }

    public final void initData() {
        // Callbacks are installed before the first page is requested. Both steps repeat each time
        // the view is created.
        registerClassListeners();
        loadFirstPage();
    }

    /**
     * 登录教室
     */
    public final void login(String nickName, String cl, String password) {
        // Connection parameters: host from ClassManager, fixed port 80, the lesson serial and
        // password, and the account as nickname.
        Map<String, Object> params = new HashMap<>();
        params.put("host", ClassManager.host);
        params.put("port", 80);
        params.put("serial", cl);
        params.put("password", password);
        params.put("clientType", "2");
        params.put("nickname", nickName);
        params.put("userrole", 2);
        ClassManager.getInstance().enterClass(getActivity(), params);
    }

    @Override
    public void handleError(int errCode, String msg, String tag, String errorBody) {
        // Runs the base handling first, then reacts by tag. A first-load failure shows the empty
        // state, a load-more failure steps the page back, a refresh failure keeps the current
        // list, and a tool-change failure toasts the message.
        super.handleError(errCode, msg, tag, errorBody);
        switch (tag) {
            case "getUserLessonsListFirst":
                showEmptyState();
                break;
            case "getUserLessonsListLoadMore":
                // Guard so the index never goes below zero.
                if (mPageIndex > 0) {
                    mPageIndex--;
                }
                break;
            case "getUserLessonsListRefreshData":
                break;
            case "changeTool":
                ToastUtil.show(getContext(), msg);
                break;
        }
    }

    /**
     * 课程列表请求
     */
    public final void requestLessons(int status, int pageIndex, int pageSize, String tag) {
        // Every caller here passes status 0 and page size 20. Only the page index and tag differ
        // between the first, refresh and load-more requests.
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("Status", String.valueOf(status));
        paramMap.put("pageIndex", String.valueOf(pageIndex));
        paramMap.put("pageSize", String.valueOf(pageSize));
        Call<String> tGetClassListStatus =
                ApiClient.getInstance()
                        .getService()
                        .getLessonListByStatus(paramMap);
        // The tag travels with the call so that onSuccess and handleError can tell the request
        // kinds apart.
        ResponseHandler.getInstance().enqueue(tGetClassListStatus, this, tag);
    }

    @Override
    public void onSuccess(String jsonBody, String tag) {
        super.onSuccess(jsonBody, tag);
        switch (tag) {
            case "getUserLessonsListFirst":
                // Each lesson reply is parsed into LessonBean with the shared gson before reaching
                // its handler.
                showLessons(ResponseHandler.gson.fromJson(jsonBody, LessonBean.class));
                break;
            case "getUserLessonsListRefreshData":
                LessonBean inited =
                        ResponseHandler.gson.fromJson(jsonBody, LessonBean.class);
                refreshLessons(inited);
                break;
            case "getUserLessonsListLoadMore":
                LessonBean appended =
                        ResponseHandler.gson.fromJson(jsonBody, LessonBean.class);
                appendLessons(appended);
                break;
            case "changeTool":
                ToastUtil.show(getContext(), "更换成功");
                reloadLessons();
                break;
        }
    }

    public final void showEmptyState() {
        mLoading.setVisibility(View.INVISIBLE);
        // Clears any earlier rows so a failed first load does not leave stale lessons under the
        // hint.
        mAdapter.clear();
        mHintNoCourse.setVisibility(View.VISIBLE);
    }

    public final void refreshLessons(LessonBean body) {
        // Compares the adapter's list with the new first page. Rows match by CLID and count as
        // changed only when the class tool differs, so a tool change updates just the affected
        // rows. Passing true lets reordered lessons be reported as moves.
        DiffUtil.DiffResult result =
                DiffUtil.calculateDiff(new LessonDiffCallback(mAdapter.getLessons(), body.getBody()), true);
        result.dispatchUpdatesTo(mAdapter);
        mAdapter.setLessons(body.getBody());
    }

    @Override
    public void loadMore() {
        // Called by SlowScrollRecyclerView's loader callback. It requests the next page of 20
        // until an empty page has set mRequestedAll.
        if (!mRequestedAll) {
            mPageIndex++;
            ToastUtil.show(getContext(), getResources().getString(R.string.tc_loading_more));
            requestLessons(0, mPageIndex, 20, "getUserLessonsListLoadMore");
        } else {
            Logger.log("no more data");
        }
    }

    public final void appendLessons(LessonBean body) {
        // Only an empty page marks the end; a short page does not. Example with 45 lessons: pages
        // 0 and 1 return 20 each, page 2 returns 5, and page 3 returns 0, which sets
        // mRequestedAll.
        if (body.getBody().isEmpty()) {
            mRequestedAll = true;
            ToastUtil.show(getContext(), getResources().getString(R.string.tc_no_more_data));
        }
        mAdapter.appendLessons(body.getBody());
    }

    public final void showLessons(LessonBean data) {
        mLoading.setVisibility(View.INVISIBLE);
        // A non-empty first page replaces all rows. An empty one clears the list and shows the
        // no-course hint.
        if (!data.getBody()
                .isEmpty()) {
            mHintNoCourse.setVisibility(View.INVISIBLE);
            mAdapter.replaceLessons(data.getBody());
        } else {
            mAdapter.clear();
            mHintNoCourse.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Diff rules for refreshLessons: identity is the lesson's CLID, and content is its class tool
     * alone.
     */
    public class LessonDiffCallback extends DiffUtil.Callback {
        public List<LessonBean.BodyBean> oldList;
        public List<LessonBean.BodyBean> newList;

        public LessonDiffCallback(List<LessonBean.BodyBean> oldList, List<LessonBean.BodyBean> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override public int getOldListSize() {
            return oldList.size();
        }

        @Override public int getNewListSize() {
            return newList.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return oldList.get(oldItemPosition)
                    .getCLID() == newList.get(newItemPosition)
                    .getCLID();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // Only the class tool counts as content, so other field changes on a lesson with the
            // same tool are not reported as a change.
            return oldList.get(oldItemPosition)
                    .getClassTool()
                    .equals(newList.get(newItemPosition)
                            .getClassTool());
        }
    }
}

/*
 * Lists completed lessons page by page (status 1, 20 per page) and opens a playback screen for a
 * lesson picked in the list. Each request goes through ResponseHandler with a string tag.
 * onSuccess and handleError turn the tag into an action number (0 first page, 1 next page, 2 and 3
 * the two playback lookups) and act on that number. pageIndex and noMoreData are shared by
 * loadFirstPage, loadMore and the error path to track paging. The playback request depends on the
 * lesson's class tool string: one branch sends the class id directly, the other first gets the
 * network time on a worker thread to sign the request.
 */
package com.syvotix.tvclassroom.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvotix.tvclassroom.R;
import com.syvotix.tvclassroom.base.BaseFragment;
import com.syvotix.tvclassroom.model.LessonBean;
import com.syvotix.tvclassroom.model.PlaybackBean;
import com.syvotix.tvclassroom.model.PlaybackOfClassInBean;
import com.syvotix.tvclassroom.model.UrlBean;
import com.syvotix.tvclassroom.ui.activity.ClassPlaybackActivity;
import com.syvotix.tvclassroom.widget.FixFocusLayoutManager;
import com.syvotix.tvclassroom.widget.SlowScrollRecyclerView;
import com.syvotix.tvclassroom.widget.StudyItemDecoration;

import app.common.Logger;
import app.common.ThreadPoolHelper;
import app.common.TimeUtil;
import app.classroom.adapter.LessonAdapter;
import app.classroom.adapter.OnItemClickListener2;
import app.api.ApiClient;
import app.api.ResponseHandler;
import app.common.ToastUtil;
import com.blankj.utilcode.util.EncryptUtils;

import retrofit2.Call;

import java.util.HashMap;
import java.util.Map;

public class StudyCompletedFragment extends BaseFragment implements
        SlowScrollRecyclerView.DataLoaderListener {

    public View rootView;

    public SlowScrollRecyclerView recyclerView;
    /**
     * Set when a load-more page comes back empty; loadMore then does nothing until loadFirstPage
     * clears it.
     */
    public boolean noMoreData = false;
    /**
     * Zero-based number of the last page requested; for example, it is 2 after two successful
     * load-mores.
     */
    public int pageIndex = 0;
    public LessonAdapter adapter;
    /**
     * Kept from onAttach and used as the context to start the playback activity.
     */
    public Context context;
    public View noDataHint;
    public View loadingView;

    public static StudyCompletedFragment newInstance() {
        return new StudyCompletedFragment();
    }

    public final void showLessons(LessonBean lessonBean) {
        loadingView.setVisibility(View.INVISIBLE);
        // Same empty-or-replace handling as the error path: the adapter is cleared before the hint
        // shows.
        if (!lessonBean.getBody().isEmpty()) {
            noDataHint.setVisibility(View.INVISIBLE);
            adapter.replaceLessons(lessonBean.getBody());
        } else {
            adapter.clear();
            noDataHint.setVisibility(View.VISIBLE);
        }
    }

    public final void appendLessons(LessonBean lessonBean) {
        // An empty page sets noMoreData and shows a toast; the empty list is still passed to
        // appendLessons.
        if (lessonBean.getBody().isEmpty()) {
            noMoreData = true;
            ToastUtil.showHint(getContext(), getResources().getString(R.string.tc_no_more_data));
        }
        adapter.appendLessons(lessonBean.getBody());
    }

    @Override
    public void loadMore() {
        if (noMoreData) {
            Logger.log("no more data");
            return;
        }

        pageIndex++;
        ToastUtil.showHint(getContext(), getResources().getString(R.string.tc_loading_more));
        requestLessons(1, pageIndex, 20, "getCompletedLessonsListLoadMore");
    }


    public final void openClassInPlayback(String result) {
        // The response holds the playback info as a JSON string inside data, so it is parsed
        // twice: first the wrapper, then that string into UrlBean.
        PlaybackOfClassInBean playbackOfClassInBean = ResponseHandler.gson.fromJson(result, PlaybackOfClassInBean.class);
        Logger.log("playbackOfClassInBean == " + playbackOfClassInBean.getData());
        String data = playbackOfClassInBean.getData();
        UrlBean urlBean = ResponseHandler.gson.fromJson(data, UrlBean.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", urlBean);
        // The two openers differ only in what is stored under "data" and in the flag: 2 with a
        // UrlBean here, 1 with a PlaybackBean in openPlayback.
        bundle.putInt("flag", 2);
        ClassPlaybackActivity.start(context, bundle);
    }

    public final void openPlayback(String result) {
        PlaybackBean playbackBean = ResponseHandler.gson.fromJson(result, PlaybackBean.class);
        Bundle data = new Bundle();
        data.putSerializable("data", playbackBean);
        data.putInt("flag", 1);
        ClassPlaybackActivity.start(context, data);
    }

    public final void showEmptyState() {
        loadingView.setVisibility(View.INVISIBLE);
        adapter.clear();
        noDataHint.setVisibility(View.VISIBLE);
    }

    public final void loadFirstPage() {
        // Resets paging so a reload starts again at page 0 and load-more works again after an
        // earlier empty page.
        pageIndex = 0;
        noMoreData = false;
        loadingView.setVisibility(View.VISIBLE);
        requestLessons(1, pageIndex, 20, "getCompletedLessonsListFirst");
    }

    public final void initData() {
        loadFirstPage();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated once and reused, so onViewCreated may run again on the same views.
        if (rootView == null)
            rootView = inflater.inflate(R.layout.tc_fragment_study_completed,
                    container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        noDataHint = view.findViewById(R.id.hint_no_data);
        loadingView = view.findViewById(R.id.loading);
        recyclerView = (SlowScrollRecyclerView) view
                .findViewById(R.id.recycler_view);

        FixFocusLayoutManager linearLayoutManager = new FixFocusLayoutManager(getContext(), 1, false);
        linearLayoutManager.setBlockFocusLeft(false);
        recyclerView.setLayoutManager(linearLayoutManager);
        if (recyclerView.getItemDecorationCount() == 0)
            recyclerView.addItemDecoration(new StudyItemDecoration(getContext()));

        // A new adapter is built and the first page loaded again on each onViewCreated.
        adapter = new LessonAdapter(false);
        adapter.setListener(new OnItemClickListener2() {
            @Override
            public void onItemClick(View view, final int position) {
                LessonBean.BodyBean item = adapter.getLesson(position);
                // The class tool is compared without case against two strings; any other value
                // makes the click do nothing.
                String classTool = item.getClassTool();

                if (classTool.equalsIgnoreCase("A-Classroom")) {
                    long classId = item.getCLID();
                    // The first tool sends the class id with 0 and uses enqueueClassIn under the
                    // tag that maps to action 2.
                    Call<String> call = ApiClient.getInstance().getApi().getVideoByTv(classId, 0);
                    ResponseHandler.getInstance().enqueueClassIn(call, StudyCompletedFragment.this, "getClassPlayback");

                } else if (classTool.equalsIgnoreCase("ClassIn")) {
                    // 在后台线程获取网络时间并生成签名
                    ThreadPoolHelper.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            long networkTime = TimeUtil.getNetworkTime();
                            // Inside the task the lesson is looked up again by position rather
                            // than using the item read on the click thread.
                            long classInId = adapter.getLesson(position).getCLID();
                            // The signature is the lowercase hex MD5 of a fixed prefix followed by
                            // the decimal network time; the same networkTime is sent with it in
                            // the request.
                            String core = "YOUR_SIGN_KEY" + networkTime;
                            String md5 = EncryptUtils.encryptMD5ToString(core).toLowerCase();

                            Call<String> logincall = ApiClient.getInstance().getApi().getVideoAddress(classInId, networkTime, md5);
                            ResponseHandler.getInstance().enqueuePlayback(logincall, StudyCompletedFragment.this, "getClassPlaybackOfClassIn");
                        }
                    });
                }
            }
        });
        recyclerView.setAdapter(adapter);

        // Lets the recycler view call loadMore on this fragment.
        recyclerView.setOnDataLoaderListener(this);
        initData();
    }

    /**
     * Every value is sent as a string, with type under "Status". For example, requestLessons(1, 2,
     * 20, tag) sends Status=1, pageIndex=2, pageSize=20.
     */
    public final void requestLessons(int type, int pageIndex, int pageSize, String tag) {
        Map<String, String> params = new HashMap<>();
        params.put("Status", String.valueOf(type));
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(pageSize));

        Call<String> call = ApiClient.getInstance().getApi().getLessonListByStatus(params);
        ResponseHandler.getInstance().enqueue(call, this, tag);
    }

    @Override
    public void handleError(int code, String msg, String tag, String content) {
        super.handleError(code, msg, tag, content);
        // Stays -1 for any tag not listed, which matches no case below.
        int action = -1;
        switch (tag) {
            case "getCompletedLessonsListLoadMore":
                action = 1;
                break;
            case "getCompletedLessonsListFirst":
                action = 0;
                break;
            case "getClassPlayback":
                action = 2;
                break;
            case "getClassPlaybackOfClassIn":
                action = 3;
                break;

        }
        switch (action) {
            case 0:
                // A failed first page shows the same empty state as an empty answer.
                showEmptyState();
                break;
            // A failed load-more leaves the list as it is and steps pageIndex back.
            case 1:
                pageIndex--;
                break;

            // Both playback lookups show the same failure toast.
            case 2:
                ToastUtil.showHint(getContext(),getResources().getString(R.string.tc_get_class_playback_url_fail));
                break;
            case 3:
                ToastUtil.showHint(getContext(),getResources().getString(R.string.tc_get_class_playback_url_fail));
                break;
        }

    }

    @Override
    public void onSuccess(String result, String tag) {
        super.onSuccess(result, tag);
        int action = -1;
        switch (tag) {
            case "getCompletedLessonsListLoadMore":
                action = 1;
                break;
            case "getCompletedLessonsListFirst":
                action = 0;
                break;
            case "getClassPlayback":
                action = 2;
                break;
            case "getClassPlaybackOfClassIn":
                action = 3;
                break;
        }

        switch (action) {
            case 0:
                // Both list actions parse a LessonBean; the first page replaces the rows, a later
                // page appends to them.
                LessonBean lessonBean0 = ResponseHandler.gson.fromJson(result, LessonBean.class);
                showLessons(lessonBean0);
                break;
            case 1:
                LessonBean lessonBean = ResponseHandler.gson.fromJson(result, LessonBean.class);
                appendLessons(lessonBean);
                break;
            case 2:
                openPlayback(result);
                break;
            case 3:
                openClassInPlayback(result);
                break;
        }
    }

}

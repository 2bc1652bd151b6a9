/*
 * Shows a vertical list of teachers for the course id cached under "coid" and lets the user pick
 * one to book. The list is fetched when the view is created, and the answer comes back through the
 * base fragment's onSuccess or handleError, matched by request tag. The loading view and the empty
 * hint are toggled around each request. A row click opens the booking detail screen with that
 * teacher's id and the same course id. onViewCreated binds the views and the adapter, so
 * loadTeacherList and both callbacks depend on it having run first.
 */
package com.syvotix.tvclassroom.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvotix.tvclassroom.R;
import com.syvotix.tvclassroom.base.BaseFragment;
import com.syvotix.tvclassroom.model.TeacherBean;
import com.syvotix.tvclassroom.ui.activity.BookDetailActivity;
import com.syvotix.tvclassroom.widget.FixFocusLayoutManager;
import com.syvotix.tvclassroom.widget.SlowScrollRecyclerView;
import com.syvotix.tvclassroom.widget.StudyItemDecoration;

import app.classroom.adapter.OnItemClickListener2;
import app.classroom.adapter.TeacherAdapter;
import app.api.ApiClient;
import app.api.ResponseHandler;
import app.common.CacheManager;
import app.tracking.ClickTracker;

import retrofit2.Call;

public class BookTeacherFragment extends BaseFragment implements
        OnItemClickListener2 {

	/**
	 * Read again from the cache on each list load and passed unchanged to the detail screen when a
	 * row is clicked.
	 */
	public long coid;
	public View rootView;
	public TeacherAdapter adapter;
	public SlowScrollRecyclerView recyclerView;
	public View noDataHint;
	public View loadingView;

	public static BookTeacherFragment newInstance() {
		return new BookTeacherFragment();
	}

	@Override
	public void onSuccess(String result, String tag) {
		super.onSuccess(result, tag);
		// Only the tag that loadTeacherList sends is handled here; any other tag is left to the
		// base class alone.
		switch (tag) {
		case "getTeacherListByCoid":
			TeacherBean teacherBean = ResponseHandler.gson.fromJson(result, TeacherBean.class);
			loadingView.setVisibility(View.INVISIBLE);
			// A non-empty body replaces the adapter rows. An empty body clears them before the
			// hint shows, so an old list never stays visible under the "no data" view.
			if (!teacherBean.getBody().isEmpty()) {
				noDataHint.setVisibility(View.INVISIBLE);
				adapter.setTeachers(teacherBean.getBody());
			} else {
				adapter.clear();
				noDataHint.setVisibility(View.VISIBLE);
			}
			break;

		}
	}

	@Override
	public void handleError(int code, String msg, String tag, String content) {
		super.handleError(code, msg, tag, content);
		switch (tag) {
		case "getTeacherListByCoid":
			// A failed request ends the same way as an empty answer: loading hidden, rows cleared,
			// hint shown.
			loadingView.setVisibility(View.INVISIBLE);
			adapter.clear();
			noDataHint.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * Reads coid again so a course chosen elsewhere is picked up, shows loading and hides the
	 * hint, then enqueues the request under the tag the callbacks switch on.
	 */
	public final void loadTeacherList(){
		coid = CacheManager.getInstance().getLong("coid");
		loadingView.setVisibility(View.VISIBLE);
		noDataHint.setVisibility(View.INVISIBLE);
		Call<String> call = ApiClient.getInstance().getApi().getTutorTableList(coid);
		ResponseHandler.getInstance().enqueue(call, this, "getTeacherListByCoid");
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The inflated view is kept in rootView and returned again when the view is recreated, so
		// onViewCreated can run more than once on the same view tree.
		if (rootView == null)
			rootView = inflater.inflate(R.layout.tc_fragment_book_teacher,
					container, false);
		return rootView;
	}

	@Override
	public void onViewCreated(@NonNull View view,
			@Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		recyclerView = (SlowScrollRecyclerView) view
				.findViewById(R.id.recycler_view);
		noDataHint = view.findViewById(R.id.hint_no_data);
		loadingView = view.findViewById(R.id.loading);

		FixFocusLayoutManager linearLayoutManager = new FixFocusLayoutManager(
				getActivity(), 1, false);
		linearLayoutManager.setBlockFocusLeft(false);
		recyclerView.setLayoutManager(linearLayoutManager);
		// Stops a second decoration from stacking on the reused view when onViewCreated runs
		// again.
		if (recyclerView.getItemDecorationCount() == 0)
			recyclerView.addItemDecoration(new StudyItemDecoration(getActivity()));

		// A new adapter is built and the list fetched again each time onViewCreated runs.
		adapter = new TeacherAdapter(-1, R.id.tab_book_teacher);
		adapter.setListener(BookTeacherFragment.this);
		recyclerView.setAdapter(adapter);


		loadTeacherList();
	}

	@Override
	public void onItemClick(View v, int position) {
		ClickTracker.track(v,"按老师约课");
		TeacherBean.BodyBean tb = adapter.getTeacher(position);

		Bundle bundle = new Bundle();
		// If getTeacher returns null, the bundle carries only coid.
		if (tb != null){
			bundle.putLong("tuid", tb.getTUID());
		}
		bundle.putLong("coid", coid);

		BookDetailActivity.start(getContext(),bundle);
	}
}

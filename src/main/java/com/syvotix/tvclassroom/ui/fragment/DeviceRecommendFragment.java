/*
 * Shows a fixed three-column grid of recommended devices built from DeviceCatalog's parallel
 * arrays, with no network request. Clicking any item only shows a hint toast. The lifecycle and
 * visibility overrides call super and then report the same event to an analytics tracking helper.
 */
package com.syvotix.tvclassroom.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvotix.tvclassroom.R;
import com.syvotix.tvclassroom.model.DeviceBean;
import com.syvotix.tvclassroom.widget.RecommendDeviceItemDecoration;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.classroom.adapter.DeviceAdapter;
import app.classroom.adapter.OnItemClickListener2;
import app.config.DeviceCatalog;
import app.common.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class DeviceRecommendFragment extends Fragment implements OnItemClickListener2 {

    public RecyclerView recyclerView;
    public DeviceAdapter adapter;
    public View rootView;

    public static DeviceRecommendFragment newInstance() {
        return new DeviceRecommendFragment();
    }

    /**
     * Builds one DeviceBean for each index of deviceImages and reads the name and url arrays at
     * that same index, so those arrays must be at least as long as the image array. For example,
     * six images give six cells, laid out as two rows of three.
     */
    public final void initData() {
        List<DeviceBean> deviceBeans = new ArrayList<>();
        for (int i = 0; i < DeviceCatalog.deviceImages.length; i++) {
            DeviceBean deviceBean = new DeviceBean();
            deviceBean.setDrawable(DeviceCatalog.deviceImages[i]);
            deviceBean.setTitle(DeviceCatalog.deviceNames[i]);
            deviceBean.setUrl(DeviceCatalog.deviceUrls[i]);
            deviceBeans.add(deviceBean);
        }
        adapter = new DeviceAdapter(deviceBeans);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated only once and kept in rootView, so a recreated view reuses the same tree.
        if (rootView == null)
            rootView = inflater.inflate(R.layout.tc_fragment_recommand_device, container, false);
        return rootView;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Only adds the decoration when none is attached, so a reused view does not get double
        // spacing.
        if (recyclerView.getItemDecorationCount() == 0)
            recyclerView.addItemDecoration(new RecommendDeviceItemDecoration(getContext()));
        // Runs after the layout manager is set and builds a new adapter on every onViewCreated.
        initData();
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void onItemClick(View v, int position) {
        // The position is ignored, so every item shows the same hint text.
        ToastUtil.show(getContext(), getResources().getString(R.string.tc_device_click_hint));
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        // This override and the two below each call super first, then forward the event to the
        // tracking helper.
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}

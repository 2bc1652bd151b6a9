/*
 * Base fragment that mirrors BaseActivity's RequestCallback handling: code -101 opens
 * LoginActivity and other codes reach the overridable handleError. It also forwards fragment
 * lifecycle and visibility changes to the Sensors Data FragmentTrackHelper. Each tracked method
 * calls super first and only then reports, so the framework step has finished before the helper is
 * told about it.
 */
package com.syvotix.tvclassroom.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvotix.tvclassroom.ui.activity.LoginActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.api.RequestCallback;

public class BaseFragment extends Fragment implements RequestCallback{

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base support Fragment returns null here, so a subclass must override this method to
        // show any view at all.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onSuccess(String response, String tag) {

    }

    /**
     * Empty by default; subclasses override it for every error code except -101.
     */
    public void handleError(int code, String errorMessage, String logPath, String remoteUrl){

    }

    @Override
    public void onError(int code, String errorMessage, String logPath, String remoteUrl) {
        if(code == -101){
            Bundle bundle = new Bundle();
            bundle.putBoolean("isTokenAInvalid", true);
            // Uses getContext() as the launching context, so the fragment needs to be attached
            // when the error arrives.
            LoginActivity.launch(getContext(), bundle);
        }else{
            handleError(code, errorMessage, logPath, remoteUrl);
        }
    }

    /**
     * The four annotated overrides feed automatic page tracking: hidden changes, resume, view
     * creation and visibility hints are each reported after the framework call.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
    
}

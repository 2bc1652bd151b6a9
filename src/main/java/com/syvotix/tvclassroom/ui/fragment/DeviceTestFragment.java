/*
 * Runs a device check as a series of pages swapped into one container: step 0 network speed, 1
 * headphone, 2 microphone, 3 camera and 4 a result summary. Each test page gets this fragment as
 * its StepController, records pass or fail through setStepResult and moves on through goToStep.
 * Each show method replaces the container content and updates the four step indicators and three
 * connecting lines. When the "isAutoFocus" argument is true, hiding the fragment releases the
 * current page and a later show rebuilds the current step. The flow starts at step 0 from
 * onViewCreated.
 */
package com.syvotix.tvclassroom.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.syvotix.tvclassroom.R;
import com.syvotix.tvclassroom.ui.page.BaseMicTestPage;
import com.syvotix.tvclassroom.ui.page.CameraTestPage;
import com.syvotix.tvclassroom.ui.page.HearPhoneTestPage;
import com.syvotix.tvclassroom.ui.page.MicTestPageCompact;
import com.syvotix.tvclassroom.ui.page.NetSpeedPage;
import com.syvotix.tvclassroom.ui.page.TestResultPage;
import com.syvotix.tvclassroom.widget.TestStepView;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.common.Logger;
import core.app.tv.step.StepController;

public class DeviceTestFragment extends Fragment implements StepController {

	public TestStepView step1;
	public TestStepView step2;
	public TestStepView step3;
	public TestStepView step4;
	public View line1;
	public View line2;
	public View line3;
	public View rootView;
	public FrameLayout pageContainer;
	/**
	 * Keyed by step number 0 to 3 and filled by the test pages through setStepResult.
	 */
	public SparseBooleanArray stepResults = new SparseBooleanArray();
	//判断是否是第一次显示测试页
	public boolean firstShow = true;
	/**
	 * The last step passed to goToStep; replayCurrentStep rebuilds this step.
	 */
	public int currentStep = 0;
	/**
	 * Set when a page is released in onHiddenChanged and cleared when the step is replayed on the
	 * next show.
	 */
	public boolean pendingShow = false;
	// 为true时，隐藏时释放测试页，再次显示时重建当前步骤
	public boolean autoFocus = false;

	public static DeviceTestFragment newInstance() {
		return new DeviceTestFragment();
	}

	@Override
	public void setStepResult(int step, boolean isSuccess) {
		stepResults.put(step, isSuccess);
	}

	@Override
	public void goToStep(int step, boolean autoFocus) {
		currentStep = step;
		Logger.log("goToStep => " + currentStep);
		// The cases are not written in number order but map 0 speed, 1 headphone, 2 mic, 3 camera,
		// 4 result. Any other number only updates currentStep and logs it.
		switch (step) {
		case 0:
			showNetSpeedTest(autoFocus);
			break;

		case 3:
			showCameraTest(autoFocus);
			break;

		case 1:
			showHearPhoneTest(autoFocus);
			break;

		case 2:
			showMicTest(autoFocus);
			break;

		case 4:
			// SparseBooleanArray.get returns false for a missing key, so a step with no recorded
			// result appears as failed in the summary.
			boolean speed = stepResults.get(0);
			Logger.log("speed = " + speed);
			boolean hearphone = stepResults.get(1);
			Logger.log("hearphone = " + hearphone);
			boolean mic = stepResults.get(2);
			Logger.log("mic = " + mic);
			boolean camera = stepResults.get(3);
			Logger.log("camera = " + camera);
			showResult(speed, hearphone, mic, camera);
			break;

		}
	}

	public final void showMicTest(boolean autoFocus) {
		Logger.log("");
		BaseMicTestPage microphoneTestPage = new MicTestPageCompact(getContext());
		microphoneTestPage.setAutoFocus(autoFocus);
		microphoneTestPage.setStepController(this);
		// The container is cleared before each add, so it holds only one page at a time.
		pageContainer.removeAllViews();
		pageContainer.addView(microphoneTestPage);

		line1.setVisibility(View.VISIBLE);
		line2.setVisibility(View.VISIBLE);
		line3.setVisibility(View.INVISIBLE);
		step1.setFocused(true);
		step2.setFocused(true);
		step3.setFocused(true);
		step4.setFocused(false);
	}

	public final void showNetSpeedTest(boolean autoFocus) {
		Logger.log("");
		NetSpeedPage testNetSpeedPage = new NetSpeedPage(getContext());
		testNetSpeedPage.setAutoFocus(autoFocus);
		testNetSpeedPage.setStepController(this);
		pageContainer.removeAllViews();
		pageContainer.addView(testNetSpeedPage);

		line1.setVisibility(View.INVISIBLE);
		line2.setVisibility(View.INVISIBLE);
		line3.setVisibility(View.INVISIBLE);
		step1.setFocused(true);
		step2.setFocused(false);
		step3.setFocused(false);
		step4.setFocused(false);
			// On the very first show the start focus is not requested. Every later return to the
			// speed page requests it, and firstShow is cleared only here.
			if(!firstShow){
				testNetSpeedPage.requestStartFocus();
				Logger.log("-->page.requestFirstFocus");
			}
		firstShow = false;
	}

	/**
	 * Removing the container's children is the only release done here; the step state and results
	 * stay as they are.
	 */
	public void releasePages() {
		Logger.log("release all test page");
		pageContainer.removeAllViews();
	}

	public final void replayCurrentStep() {
		// Rebuilds currentStep with autoFocus false.
		goToStep(currentStep, false);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			// getBoolean gives false when the key is absent, so hide and show then leave the pages
			// in place.
			autoFocus = getArguments().getBoolean("isAutoFocus");
			Logger.log("isAutoRelease = " + autoFocus);
		}
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		if (rootView == null)
			rootView = inflater.inflate(R.layout.tc_fragment_test, container,
					false);
		return rootView;
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePages();
    }

    @Override
	@SensorsDataInstrumented
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Without the argument, a visibility change is only reported to tracking.
		if (!autoFocus) {
			FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
			return;
		}
			// A show that follows a release rebuilds the step. Otherwise, unless the result page
			// (step 4) is showing, the page is removed and pendingShow is set so the next show
			// rebuilds it.
			if (!hidden && pendingShow) {
				pendingShow = false;
				replayCurrentStep();
			} else if (currentStep != 4) {
				pendingShow = true;
				releasePages();
			}
		FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
	}

	@Override
	@SensorsDataInstrumented
	public void onViewCreated(@NonNull View view,
			@Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		pageContainer = view.findViewById(R.id.page_content);
		step1 = view.findViewById(R.id.step_1);
		step2 = view.findViewById(R.id.step_2);
		step3 = view.findViewById(R.id.step_3);
		step4 = view.findViewById(R.id.step_4);
		// The indicators are numbered from 1, while goToStep counts steps from 0.
		step1.setStepIndex(1);
		step2.setStepIndex(2);
		step3.setStepIndex(3);
		step4.setStepIndex(4);
		line1 = view.findViewById(R.id.line_1);
		line2 = view.findViewById(R.id.line_2);
		line3 = view.findViewById(R.id.line_3);

		// firstShow is still true at this call, so this first speed page does not request start
		// focus.
		goToStep(0, true);
		FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
	}

	public final void showCameraTest(boolean autoFocus) {
		Logger.log("");
		CameraTestPage cameraTestPage = new CameraTestPage(getContext());
		cameraTestPage.setAutoFocus(autoFocus);
		cameraTestPage.setStepController(this);
		pageContainer.removeAllViews();
		pageContainer.addView(cameraTestPage);

		// Camera is the last test step, so all three lines and all four indicators are on.
		line1.setVisibility(View.VISIBLE);
		line2.setVisibility(View.VISIBLE);
		line3.setVisibility(View.VISIBLE);
		step1.setFocused(true);
		step2.setFocused(true);
		step3.setFocused(true);
		step4.setFocused(true);
	}

	public final void showResult(boolean speed, boolean headphone, boolean mic,
			boolean camera) {
		Logger.log("");
		// The result page gets no StepController and no autoFocus, so the flow stops here.
		TestResultPage resultPage = new TestResultPage(getContext());
		pageContainer.removeAllViews();
		pageContainer.addView(resultPage);
		resultPage.setSpeedResult(speed);
		resultPage.setHearphoneResult(headphone);
		resultPage.setMicResult(mic);
		resultPage.setCameraResult(camera);

	}

	public final void showHearPhoneTest(boolean autoFocus) {
		Logger.log("");
		HearPhoneTestPage hearPhoneTestPage = new HearPhoneTestPage(
				getContext());
		hearPhoneTestPage.setAutoFocus(autoFocus);
		hearPhoneTestPage.setStepController(this);
		pageContainer.removeAllViews();
		pageContainer.addView(hearPhoneTestPage);

		// Headphone (step 1) shows only line1 and lights indicators 1 and 2.
		line1.setVisibility(View.VISIBLE);
		line2.setVisibility(View.INVISIBLE);
		line3.setVisibility(View.INVISIBLE);
		step1.setFocused(true);
		step2.setFocused(true);
		step3.setFocused(false);
		step4.setFocused(false);
	}

	@Override
	@SensorsDataInstrumented
	public void onResume() {
		super.onResume();
		// The tracking calls here and in setUserVisibleHint run after super, as in the other
		// overrides.
		FragmentTrackHelper.trackFragmentResume(this);
	}

	@Override
	@SensorsDataInstrumented
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
	}

}

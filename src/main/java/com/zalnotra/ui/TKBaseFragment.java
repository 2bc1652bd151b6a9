/*
 * Base fragment that inflates a subclass-supplied layout and turns notification ids 103, 108, 109
 * and 110 into abstract room callbacks run on the UI thread. onAttach has to run first: it stores
 * the activity, opens the private "dataphone" preferences and registers the observers, and
 * onDetach removes them. As a RoomCallback it forwards JSON strings to TKRoomManager to publish or
 * delete messages, and writes key/value pairs into the same preferences. View creation, resume,
 * hidden and visibility changes are also reported to FragmentTrackHelper.
 */
package com.zalnotra.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talmeno.utils.NotificationCenter;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velmeren.room.TKRoomManager;

import sdk.web.bridge.PageManager;
import sdk.web.bridge.RoomCallback;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class TKBaseFragment extends Fragment implements NotificationCenter.NotificationCenterDelegate, RoomCallback {

	/**
	 * All three fields stay null until onAttach fills them, which is why saveValueByKey checks the
	 * editor first.
	 */
	public Activity activity;
	public SharedPreferences preferences = null;
	public SharedPreferences.Editor preferencesEditor = null;

	public abstract int getLayoutId();
	public abstract void initView(View view);


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Passing the container with attachToRoot false supplies layout params while leaving it to
		// the fragment manager to add the view.
		View view = inflater.inflate(getLayoutId(),container,false);
		return view;
	}

	@Override
	@SensorsDataInstrumented
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Subclasses receive the view inflated from getLayoutId here, so child lookups belong in
		// initView.
		initView(view);
		FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		// A single editor is created per attach and reused by every saveValueByKey call.
		preferences = this.activity.getSharedPreferences("dataphone", Context.MODE_PRIVATE);
		preferencesEditor = preferences.edit();
		// Each id is registered to this fragment, and the one removeObserver call in onDetach
		// drops all of them.
		NotificationCenter.getInstance().addObserver(this, 103);
		NotificationCenter.getInstance().addObserver(this, 108);
		NotificationCenter.getInstance().addObserver(this, 109);
		NotificationCenter.getInstance().addObserver(this, 110);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// This sets PageManager's callback to null whichever object registered it.
		PageManager.getInstance().setCallback(null);
	}

	@Override
	public void onDetach() {
		super.onDetach();

		NotificationCenter.getInstance().removeObserver(this);
	}

	@Override
	public void onPause() {
		super.onPause();
	}


	@Override
	@SensorsDataInstrumented
	public void onResume() {
		super.onResume();
		FragmentTrackHelper.trackFragmentResume(this);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void didReceivedNotification(final int id, final Object... args) {
		// Null args are dropped for every id, including 108 to 110, whose handlers take no
		// arguments.
		if (args == null) {
			return;
		}
		// Handlers run inside runOnUiThread, so subclasses may touch views in them whatever thread
		// posted the notification.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				switch (id) {
					case 103:
						if (args != null) {
							// Id 103 needs at least ten elements: Boolean, two Strings, Long, any
							// object, Boolean, three Strings, JSONObject; a wrong type throws
							// ClassCastException and a shorter array throws
							// ArrayIndexOutOfBoundsException on the UI thread.
							boolean isHistory = (Boolean) args[0];
							String fromId = (String) args[1];
							String fromName = (String) args[2];
							long ts = (Long) args[3];
							Object msg = args[4];
							// element 5 is expected to be a Boolean but is not passed on
							((Boolean) args[5]).booleanValue();
							onRoomMessage(isHistory, fromId, fromName, ts,
									msg, (String) args[6], (String) args[7], (String) args[8],(JSONObject) args[9]);
						}
						break;
					case 108:
						onRoomLeaved();
						break;
					case 109:
						onRoomReconnected();
						break;
					case 110:
						onRoomJoined();
						break;
					default:
						break;
				}
			}
		});
	}

	public abstract void onRoomMessage(boolean isHistory, String fromId, String fromName, long ts, Object msg, String msgId, String msgName,String associatedMsgID,JSONObject associatedMsgIDuserInfo);
	public abstract void onRoomJoined();
	public abstract void onRoomLeaved();
	public abstract void onRoomReconnected();

	@Override
	public void onLog(String msg) {

	}


	@Override
	public void saveValueByKey(String key, String value) {
		// Before onAttach this is a no-op; commit writes synchronously and its success result is
		// ignored.
		if (preferencesEditor != null) {
			preferencesEditor.putString(key, value);
			preferencesEditor.commit();
		}
	}

	@Override
	public void getValueByKey(String key,int who) {

	}

	@Override
	public void onPageFinished() {

	}

	@Override
	public void delMsg(String jsonObject) {
		try {
			JSONObject object=new JSONObject(jsonObject);
			// optString yields "" for a missing key, so absent fields reach TKRoomManager as empty
			// strings, not null; malformed JSON only prints a stack trace.
			String msgName = object.optString("name");
			String msgID = object.optString("id");
			String fromID = object.optString("toID");
			String data = object.optString("data");

			TKRoomManager.getInstance().delMsg(msgName,msgID,fromID,data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void pubMsg(String jsonObject) {
		try {
			JSONObject object=new JSONObject(jsonObject);
			String msgName = object.optString("name");
			String msgID = object.optString("id");
			String fromID = object.optString("toID");
			String data = object.optString("data");
			// Both associated fields are also "" when absent, e.g. {"name":"a","id":"1"} publishes
			// with empty associatedMsgID and associatedUserID.
			String associatedMsgID = object.optString("associatedMsgID");
			String associatedUserID = object.optString("associatedUserID");
			boolean doNotSave = object.optBoolean("do_not_save", false);
			// saveMsg is false only when "do_not_save" is true; a missing key or
			// {"do_not_save": false} publishes and saves the message.
			boolean saveMsg = !doNotSave;
			TKRoomManager.getInstance().pubMsg(msgName,msgID,fromID,data,saveMsg,associatedMsgID,associatedUserID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	@SensorsDataInstrumented
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// The tracker is told after the superclass has updated the hidden state.
		FragmentTrackHelper.trackOnHiddenChanged(this, hidden);

	}

	@Override
	@SensorsDataInstrumented
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The visibility hint is recorded by super before being reported to the tracker.
		FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
	}
}

/*
 * Asks the user to pick preschooler, student or adult, held as identityType 1, 2 or 3, and submits
 * the choice with the editStudentType request. The radio group listener keeps identityType in step
 * with the checked button. The confirm button submits on click and sends D-pad up focus back to
 * the checked option. On a successful edit the choice is cached and a reminder dialog with a
 * colored span replaces this one, while failures show a toast; the back key finishes the host
 * activity instead of closing the dialog.
 */
package com.syvotix.tvclassroom.ui.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.syvotix.tvclassroom.R;
import com.syvotix.tvclassroom.model.EditStudentTypeBean;

import app.api.ApiClient;
import app.api.ResponseHandler;
import app.common.CacheManager;
import app.common.ToastUtil;
import app.config.PermissionConfig;
import callback.string.StringCallback;

import retrofit2.Call;

import java.util.HashMap;
import java.util.Map;

public class SettingStudentStatusDialog extends BaseDialog implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, View.OnKeyListener {

    public TextView confirmButton;
    public RadioGroup statusGroup;
    public RadioButton preschoolerRadio, studentRadio, adultRadio;
    /**
     * 1, 2 or 3 for preschooler, student or adult, sent as identityClassify.
     */
    public int identityType = 1;

    @Override
    public int getLayoutRes() {
        return R.layout.tc_dialog_setting_student_status;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViews(view);
        bindListeners();
    }


    public final void findViews(View view) {
        confirmButton = view.findViewById(R.id.btn_confirm);
        statusGroup = view.findViewById(R.id.rg);
        preschoolerRadio = view.findViewById(R.id.rb_preschooler);
        studentRadio = view.findViewById(R.id.rb_student);
        adultRadio = view.findViewById(R.id.rb_adult);
        // Preschooler is checked before the change listener is bound, so identityType is set here
        // by hand to match it.
        preschoolerRadio.setChecked(true);
        identityType = 1;
    }

    public final void bindListeners() {
        confirmButton.setOnClickListener(this);
        statusGroup.setOnCheckedChangeListener(this);
        confirmButton.setOnKeyListener(this);
        // Back on key down finishes the host activity and consumes the event, so the dialog cannot
        // be closed on its own.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    //返回键
                    getActivity().finish();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The tag passed here is what onSuccess and onRequestFailed compare against.
     */
    public final void submitStudentType() {
        Map<String, String> map = new HashMap<>();
        map.put("identityClassify", String.valueOf(identityType));
        Call<String> call = ApiClient.getInstance().getApi().editUserClassify(map);
        ResponseHandler.getInstance().enqueue(call, this, "editStudentType");
    }

    @Override
    public void onRequestFailed(int errorState, String errorMsg, String flag, String responseBody) {
        super.onRequestFailed(errorState, errorMsg, flag, responseBody);
        switch (flag) {
            case "editStudentType":
                ToastUtil.showShortToast(getActivity(), errorMsg);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_preschooler) {
            identityType = 1;
        } else if (checkedId == R.id.rb_student) {
            identityType = 2;
        } else if (checkedId == R.id.rb_adult) {
            identityType = 3;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_confirm) {
            submitStudentType();
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean handled = false;
        int id = v.getId();
        if (id == R.id.btn_confirm && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
            if (identityType == 1) {
                preschoolerRadio.requestFocus();
            } else if (identityType == 2) {
                studentRadio.requestFocus();
            } else if (identityType == 3) {
                adultRadio.requestFocus();
            }
            handled = true;
        }
        return handled;
    }


    @Override
    public void onSuccess(String result, String requestTag) {
        super.onSuccess(result, requestTag);
        if (requestTag.equals("editStudentType")) {
            EditStudentTypeBean temp = ResponseHandler.gson.fromJson(result, EditStudentTypeBean.class);
            if (temp.getBody().isIsEdit()) {
                // The choice is cached as a string under studentType, while
                // PermissionConfig.studentType is set only if it is still 0, so an existing value
                // is kept.
                CacheManager.getInstance().put("studentType", String.valueOf(identityType));
                if (PermissionConfig.studentType == 0) {
                    PermissionConfig.studentType = identityType;
                }
                // This dialog is dismissed before the reminder is shown through the activity's
                // fragment manager.
                dismiss();
                //弹出青少年模式提醒
                final String content = getString(R.string.tc_teenager_reminder);
                SpannableString spanContext = new SpannableString(getString(R.string.tc_teenager_reminder));
                // Colors from nine characters before the end up to four before it, five characters
                // in all; for a 30-character text that is positions 21 through 25. The text must
                // be at least 9 characters long, or setSpan throws.
                int startSpan = content.length() - 9;
                int stopSpan = content.length() - 4;
                spanContext.setSpan(new ForegroundColorSpan(Color.parseColor("#42C682")), startSpan, stopSpan, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                final ReminderDialog dialog = new ReminderDialog();
                dialog.setListener(new StringCallback() {
                    @Override
                    public void onResult(String t) {
                        // ReminderDialog does not close itself, so its listener does.
                        dialog.dismiss();
                    }
                });
                dialog.setMessageSpan(spanContext);
                dialog.show(getActivity().getSupportFragmentManager(), ReminderDialog.class.getSimpleName());
            } else {
                // With isEdit false this dialog stays open and only a failure toast is shown.
                ToastUtil.showShortToast(getActivity(), getString(R.string.tc_edit_student_type_fail));
            }
        }
    }


}

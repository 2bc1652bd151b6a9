/*
 * Profile page: fills nickname, birthday and gender from stored preferences, loads the avatar with
 * a standby fallback, validates input on save and sends it to an edit presenter. On a successful
 * edit it asks the profile presenter to reload, and onUserInfoLoaded runs fillUserInfo again from
 * preferences. gender is kept current by the radio group listener, which is registered before the
 * first fill so that checking a stored choice also sets the field. Birthday input is checked field
 * by field against today's date, with non-numeric text treated as too large.
 */
package com.syvotix.tv.childenglish.user;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.syvotix.tv.childenglish.R;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.thread.ImageLoader;
import app.common.ErrorLog;
import app.common.Logger;
import app.common.PrefsHelper;
import app.common.ToastUtil;
import app.media.presenter.EditDataPresenter;
import app.media.presenter.EditDataView;
import app.media.presenter.ProfilePresenter;
import app.media.presenter.ProfileView;
import app.tracking.ClickTracker;

import java.util.Calendar;

public class UserInfoFragment extends Fragment implements RadioGroup.OnCheckedChangeListener, EditDataView, ProfileView, View.OnClickListener {

    public String nickname;
    public String birthday;
    /**
     * 0 and 1 match the two radio buttons and 2 means neither is chosen; it stays 0 until one of
     * these paths sets it.
     */
    public int gender;
    public EditText nicknameEdit;
    public EditText yearEdit;
    public EditText monthEdit;
    public EditText dayEdit;
    public RadioGroup genderGroup;
    public RadioButton secondGenderButton;
    public RadioButton firstGenderButton;
    public EditDataPresenter updatePresenter;
    public ProfilePresenter fetchPresenter;
    public ImageView avatarView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_info, container, false);
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        nicknameEdit = view.findViewById(R.id.name_edit);
        yearEdit = view.findViewById(R.id.year_edit);
        monthEdit = view.findViewById(R.id.month_edit);
        dayEdit = view.findViewById(R.id.day_edit);
        genderGroup = view.findViewById(R.id.gender_group);
        secondGenderButton = view.findViewById(R.id.female_radio);
        firstGenderButton = view.findViewById(R.id.male_radio);
        avatarView = view.findViewById(R.id.avatar);
        // Registered before fillUserInfo so that checking a button from stored data runs
        // onCheckedChanged and sets gender.
        genderGroup.setOnCheckedChangeListener(this);
        updatePresenter = new EditDataPresenter(this);
        fetchPresenter = new ProfilePresenter(this);
        fillUserInfo();
        String userImageUrl = PrefsHelper.getInstance().getUserImage();
        if (!TextUtils.isEmpty(userImageUrl)) {
            try {
                // On a load failure the standby image is loaded instead; both callbacks return
                // false, leaving the image library's own handling in place.
                ImageLoader.load(userImageUrl, avatarView, new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                        ImageLoader.load(PrefsHelper.getInstance().getUserImageStandby(), avatarView);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                        avatarView.setImageDrawable(drawable);
                        return false;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                ImageLoader.load(PrefsHelper.getInstance().getUserImageStandby(), avatarView);
            }
        } else {
            // An empty or null stored URL goes straight to the standby image.
            ImageLoader.load(PrefsHelper.getInstance().getUserImageStandby(), avatarView);
        }
        view.findViewById(R.id.btn_save).setOnClickListener(this);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    public final void fillUserInfo() {
        nicknameEdit.setText(PrefsHelper.getInstance().getUserName());
        String birthdayString = PrefsHelper.getInstance().getUserBirthday();
        ErrorLog.info("userBirthday-->" +birthdayString);
        // The stored birthday is expected as year/month/day separated by slashes; any other number
        // of parts leaves the three fields unchanged.
        String[] birthday =  birthdayString.split("/");
        if (birthday.length == 3) {
            yearEdit.setText(birthday[0]);
            monthEdit.setText(birthday[1]);
            dayEdit.setText(birthday[2]);
        }
        int sex = PrefsHelper.getInstance().getUserSex();
        // Values outside 0 to 2 change nothing, so gender keeps its previous value.
        switch (sex) {
            case 0:
                firstGenderButton.setChecked(true);
                break;
            case 1:
                secondGenderButton.setChecked(true);
                break;
            // No button stands for 2, so gender is set directly rather than through the listener.
            case 2:
                gender = 2;
                firstGenderButton.setChecked(false);
                secondGenderButton.setChecked(false);
                break;
            default:
                break;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // When no button is checked the group reports -1, which falls into default and gives 2.
        switch (i) {
            case R.id.male_radio:
                gender = 0;
                break;
            case R.id.female_radio:
                gender = 1;
                break;
            default:
                gender = 2;
                break;
        }
        SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, i);
    }

    /**
     * 保存个人信息
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        ClickTracker.trackClick(view, "个人资料保存");
        nickname = nicknameEdit.getText().toString();
        String year = yearEdit.getText().toString();
        String month = monthEdit.getText().toString();
        String day = dayEdit.getText().toString();
        // Each failed check shows a toast, still reports the click to analytics and returns before
        // anything is sent.
        if (TextUtils.isEmpty(nickname)) {
            ToastUtil.showShortToast(getContext(), "昵称填写有误，请重新填写");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        } else if (nickname.startsWith(" ")) {
            ToastUtil.showShortToast(getContext(), "昵称不能以空格开头，请重新填写");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH) + 1;//calendar月份从0开始
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        Logger.log("当前日期：" + currentYear + "-" + currentMonth + "-" + currentDay);
        // parseNumber turns non-numeric text into Integer.MAX_VALUE, so a year of "abc" is
        // rejected as later than the current year.
        if (TextUtils.isEmpty(year) || parseNumber(year) > currentYear) {
            ToastUtil.showShortToast(getContext(), "年份填写有误，请重新填写");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        } else if (TextUtils.isEmpty(month) || (parseNumber(year) == currentYear && parseNumber(month) > currentMonth) || parseNumber(month) > 12 || parseNumber(month) < 1) {
            ToastUtil.showShortToast(getContext(), "月份填写有误，请重新填写");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        } else if (TextUtils.isEmpty(day) || (parseNumber(year) == currentYear && parseNumber(month) == currentMonth && parseNumber(day) > currentDay) || parseNumber(day) > 31 || parseNumber(day) < 1) {
            ToastUtil.showShortToast(getContext(), "日期填写有误，请重新填写");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // Parts are joined with hyphens exactly as typed, with no zero padding, so a month typed
        // as 6 stays 6.
        birthday = year + "-" + month + "-" + day;
        // The result comes back through onEditSuccess or onEditFailed.
        updatePresenter.editPersonalData(nickname, birthday, gender, PrefsHelper.getInstance().getUserUnionId());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Non-numeric or out-of-range text returns Integer.MAX_VALUE, which fails every upper-bound
     * check in onClick: year above the current one, month above 12, day above 31.
     */
    private static int parseNumber(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isFragmentVisible) {
        super.setUserVisibleHint(isFragmentVisible);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isFragmentVisible);
    }

    @Override
    public void onEditSuccess() {
        ToastUtil.showShortToast(getContext(), "信息更新成功");
        // After a successful edit the profile is reloaded; onUserInfoLoaded then repopulates the
        // fields.
        fetchPresenter.loadUserInfo(PrefsHelper.getInstance().getUserUnionId());
    }

    @Override
    public void onEditFailed() {
        ToastUtil.showShortToast(getContext(), "信息更新失败");
    }

    @Override
    public void onUserInfoLoaded() {
        fillUserInfo();
    }

    /**
     * A failed reload is ignored, so the fields keep what the user last typed.
     */
    @Override
    public void onUserInfoFailed() {

    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }
}

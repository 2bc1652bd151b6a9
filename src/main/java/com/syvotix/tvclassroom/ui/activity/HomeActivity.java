/*
 * Home menu with study, book and settings tiles for a TV remote. onCreate picks a layout by API
 * level, asks for missing permissions, builds the settings gear's spin, and fetches an access
 * token that it caches as "actoken". Every onResume re-queries the course order list, and
 * onSuccess caches the default coid. Clicking book queries the student type, and a successful
 * reply caches the category, sets PermissionConfig.powerClassify and opens BookActivity. Focus
 * changes drive the animations: a tile's Lottie animation plays while it has focus, and the gear
 * spins only while the settings container does not.
 */
package com.syvotix.tvclassroom.ui.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.syvotix.tvclassroom.R;
import com.syvotix.tvclassroom.base.BaseActivity;
import com.syvotix.tvclassroom.model.MealBean;
import com.syvotix.tvclassroom.model.StudentTypeBean;
import com.airbnb.lottie.LottieAnimationView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.api.ApiClient;
import app.api.ResponseHandler;
import app.common.ErrorLog;
import app.common.Logger;
import app.config.PermissionConfig;
import app.common.ToastUtil;

import app.common.CacheManager;
import app.tracking.ClickTracker;

import pub.devrel.easypermissions.PermissionRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class HomeActivity extends BaseActivity implements View.OnFocusChangeListener, View.OnClickListener {
    /**
     * Turns the gear from 0 to 360 degrees every 4000 ms at constant speed, repeating without end.
     */
    public ValueAnimator rotateAnimator;
    public View settingsView, settingsContainer;
    /**
     * Bound only below API 28 and null otherwise, which is why onFocusChange checks for null.
     */
    public LottieAnimationView studyAnimView, bookAnimView;

    public static void start(Context context, Bundle extras) {
        Intent intent = new Intent(context, HomeActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // API 28 is Android P; the two layouts differ in the Lottie tile views that initViews
        // binds only for older versions.
        if (Build.VERSION.SDK_INT < 28) {
            setContentView(R.layout.tc_activity_home);
            Logger.d(Build.VERSION.SDK_INT + ", below android P");
        } else {
            setContentView(R.layout.tc_activity_home_android_p);
            Logger.d(Build.VERSION.SDK_INT + ", is android P");
        }

        initViews();
        checkPermissions();
        initRotateAnimator();

        // 获取AccessToken
        Call<String> call = ApiClient.getInstance().getApi().getClassRoomToken(new HashMap<>());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                String body = response.body();
                // Retrofit returns a null body for unsuccessful HTTP responses, so this branch
                // also covers server errors.
                if (body == null) {
                    ErrorLog.log("Get ac token failed !");
                    return;
                }
                try {
                    JSONObject object = new JSONObject(body);
                    // getString throws when "Body" is missing, so the catch below handles that
                    // case and no token is cached. An empty token is logged as a failure.
                    String token = object.getString("Body");
                    if (!TextUtils.isEmpty(token)) {
                        CacheManager.getInstance().put("actoken", token);
                    } else ErrorLog.log("Get ac token failed !");
                } catch (JSONException e) {
                    e.printStackTrace();
                    Logger.e(e.getMessage());
                }
                // Logs the raw reply even when parsing failed.
                Log.d(HomeActivity.class.getSimpleName(), body);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                ErrorLog.error(t.getMessage());
            }
        });
    }

    public final void checkPermissions() {
        // Asks only when at least one configured permission is missing, using request code 0. The
        // grant result returns through onRequestPermissionsResult.
        if (!EasyPermissions.hasPermissions(this, PermissionConfig.permissions)) {
            PermissionRequest.Builder builder
                    = new PermissionRequest.Builder(this,
                    0, PermissionConfig.permissions);
            builder.setRationale(R.string.tc_permission_rationale);
            PermissionRequest request = builder.build();
            EasyPermissions.requestPermissions(request);
        }
    }

    public final void initViews() {
        View studyView = findViewById(R.id.study);
        View bookView = findViewById(R.id.book);
        settingsView = findViewById(R.id.settings);
        settingsContainer = findViewById(R.id.settings_container);

        if (Build.VERSION.SDK_INT < 28) {
            studyAnimView = findViewById(R.id.study_anim_view);
            // Sets the asset folder from which these Lottie views load their image frames.
            studyAnimView.setImageAssetsFolder("images");
            bookAnimView = findViewById(R.id.book_anim_view);
            bookAnimView.setImageAssetsFolder("images");
        }

        studyView.setOnFocusChangeListener(this);
        bookView.setOnFocusChangeListener(this);
        settingsContainer.setOnFocusChangeListener(this);
        studyView.setOnClickListener(this);
        bookView.setOnClickListener(this);
        settingsContainer.setOnClickListener(this);
        // The study tile starts with focus. Both tiles fade to full opacity over one second, with
        // the book tile starting 300 ms later.
        studyView.requestFocus();

        studyView.animate().alpha(1f).setDuration(1000).start();
        bookView.animate().alpha(1f).setDuration(1000).setStartDelay(300).start();
    }

    public final void queryCourseOrder() {
        HashMap<String, String> params = new HashMap<>();
        Call<String> call = ApiClient.getInstance().getApi().getCourseOrderList(params);
        // The tag is the key that onSuccess and handleError switch on to route the reply.
        ResponseHandler.getInstance().enqueue(call, this, "getCourseOrderList");
    }

    public final void initRotateAnimator() {
        rotateAnimator = ValueAnimator.ofFloat(0, 360);
        rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                settingsView.setRotation((float) animation.getAnimatedValue());
            }
        });
        rotateAnimator.setDuration(4000);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
    }

    public final void queryStudentType() {
        HashMap<String, String> params = new HashMap<>();
        Call<String> call = ApiClient.getInstance().getApi().getUserClassify(params);
        ResponseHandler.getInstance().enqueue(call, this, "queryStudentType");
    }

    @Override
    public void onResume() {
        super.onResume();
        // 获取默认课程的 coid
        queryCourseOrder();
        // The gear spins only when settings is not focused, which is the same rule onFocusChange
        // applies.
        if (!settingsContainer.isFocused()) {
            rotateAnimator.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        rotateAnimator.end();
    }

    @Override
    public void onSuccess(String result, String tag) {
        super.onSuccess(result, tag);
        switch (tag) {
            case "getCourseOrderList":
                MealBean mealBean = ResponseHandler.gson.fromJson(result, MealBean.class);
                // A coid of 0 is treated as no default and leaves any cached coid unchanged.
                long coid = mealBean.getBody().getDefaultCOID();
                if (coid != 0)
                    CacheManager.getInstance().put("coid", coid);
                break;
            case "queryStudentType":
                StudentTypeBean studentTypeBean = ResponseHandler.gson.fromJson(result, StudentTypeBean.class);
                String oldCategory = CacheManager.getInstance().getString("studentType", "");
                String newCategory = studentTypeBean.getBody().getIdentityClassifyStr();
                // Writes the category only if none is cached yet and the new one is non-empty, so
                // an existing value is never replaced here.
                if (TextUtils.isEmpty(oldCategory) && !TextUtils.isEmpty(newCategory)) {
                    CacheManager.getInstance().put("studentType", newCategory);
                }
                // Set on every successful reply before the booking screen opens.
                PermissionConfig.powerClassify = studentTypeBean.getBody().getPowerClassify();
                BookActivity.start(this, new Bundle());
                break;
        }
    }

    @Override
    public void handleError(int code, String msg, String reqTag, String class_name) {
        super.handleError(code, msg, reqTag, class_name);
        // Only the student-type request shows a toast on failure; course order failures are left
        // to the base class.
        switch (reqTag) {
            case "queryStudentType":
                ToastUtil.show(this, getString(R.string.tc_get_user_type_fail));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int id = v.getId();
        if (id == R.id.study) {
            if (Build.VERSION.SDK_INT < 28) {
                if (studyAnimView != null) {
                    if (hasFocus) {
                        studyAnimView.playAnimation();
                    } else {
                        studyAnimView.cancelAnimation();
                        // Rewinding to 0 makes the next focus play the animation from its first
                        // frame.
                        studyAnimView.setProgress(0);
                    }
                }
            }
        } else if (id == R.id.book) {
            if (Build.VERSION.SDK_INT < 28) {
                if (bookAnimView != null) {
                    if (hasFocus) {
                        bookAnimView.playAnimation();
                    } else {
                        bookAnimView.cancelAnimation();
                        bookAnimView.setProgress(0);
                    }
                }
            }
        } else if (id == R.id.settings_container) {
            if (hasFocus) {
                // Stops the gear while settings has focus; start() runs it again from 0 once focus
                // leaves.
                rotateAnimator.end();
            } else {
                rotateAnimator.start();
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.study) {
            // Each branch records a tracking label for the tile, then navigates or starts a
            // request.
            ClickTracker.track(v, "上课");
            StudyActivity.start(this, new Bundle());
        } else if (id == R.id.book) {
            ClickTracker.track(v, "约课");
            queryStudentType();
        } else if (id == R.id.settings_container) {
            ClickTracker.track(v, "设置");
            SettingActivity.launch(this, null);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermissions so that it can process the outcome of the request
        // made in checkPermissions.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}

/*
 * Wraps SensorsDataAPI for the app's analytics, and every call goes through its shared instance.
 * init has to run first: it starts the SDK, turns on automatic start, end, click and screen-view
 * events, and adds project_id to every event. The view calls attach an $element_content label that
 * automatic click events carry. The other calls send screen views, named events, timed events and
 * user profile values. properties() builds the single-key JSON objects most calls send.
 */
package app.tracking;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsAnalyticsAutoTrackEventType;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.common.Logger;

/**
 * Analytics on the Sensors Analytics SDK. Clicks are auto-tracked ($AppClick); the view calls give
 * the clicked view the label its click is reported under.
 */
public class ClickTracker {

    /**
     * Starts the SDK against serverUrl, tags every event with the project id, and logs the user
     * in when an id is given.
     */
    public static void init(String serverUrl, String projectId, boolean debug, Context context, String loginId) {
        // Turns on automatic app start, app end, click and screen-view events together.
        SAConfigOptions options = new SAConfigOptions(serverUrl)
                .setAutoTrackEventType(SensorsAnalyticsAutoTrackEventType.APP_START
                        | SensorsAnalyticsAutoTrackEventType.APP_END
                        | SensorsAnalyticsAutoTrackEventType.APP_CLICK
                        | SensorsAnalyticsAutoTrackEventType.APP_VIEW_SCREEN)
                .enableLog(debug);
        SensorsDataAPI.startWithConfigOptions(context, options);
        // Super properties join every later event, so project_id need not be added per call.
        SensorsDataAPI.sharedInstance().registerSuperProperties(properties("project_id", projectId));
        // A null or empty id skips login, and events carry no login id.
        if (loginId != null && !loginId.isEmpty()) {
            SensorsDataAPI.sharedInstance().login(loginId);
        }
    }

    /**
     * Labels the view: its auto-tracked click reports label as the element content.
     */
    public static void track(View view, String label) {
        // Stored on the view itself, so every later automatic click on it reports label.
        SensorsDataAPI.sharedInstance().setViewProperties(view, properties("$element_content", label));
    }

    public static void trackClick(View view, String label) {
        // Same as track(View, String).
        track(view, label);
    }

    public static void setTrackName(View view, String label) {
        // Same as track(View, String).
        track(view, label);
    }

    /**
     * A screen view of the activity under the given title (e.g. the album that a detail page shows).
     */
    public static void track(Activity activity, String title) {
        // The screen is named by the activity's class name, package included, with title as
        // $title.
        SensorsDataAPI.sharedInstance().trackViewScreen(activity.getClass().getName(), properties("$title", title));
    }

    /**
     * An event with the entry marker and the album it happened in, under the property names that
     * the player's finish_game event uses.
     */
    public static void track(String marker, String event, String album) {
        // marker goes under enter_game and album under model_name.
        JSONObject props = properties("enter_game", marker);
        try {
            props.put("model_name", album);
        } catch (JSONException e) {
            Logger.error(e);
        }
        SensorsDataAPI.sharedInstance().track(event, props);
    }

    public static void trackUser(String userId) {
        // Later events are tied to userId.
        SensorsDataAPI.sharedInstance().login(userId);
    }

    /**
     * Starts timing the event; {@link #trackEvent} sends it with the time taken.
     */
    public static void endEvent(String event) {
        // Starts a timer under the event name; trackEvent with the same name ends it and sends the
        // event.
        SensorsDataAPI.sharedInstance().trackTimerStart(event);
    }

    public static void trackEvent(String event, Map<String, Object> properties) {
        // Ends the timer started by endEvent and sends the event with properties.
        SensorsDataAPI.sharedInstance().trackTimerEnd(event, new JSONObject(properties));
    }

    /**
     * Sets this installation's channel, app name, device id and search query on the user's
     * profile.
     */
    public static void report(String channelId, String appName, String deviceId, String query) {
        Map<String, Object> profile = new HashMap<>();
        profile.put("channel_id", channelId);
        profile.put("app_name", appName);
        profile.put("device_id", deviceId);
        profile.put("query", query);
        // profileSet overwrites any earlier values of these four keys on the user's profile.
        SensorsDataAPI.sharedInstance().profileSet(new JSONObject(profile));
    }

    private static JSONObject properties(String key, String value) {
        JSONObject props = new JSONObject();
        try {
            // A JSONException is only logged, and the object returns as it is, so callers always
            // get a non-null object.
            props.put(key, value);
        } catch (JSONException e) {
            Logger.error(e);
        }
        return props;
    }
}

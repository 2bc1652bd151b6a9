/*
 * Builds the popup's view in code, a dark vertical LinearLayout with three white lines for the
 * room id, the level and the stats, and wraps it in a PopupWindow that closes on an outside touch.
 * The setters write straight into those lines, so they work whether or not the popup is showing,
 * and show anchors it below the given view. The level is kept in wifiLevel as well as shown.
 */
package com.zalnotra.viewutils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalnotra.R;

/**
 * The network popup under the title bar's network icon: the room, the network's level and the
 * packet loss and delay of one's own stream.
 */
public class WifiStatusPop {
    public PopupWindow popupWindow;
    /** 1 good, 2 medium, 3 poor. */
    public int wifiLevel = 1;
    private final Activity activity;
    private final TextView roomText;
    private final TextView levelText;
    private final TextView statsText;

    public WifiStatusPop(Activity activity) {
        this.activity = activity;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.DKGRAY);
        // 8 dp of padding, converted to px.
        int padding = (int) (8 * activity.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        roomText = addText(layout);
        levelText = addText(layout);
        statsText = addText(layout);
        // The last argument makes the popup focusable, so it takes input while shown.
        popupWindow = new PopupWindow(layout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.DKGRAY));
        popupWindow.setOutsideTouchable(true);
        // Fills the level line at once with the default level 1, so it is never blank.
        setWifiLevel(wifiLevel);
    }

    private TextView addText(LinearLayout layout) {
        TextView text = new TextView(activity);
        text.setTextColor(Color.WHITE);
        layout.addView(text);
        return text;
    }

    public void show(View anchor) {
        // Showing a popup over a finishing activity can fail for want of a valid window, so it is
        // skipped then.
        if (!activity.isFinishing()) {
            popupWindow.showAsDropDown(anchor);
        }
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void setRoomId(String roomId) {
        roomText.setText(roomId);
    }

    public void setWifiLevel(int level) {
        wifiLevel = level;
        // 1 picks the good text and 2 the medium one; any other value, 3 or not, picks the poor
        // one.
        levelText.setText(level == 1 ? R.string.wifi_you : level == 2 ? R.string.wifi_zhong : R.string.wifi_cha);
    }

    public void setNetworkStats(String lossRate, String delay) {
        // Joined as given, e.g. "2%" and "40" give "2% / 40 ms"; the caller formats the loss rate.
        statsText.setText(lossRate + " / " + delay + " ms");
    }
}

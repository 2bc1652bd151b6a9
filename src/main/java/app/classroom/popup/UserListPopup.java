/*
 * Lists the room's trophy names in a centred PopupWindow and hands the picked trophy, with the
 * user map given to show, to the Listener. init must run before show, because show fills the
 * ListView that init builds; the names are rebuilt from RoomState on every show. A click looks the
 * trophy up by position in RoomState's cached list, which matches because the adapter's names were
 * taken from that same list in the same order.
 */
package app.classroom.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.velmeren.room.RoomUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.classroom.bean.Trophy;
import app.classroom.manage.RoomState;

/**
 * The trophy chooser of a gift: lists the room's trophies, and the chosen one goes to the listener
 * with the users it is for.
 */
public class UserListPopup {
    private final Activity activity;
    private PopupWindow popupWindow;
    private ListView listView;
    private Listener listener;
    /**
     * Users from the last show call, passed to the listener as the same map object, not a copy.
     */
    private HashMap<String, RoomUser> users;

    /** Told which trophy was chosen for which users. */
    public interface Listener {
        void onTrophySelected(Trophy trophy, HashMap<String, RoomUser> users);
    }

    public UserListPopup(Activity activity) {
        this.activity = activity;
    }

    public void init() {
        listView = new ListView(activity);
        listView.setBackgroundColor(Color.WHITE);
        // Created with size 0; show sets the real width and height before each display.
        popupWindow = new PopupWindow(listView, 0, 0, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Trophy trophy = RoomState.getInstance().getTrophyList().get(position);
                // The list is closed before the listener acts on the choice.
                dismiss();
                if (listener != null) {
                    listener.onTrophySelected(trophy, users);
                }
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void show(int width, int height, View parent, HashMap<String, RoomUser> users, boolean notch, int offset) {
        // Users are stored before the popup shows, so a click during this display reports them. An
        // empty trophy list shows an empty popup.
        this.users = users;
        List<String> names = new ArrayList<>();
        for (Trophy trophy : RoomState.getInstance().getTrophyList()) {
            names.add(trophy.getName());
        }
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);
        // A finishing activity's window may already be gone, so the popup is not shown then.
        if (!activity.isFinishing()) {
            popupWindow.showAtLocation(parent, Gravity.CENTER, offset, 0);
        }
    }

    public void dismiss() {
        // Does nothing before init or while the popup is hidden.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}

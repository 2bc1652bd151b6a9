/*
 * Shows the caller's member list as one text row per member with its nickname, in red once
 * markPublishFailure has been called with its peer id and in white otherwise. The list is held by
 * reference, so changes the caller makes appear after the next redraw.
 */
package app.classroom.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velmeren.room.RoomUser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * The member list of the classroom: each member's name, marked when its stream failed to publish.
 */
public class MemberListAdapter extends BaseAdapter {
    private final Activity activity;
    private final ArrayList<RoomUser> members;
    /**
     * Peer ids whose publish failed; entries are never removed here, so a member stays red for the
     * adapter's life, and a repeated id only triggers a redraw.
     */
    private final Set<String> publishFailures = new HashSet<>();

    public MemberListAdapter(Activity activity, ArrayList<RoomUser> members) {
        this.activity = activity;
        this.members = members;
    }

    public void markPublishFailure(String peerId) {
        publishFailures.add(peerId);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused only when it is a TextView; anything else is replaced by a new
        // one.
        TextView row = view instanceof TextView ? (TextView) view : new TextView(activity);
        RoomUser member = members.get(position);
        row.setText(member.nickName);
        row.setTextColor(publishFailures.contains(member.peerId) ? Color.RED : Color.WHITE);
        return row;
    }
}

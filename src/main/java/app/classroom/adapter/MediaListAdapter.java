/*
 * Extends the file list adapter with the attributes of the media being played and the id of the
 * playing file. Setting the playing file, or calling refresh, asks the list to redraw; setting the
 * attributes does not.
 */
package app.classroom.adapter;

import android.app.Activity;

import com.zalnotra.adapter.FileExpandableListAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * The classroom's media file list (audio and video to play to the room), with the file playing.
 */
public class MediaListAdapter extends FileExpandableListAdapter {
    private Map<String, Object> mediaAttributes = new HashMap<>();
    private long playingFileId = -1;

    public MediaListAdapter(Activity activity) {
        super(activity);
    }

    public void setMediaAttributes(Map<String, Object> attributes) {
        // A null map is replaced by an empty one, so the field is never null.
        mediaAttributes = attributes == null ? new HashMap<String, Object>() : attributes;
    }

    /** -1 when nothing plays. */
    public void setPlayingFileId(long fileId) {
        playingFileId = fileId;
        notifyDataSetChanged();
    }

    public void refresh() {
        notifyDataSetChanged();
    }
}

/*
 * Acts on the live room for the class. It flags class begin for the whiteboard session, stores the
 * audio-only flag in RoomConfig, and publishes the open whiteboard document to all members. It
 * also picks pen colours from a fixed list, checked against RoomConfig.memberList.
 */
package app.classroom.manage;

import com.talmeno.bean.ShareDoc;
import com.talmeno.common.Packager;
import com.talmeno.manage.WBSession;
import com.talmeno.manage.WhiteBoradConfig;
import com.velmeren.room.RoomUser;
import com.velmeren.room.TKRoomManager;

/**
 * What the classroom does when class begins, the audio-only mode, the pushed document, and the
 * pen colours of those who may draw.
 */
public class ClassSession {
    private static final ClassSession INSTANCE = new ClassSession();
    private static final String[] PEN_COLORS = {"#FF0000", "#00A0FF", "#00C853", "#FF9800", "#9C27B0", "#795548"};

    public static ClassSession getInstance() {
        return INSTANCE;
    }

    public void setOnlyAudio(boolean onlyAudio) {
        RoomConfig.isAudioOnly = onlyAudio;
    }

    /** Shows everyone the document now open on the whiteboard. */
    public void syncDoc() {
        ShareDoc doc = WhiteBoradConfig.getsInstance().getCurrentFileDoc();
        if (doc != null) {
            // Published as a saved message to "__all" so that members who join later get the page
            // too; nothing is sent when no document is open.
            TKRoomManager.getInstance().pubMsg("ShowPage", "DocumentFilePage_ShowPage", "__all",
                    Packager.pageSendData(doc).toString(), true, null, null);
        }
    }

    public void onClassBegin() {
        WBSession.isClassBegin = true;
    }

    /** Gives the user the first pen colour that no member uses yet. */
    public static void assignPenColor(RoomUser user) {
        // Falls back to the first colour when all six are in use. For example, if members hold
        // "#FF0000" and "#00A0FF", the loop settles on "#00C853".
        String color = PEN_COLORS[0];
        for (String candidate : PEN_COLORS) {
            boolean used = false;
            for (RoomUser member : RoomConfig.memberList) {
                used |= candidate.equals(member.properties.get("primaryColor"));
            }
            if (!used) {
                color = candidate;
                break;
            }
        }
        TKRoomManager.getInstance().changeUserProperty(user.peerId, "__all", "primaryColor", color);
    }
}

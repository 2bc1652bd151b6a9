/*
 * Reads the joined room's id, name, type and trophy settings from the TKRoomManager singleton,
 * through one shared instance. Id, name, type and trophy image are read fresh on every call. The
 * trophy list is built once from the room properties and kept until reset() clears it, so the next
 * class rebuilds it from its own properties.
 */
package app.classroom.manage;

import com.velmeren.room.TKRoomManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.classroom.bean.Trophy;

/**
 * The joined room's name, id, type and trophies, as the room host described the room.
 */
public class RoomState {
    /**
     * Single shared instance; SessionCleaner.release calls reset() on it when a class screen
     * closes.
     */
    private static final RoomState INSTANCE = new RoomState();
    /**
     * Null until the first getTrophyList call, and null again after reset().
     */
    private List<Trophy> trophyList;

    public static RoomState getInstance() {
        return INSTANCE;
    }

    public String getRoomId() {
        return TKRoomManager.getInstance().getRoomId();
    }

    public String getRoomName() {
        return TKRoomManager.getInstance().getRoomName();
    }

    /** 0 one-to-one, other values a class of many. */
    public int getRoomType() {
        return TKRoomManager.getInstance().getRoomType();
    }

    /** The room's trophies (room property "trophy": [{trophyname, trophyimg, trophyvoice, trophyeffect}]). */
    public List<Trophy> getTrophyList() {
        // Built lazily and never returned as null. A missing "trophy" array gives an empty list,
        // and entries that are not objects are skipped. Missing keys become empty strings through
        // optString. UserListPopup reads this same list by position, so its order is the order of
        // the room's array.
        if (trophyList == null) {
            trophyList = new ArrayList<>();
            JSONArray trophies = TKRoomManager.getInstance().getRoomProperties().optJSONArray("trophy");
            for (int i = 0; trophies != null && i < trophies.length(); i++) {
                JSONObject trophy = trophies.optJSONObject(i);
                if (trophy != null) {
                    trophyList.add(new Trophy(trophy.optString("trophyname"), trophy.optString("trophyimg"),
                            trophy.optString("trophyvoice"), trophy.optString("trophyeffect")));
                }
            }
        }
        return trophyList;
    }

    /** The room's own trophy image path, "" for the default trophy. */
    public String getTrophyUrl() {
        return TKRoomManager.getInstance().getRoomProperties().optString("trophyimg");
    }

    public void reset() {
        trophyList = null;
    }
}

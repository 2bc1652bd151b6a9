/*
 * Answers album and player requests by reading and changing Store rows in place, with video pages
 * sorted by episode. Each user keeps at most one history row and one favourite row per album,
 * found by UID and AlbumID. Recording a watch or a favourite reuses that row or inserts it, then
 * stamps it with a Seq from this instance's counter, so the album lists put the latest first by
 * sorting on Seq descending. A user counts only when the decoded logintime names an existing user,
 * and play counts are kept on the video row itself.
 */
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.on;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

/**
 * The album and player endpoints of app.api.ApiService (video list, watch history, favourites,
 * play counts), answered from the {@link Store}: the "videos" table, and the "history" rows {UID,
 * AlbumID, VideoID, PlayProgress, Seq} and "favourites" rows {UID, AlbumID, Seq} that the requests
 * write (Seq orders them, newest last).
 */
final class PlayApi {

    private final Store store;
    private int seq;

    private PlayApi(Store store) {
        this.store = store;
    }

    static void register(Store store) {
        PlayApi api = new PlayApi(store);
        on("api/video/list", api::videoList);
        on("api/video/history", api::videoHistory);
        on("api/record/add", api::addRecord);
        on("api/favourite/remove", api::removeFavourite);
        on("api/favourite/check", api::checkFavourite);
        on("api/video/play", api::play);
        on("api/history/albums", r -> api.albumsOf(r, "history"));
        on("api/favourite/albums", r -> api.albumsOf(r, "favourites"));
    }

    /** Page `pageIndex` (from 0) of `pageSize` videos of album `albumId`, in episode order. */
    private Object videoList(StubServer.Request r) {
        String albumId = r.get("albumId");
        if (store.find("albums", "AlbumID", albumId) == null) {
            return fail(1, "专辑不存在");
        }
        List<JsonObject> videos = store.where("videos", "AlbumID", albumId);
        videos.sort(Comparator.comparingInt((JsonObject v) -> v.get("VideoEpisode").getAsInt()));
        int size = r.getInt("pageSize", 20);
        int from = Math.min(videos.size(), r.getInt("pageIndex", 0) * size);
        JsonArray page = new JsonArray();
        for (JsonObject v : videos.subList(from, Math.min(videos.size(), from + size))) {
            page.add(v.deepCopy());
        }
        JsonObject body = new JsonObject();
        body.addProperty("VideoTotal", videos.size());
        body.add("VideoList", page);
        return ok(body);
    }

    /** The video the user last watched in album `albumId` and where; no VideoModel when none. */
    private Object videoHistory(StubServer.Request r) {
        String uid = user(r);
        if (uid == null) {
            return fail(1, "用户不存在");
        }
        JsonObject body = new JsonObject();
        JsonObject row = row("history", uid, r.get("albumId"));
        if (row != null) {
            JsonObject video = store.find("videos", "VideoID", row.get("VideoID").getAsString()).deepCopy();
            video.addProperty("PlayProgress", row.get("PlayProgress").getAsInt());
            body.add("VideoModel", video);
        }
        return ok(body);
    }

    /**
     * type 1: the user watched video `videoId` of album `albumId` up to `progress` ms (one history
     * row an album); type 2: the user keeps album `albumId` as a favourite. Body.Data 1 = stored.
     */
    private Object addRecord(StubServer.Request r) {
        String uid = user(r);
        String albumId = r.get("albumId");
        if (uid == null) {
            return fail(1, "用户不存在");
        }
        if (store.find("albums", "AlbumID", albumId) == null) {
            return fail(2, "专辑不存在");
        }
        int type = r.getInt("type", 0);
        if (type == 1) {
            JsonObject video = store.find("videos", "VideoID", r.get("videoId"));
            if (video == null || !video.get("AlbumID").getAsString().equals(albumId)) {
                return fail(3, "视频不存在");
            }
            JsonObject row = upsert("history", uid, albumId);
            row.addProperty("VideoID", video.get("VideoID").getAsInt());
            row.addProperty("PlayProgress", Math.max(0, r.getInt("progress", 0)));
        } else if (type == 2) {
            upsert("favourites", uid, albumId);
        } else {
            return fail(4, "未知记录类型");
        }
        return data(1);
    }

    /** Takes album `albumId` out of the user's favourites; Body.Data 1 = removed, 0 = was not there. */
    private Object removeFavourite(StubServer.Request r) {
        String uid = user(r);
        if (uid == null) {
            return fail(1, "用户不存在");
        }
        String albumId = r.get("albumId");
        int removed = store.remove("favourites", f -> f.get("UID").getAsString().equals(uid)
                && f.get("AlbumID").getAsString().equals(albumId));
        return data(removed > 0 ? 1 : 0);
    }

    /** Body.Data: whether album `albumId` is among the user's favourites. */
    private Object checkFavourite(StubServer.Request r) {
        String uid = user(r);
        if (uid == null) {
            return fail(1, "用户不存在");
        }
        JsonObject body = new JsonObject();
        body.addProperty("Data", row("favourites", uid, r.get("albumId")) != null);
        return ok(body);
    }

    /** Counts one play of video `videoId`. */
    private Object play(StubServer.Request r) {
        JsonObject video = store.find("videos", "VideoID", r.get("videoId"));
        if (video == null) {
            return fail(1, "视频不存在");
        }
        int count = video.has("PlayCount") ? video.get("PlayCount").getAsInt() : 0;
        video.addProperty("PlayCount", count + 1);
        return data(1);
    }

    /** The albums of the user's rows in a table, the latest first. */
    private Object albumsOf(StubServer.Request r, String table) {
        String uid = user(r);
        if (uid == null) {
            return fail(1, "用户不存在");
        }
        List<JsonObject> rows = store.where(table, "UID", uid);
        rows.sort(Comparator.comparingInt((JsonObject row) -> row.get("Seq").getAsInt()).reversed());
        int size = r.getInt("pageSize", 100);
        int from = Math.min(rows.size(), r.getInt("pageIndex", 0) * size);
        JsonArray albums = new JsonArray();
        for (JsonObject row : rows.subList(from, Math.min(rows.size(), from + size))) {
            albums.add(store.find("albums", "AlbumID", row.get("AlbumID").getAsString()).deepCopy());
        }
        JsonObject body = new JsonObject();
        body.add("AlbumList", albums);
        return ok(body);
    }

    /** The UID of the existing user whose id the app sends, encoded, as `logintime`; else null. */
    private String user(StubServer.Request r) {
        String uid = r.get("logintime") == null ? null : r.decoded("logintime");
        return uid != null && store.find("users", "UID", uid) != null ? uid : null;
    }

    private JsonObject row(String table, String uid, String albumId) {
        for (JsonObject row : store.where(table, "UID", uid)) {
            if (row.get("AlbumID").getAsString().equals(albumId)) {
                return row;
            }
        }
        return null;
    }

    /** The user's row of the album in a table, made if missing, marked as the newest. */
    private JsonObject upsert(String table, String uid, String albumId) {
        JsonObject row = row(table, uid, albumId);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("UID", Integer.parseInt(uid));
            row.addProperty("AlbumID", Integer.parseInt(albumId));
            store.insert(table, row);
        }
        row.addProperty("Seq", ++seq);
        return row;
    }

    private static JsonObject data(int value) {
        JsonObject body = new JsonObject();
        body.addProperty("Data", value);
        return ok(body);
    }
}

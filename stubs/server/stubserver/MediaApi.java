/*
 * Registers the home, ad and profile handlers. recommends and homeCommons go through outage, so a
 * path that /stub/outage adds to the down set answers a 500 failure until it is removed. Both
 * build their Top grid from the "home" row of the page. They fill the posters' unused RecomIndex
 * slots from 1 upward with albums not yet shown, until Slots is passed, and list up to ten of
 * those albums' videos, newest first by CreateTime string. All returned rows are deep copies of
 * the Store's.
 */
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.on;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The media endpoints of app.api.ApiService (the paths and parameter names chosen there), answered
 * from the {@link Store}: one handler a path.
 */
final class MediaApi {

    /** How many of the newest videos a "Newly" row holds. */
    private static final int NEWLY = 10;

    private final Store store;

    /** The paths that are in an outage. */
    private final Set<String> down = new HashSet<>();

    private MediaApi(Store store) {
        this.store = store;
    }

    static void register(Store store) {
        MediaApi api = new MediaApi(store);
        on("api/ad/list", api::advertising);
        on("api/home/recommends", api.outage(api::recommends));
        on("api/home/commons", api.outage(api::homeCommons));
        // A home-data outage: /stub/outage?path=api/home/recommends makes that path answer a server
        // error until /stub/outage?path=api/home/recommends&on=0.
        on("stub/outage", r -> {
            if ("0".equals(r.get("on"))) {
                api.down.remove(r.get("path"));
            } else {
                api.down.add(r.get("path"));
            }
            return ok(new JsonArray());
        });
        on("api/ad/sync", api::syncResult);
        on("api/user/info", api::userInfo);
    }

    /** The handler, or a server error while its path is in an outage. */
    private StubServer.Handler outage(StubServer.Handler handler) {
        return r -> down.contains(r.path) ? fail(500, "服务器错误") : handler.handle(r);
    }

    /** The splash (Show "2") and login (Show "3") ads. */
    private Object advertising(StubServer.Request r) {
        JsonObject body = new JsonObject();
        body.add("AdvertisingList", list(store.table("ads")));
        return ok(body);
    }

    /** The home "recommend" tab: page `page` of the home table, the newest videos, five album rows. */
    private Object recommends(StubServer.Request r) {
        List<JsonObject> all = store.table("albums");
        JsonObject body = new JsonObject();
        body.add("Top", top(r.get("page"), all));
        body.add("Newly", newly(all));
        body.add("VIP", albums(ofType(0)));
        body.add("Englishsong", albums(ofType(1)));
        body.add("EarlyEnlightenment", albums(ofType(2)));
        body.add("Englishanimation", albums(ofType(3)));
        body.add("Primaryschoolforeignteachers", albums(ofType(4)));
        return ok(body);
    }

    /** A category tab: page `category` of the home table, then the newest videos and all albums of `categoryType`. */
    private Object homeCommons(StubServer.Request r) {
        List<JsonObject> albums = ofType(r.getInt("categoryType", 0));
        JsonObject body = new JsonObject();
        body.add("Top", top(r.get("category"), albums));
        body.add("Newly", newly(albums));
        body.add("Total", albums(albums));
        return ok(body);
    }

    /** Whether the home screen shows its ad row. */
    private Object syncResult(StubServer.Request r) {
        JsonObject body = new JsonObject();
        body.add("result", store.flag("AdRow"));
        return ok(body);
    }

    /** The profile of the user whose id the app sends, encoded, as `logintime`. */
    private Object userInfo(StubServer.Request r) {
        JsonObject user = store.find("users", "UID", String.valueOf(r.decoded("logintime")));
        return user == null ? fail(1, "用户不存在") : ok(user);
    }

    /** Albums of a category type (1 songs, 2 enlightenment, 3 animation, 4 primary school); 0 is the VIP albums. */
    private List<JsonObject> ofType(int type) {
        return type == 0 ? store.where("albums", "IsVIP", "1") : store.where("albums", "CategoryType", String.valueOf(type));
    }

    private static JsonObject albums(List<JsonObject> albums) {
        JsonObject row = new JsonObject();
        row.addProperty("AlbumTotal", albums.size());
        row.add("AlbumList", list(albums));
        return row;
    }

    /** The newest videos of the given albums. */
    private JsonObject newly(List<JsonObject> albums) {
        Set<String> ids = new HashSet<>();
        for (JsonObject a : albums) {
            ids.add(a.get("AlbumID").getAsString());
        }
        List<JsonObject> videos = store.where("videos", v -> ids.contains(v.get("AlbumID").getAsString()));
        videos.sort(Comparator.comparing((JsonObject v) -> v.get("CreateTime").getAsString()).reversed());
        JsonObject row = new JsonObject();
        row.addProperty("VideoTotal", videos.size());
        row.add("VideoList", list(videos.subList(0, Math.min(NEWLY, videos.size()))));
        return row;
    }

    /**
     * The poster grid of a home page: its posters (RecomIndex = slot; one that names an AlbumID
     * shows that album), then the given albums in the free slots up to the page's Slots, and the
     * banner's AdvertList.
     */
    private JsonObject top(String page, List<JsonObject> albums) {
        JsonObject home = store.find("home", "Page", String.valueOf(page));
        JsonObject top = new JsonObject();
        JsonArray posters = new JsonArray();
        Set<Integer> used = new HashSet<>();
        Set<String> shown = new HashSet<>();
        if (home != null) {
            for (JsonObject p : Store.rows(home.getAsJsonArray("Top"))) {
                posters.add(poster(p, "poster" + page + "-" + p.get("RecomIndex")));
                used.add(p.get("RecomIndex").getAsInt());
                if (p.has("AlbumID")) {
                    shown.add(p.get("AlbumID").getAsString());
                }
            }
            int slot = 1;
            for (JsonObject a : albums) {
                while (used.contains(slot)) {
                    slot++;
                }
                if (slot > home.get("Slots").getAsInt()) {
                    break;
                }
                if (shown.add(a.get("AlbumID").getAsString())) {
                    JsonObject p = a.deepCopy();
                    p.addProperty("RecomIndex", slot);
                    p.addProperty("RelatedType", 4);
                    posters.add(p);
                    used.add(slot);
                }
            }
        }
        JsonArray adverts = new JsonArray();
        if (home != null && home.has("Advert")) {
            for (JsonObject p : Store.rows(home.getAsJsonArray("Advert"))) {
                adverts.add(poster(p, "advert" + page + "-" + adverts.size()));
            }
        }
        top.addProperty("AlbumTotal", posters.size());
        top.add("AlbumList", posters);
        top.add("AdvertList", adverts);
        return top;
    }

    /** A poster of the home table, with the fields of the album it names, else an image of its own. */
    private JsonObject poster(JsonObject p, String image) {
        JsonObject out = p.deepCopy();
        JsonObject album = p.has("AlbumID") ? store.find("albums", "AlbumID", p.get("AlbumID").getAsString()) : null;
        if (album != null) {
            for (Map.Entry<String, JsonElement> e : album.entrySet()) {
                if (!out.has(e.getKey())) {
                    out.add(e.getKey(), e.getValue().deepCopy());
                }
            }
        }
        if (!out.has("RelatedType")) {
            out.addProperty("RelatedType", 4);
        }
        if (!out.has("AlbumPoster")) {
            out.addProperty("AlbumPoster", StubServer.image(image));
        }
        return out;
    }

    private static JsonArray list(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject row : rows) {
            a.add(row.deepCopy());
        }
        return a;
    }
}

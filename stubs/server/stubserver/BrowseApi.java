/*
 * Registers five path handlers with StubServer.on, each reading request parameters through
 * StubServer.Request and answering from rows of the shared Store. The album list, category albums
 * and VIP routes share page, which cuts a row list by pageIndex and pageSize (default 20) and
 * returns deep copies with the full count. editProfile checks nickname, birthday and sex before
 * writing them onto the stored user row.
 */
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.on;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * The browse and user-centre endpoints of app.api.ApiService (categories, albums by category type
 * or by category, VIP albums, profile edit), answered from the {@link Store}: the "categories"
 * rows {ListId, ListName, CategoryType}, the "albums" rows (CategoryType, ListId, IsVIP) and the
 * "users" rows that the profile edit changes. The favourites and history lists are {@link PlayApi}'s.
 */
final class BrowseApi {

    private final Store store;

    private BrowseApi(Store store) {
        this.store = store;
    }

    static void register(Store store) {
        BrowseApi api = new BrowseApi(store);
        on("api/category/list", api::categories);
        on("api/album/list", r -> page(r, api.ofType(r.getInt("categoryType", -1))));
        on("api/category/albums", r -> page(r, store.where("albums", "ListId", r.get("listId"))));
        on("api/album/vip", r -> page(r, store.where("albums", "IsVIP", "1")));
        on("api/user/edit", api::editProfile);
    }

    /** The categories {ListId, ListName} of category type `categoryType`. */
    private Object categories(StubServer.Request r) {
        JsonArray body = new JsonArray();
        for (JsonObject c : store.where("categories", "CategoryType", r.get("categoryType"))) {
            JsonObject out = new JsonObject();
            out.add("ListId", c.get("ListId"));
            out.add("ListName", c.get("ListName"));
            body.add(out);
        }
        return ok(body);
    }

    /** Albums of a category type (1 songs .. 4 primary school); 0 is the VIP albums, as on the home page. */
    private List<JsonObject> ofType(int type) {
        return type == 0 ? store.where("albums", "IsVIP", "1") : store.where("albums", "CategoryType", String.valueOf(type));
    }

    /** Page `pageIndex` (from 0) of `pageSize` albums, with the total of all pages. */
    private static Object page(StubServer.Request r, List<JsonObject> albums) {
        int size = r.getInt("pageSize", 20);
        int from = Math.min(albums.size(), r.getInt("pageIndex", 0) * size);
        JsonArray page = new JsonArray();
        for (JsonObject a : albums.subList(from, Math.min(albums.size(), from + size))) {
            page.add(a.deepCopy());
        }
        JsonObject body = new JsonObject();
        body.addProperty("AlbumTotal", albums.size());
        body.add("AlbumList", page);
        return ok(body);
    }

    /**
     * Saves the child's name, birthday ("Y-M-D", as the form sends it) and sex (0, 1, 2) of the
     * user whose id the app sends, encoded, as `logintime`. The birthday is kept, and read back
     * by api/user/info, as "Y/M/D". Body.Data 1 = saved.
     */
    private Object editProfile(StubServer.Request r) {
        JsonObject user = r.get("logintime") == null ? null : store.find("users", "UID", r.decoded("logintime"));
        if (user == null) {
            return fail(1, "用户不存在");
        }
        String name = r.get("nickname");
        String[] date = String.valueOf(r.get("birthday")).split("-");
        int sex = r.getInt("sex", -1);
        if (name == null || name.trim().isEmpty()) {
            return fail(2, "昵称不能为空");
        }
        if (date.length != 3 || !date[0].matches("\\d{4}") || !date[1].matches("\\d{1,2}") || !date[2].matches("\\d{1,2}")) {
            return fail(3, "生日格式有误");
        }
        if (sex < 0 || sex > 2) {
            return fail(4, "性别有误");
        }
        user.addProperty("ChildName", name);
        user.addProperty("ChildBirthday", Integer.parseInt(date[0]) + "/" + Integer.parseInt(date[1]) + "/" + Integer.parseInt(date[2]));
        user.addProperty("ChildSex", sex);
        JsonObject body = new JsonObject();
        body.addProperty("Data", 1);
        return ok(body);
    }
}

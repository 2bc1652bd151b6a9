/*
 * Serves the open-class requests from the Store's tables. At registration it stamps every upcoming
 * class with start and end times counted from server start, and fills in its image and
 * replay-video links. The list and the user's own list drop classes whose start plus Minutes has
 * passed, sort by start and cut a page, marking each row with the caller's sign-up flag and its
 * count of sign-up rows. Sign-up checks the decoded user, the class and any earlier sign-up before
 * inserting a row. History sorts past classes by LiveTime, newest first, and orders each class's
 * videos by VideoSort; replay files are generated MP4 headers of each video's Duration.
 */
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.on;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The open-class endpoints of app.api.ApiService (upcoming list, mine, history, sign-up), answered
 * from the {@link Store}: "openClasses" (each starts StartMinutes after the server started and
 * lasts Minutes; Serial and ConfuserPwd name its live room), "openClassSignUps" (UID, OpenClassid)
 * and "openClassHistory" (past classes with their replay Videos, each of a Duration in ms, served
 * as MP4 headers under stub/media/oc/). Users are sent as ParamEncoder-encoded `logintime`.
 */
final class OpenClassApi {

    private static final long MINUTE = 60_000L;

    private final Store store;

    private OpenClassApi(Store store) {
        this.store = store;
    }

    static void register(Store store) {
        OpenClassApi api = new OpenClassApi(store);
        api.schedule();
        on("api/openclass/list", api::list);
        on("api/openclass/mine", api::mine);
        on("api/openclass/history", api::history);
        on("api/openclass/signup", api::signUp);
        on("stub/media/oc/*", api::video);
    }

    /** Gives the classes their start and end times from now, and the links the app loads. */
    private void schedule() {
        long now = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        for (JsonObject c : store.table("openClasses")) {
            long start = now + c.get("StartMinutes").getAsLong() * MINUTE;
            c.addProperty("LongDateTime", start);
            c.addProperty("DateTime", format.format(new Date(start)));
            c.addProperty("EndLiveTime", format.format(new Date(start + c.get("Minutes").getAsLong() * MINUTE)));
            c.addProperty("PathImg", StubServer.image("openclass" + c.get("OpenClassid")));
            c.addProperty("TeacherImg", StubServer.image("teacher-" + c.get("TeachName").getAsString()));
        }
        for (JsonObject c : store.table("openClassHistory")) {
            c.addProperty("CourseImg", StubServer.image("openclass" + c.get("VCID")));
            c.addProperty("TeacherImg", StubServer.image("teacher-" + c.get("TeachName").getAsString()));
            for (JsonObject v : Store.rows(c.getAsJsonArray("Videos"))) {
                v.addProperty("VideoUrl", StubServer.BASE + "stub/media/oc/" + v.get("VCDID") + ".mp4");
                v.addProperty("VideoImgUrl", StubServer.image("ocvideo" + v.get("VCDID")));
            }
        }
    }

    /** The classes not yet over, soonest first; SignUp is 1 for those the user (if sent) signed up for. */
    private Object list(StubServer.Request r) {
        String uid = r.decoded("logintime");
        return page(r, store.where("openClasses", c -> !over(c)), uid);
    }

    /** The user's signed-up classes that are not yet over. */
    private Object mine(StubServer.Request r) {
        String uid = r.decoded("logintime");
        if (uid == null || store.find("users", "UID", uid) == null) {
            return fail(1, "请先登录");
        }
        return page(r, store.where("openClasses", c -> !over(c) && signedUp(uid, c)), uid);
    }

    private Object page(StubServer.Request r, List<JsonObject> classes, String uid) {
        classes.sort(Comparator.comparingLong(c -> c.get("LongDateTime").getAsLong()));
        JsonArray list = new JsonArray();
        for (JsonObject c : slice(r, classes)) {
            JsonObject row = c.deepCopy();
            row.addProperty("SignUp", uid != null && signedUp(uid, c) ? 1 : 0);
            row.addProperty("SignUpCount", store.where("openClassSignUps", "OpenClassid", c.get("OpenClassid").getAsString()).size());
            list.add(row);
        }
        JsonObject body = new JsonObject();
        body.add("OpenClassList", list);
        return ok(body);
    }

    /** Past classes, newest first, each with its replay videos in order as VideoList. */
    private Object history(StubServer.Request r) {
        List<JsonObject> classes = store.table("openClassHistory");
        classes.sort(Comparator.comparing((JsonObject c) -> c.get("LiveTime").getAsString()).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject c : slice(r, classes)) {
            JsonObject row = c.deepCopy();
            List<JsonObject> videos = Store.rows(row.getAsJsonArray("Videos"));
            videos.sort(Comparator.comparingInt(v -> v.get("VideoSort").getAsInt()));
            JsonArray videoList = new JsonArray();
            videos.forEach(videoList::add);
            row.add("VideoList", videoList);
            row.addProperty("ClassCount", videoList.size());
            list.add(row);
        }
        JsonObject body = new JsonObject();
        body.add("OCClassList", list);
        return ok(body);
    }

    /** Signs the user up for a class that is not over; once per user and class. */
    private Object signUp(StubServer.Request r) {
        String uid = r.decoded("logintime");
        if (uid == null || store.find("users", "UID", uid) == null) {
            return refused("请先登录");
        }
        JsonObject c = store.find("openClasses", "OpenClassid", String.valueOf(r.get("openClassId")));
        if (c == null || over(c)) {
            return refused("公开课不存在或已结束");
        }
        if (signedUp(uid, c)) {
            return refused("您已报名该公开课");
        }
        JsonObject signUp = new JsonObject();
        signUp.addProperty("UID", Integer.parseInt(uid));
        signUp.add("OpenClassid", c.get("OpenClassid"));
        signUp.addProperty("Source", r.get("source"));
        store.insert("openClassSignUps", signUp);
        return ok(new JsonObject());
    }

    /** A replay video file: an MP4 header of the video's duration. */
    private Object video(StubServer.Request r) throws Exception {
        String id = r.last().replace(".mp4", "");
        for (JsonObject c : store.table("openClassHistory")) {
            for (JsonObject v : Store.rows(c.getAsJsonArray("Videos"))) {
                if (v.get("VCDID").getAsString().equals(id)) {
                    return new StubServer.Raw("video/mp4", StubServer.mp4(v.get("Duration").getAsInt()));
                }
            }
        }
        return fail(404, "no video " + r.last());
    }

    /** A refusal as the app reads it: the reason in Body.msg. */
    private static JsonObject refused(String msg) {
        JsonObject answer = fail(1, msg);
        JsonObject body = new JsonObject();
        body.addProperty("msg", msg);
        answer.add("Body", body);
        return answer;
    }

    private boolean signedUp(String uid, JsonObject c) {
        String id = c.get("OpenClassid").getAsString();
        return !store.where("openClassSignUps", s -> s.get("UID").getAsString().equals(uid)
                && s.get("OpenClassid").getAsString().equals(id)).isEmpty();
    }

    private static boolean over(JsonObject c) {
        return System.currentTimeMillis() >= c.get("LongDateTime").getAsLong() + c.get("Minutes").getAsLong() * MINUTE;
    }

    /** Page pageIndex (from 0) of pageSize rows. */
    private static List<JsonObject> slice(StubServer.Request r, List<JsonObject> rows) {
        int size = Math.max(1, r.getInt("pageSize", 20));
        int from = Math.min(rows.size(), r.getInt("pageIndex", 0) * size);
        return rows.subList(from, Math.min(rows.size(), from + size));
    }
}

package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.on;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * The classroom module's booking endpoints of app.api.ApiService (form POSTs on
 * api.classroom.example): the teachers of a course, the teachers free at a time (filtered, by
 * page), a teacher's free hours of a day, the youth continuity state and the booking itself.
 * Teachers are the "teachers" table (TUID, FullName, Sex 1 male 0 female, Subjects, Profile,
 * Score, Mp3File, HasCamera, Personality and TeachStyle ids, the COIDs they teach, and the Hours
 * "HH:mm" they teach every day). An hour is free when it is still ahead and no lesson of the
 * teacher starts then; a booking adds a row to the "lessons" table that the study list reads
 * (LessonBean's fields plus UserAccount and COID), a room of the "rooms" table for it, and takes
 * one lesson of the course order (UseCount). Also the speed-test file of speed.example and the
 * teachers' intro audio.
 */
final class BookApi {

    /** A lesson lasts 25 minutes; booking slots are half an hour apart. */
    private static final int LESSON_MINUTES = 25;
    private static final int SLOT_MINUTES = 30;
    /** ClassTools 8 is the in-app classroom (LessonBean.ClassTool "A-Classroom"). */
    private static final String IN_APP_TOOL = "8";

    private final Store store;
    /** What the rooms' StartMinutes and EndMinutes count from (RoomApi's start). */
    private final long startedAt = System.currentTimeMillis() / 1000;
    private final Random random = new Random();

    private BookApi(Store store) {
        this.store = store;
    }

    static void register(Store store) {
        BookApi api = new BookApi(store);
        String school = "api/PrimarySchool/";
        on(school + "GetTutorTableListByCOIDTV", api::teachersOfCourse);
        on(school + "GetTutorByTimeTV", api::teachersByTime);
        on("api/WeChatSmallProgram/NewWechatStep2GetTutorAvilibelDuration", api::freeHours);
        on(school + "UserYouthLimitState", api::youthLimitState);
        on(school + "PrimarySchool_Step4_BookClass", api::book);
        // The speed test reads this for at most 12 s: 3 MB, sent at 1 MB a second.
        on("TV/TestDownLoadSpeed.aspx", r -> new StubServer.Raw("application/octet-stream", new byte[3 << 20], 1 << 20));
        // Every teacher's intro is the app's own sample sound.
        on("stub/audio/*", r -> new StubServer.Raw("audio/mpeg", Files.readAllBytes(Paths.get("src/main/assets/Syvotix.mp3"))));
    }

    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern);
    }

    /** COID: the teachers who teach that course. */
    private Object teachersOfCourse(StubServer.Request r) {
        if (ClassroomApi.account(store, r) == null) {
            return fail(-101, "登录已失效");
        }
        String coid = r.get("COID");
        JsonArray list = new JsonArray();
        for (JsonObject teacher : store.where("teachers", t -> contains(t.getAsJsonArray("COIDs"), coid))) {
            list.add(card(teacher));
        }
        return ok(list);
    }

    /**
     * coid, start "yyyy-MM-dd HH:mm", sex / hascamera (-1 any, 1, 0), personality / teachstyle (-1
     * any, else ids joined by commas, of which the teacher has one), pageIndex from 0, pageSize.
     */
    private Object teachersByTime(StubServer.Request r) throws ParseException {
        if (ClassroomApi.account(store, r) == null) {
            return fail(-101, "登录已失效");
        }
        String coid = r.get("coid");
        String start = r.get("start");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject teacher : store.table("teachers")) {
            if (contains(teacher.getAsJsonArray("COIDs"), coid)
                    && isFree(teacher, start)
                    && matches(r.get("sex"), teacher.get("Sex").getAsString())
                    && matches(r.get("hascamera"), teacher.get("HasCamera").getAsString())
                    && matchesAny(r.get("personality"), teacher.getAsJsonArray("Personality"))
                    && matchesAny(r.get("teachstyle"), teacher.getAsJsonArray("TeachStyle"))) {
                found.add(teacher);
            }
        }
        int size = r.getInt("pageSize", 10);
        int from = r.getInt("pageIndex", 0) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(found.size(), from + size); i++) {
            page.add(card(found.get(i)));
        }
        return ok(page);
    }

    /** COID, TUID, SelectTime "yyyy-MM-dd": the teacher and the hours still free that day. */
    private Object freeHours(StubServer.Request r) throws ParseException {
        if (ClassroomApi.account(store, r) == null) {
            return fail(-101, "登录已失效");
        }
        JsonObject teacher = store.find("teachers", "TUID", r.get("TUID"));
        if (teacher == null || !contains(teacher.getAsJsonArray("COIDs"), r.get("COID"))) {
            return fail(1, "没有找到该老师");
        }
        JsonObject info = card(teacher);
        info.remove("CheckPic");
        for (String key : new String[]{"Profile", "Score"}) {
            info.add(key, teacher.get(key));
        }
        info.addProperty("Mp3File", StubServer.BASE + "stub/audio/" + teacher.get("Mp3File").getAsString());
        JsonArray time = new JsonArray();
        for (JsonElement hour : teacher.getAsJsonArray("Hours")) {
            if (isFree(teacher, r.get("SelectTime") + " " + hour.getAsString())) {
                JsonObject slot = new JsonObject();
                slot.add("hour", hour);
                slot.addProperty("duration", String.valueOf(LESSON_MINUTES));
                time.add(slot);
            }
        }
        JsonObject body = new JsonObject();
        body.add("TeacherInfo", info);
        body.add("Time", time);
        return ok(body);
    }

    /**
     * TargetTime "yyyy-MM-dd HH:mm": IsContinuity is "1" when the student already has a lesson
     * starting in the half hour before or after it, else "".
     */
    private Object youthLimitState(StubServer.Request r) throws ParseException {
        JsonObject account = ClassroomApi.account(store, r);
        if (account == null) {
            return fail(-101, "登录已失效");
        }
        long target = format("yyyy-MM-dd HH:mm").parse(r.get("TargetTime")).getTime();
        boolean next = false;
        for (JsonObject lesson : store.where("lessons", "UserAccount", account.get("UserAccount").getAsString())) {
            long gap = Math.abs(start(lesson) - target);
            next |= gap > 0 && gap <= SLOT_MINUTES * 60_000L;
        }
        JsonObject body = new JsonObject();
        body.addProperty("IsContinuity", next ? "1" : "");
        return ok(body);
    }

    /** TUID, COID, SelectTime "yyyy-MM-dd HH:mm", ClassTools: books the hour for the student. */
    private Object book(StubServer.Request r) throws ParseException {
        JsonObject account = ClassroomApi.account(store, r);
        if (account == null) {
            return fail(-101, "登录已失效");
        }
        String user = account.get("UserAccount").getAsString();
        String time = r.get("SelectTime");
        JsonObject order = null;
        for (JsonObject o : store.where("courseOrders", "UserAccount", user)) {
            if (o.get("COID").getAsString().equals(r.get("COID"))) {
                order = o;
            }
        }
        if (order == null) {
            return fail(1, "没有找到该课程");
        }
        if (order.get("UseCount").getAsInt() >= order.get("LessonQuantity").getAsInt()) {
            return fail(2, "课时已用完");
        }
        JsonObject teacher = store.find("teachers", "TUID", r.get("TUID"));
        if (teacher == null || !contains(teacher.getAsJsonArray("COIDs"), r.get("COID"))) {
            return fail(3, "没有找到该老师");
        }
        if (!isFree(teacher, time)) {
            return fail(4, "该时间已不可预约");
        }
        long start = format("yyyy-MM-dd HH:mm").parse(time).getTime() / 1000;
        for (JsonObject lesson : store.where("lessons", "UserAccount", user)) {
            if (overlaps(lesson, start * 1000)) {
                return fail(5, "该时间您已有课程");
            }
        }

        JsonObject room = new JsonObject();
        room.addProperty("Serial", String.valueOf(next("rooms", "Serial", 880100)));
        room.addProperty("Password", String.format("%04d", random.nextInt(10000)));
        room.addProperty("RoomName", "一对一外教课");
        room.addProperty("RoomType", 0);
        room.addProperty("StartMinutes", (start - startedAt) / 60);
        room.addProperty("EndMinutes", (start - startedAt) / 60 + LESSON_MINUTES);
        store.insert("rooms", room);

        JsonObject lesson = new JsonObject();
        lesson.addProperty("CLID", next("lessons", "CLID", 700000));
        lesson.addProperty("Serial", room.get("Serial").getAsLong());
        lesson.addProperty("ConfuserPwd", room.get("Password").getAsString());
        lesson.addProperty("ClassTime", time);
        lesson.addProperty("ClassEndTime", format("yyyy-MM-dd HH:mm").format(new Date((start + LESSON_MINUTES * 60) * 1000)));
        lesson.addProperty("Status", 0);
        lesson.add("CourseName", order.get("CourseName"));
        lesson.addProperty("hasProblem", 0);
        lesson.addProperty("EvalFlag", 0);
        for (String key : new String[]{"TUID", "TutorPic", "FullName", "Sex"}) {
            lesson.add(key, card(teacher).get(key));
        }
        lesson.add("CategoryName", account.get("CatName"));
        lesson.add("SubjectName", teacher.getAsJsonArray("Subjects").get(0));
        lesson.addProperty("ClassTool", IN_APP_TOOL.equals(r.get("ClassTools")) ? "A-Classroom" : "ClassIn");
        lesson.addProperty("Documents", "");
        lesson.addProperty("UserAccount", user);
        lesson.add("COID", order.get("COID"));
        store.insert("lessons", lesson);
        order.addProperty("UseCount", order.get("UseCount").getAsInt() + 1);
        return ok("");
    }

    /** A teacher as TeacherBean.Body[] reads it. */
    private static JsonObject card(JsonObject teacher) {
        JsonObject card = new JsonObject();
        for (String key : new String[]{"TUID", "FullName", "Sex", "CheckPic", "Subjects"}) {
            card.add(key, teacher.get(key));
        }
        card.addProperty("TutorPic", StubServer.image("tutor" + teacher.get("TUID")));
        return card;
    }

    /**
     * Whether time "yyyy-MM-dd HH:mm" is one of the teacher's hours, still ahead, and no lesson of
     * the teacher overlaps a lesson starting then.
     */
    private boolean isFree(JsonObject teacher, String time) throws ParseException {
        String[] parts = time == null ? new String[0] : time.split(" ");
        if (parts.length != 2 || !contains(teacher.getAsJsonArray("Hours"), parts[1])) {
            return false;
        }
        long start = format("yyyy-MM-dd HH:mm").parse(time).getTime();
        if (start <= System.currentTimeMillis()) {
            return false;
        }
        for (JsonObject lesson : store.where("lessons", "TUID", teacher.get("TUID").getAsString())) {
            if (overlaps(lesson, start)) {
                return false;
            }
        }
        return true;
    }

    /** Whether a lesson overlaps one of 25 minutes starting at start (epoch ms). */
    private static boolean overlaps(JsonObject lesson, long start) throws ParseException {
        long from = start(lesson);
        long to = format("yyyy-MM-dd HH:mm").parse(lesson.get("ClassEndTime").getAsString()).getTime();
        return from < start + LESSON_MINUTES * 60_000L && to > start;
    }

    private static long start(JsonObject lesson) throws ParseException {
        return format("yyyy-MM-dd HH:mm").parse(lesson.get("ClassTime").getAsString()).getTime();
    }

    /** A filter of one value: -1 (or none) lets every teacher through. */
    private static boolean matches(String wanted, String value) {
        return wanted == null || wanted.equals("-1") || wanted.equals(value);
    }

    /** A filter of ids joined by commas: the teacher needs one of them. */
    private static boolean matchesAny(String wanted, JsonArray values) {
        if (wanted == null || wanted.equals("-1")) {
            return true;
        }
        for (String id : Arrays.asList(wanted.split(","))) {
            if (contains(values, id.trim())) {
                return true;
            }
        }
        return false;
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** One more than the largest number in a field of a table, at least first. */
    private long next(String table, String field, long first) {
        long max = first - 1;
        for (JsonObject row : store.table(table)) {
            if (row.has(field)) {
                max = Math.max(max, row.get(field).getAsLong());
            }
        }
        return max + 1;
    }
}

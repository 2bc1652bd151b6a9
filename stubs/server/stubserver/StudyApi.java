package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.on;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * The classroom module's study endpoints: the lessons of the logged-in account by status, the
 * change of a lesson's class tool, the playback of a finished lesson (by class id on the
 * PrimarySchool host, and the ClassIn video address, signed with the network time), the network
 * time itself (tv.cctv.com's Date header) and the hardware report of net.ellazo.ApiClient.
 * Lessons are the "lessons" table: LessonBean.Body's fields plus UserAccount, COID and Videos (ids
 * of the "videos" table: the recording of a finished lesson); Serial is the lesson's room in the
 * "rooms" table. A lesson of the data file may give StartMinutes (from the time the server
 * started) and Minutes instead of ClassTime and ClassEndTime, and leave out what follows from the
 * rest (TutorPic, ConfuserPwd, ...). Hardware reports go to the "machineReports" table.
 */
final class StudyApi {

    /** The app's own classroom (the live-class screen), which the app asks for as tool 8. */
    private static final String A_CLASSROOM = "A-Classroom";
    /** The key of the ClassIn signature: Signature = md5(key + Timespan), lower-case hex. */
    private static final String CLASSIN_SIGN_KEY = "YOUR_SIGN_KEY";
    /** How far a signed Timespan (s) may be from the server's clock. */
    private static final long SIGN_WINDOW_SECONDS = 300;

    private final Store store;
    private final long startedAt = System.currentTimeMillis();
    private final Random random = new Random();

    private StudyApi(Store store) {
        this.store = store;
    }

    static void register(Store store) {
        StudyApi api = new StudyApi(store);
        for (JsonObject row : store.table("lessons")) {
            api.fill(row);
        }
        on("api/PrimarySchool/PrimarySchool_GetLessonListByStatus", api::lessons);
        on("api/PrimarySchool/ChangeTutorClassToolonTV", api::changeTool);
        on("api/Room/GetVedioByTv", api::playback);
        on("api/VideoClass/GetVideoAddress", api::classInPlayback);
        on("api/Monitor/AddMachineInfo", api::machineInfo);
        // http://tv.cctv.com: the app reads only the Date header, which every answer carries.
        on("", r -> new StubServer.Raw("text/html; charset=utf-8", "<html></html>".getBytes(StandardCharsets.UTF_8)));
    }

    /** Status 0: upcoming, soonest first; 1: finished, latest first; pageIndex from 0. */
    private Object lessons(StubServer.Request r) {
        JsonObject account = ClassroomApi.account(store, r);
        if (account == null) {
            return fail(-101, "登录已失效");
        }
        final int status = r.getInt("Status", 0);
        int pageIndex = r.getInt("pageIndex", 0);
        int pageSize = r.getInt("pageSize", 20);
        List<JsonObject> mine = store.where("lessons", row ->
                row.get("UserAccount").getAsString().equals(account.get("UserAccount").getAsString())
                        && row.get("Status").getAsInt() == status);
        mine.sort(Comparator.comparingLong(StudyApi::start));
        if (status == 1) {
            Collections.reverse(mine);
        }
        JsonArray body = new JsonArray();
        for (int i = pageIndex * pageSize; i < Math.min(mine.size(), (pageIndex + 1) * pageSize); i++) {
            body.add(lesson(mine.get(i)));
        }
        return ok(body);
    }

    /** A lesson as the app's LessonBean.Body reads it. */
    private static JsonObject lesson(JsonObject row) {
        JsonObject lesson = row.deepCopy();
        for (String key : new String[]{"UserAccount", "COID", "Videos", "StartMinutes", "Minutes"}) {
            lesson.remove(key);
        }
        return lesson;
    }

    /** Completes a lesson of the data file: its times from StartMinutes, and what is derived. */
    private void fill(JsonObject row) {
        if (!row.has("ClassTime")) {
            long start = startedAt + row.get("StartMinutes").getAsLong() * 60000L;
            int minutes = row.has("Minutes") ? row.get("Minutes").getAsInt() : 25;
            row.addProperty("ClassTime", format(start));
            row.addProperty("ClassEndTime", format(start + minutes * 60000L));
        }
        JsonObject room = row.has("Serial") ? store.find("rooms", "Serial", row.get("Serial").getAsString()) : null;
        setIfAbsent(row, "Serial", 0);
        setIfAbsent(row, "ConfuserPwd", room == null ? "" : room.get("Password").getAsString());
        setIfAbsent(row, "TutorPic", StubServer.image("tutor" + row.get("TUID")));
        setIfAbsent(row, "hasProblem", 0);
        setIfAbsent(row, "EvalFlag", 0);
        setIfAbsent(row, "Documents", "");
    }

    private static void setIfAbsent(JsonObject row, String key, Object value) {
        if (!row.has(key)) {
            row.add(key, StubServer.GSON.toJsonTree(value));
        }
    }

    /**
     * tool 8 moves an upcoming lesson of the account to the A-Classroom room, which is opened for
     * it (a new row of "rooms" over the lesson's time) if it has none.
     */
    private Object changeTool(StubServer.Request r) {
        JsonObject account = ClassroomApi.account(store, r);
        if (account == null) {
            return fail(-101, "登录已失效");
        }
        JsonObject row = store.find("lessons", "CLID", String.valueOf(r.get("clid")));
        if (row == null || !row.get("UserAccount").getAsString().equals(account.get("UserAccount").getAsString())) {
            return fail(1, "课程不存在");
        }
        if (row.get("Status").getAsInt() != 0) {
            return fail(2, "课程已结束，不能更换上课工具");
        }
        if (!"8".equals(r.get("tool"))) {
            return fail(3, "不支持的上课工具");
        }
        if (store.find("rooms", "Serial", row.get("Serial").getAsString()) == null) {
            long start = start(row);
            long end = parse(row.get("ClassEndTime").getAsString());
            JsonObject room = new JsonObject();
            room.addProperty("Serial", "88" + row.get("CLID").getAsString());
            room.addProperty("Password", String.format(Locale.US, "%04d", random.nextInt(10000)));
            room.addProperty("RoomName", row.get("CourseName").getAsString());
            room.addProperty("RoomType", 0);
            room.addProperty("StartMinutes", (start - startedAt) / 60000L);
            room.addProperty("EndMinutes", (end - startedAt) / 60000L);
            store.insert("rooms", room);
            row.addProperty("Serial", room.get("Serial").getAsLong());
            row.add("ConfuserPwd", room.get("Password"));
        }
        row.addProperty("ClassTool", A_CLASSROOM);
        return ok("");
    }

    /** GET ?clid=&type=0 on the PrimarySchool host: the recording of a finished A-Classroom lesson. */
    private Object playback(StubServer.Request r) {
        JsonObject row = finished(r.get("clid"), A_CLASSROOM);
        if (row == null) {
            return playbackFail("ErrorMsg", "没有这节课的回放");
        }
        JsonArray files = new JsonArray();
        for (JsonObject video : videos(row)) {
            JsonObject play = new JsonObject();
            play.addProperty("Definition", "hd");
            play.add("Url", video.get("VideoURL"));
            play.addProperty("VWidth", 1280);
            play.addProperty("VHeight", 720);
            play.addProperty("VBitrate", 800);
            JsonArray plays = new JsonArray();
            plays.add(play);
            JsonObject file = new JsonObject();
            file.addProperty("FileId", video.get("VideoID").getAsString());
            file.add("FileName", video.get("VideoName"));
            file.add("ImageUrl", video.get("VideoPoster"));
            file.addProperty("Duration", video.get("Duration").getAsInt() / 1000);
            file.addProperty("Status", 0);
            file.add("PlaySet", plays);
            files.add(file);
        }
        JsonObject data = new JsonObject();
        data.addProperty("Code", 0);
        data.addProperty("Message", "");
        data.addProperty("TotalCount", files.size());
        data.add("FileSet", files);
        JsonObject answer = playbackOk();
        answer.add("Data", data);
        answer.addProperty("LogId", Long.toHexString(random.nextLong() & Long.MAX_VALUE));
        answer.addProperty("ServerTime", System.currentTimeMillis() / 1000);
        return answer;
    }

    /**
     * POST ?clid= on the ClassIn host, signed: headers Timespan (network time, s) and Signature =
     * md5(key + Timespan). Data is a JSON string {"url":[...]}.
     */
    private Object classInPlayback(StubServer.Request r) throws Exception {
        String timespan = r.headers.getFirst("Timespan");
        String signature = r.headers.getFirst("Signature");
        long now = System.currentTimeMillis() / 1000;
        if (timespan == null || signature == null || !signature.equals(md5(CLASSIN_SIGN_KEY + timespan))) {
            return playbackFail("ErrorMsg_zh", "签名错误");
        }
        if (Math.abs(now - Long.parseLong(timespan)) > SIGN_WINDOW_SECONDS) {
            return playbackFail("ErrorMsg_zh", "请求已过期");
        }
        JsonObject row = finished(r.get("clid"), "ClassIn");
        if (row == null) {
            return playbackFail("ErrorMsg_zh", "没有这节课的回放");
        }
        JsonArray urls = new JsonArray();
        for (JsonObject video : videos(row)) {
            urls.add(video.get("VideoURL"));
        }
        JsonObject data = new JsonObject();
        data.add("url", urls);
        JsonObject answer = playbackOk();
        answer.addProperty("Data", data.toString());
        return answer;
    }

    /**
     * The report host's machine info: the query fields plus the Token, Timespan and ClientName
     * headers, signed as net.ellazo.SignUtil does (md5 of the sorted lower-case key+value pairs,
     * comma-joined); Token is an account's room token. A good report is kept.
     */
    private Object machineInfo(StubServer.Request r) throws Exception {
        List<String> pairs = new ArrayList<>();
        JsonObject report = new JsonObject();
        for (Map.Entry<String, String> field : r.params.entrySet()) {
            pairs.add((field.getKey() + field.getValue()).toLowerCase(Locale.US));
            report.addProperty(field.getKey(), field.getValue());
        }
        for (String header : new String[]{"Token", "Timespan", "ClientName"}) {
            String value = r.headers.getFirst(header);
            pairs.add((header + (value == null ? "" : value)).toLowerCase(Locale.US));
        }
        Collections.sort(pairs);
        if (!md5(String.join(",", pairs)).equals(r.headers.getFirst("Signature"))) {
            return fail(1, "签名错误");
        }
        JsonObject account = store.find("accounts", "AcToken", String.valueOf(r.headers.getFirst("Token")));
        if (account == null) {
            return fail(-101, "登录已失效");
        }
        report.add("UserAccount", account.get("UserAccount"));
        store.insert("machineReports", report);
        return ok("");
    }

    /** The finished lesson with this class id and tool that has a recording, or null. */
    private JsonObject finished(String clid, String tool) {
        JsonObject row = store.find("lessons", "CLID", String.valueOf(clid));
        if (row == null || row.get("Status").getAsInt() != 1 || !tool.equalsIgnoreCase(row.get("ClassTool").getAsString())
                || !row.has("Videos") || row.getAsJsonArray("Videos").size() == 0) {
            return null;
        }
        return row;
    }

    private List<JsonObject> videos(JsonObject row) {
        List<JsonObject> videos = new ArrayList<>();
        for (int i = 0; i < row.getAsJsonArray("Videos").size(); i++) {
            videos.add(store.find("videos", "VideoID", row.getAsJsonArray("Videos").get(i).getAsString()));
        }
        return videos;
    }

    /** The start of the lesson, epoch ms. */
    private static long start(JsonObject row) {
        return parse(row.get("ClassTime").getAsString());
    }

    private static long parse(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(time).getTime();
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static String format(long epochMs) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(epochMs));
    }

    private static JsonObject playbackOk() {
        JsonObject answer = new JsonObject();
        answer.addProperty("Success", true);
        answer.addProperty("Code", 0);
        return answer;
    }

    /** The playback envelope of a refusal; the two hosts name their message field differently. */
    private static JsonObject playbackFail(String messageField, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Success", false);
        answer.addProperty("Code", 1);
        answer.addProperty(messageField, message);
        return answer;
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}

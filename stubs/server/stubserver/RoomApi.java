/*
 * Answers the two room-join requests from the "rooms" table. checkroom tests in turn that the room
 * exists, that a password was sent when one is set, that it matches and that the end time has not
 * passed; it returns the first failing code, or 0 with the room's properties. Times are seconds
 * from this object's creation plus the room's minute offsets.
 */
package stubserver;

import static stubserver.StubServer.on;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * The live-class room host (room.classroom.example): step 1 of a room join, checkroom, and step 2,
 * getconfig, as com.velmeren.room.TKRoomManagerImpl asks them (form POSTs to /ClientAPI/...).
 * Rooms are the "rooms" table: Serial, Password, RoomName, RoomType and the class's StartMinutes
 * and EndMinutes from the time the server started (negative: in the past). Answers carry the
 * room's result code: 0 enter, 4007 no such room, 4110 password needed, 4008 wrong password,
 * 3003 room over (past its end).
 */
final class RoomApi {

    private final Store store;
    private final long startedAt = System.currentTimeMillis() / 1000;

    private RoomApi(Store store) {
        this.store = store;
    }

    static void register(Store store) {
        RoomApi api = new RoomApi(store);
        on("ClientAPI/checkroom", api::checkroom);
        on("ClientAPI/getconfig", api::getconfig);
    }

    private Object checkroom(StubServer.Request r) {
        JsonObject answer = new JsonObject();
        JsonObject room = store.find("rooms", "Serial", String.valueOf(r.get("serial")));
        long now = System.currentTimeMillis() / 1000;
        int result;
        if (room == null) {
            result = 4007;
        } else if (room.has("Password") && !room.get("Password").getAsString().isEmpty()
                && (r.get("password") == null || r.get("password").isEmpty())) {
            result = 4110;
        } else if (room.has("Password") && !room.get("Password").getAsString().equals(r.get("password"))) {
            result = 4008;
        } else if (now >= endTime(room)) {
            result = 3003;
        } else {
            result = 0;
            answer.addProperty("roomrole", r.getInt("userrole", 2));
            answer.addProperty("nickname", r.get("nickname") == null ? "" : r.get("nickname"));
            answer.add("room", roomProperties(room));
        }
        answer.addProperty("result", result);
        return answer;
    }

    /** The room as the SDK keeps it: its serial, name, type, times (epoch s) and rules. */
    private JsonObject roomProperties(JsonObject room) {
        JsonObject properties = new JsonObject();
        properties.addProperty("serial", room.get("Serial").getAsString());
        properties.addProperty("roomname", room.get("RoomName").getAsString());
        properties.addProperty("roomtype", room.has("RoomType") ? room.get("RoomType").getAsInt() : 0);
        properties.addProperty("starttime", startedAt + room.get("StartMinutes").getAsLong() * 60);
        properties.addProperty("endtime", endTime(room));
        if (room.has("Rules")) {
            for (Map.Entry<String, JsonElement> rule : room.getAsJsonObject("Rules").entrySet()) {
                properties.add(rule.getKey(), rule.getValue());
            }
        }
        return properties;
    }

    private long endTime(JsonObject room) {
        return startedAt + room.get("EndMinutes").getAsLong() * 60;
    }

    /** The signalling and document servers: this host. */
    private Object getconfig(StubServer.Request r) {
        JsonObject answer = new JsonObject();
        answer.addProperty("ClassDocServerAddr", "room.classroom.example");
        answer.addProperty("country", "");
        answer.addProperty("region", "");
        answer.addProperty("city", "");
        answer.addProperty("isp", "");
        JsonObject signal = new JsonObject();
        signal.addProperty("signaladdr", "room.classroom.example");
        signal.addProperty("signalport", 79);
        JsonArray servers = new JsonArray();
        servers.add(signal);
        answer.add("newcourseaddr", servers);
        answer.add("backcourseaddr", new JsonArray());
        return answer;
    }
}

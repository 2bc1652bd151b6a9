/*
 * Holds the server's data as one JSON object of named arrays read from the data file, then fills
 * in any missing poster, video and VIP fields from each record's ids and album. Reads return the
 * live row objects, so handlers change data by editing them. Lookups compare fields as strings,
 * and find takes the first match. Login tickets and SMS codes live in maps beside the tables and
 * are filled with random values. Nothing here locks; callers synchronize on the Store.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

/**
 * The stand-in server's in-memory data: the tables of stubs/server/data.json (albums, videos,
 * categories, home pages, ads, users, flags), plus what requests create (WeChat login tickets,
 * SMS codes). Handlers read and change it while holding its lock; JSON keys are the field names of
 * the app's beans.
 */
public final class Store {

    /** The tables of the data file, each an array of objects, by name. */
    private final JsonObject data;
    /**
     * WeChat login tickets by Ticket: {Ticket, Token, LoginId, UID (scanned by a user) or
     * WXUserInfo (scanned by a new WeChat user), Done (its login answered)}.
     */
    final Map<String, JsonObject> tickets = new LinkedHashMap<>();
    /** The last SMS code "sent" to each plain phone number. */
    final Map<String, String> smsCodes = new LinkedHashMap<>();
    private final Random random = new Random();

    Store(String dataFile) throws Exception {
        try (Reader in = new InputStreamReader(Files.newInputStream(Paths.get(dataFile)), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(in).getAsJsonObject();
        }
        fillLinks();
    }

    /**
     * Gives every record the links the app loads (posters, head pictures, video files), pointing at
     * this server, and copies an album's VIP fields onto its videos, unless the data file sets them.
     */
    private void fillLinks() {
        for (JsonObject album : table("albums")) {
            setIfAbsent(album, "AlbumPoster", StubServer.image("album" + album.get("AlbumID")));
        }
        for (JsonObject video : table("videos")) {
            JsonObject album = find("albums", "AlbumID", video.get("AlbumID").getAsString());
            setIfAbsent(video, "VideoPoster", StubServer.image("video" + video.get("VideoID")));
            setIfAbsent(video, "VideoURL", StubServer.BASE + "stub/media/" + video.get("VideoID") + ".mp4");
            setIfAbsent(video, "IsVIP", album.get("IsVIP"));
            setIfAbsent(video, "VIPWatchEpisode", album.get("VIPWatchEpisode"));
        }
        for (JsonObject ad : table("ads")) {
            setIfAbsent(ad, "Img", StubServer.image("ad" + ad.get("AId")));
        }
        for (JsonObject user : table("users")) {
            setIfAbsent(user, "HeadPortrait", StubServer.image("user" + user.get("UID")));
        }
    }

    private static void setIfAbsent(JsonObject o, String key, Object value) {
        if (!o.has(key) && value != null) {
            o.add(key, value instanceof JsonElement ? (JsonElement) value : StubServer.GSON.toJsonTree(value));
        }
    }

    /** The live rows of a table (changes to them stay); an unknown table is created empty. */
    public List<JsonObject> table(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return rows(data.getAsJsonArray(name));
    }

    /** The objects of a JSON array. */
    static List<JsonObject> rows(JsonArray array) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : array) {
            rows.add(e.getAsJsonObject());
        }
        return rows;
    }

    /** Adds a row to a table. */
    public void insert(String table, JsonObject row) {
        table(table);
        data.getAsJsonArray(table).add(row);
    }

    /** Removes the rows that pass the test from a table and gives how many went. */
    public int remove(String table, Predicate<JsonObject> test) {
        table(table);
        int removed = 0;
        for (java.util.Iterator<JsonElement> it = data.getAsJsonArray(table).iterator(); it.hasNext(); ) {
            if (test.test(it.next().getAsJsonObject())) {
                it.remove();
                removed++;
            }
        }
        return removed;
    }

    /** The rows whose field, read as a string, equals value. */
    public List<JsonObject> where(String table, String field, String value) {
        return where(table, row -> row.has(field) && row.get(field).getAsString().equals(value));
    }

    public List<JsonObject> where(String table, Predicate<JsonObject> test) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (test.test(row)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The first row whose field equals value, or null. */
    public JsonObject find(String table, String field, String value) {
        List<JsonObject> rows = where(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** A value of the "flags" object of the data file. */
    public JsonElement flag(String name) {
        return data.getAsJsonObject("flags").get(name);
    }

    /** A new WeChat login ticket for a TV's login id; nobody has scanned it yet. */
    public JsonObject newTicket(String loginId) {
        JsonObject t = new JsonObject();
        t.addProperty("Ticket", "T" + Long.toHexString(random.nextLong() & Long.MAX_VALUE));
        t.addProperty("Token", "K" + Long.toHexString(random.nextLong() & Long.MAX_VALUE));
        t.addProperty("LoginId", loginId);
        tickets.put(t.get("Ticket").getAsString(), t);
        return t;
    }

    /** Records an SMS code "sent" to a plain phone number and gives it. */
    public String sendSms(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        return code;
    }
}

/*
 * Runs one in-process HTTP and HTTPS server that answers every request from a Store. start builds
 * the Store and the handlers of each API class once per class loading. It then either creates the
 * two sockets or points the JVM-wide ones, kept in system properties, at this loading's router.
 * dispatch parses the path, query and form fields into a Request and picks the handler for the
 * exact path, or else for its directory followed by "*". It runs the handler while holding the
 * Store's lock, and an exception becomes a 500 carrying the error text. Results go out as JSON in
 * the ok/fail envelope, as plain text, or as Raw bytes that may be throttled. The control paths
 * let a test scan a login ticket, read an SMS code, drive the joined live class and fetch
 * generated posters and MP4 headers.
 */
package stubserver;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.velmeren.room.TKRoomManager;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import app.classroom.manage.RoomConfig;

/**
 * Stand-in for the servers the app talks to (the classroom and media API at api.classroom.example,
 * the report API, WeChat's QR host, the speed-test, network-time and live-class room hosts): one
 * in-process server on the JDK's com.sun.net.httpserver, HTTP on 127.0.0.1:80 and HTTPS on
 * 127.0.0.1:443, reached through stubs/hosts and the build's keystore target/stub.p12 (see the
 * pom's stub.props). Requests are answered from a {@link Store} seeded from stubs/server/data.json,
 * whatever the host; `sign` and `appid` are dropped. Endpoints are handlers registered by path
 * (see {@link MediaApi}); `/stub/...` paths do what a person does elsewhere (scan a login QR,
 * read an SMS, teach the live class) and serve the posters and video files that the data links to.
 */
public final class StubServer {

    /** How the data links to this server. */
    static final String BASE = "https://api.classroom.example/";
    static final Gson GSON = new Gson();

    /** Answers one request: a JsonElement or bean (sent as JSON), a String (sent as is) or a Raw. */
    public interface Handler {
        Object handle(Request r) throws Exception;
    }

    /** A binary or non-JSON reply. */
    public static final class Raw {
        final String type;
        final byte[] bytes;
        /** Bytes a second, as over a link of that speed; 0 sends at once. */
        final int rate;

        Raw(String type, byte[] bytes) {
            this(type, bytes, 0);
        }

        Raw(String type, byte[] bytes, int rate) {
            this.type = type;
            this.bytes = bytes;
            this.rate = rate;
        }

        /** Writes the bytes, with a rate a twentieth of it every 50 ms. */
        void send(OutputStream body) throws IOException {
            int step = rate > 0 ? Math.max(1, rate / 20) : Math.max(1, bytes.length);
            for (int i = 0; i < bytes.length; i += step) {
                body.write(bytes, i, Math.min(step, bytes.length - i));
                if (rate > 0) {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        throw new IOException(e);
                    }
                }
            }
        }
    }

    private static final Map<String, Handler> routes = new HashMap<>();
    private static Store store;
    private static HttpHandler router;

    private StubServer() {
    }

    /**
     * Starts the server once per JVM and gives its store. Robolectric loads this class once per
     * sandbox, so the two sockets are kept JVM-wide in the system properties, and each loading
     * points them at its own store and handlers; calling start() again is cheap.
     */
    @SuppressWarnings("unchecked")
    public static synchronized Store start() {
        try {
            if (store == null) {
                store = new Store(System.getProperty("stub.data", "stubs/server/data.json"));
                MediaApi.register(store);
                PlayApi.register(store);
                BrowseApi.register(store);
                RoomApi.register(store);
                ClassroomApi.register(store);
                LoginApi.register(store);
                BookApi.register(store);
                StudyApi.register(store);
                VipApi.register(store);
                OpenClassApi.register(store);
                control();
                router = StubServer::dispatch;
            }
            List<HttpServer> servers = (List<HttpServer>) System.getProperties().get("stubserver.servers");
            if (servers == null) {
                servers = new ArrayList<>();
                servers.add(HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0));
                HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
                https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
                servers.add(https);
                for (HttpServer s : servers) {
                    s.createContext("/", router);
                    s.setExecutor(Executors.newCachedThreadPool(r -> {
                        Thread t = new Thread(r, "stubserver");
                        t.setDaemon(true);
                        return t;
                    }));
                    s.start();
                }
                System.getProperties().put("stubserver.servers", servers);
                System.getProperties().put("stubserver.router", router);
            } else if (System.getProperties().get("stubserver.router") != router) {
                for (HttpServer s : servers) {
                    s.removeContext("/");
                    s.createContext("/", router);
                }
                System.getProperties().put("stubserver.router", router);
            }
            return store;
        } catch (Exception e) {
            // A BindException here means another process (another test run?) holds port 80 or 443.
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    /** The keystore that the app's JVM trusts (javax.net.ssl.trustStore) holds the server's key. */
    private static SSLContext sslContext() throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "stubpass").toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore", "target/stub.p12"))) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    /** Registers the handler of a path (without the leading slash; "dir/*" matches any last part). */
    static void on(String path, Handler handler) {
        routes.put(path, handler);
    }

    private static void dispatch(HttpExchange ex) throws IOException {
        Object out;
        int status = 200;
        try {
            Request r = new Request(ex);
            Handler h = routes.get(r.path);
            if (h == null) {
                h = routes.get(r.path.substring(0, r.path.lastIndexOf('/') + 1) + "*");
            }
            if (h == null) {
                status = 404;
                out = fail(404, "no stand-in for " + r.path);
            } else {
                synchronized (store) {
                    out = h.handle(r);
                }
            }
        } catch (Exception e) {
            status = 500;
            out = fail(500, String.valueOf(e));
        }
        byte[] bytes;
        String type = "application/json; charset=utf-8";
        if (out instanceof Raw) {
            type = ((Raw) out).type;
            bytes = ((Raw) out).bytes;
        } else {
            bytes = (out instanceof String ? (String) out : GSON.toJson(out)).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream body = ex.getResponseBody()) {
            if (out instanceof Raw) {
                ((Raw) out).send(body);
            } else {
                body.write(bytes);
            }
        }
    }

    /** The envelope {"ErrorCode":0,"Msg":"","Body":body} that the app's beans read. */
    static JsonObject ok(Object body) {
        JsonObject o = fail(0, "");
        o.add("Body", body instanceof JsonElement ? (JsonElement) body : GSON.toJsonTree(body));
        return o;
    }

    static JsonObject fail(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("ErrorCode", code);
        o.addProperty("Msg", msg);
        return o;
    }

    /**
     * Undoes app.common.ParamEncoder.encode, which the app applies to user ids, phone numbers and
     * codes: URL-safe Base64 of the UTF-8 text, without padding.
     */
    static String decode(String encoded) {
        return new String(Base64.getUrlDecoder().decode(encoded), StandardCharsets.UTF_8);
    }

    /** Link to a plain poster image served below. */
    static String image(String name) {
        return BASE + "stub/img/" + name + ".png";
    }

    /** The control paths, and the images and video files that the data links to. */
    private static void control() {
        // What the phone does with a login QR: /stub/scan?uid=1 logs the TV in as user 1;
        // /stub/scan?new=1 is a WeChat user without an account, who must bind a phone.
        // &ticket=T picks a ticket; without it the newest one is scanned.
        on("stub/scan", r -> {
            JsonObject ticket = null;
            for (JsonObject t : store.tickets.values()) {
                if (r.get("ticket") == null || r.get("ticket").equals(t.get("Ticket").getAsString())) {
                    ticket = t;
                }
            }
            if (ticket == null) {
                return fail(1, "no login ticket");
            }
            if (r.get("uid") != null) {
                if (store.find("users", "UID", r.get("uid")) == null) {
                    return fail(2, "no user " + r.get("uid"));
                }
                ticket.addProperty("UID", r.get("uid"));
            } else {
                JsonObject wx = new JsonObject();
                String id = ticket.get("Ticket").getAsString();
                wx.addProperty("OpenId", "open-" + id);
                wx.addProperty("Unionid", "union-" + id);
                wx.addProperty("NickName", "微信用户");
                wx.addProperty("Headimgurl", image("wx-" + id));
                ticket.add("WXUserInfo", wx);
            }
            return ok(ticket);
        });
        // What the phone shows: /stub/sms?phone=13800000001 gives the last code sent to it.
        on("stub/sms", r -> {
            String code = store.smsCodes.get(r.get("phone"));
            return code == null ? fail(1, "no code sent to " + r.get("phone")) : ok(code);
        });
        // What the teacher and the media engine do in the joined live class: /stub/room?class=begin
        // publishes the teacher's saved "ClassBegin" message, /stub/room?class=dismiss deletes it
        // (class dismissed); /stub/room?net=6 reports the local user's network level (1 best to 6
        // worst), alone or with class=.
        // The room reports on the main thread, so its calls are posted there.
        on("stub/room", r -> {
            if (!RoomConfig.isJoined) {
                return fail(1, "not in a live class");
            }
            int net = r.getInt("net", 0);
            TKRoomManager room = TKRoomManager.getInstance();
            new android.os.Handler(Looper.getMainLooper()).post(() -> {
                if ("begin".equals(r.get("class"))) {
                    room.pubMsg("ClassBegin", "ClassBegin", "__all", "{}", true, null, null);
                } else if ("dismiss".equals(r.get("class"))) {
                    room.delMsg("ClassBegin", "ClassBegin", "__all", "{\"recordchat\":true}");
                }
                if (net > 0) {
                    room.reportNetLevel(net);
                }
            });
            return ok(r.params);
        });
        // A solid placeholder poster, its colour taken from its name.
        on("stub/img/*", r -> {
            BufferedImage img = new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB);
            Color c = Color.getHSBColor((r.last().hashCode() & 0xff) / 255f, 0.5f, 0.85f);
            for (int x = 0; x < img.getWidth(); x++) {
                for (int y = 0; y < img.getHeight(); y++) {
                    img.setRGB(x, y, c.getRGB());
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            return new Raw("image/png", png.toByteArray());
        });
        // A video file: an MP4 header whose movie box gives the video's Duration (ms).
        on("stub/media/*", r -> {
            JsonObject video = store.find("videos", "VideoID", r.last().replace(".mp4", ""));
            if (video == null) {
                return fail(404, "no video " + r.last());
            }
            return new Raw("video/mp4", mp4(video.get("Duration").getAsInt()));
        });
    }

    /** ftyp, then moov holding one version-0 mvhd box with time scale 1000 and the duration. */
    static byte[] mp4(int durationMs) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(16);
        out.writeBytes("ftypisom");
        out.writeInt(0x200);
        out.writeInt(8 + 108);
        out.writeBytes("moov");
        out.writeInt(108);
        out.writeBytes("mvhd");
        out.writeInt(0);                // version 0, no flags
        out.writeInt(0);                // creation time
        out.writeInt(0);                // modification time
        out.writeInt(1000);             // time scale: units per second
        out.writeInt(durationMs);       // duration in time-scale units
        out.writeInt(0x00010000);       // rate 1.0
        out.writeShort(0x0100);         // volume 1.0
        out.write(new byte[10]);        // reserved
        int[] matrix = {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000};
        for (int m : matrix) {
            out.writeInt(m);
        }
        out.write(new byte[24]);        // pre-defined
        out.writeInt(1);                // next track id
        return bytes.toByteArray();
    }

    /** One request: its path without the leading slash, and its query and form fields. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Headers headers;
        public final String body;
        /** Query and form fields, URL-decoded, without the `sign` and `appid` that the app adds. */
        public final Map<String, String> params = new LinkedHashMap<>();

        Request(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            headers = ex.getRequestHeaders();
            ByteArrayOutputStream in = new ByteArrayOutputStream();
            try (InputStream s = ex.getRequestBody()) {
                byte[] buf = new byte[8192];
                for (int n; (n = s.read(buf)) > 0; ) {
                    in.write(buf, 0, n);
                }
            }
            body = new String(in.toByteArray(), StandardCharsets.UTF_8);
            parse(ex.getRequestURI().getRawQuery());
            String type = headers.getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(body);
            }
            params.remove("sign");
            params.remove("appid");
        }

        private void parse(String query) throws IOException {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }

        public String get(String name) {
            return params.get(name);
        }

        public int getInt(String name, int orElse) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? orElse : Integer.parseInt(v);
        }

        /** A field that the app sends through ParamEncoder.encode, decoded. */
        public String decoded(String name) {
            String v = params.get(name);
            return v == null ? null : decode(v);
        }

        /** The last part of the path. */
        public String last() {
            return path.substring(path.lastIndexOf('/') + 1);
        }
    }
}

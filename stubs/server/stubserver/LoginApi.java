/*
 * Tickets from Store.newTicket tie the loginId poll, the QR image and the scan together. poll
 * takes the last ticket in Store.tickets that matches the loginId. It answers 90 until that ticket
 * holds a UID or WXUserInfo, then answers once with 0 or 91 and marks it Done, so later polls get
 * 92. phoneLogin uses up the stored SMS code, then finds the phone's user or creates one with the
 * next UID above the largest stored one. png renders any text as a 256-pixel QR image.
 */
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.on;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;

import javax.imageio.ImageIO;

/**
 * Stand-in for the WeChat sign-in service and the account endpoints of app.api.ApiService (login
 * tickets and their QR images, the login poll, SMS codes, phone login), answered from the
 * {@link Store}. A person's part (scanning a ticket, reading an SMS) is StubServer's /stub/scan
 * and /stub/sms.
 */
final class LoginApi {

    /** The poll's answers that the app acts on: logged in, a WeChat user who must bind a phone, done before. */
    static final int LOGGED_IN = 0;
    static final int MUST_BIND = 91;
    static final int ALREADY_DONE = 92;
    /** The poll's answer while nobody has scanned the ticket: the app polls again. */
    static final int NOT_SCANNED = 90;

    private final Store store;

    private LoginApi(Store store) {
        this.store = store;
    }

    static void register(Store store) {
        LoginApi api = new LoginApi(store);
        on("api/wechat/ticket", api::ticket);
        on("cgi-bin/showqrcode", api::ticketImage);
        on("api/wechat/login", api::poll);
        on("api/wechat/qrcode", api::miniProgramQrCode);
        on("stub/qr", r -> png(r.get("text")));
        on("api/sms/send", api::sendSms);
        on("api/user/login", api::phoneLogin);
    }

    /** A new login ticket for the TV's loginId. */
    private Object ticket(StubServer.Request r) {
        String loginId = r.get("loginId");
        if (loginId == null || loginId.isEmpty()) {
            return fail(1, "缺少 loginId");
        }
        JsonObject t = store.newTicket(loginId);
        JsonObject body = new JsonObject();
        body.add("Ticket", t.get("Ticket"));
        body.add("Token", t.get("Token"));
        return ok(body);
    }

    /** The QR image of a ticket (WeChat's showqrcode): it holds the link that scanning it opens. */
    private Object ticketImage(StubServer.Request r) throws Exception {
        String ticket = r.get("ticket");
        if (ticket == null || !store.tickets.containsKey(ticket)) {
            return fail(404, "no ticket " + ticket);
        }
        // WeChat's showqrcode gives an image that is scanned inside WeChat, but this stub encodes
        // a link to this server's /stub/scan, so opening that link takes the place of the scan.
        return png(StubServer.BASE + "stub/scan?ticket=" + URLEncoder.encode(ticket, "UTF-8"));
    }

    /**
     * The login poll of a loginId: its newest ticket, once scanned, answers the user (0) or the
     * WeChat user who must bind a phone (91), and 92 on every later poll.
     */
    private Object poll(StubServer.Request r) {
        JsonObject ticket = null;
        for (JsonObject t : store.tickets.values()) {
            if (t.get("LoginId").getAsString().equals(r.get("loginId"))) {
                ticket = t;
            }
        }
        if (ticket == null) {
            return fail(1, "二维码已失效");
        }
        if (ticket.has("Done")) {
            JsonObject answer = ok(ticket.deepCopy());
            answer.addProperty("ErrorCode", ALREADY_DONE);
            return answer;
        }
        JsonObject body;
        int code;
        if (ticket.has("UID")) {
            JsonObject user = store.find("users", "UID", ticket.get("UID").getAsString());
            body = user.deepCopy();
            body.add("UnionID", user.get("UnionId"));
            JsonObject wx = new JsonObject();
            wx.add("OpenId", user.get("OpenId"));
            wx.add("Unionid", user.get("UnionId"));
            wx.add("Headimgurl", user.get("HeadPortrait"));
            body.add("WXUserInfo", wx);
            code = LOGGED_IN;
        } else if (ticket.has("WXUserInfo")) {
            body = new JsonObject();
            body.add("WXUserInfo", ticket.get("WXUserInfo").deepCopy());
            code = MUST_BIND;
        } else {
            return fail(NOT_SCANNED, "等待扫码");
        }
        ticket.addProperty("Done", true);
        JsonObject answer = ok(body);
        answer.addProperty("ErrorCode", code);
        return answer;
    }

    /** A mini-program code: the link of a QR image of the page and scene. */
    private Object miniProgramQrCode(StubServer.Request r) throws Exception {
        String text = r.get("page") + "?scene=" + r.get("scene");
        return ok(StubServer.BASE + "stub/qr?text=" + URLEncoder.encode(text, "UTF-8"));
    }

    /** "Sends" a code to the phone (read back through /stub/sms). */
    private Object sendSms(StubServer.Request r) {
        String phone = r.decoded("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return fail(1, "手机号格式不正确");
        }
        store.sendSms(phone);
        return fail(0, "");
    }

    /**
     * Logs in with a phone and the code sent to it, binding the WeChat user (unionId, openId) to
     * the phone's user, or making a new user for a new phone. A code is good for one login.
     */
    private Object phoneLogin(StubServer.Request r) {
        String phone = r.decoded("phone");
        String code = r.decoded("code");
        if (phone == null || code == null || !code.equals(store.smsCodes.get(phone))) {
            return fail(1, "验证码错误");
        }
        store.smsCodes.remove(phone);
        JsonObject user = store.find("users", "Phone", phone);
        if (user == null) {
            int uid = 0;
            for (JsonObject u : store.table("users")) {
                uid = Math.max(uid, u.get("UID").getAsInt());
            }
            user = new JsonObject();
            user.addProperty("UID", uid + 1);
            user.addProperty("ChildName", nickName(r.get("unionId")));
            user.addProperty("ChildSex", 0);
            user.addProperty("ChildBirthday", "");
            user.addProperty("IsVip", 0);
            user.addProperty("ExpiryDate", "");
            user.addProperty("ShowWindowType", 3);
            user.addProperty("Phone", phone);
            store.insert("users", user);
        }
        if (r.get("unionId") != null && !r.get("unionId").isEmpty()) {
            user.addProperty("UnionId", r.get("unionId"));
            user.addProperty("OpenId", r.get("openId"));
        }
        if (!user.has("HeadPortrait") && r.get("headImg") != null) {
            user.addProperty("HeadPortrait", r.get("headImg"));
        }
        return ok(user);
    }

    /** The WeChat nickname of the user who scanned a ticket with this unionId, else "". */
    private String nickName(String unionId) {
        for (JsonObject t : store.tickets.values()) {
            JsonObject wx = t.getAsJsonObject("WXUserInfo");
            if (wx != null && wx.get("Unionid").getAsString().equals(unionId)) {
                return wx.get("NickName").getAsString();
            }
        }
        return "";
    }

    /** A QR code of the text as a PNG. */
    static StubServer.Raw png(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 256, 256);
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) {
                img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new StubServer.Raw("image/png", out.toByteArray());
    }
}

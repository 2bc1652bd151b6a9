/*
 * Registers the classroom handlers. A login creates a "sessions" row, and later requests send its
 * UserToken as a Bearer header; account turns that header back into an "accounts" row for the
 * room-token, course-order and classify handlers. SMS codes come from Store.sendSms, and
 * useSmsCode uses each one up after a single match. The QR login reads a ticket made by
 * Store.newTicket; once the ticket carries a UID, qrLogin finds the account by that UID and marks
 * the ticket Done. Returned rows are deep copies, but the handlers edit stored account rows in
 * place.
 */
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.on;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.util.UUID;

/**
 * The classroom module's account endpoints of app.api.ApiService (form POSTs on
 * api.classroom.example): SMS codes, register, login by account, by SMS code and by WeChat QR
 * code, the room token, course orders and the user classify. Accounts are the "accounts" table
 * (UserAccount = phone, UserPwd, UID = the WeChat user of the "users" table who may scan a login
 * code, IsVip, CatName, DefaultCOID, IdentityClassify, PowerClassify), course orders the
 * "courseOrders" table (by UserAccount); a login adds a row to "sessions" (UserToken,
 * UserAccount), which later requests send as "Authorization: Bearer UserToken"; any other token
 * gets ErrorCode -101. The room token is kept on the account as AcToken. Phone, password and the login SMS code arrive through ParamEncoder.
 */
final class ClassroomApi {

    private static final String[] IDENTITIES = {"", "学龄前", "学生", "成人"};
    private static final String[] POWERS = {"", "普通", "青少年"};

    private final Store store;

    private ClassroomApi(Store store) {
        this.store = store;
    }

    static void register(Store store) {
        ClassroomApi api = new ClassroomApi(store);
        String wechat = "api/WeChatSmallProgram/";
        on(wechat + "WechatGetSMSCode", api::registerSmsCode);
        on(wechat + "WechatRegester", api::register);
        on(wechat + "TVLoginByAccount", api::loginByAccount);
        on(wechat + "WechatGetVerificationCode", api::loginSmsCode);
        on(wechat + "WechatLoginByVerificationCode", api::loginBySmsCode);
        on(wechat + "WechatFightGroupCode", api::qrCode);
        on(wechat + "ShowLoginSuccessUserInfo", api::qrLogin);
        on("api/Common/GetAClassRoomToken", api::roomToken);
        on(wechat + "WechatGetCourseOrderList", api::courseOrders);
        on(wechat + "Wechat_GetUserClassify", api::userClassify);
        on(wechat + "Wechat_EditUserClassify", api::editUserClassify);
    }

    /**
     * The account whose login token the request carries, or null.
     */
    static JsonObject account(Store store, StubServer.Request r) {
        String auth = r.headers.getFirst("Authorization");
        if (auth == null || !auth.startsWith("Bearer ")) {
            return null;
        }
        JsonObject session = store.find("sessions", "UserToken", auth.substring("Bearer ".length()));
        return session == null ? null : store.find("accounts", "UserAccount", session.get("UserAccount").getAsString());
    }

    private Object registerSmsCode(StubServer.Request r) {
        String phone = r.decoded("Phone");
        if (store.find("accounts", "UserAccount", phone) != null) {
            return fail(1, "该手机号已注册");
        }
        store.sendSms(phone);
        return ok("");
    }

    private Object register(StubServer.Request r) {
        String phone = r.decoded("phone");
        if (store.find("accounts", "UserAccount", phone) != null) {
            return fail(1, "该手机号已注册");
        }
        if (!useSmsCode(phone, r.get("Code"))) {
            return fail(1, "验证码错误");
        }
        JsonObject account = new JsonObject();
        account.addProperty("UserAccount", phone);
        account.addProperty("UserPwd", r.decoded("UserPwd"));
        account.addProperty("Source", r.get("Source"));
        account.addProperty("IsVip", 0);
        account.addProperty("CatName", "");
        account.addProperty("DefaultCOID", 0);
        account.addProperty("IdentityClassify", 0);
        account.addProperty("PowerClassify", 1);
        store.insert("accounts", account);
        return ok("");
    }

    private Object loginByAccount(StubServer.Request r) {
        JsonObject account = store.find("accounts", "UserAccount", r.decoded("UserAccount"));
        if (account == null || !account.get("UserPwd").getAsString().equals(r.decoded("UserPwd"))) {
            return fail(1, "账号或密码错误");
        }
        return ok(login(account));
    }

    private Object loginSmsCode(StubServer.Request r) {
        String phone = r.decoded("TelePhone");
        if (store.find("accounts", "UserAccount", phone) == null) {
            return fail(1, "该手机号未注册");
        }
        store.sendSms(phone);
        return ok("");
    }

    private Object loginBySmsCode(StubServer.Request r) {
        String phone = r.decoded("TelePhone");
        JsonObject account = store.find("accounts", "UserAccount", phone);
        if (account == null) {
            return fail(1, "该手机号未注册");
        }
        if (!useSmsCode(phone, r.decoded("Code"))) {
            return fail(1, "验证码错误");
        }
        return ok(login(account));
    }

    /**
     * A login code for the TV's UniqueID: the link of a QR image that holds the /stub/scan link of
     * a new ticket (add &uid=N to scan it as the WeChat user N).
     */
    private Object qrCode(StubServer.Request r) throws Exception {
        JsonObject ticket = store.newTicket(r.get("UniqueID"));
        String scan = StubServer.BASE + "stub/scan?ticket=" + ticket.get("Ticket").getAsString();
        return ok(StubServer.BASE + "stub/qr?text=" + URLEncoder.encode(scan, "UTF-8"));
    }

    /** The login of the UniqueID's code once a WeChat user with an account has scanned it. */
    private Object qrLogin(StubServer.Request r) {
        JsonObject ticket = null;
        for (JsonObject t : store.tickets.values()) {
            if (t.get("LoginId").getAsString().equals(r.get("UniqueID"))) {
                ticket = t;
            }
        }
        if (ticket == null || ticket.has("Done")) {
            return fail(1, "二维码已失效");
        }
        if (!ticket.has("UID")) {
            return fail(2, "等待扫码");
        }
        JsonObject account = store.find("accounts", "UID", ticket.get("UID").getAsString());
        if (account == null) {
            return fail(3, "该微信未绑定上课账号");
        }
        ticket.addProperty("Done", true);
        return ok(login(account));
    }

    private Object roomToken(StubServer.Request r) {
        JsonObject account = account(store, r);
        if (account == null) {
            return fail(-101, "登录已失效");
        }
        String token = "AC" + UUID.randomUUID().toString().replace("-", "");
        account.addProperty("AcToken", token);
        return ok(token);
    }

    private Object courseOrders(StubServer.Request r) {
        JsonObject account = account(store, r);
        if (account == null) {
            return fail(-101, "登录已失效");
        }
        JsonObject body = new JsonObject();
        body.add("DefaultCOID", account.get("DefaultCOID"));
        body.add("IsVip", account.get("IsVip"));
        JsonObject course = new JsonObject();
        course.add("CatName", account.get("CatName"));
        body.add("Course", course);
        JsonArray packages = new JsonArray();
        for (JsonObject order : store.where("courseOrders", "UserAccount", account.get("UserAccount").getAsString())) {
            packages.add(order.deepCopy());
        }
        body.add("Package", packages);
        return ok(body);
    }

    private Object userClassify(StubServer.Request r) {
        JsonObject account = account(store, r);
        if (account == null) {
            return fail(-101, "登录已失效");
        }
        int identity = account.get("IdentityClassify").getAsInt();
        int power = account.get("PowerClassify").getAsInt();
        JsonObject body = new JsonObject();
        body.addProperty("IdentityClassify", identity);
        body.addProperty("IdentityClassifyStr", IDENTITIES[identity]);
        body.addProperty("PowerClassify", power);
        body.addProperty("PowerClassifyStr", POWERS[power]);
        return ok(body);
    }

    /** identityClassify 1 preschooler, 2 student, 3 adult. */
    private Object editUserClassify(StubServer.Request r) {
        JsonObject account = account(store, r);
        if (account == null) {
            return fail(-101, "登录已失效");
        }
        int identity = r.getInt("identityClassify", 0);
        JsonObject body = new JsonObject();
        body.addProperty("IsEdit", identity >= 1 && identity < IDENTITIES.length);
        if (body.get("IsEdit").getAsBoolean()) {
            account.addProperty("IdentityClassify", identity);
        }
        return ok(body);
    }

    /** Whether code is the last one sent to phone; a code is good for one use. */
    private boolean useSmsCode(String phone, String code) {
        String sent = store.smsCodes.get(phone);
        if (sent == null || !sent.equals(code)) {
            return false;
        }
        store.smsCodes.remove(phone);
        return true;
    }

    /** A new session of the account, as the app's UserBean.Body. */
    private JsonObject login(JsonObject account) {
        String phone = account.get("UserAccount").getAsString();
        JsonObject session = new JsonObject();
        session.addProperty("UserToken", "U" + UUID.randomUUID().toString().replace("-", ""));
        session.addProperty("UserAccount", phone);
        store.insert("sessions", session);

        JsonObject body = session.deepCopy();
        long defaultCoid = account.get("DefaultCOID").getAsLong();
        if (defaultCoid != 0) {
            body.addProperty("DefaultCOID", defaultCoid);
        }
        body.add("IsVip", account.get("IsVip"));
        JsonArray coids = new JsonArray();
        for (JsonObject order : store.where("courseOrders", "UserAccount", phone)) {
            coids.add(order.get("COID"));
        }
        body.add("COID", coids);
        body.add("CID", new JsonArray());
        return body;
    }
}

package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.on;

import com.google.gson.JsonObject;

/**
 * The VIP order endpoint of app.api.ApiService (api/order/create), answered from the {@link Store}:
 * an order for a plan of the "vipPlans" table (PatchType, Name, Price) is stored in the "orders"
 * table and its OrderID answered. Orders stay unpaid: no endpoint pays one, and a user's VIP state
 * (IsVip, ExpiryDate of the "users" table) is not changed by them. The VIP code exchange QR is
 * LoginApi's mini-program code (api/wechat/qrcode).
 */
final class VipApi {

    private final Store store;

    private VipApi(Store store) {
        this.store = store;
    }

    static void register(Store store) {
        VipApi api = new VipApi(store);
        on("api/order/create", api::createOrder);
    }

    /** A new unpaid order of a user for a plan at the plan's price. */
    private Object createOrder(StubServer.Request r) {
        JsonObject user = store.find("users", "UID", String.valueOf(r.get("userId")));
        if (user == null) {
            return fail(1, "用户不存在");
        }
        JsonObject plan = store.find("vipPlans", "PatchType", String.valueOf(r.get("patchType")));
        if (plan == null || r.get("price") == null
                || Double.parseDouble(r.get("price")) != plan.get("Price").getAsDouble()) {
            return fail(2, "套餐价格不符");
        }
        JsonObject order = new JsonObject();
        order.addProperty("OrderID", String.format("VIP%08d", store.table("orders").size() + 1));
        order.add("UID", user.get("UID"));
        order.addProperty("UnionId", r.get("unionId"));
        order.add("PatchType", plan.get("PatchType"));
        order.add("Name", plan.get("Name"));
        order.add("Price", plan.get("Price"));
        order.addProperty("ProductId", r.get("productId"));
        order.addProperty("Channel", r.get("channel"));
        order.addProperty("CreateTime", System.currentTimeMillis());
        order.addProperty("Paid", false);
        store.insert("orders", order);
        JsonObject body = new JsonObject();
        body.add("OrderID", order.get("OrderID"));
        return ok(body);
    }
}

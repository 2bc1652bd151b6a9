// Stand-in for com.xiaomi.mitv.client.MitvClient (Xiaomi TV payment SDK, not served by the
// registry). Billing is not rebuilt: this answers "not paid". Written from this project's callers;
// not the SDK's code.
package com.xiaomi.mitv.client;

import android.text.TextUtils;

import com.xiaomi.mitv.entity.OrderInfoParam;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Makes a payment short key for an order and reports its payment result, as JSON text
 * ({"status":0,"data":{...}} on success). No payment can be made here: every order stays
 * unpaid (result 0, waiting for the user) unless a test sets another result.
 */
public final class MitvClient {

    private static final int RESULT_NOT_PAID = 0;

    private static final Map<String, OrderInfoParam> ORDERS = new ConcurrentHashMap<>();
    private static volatile int payResult = RESULT_NOT_PAID;

    private MitvClient() {
    }

    /** The options and flag the app passes (0, 0, false) do not change the answer. */
    public static String createShortkey(OrderInfoParam order, int option, int subOption, boolean flag) {
        if (TextUtils.isEmpty(order.getCustomerOrderId()) || order.getTrxAmount() <= 0) {
            return "{\"status\":1,\"msg\":\"invalid order\"}";
        }
        String shortKey = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        ORDERS.put(shortKey, order);
        return "{\"status\":0,\"data\":{\"shortKey\":\"" + shortKey + "\"}}";
    }

    public static String queryPayResult(int option, String shortKey, boolean flag) {
        if (shortKey == null || !ORDERS.containsKey(shortKey)) {
            return "{\"status\":1,\"msg\":\"unknown short key\"}";
        }
        return "{\"status\":0,\"data\":{\"result\":" + payResult + "}}";
    }

    /** For tests only: the result every later queryPayResult reports (0 = not paid, the default). */
    public static void setPayResultForTest(int result) {
        payResult = result;
    }
}

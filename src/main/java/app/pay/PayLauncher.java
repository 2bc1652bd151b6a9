/*
 * Opens the payment activity for a product and order and tags the request with the stored user id.
 */
package app.pay;

import android.app.Activity;
import android.content.Intent;

import com.syvotix.tv.dangbeipay.DangbeiPay;

import app.common.PrefsHelper;

@SuppressWarnings("WeakerAccess")
public class PayLauncher {

    /**
     * 启动当贝支付页面
     *
     * @param productId 商品id
     * @param orderId   订单号
     */
    public static void launchPay(Activity activity, int productId, String orderId) {
        Intent intent = new Intent(activity, DangbeiPay.class);
        // Sends 0 as uid when no user id is stored, because that is the getter's default.
        intent.putExtra("uid", PrefsHelper.getInstance().getUserId());
        intent.putExtra("productId", productId);
        intent.putExtra("orderId", orderId);
        activity.startActivity(intent);
    }
}

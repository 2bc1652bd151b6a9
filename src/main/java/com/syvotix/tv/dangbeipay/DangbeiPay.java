/*
 * Takes an order from the launching Intent, turns its product id into a label and price, and hands
 * them to DangBeiPayActivity, then closes when that screen returns. onCreate first rescales
 * display density to a 1280-pixel-wide layout. It then checks the productId, uid and orderId
 * extras and starts the pay screen with request code 0. onActivityResult and onResume share the
 * hasResumed and resultReceived flags. A RESULT_OK return with extras is marked and finishes at
 * once, while a return without a usable result finishes on the next resume. All user feedback is
 * given by toasts.
 */
package com.syvotix.tv.dangbeipay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;

import app.thread.ChannelUtil;
import app.common.ErrorLog;
import app.common.Logger;
import app.common.ScreenAdapter;
import app.common.ToastUtil;

public class DangbeiPay extends Activity {

    /**
     * Compared with the Out_trade_no the pay screen returns; only a match can show the exit hint.
     */
    public String orderId;
    public int productId;
    /**
     * Stays 0.0 when productId is not 1, 2 or 3. It is sent as text via String.valueOf, so 79 goes
     * out as "79.0".
     */
    public double price;

    /**
     * Set at the end of each onResume, so it is false only during the first resume after creation.
     */
    public boolean hasResumed;
    /**
     * Set only when the pay screen returns RESULT_OK with extras; onResume reads it to decide
     * whether a later resume closes this screen.
     */
    public boolean resultReceived;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the rescaled metrics are already in place for anything
        // that reads them during creation.
        adjustDensity(this);
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // -1 is the default for a missing extra and is rejected by the check below; uid is read
        // only for that check and is not forwarded.
        productId = intent.getIntExtra("productId", -1);
        int uid = intent.getIntExtra("uid", -1);
        orderId = intent.getStringExtra("orderId");
        // Any missing extra, or an empty orderId, shows a failure toast and closes without
        // starting payment.
        if (productId == -1 || uid == -1 || TextUtils.isEmpty(orderId)) {
            ToastUtil.showShortToast(this, getResources().getString(R.string.dangbei_get_orderid_failed));
            finish();
            return;
        }

        String pname = "";
        // 1 gives price 29, 2 gives 79 and 3 gives 299. Any other id matches no case, leaving
        // pname empty and price 0.0, and the pay screen is still started.
        switch (productId) {
            case 1://月会员
                pname = "月会员";
                price = 29;
                break;
            case 2://季会员
                pname = "季会员";
                price = 79;
                break;
            case 3://年会员
                pname = "年会员";
                price = 299;
                break;
        }
        Intent intentPay = new Intent();
        intentPay.setClass(this, DangBeiPayActivity.class);
        // PID is the fixed prefix followed by the id, e.g. productId 3 yields the prefix plus "3";
        // Pname and Pdesc carry the same label.
        intentPay.putExtra("PID", "商品" + productId); //支付商品名称
        intentPay.putExtra("Pname", pname); //商品名称
        intentPay.putExtra("Pprice", String.valueOf(price)); //商品价格
        intentPay.putExtra("Pdesc", pname); //支付描述
        // Three fixed mappings pick the Pchannel extra; a channel matching none of them sends no
        // Pchannel. equals is called on the returned value, so it must not be null.
        String channel = ChannelUtil.getChannel();
        if (channel.equals("4569037") || channel.equals("4863691")) {
            intentPay.putExtra("Pchannel", "dangbei"); //渠道
            Logger.log("dangbei");
        } else if (channel.equals("4596413")) {
            intentPay.putExtra("Pchannel", "DB_pptv"); //渠道
            Logger.log("pptv");
        } else if (channel.equals("4741159")) {
            intentPay.putExtra("Pchannel", "DB_sony_pay"); //渠道
            Logger.log("sony");
        }
        intentPay.putExtra("order", orderId); //第三方商品订单号
        intentPay.putExtra("isContract", "0");
        ToastUtil.showShortToast(this, getResources().getString(R.string.dangbei_hint_pay_page));
        // Request code 0 is the value onActivityResult checks before reading the result.
        startActivityForResult(intentPay, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onActivityResult runs before onResume when the pay screen returns. Any later resume with
        // resultReceived still false (not RESULT_OK, or no extras) therefore closes this screen.
        if (hasResumed && !resultReceived) {
            Logger.log("second resume, finish");
            finish();
        }
        hasResumed = true;
    }

    @Override
    public void onDestroy() {
        ScreenAdapter.adaptScreen(this, getApplication());
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results do nothing here and are left to the resume check in
        // onResume.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // Set before finish so the onResume that may still follow does not close the
                // screen a second time.
                resultReceived = true;
                String out_trade_no = bundle.getString("Out_trade_no"); //第三方商品订单号
                int back = bundle.getInt("back");
                ErrorLog.log("back = " + back);
                ErrorLog.log("Out_trade_no = " + out_trade_no);
                // finish only schedules closing, so the toast below still shows. The hint appears
                // only when the returned order number equals orderId and back is 0.
                finish();
                if (orderId.equals(out_trade_no)) {
                    if (back == 0) {
                        ToastUtil.showShortToast(this, getResources().getString(R.string.dangbei_hint_exit_pay));
                    }
                }
            }
        }
    }

    /**
     * Maps the screen width to 1280 density-independent pixels. E.g. widthPixels 1920 gives
     * density 1.5 and densityDpi 240. With an old density of 2.0 and scaledDensity 2.2, the font
     * ratio 1.1 is kept, giving scaledDensity 1.65.
     */
    public final void adjustDensity(Activity activity) {
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        float density = displayMetrics.density;
        float scaledDensity = displayMetrics.scaledDensity;
        // The 1.0f factor forces float division; integer division would truncate 1920 / 1280 to 1.
        float targetDensity = displayMetrics.widthPixels * 1.0f / 1280;
        displayMetrics.density = targetDensity;
        // Uses the old values read above, captured before density was overwritten, so the font
        // scale ratio survives.
        displayMetrics.scaledDensity = targetDensity * (scaledDensity / density);
        // The int cast truncates: widthPixels 1366 gives density about 1.067 and densityDpi 170.
        displayMetrics.densityDpi = (int) (160 * targetDensity);
    }
}

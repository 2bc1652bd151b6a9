/*
 * Membership purchase screen that shows the user's avatar, name and VIP expiry, and turns a click
 * on a month, season or year card into a server order and then a payment. Each resume refreshes
 * the profile through ProfilePresenter, whose callbacks redraw the VIP state and retry failures up
 * to three times. A card click stores the plan in vipType and asks OrderPresenter for an order.
 * The order id arrives in onLoadFailed2 and goes either to PayLauncher or, on one channel, to the
 * MitvClient flow. That flow fetches a short key on a pool thread, shows a payment QR code in a
 * dialog on the main thread, and polls the result with payTimer until the dialog is cancelled or
 * dismissed.
 */
package com.syvotix.tv.childenglish.vip;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvotix.tv.childenglish.R;
import com.syvotix.tv.childenglish.base.BaseActivity;
import com.syvotix.tv.childenglish.login.LoginActivity3;
import com.syvotix.tv.childenglish.user.UserActivity;
import com.syvotix.tv.childenglish.widget.ProgressView;
import com.syvotix.tv.childenglish.widget.VipCardView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xiaomi.mitv.client.MitvClient;
import com.xiaomi.mitv.entity.OrderInfoParam;

import app.thread.ChannelUtil;
import app.common.DensityUtil;
import app.common.FocusUtil;
import app.common.LoginChecker;
import app.common.Logger;
import app.common.PrefsHelper;
import app.common.ThreadPoolHelper;
import app.common.ToastUtil;
import app.thread.ImageLoader;
import app.pay.PayLauncher;
import app.pay.util.MacUtil;
import app.media.presenter.LoadView;
import app.media.presenter.OrderPresenter;
import app.media.presenter.ProfilePresenter;
import app.media.presenter.ProfileView;
import app.thread.QrCodeUtil;
import app.device.DeviceIdUtil;
import app.tracking.ClickTracker;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Registered under this route path so ARouter navigation can open it, as well as the explicit
 * intents used elsewhere.
 */
@Route(path = "/app/pay")
public class VipPayActivity extends BaseActivity implements LoadView, ProfileView {

    public View personView;
    public ImageView avatarImage;
    public ImageView vipImage;
    public ImageView qrCodeImage;
    public TextView vipTimeText;
    public TextView userNameText;
    public TextView agreementText;
    public TextView exchangeText;
    public OrderPresenter orderPresenter;
    /**
     * Plan chosen by the last card click: 1 month, 2 season, 3 year. onLoadFailed2 and
     * startMitvPay read it after the order round trip, so it must be set before the order is
     * created.
     */
    public int vipType;
    /**
     * Counts consecutive profile-load retries. onUserInfoFailed caps it at three, and a successful
     * load resets it.
     */
    public int retryCount = 0;
    public ProfilePresenter profilePresenter;
    public VipCardView monthCard;
    public VipCardView seasonCard;
    public VipCardView yearCard;
    /**
     * Polls the payment result for the QR dialog that is currently shown. It is replaced for each
     * new dialog, cleared on cancel or dismiss, and cancelled in onDestroy.
     */
    public Timer payTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vip_pay);
        personView = findViewById(R.id.person);
        avatarImage = (ImageView) findViewById(R.id.ib_head);
        vipImage = (ImageView) findViewById(R.id.ib_vip);
        qrCodeImage = (ImageView) findViewById(R.id.ib_qr_code);
        vipTimeText = (TextView) findViewById(R.id.tv_vip_time);
        userNameText = (TextView) findViewById(R.id.tv_name);
        agreementText = (TextView) findViewById(R.id.tv_user_agreement);
        exchangeText = (TextView) findViewById(R.id.tv_vip_exchange);

        agreementText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent(VipPayActivity.this, VipAgreementActivity.class);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        exchangeText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent(VipPayActivity.this, VipExchangeActivity.class);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        monthCard = (VipCardView) findViewById(R.id.open_month);
        seasonCard = (VipCardView) findViewById(R.id.open_season);
        yearCard = (VipCardView) findViewById(R.id.open_year);

        personView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                FocusUtil.animateFocus(v, hasFocus);
            }
        });
        personView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ClickTracker.trackClick(v, "点击头像");
                Intent intent;
                if (LoginChecker.isLoggedIn()) {
                    intent = new Intent(VipPayActivity.this, UserActivity.class);
                } else {
                    intent = new Intent(VipPayActivity.this, LoginActivity3.class);
                }
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Posted rather than called directly so the focus request runs after the view is attached
        // and laid out, which gives the avatar the initial remote-control focus.
        personView.post(new Runnable() {
            @Override
            public void run() {
                personView.requestFocus();
            }
        });

        // Both presenters report back to this activity through the LoadView and ProfileView
        // callbacks below.
        orderPresenter = new OrderPresenter(this);
        profilePresenter = new ProfilePresenter(this);
    }

    @Override
    public void onDestroy() {
        // Detaching before super.onDestroy keeps late network replies from calling back into a
        // destroyed screen.
        orderPresenter.detachView();
        profilePresenter.detachView();

        // Stops any payment polling that is still running. The timer thread would otherwise keep
        // querying after the screen is gone.
        if (payTimer != null)
            payTimer.cancel();

        super.onDestroy();
    }

    /**
     * Redraws the header and the cards from the VIP flag and the expiry cached in PrefsHelper. It
     * runs once with cached data on resume, then again when fresh profile data arrives.
     */
    public final void updateVipInfo() {
        if (LoginChecker.isVip()) {
            userNameText.setVisibility(View.VISIBLE);
            userNameText.setText(PrefsHelper.getInstance().getUserName());

            vipImage.setVisibility(View.VISIBLE);
            qrCodeImage.setVisibility(View.VISIBLE);

            String expireDate = PrefsHelper.getInstance().getUserExpiryDate();
            // Splits the stored expiry on dashes. Only a value with exactly three parts, such as
            // year-month-day, is shown. Any other count of parts blanks the expiry line.
            String[] split = expireDate.split("-");

            // Tells each card whether the user already holds VIP, so the cards can present renewal
            // instead of first purchase.
            monthCard.setKeepVip(true);
            seasonCard.setKeepVip(true);
            yearCard.setKeepVip(true);

            if (split.length == 3) {
                String year = split[0];
                String month = split[1];
                String day = split[2];
                vipTimeText.setText("您已是VIP会员，会员有效期至" + year + "-" + month + "-" + day);
            } else {
                vipTimeText.setText("");
            }
        } else {
            // The non-VIP branch leaves the name view's visibility unchanged, so it stays as the
            // logged-in path set it.
            monthCard.setKeepVip(false);
            seasonCard.setKeepVip(false);
            yearCard.setKeepVip(false);

            vipImage.setVisibility(View.INVISIBLE);
            qrCodeImage.setVisibility(View.INVISIBLE);
            vipTimeText.setText(getResources().getString(R.string.noVip));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including returns from the login, user and payment screens, so the
        // header reflects any change made there.
        if (LoginChecker.isLoggedIn()) {
            profilePresenter.loadUserInfo(PrefsHelper.getInstance().getUserUnionId());
            String userImage = PrefsHelper.getInstance().getUserImage();
            if (!TextUtils.isEmpty(userImage)) {
                try {
                    // Avatar fallback order: the primary image URL first, then the standby image
                    // if Glide reports a failure, the call throws, or the primary URL is empty.
                    ImageLoader.load(userImage, avatarImage, new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            ImageLoader.load(PrefsHelper.getInstance().getUserImageStandby(), avatarImage);
                            // Returning false in both listener methods lets Glide go on with its
                            // default handling of the target after this code has run.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            avatarImage.setImageDrawable(drawable);
                            return false;
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ImageLoader.load(PrefsHelper.getInstance().getUserImageStandby(), avatarImage);
                }
            } else {
                ImageLoader.load(PrefsHelper.getInstance().getUserImageStandby(), avatarImage);
            }
            // Draws from cached data right away. onUserInfoLoaded redraws once the refresh started
            // above completes.
            updateVipInfo();
        } else {
            //没有登录的话，状态替换成未登录
            userNameText.setVisibility(View.GONE);
            // Hides only the name and QR views. The VIP badge and the cards keep whatever state
            // they last had.
            qrCodeImage.setVisibility(View.GONE);
            vipTimeText.setText(getResources().getString(R.string.needLogin));
        }
    }

    @Override
    public void onUserInfoLoaded() {
        // A success ends any retry sequence, so a later failure gets a fresh budget of three
        // retries.
        updateVipInfo();
        if (retryCount > 0) {
            retryCount = 0;
        }
    }

    /**
     * When logged out, opens the login screen and returns false so the caller skips the purchase.
     * When logged in, it returns true with no side effect.
     */
    public boolean checkLogin() {
        if (!LoginChecker.isLoggedIn()) {
            Intent intent = new Intent(VipPayActivity.this, LoginActivity3.class);
            startActivity(intent);
            return false;
        }
        return true;
    }

    @SensorsDataInstrumented
    public void onClick(View v) {
        // Maps each card to the plan number passed to startOrder. Other views are only recorded by
        // the click tracker.
        switch (v.getId()) {
            case R.id.open_month:
                ClickTracker.trackClick(v, "选择月会员");
                if (checkLogin()) {
                    startOrder(1);
                }
                break;
            case R.id.open_season:
                ClickTracker.trackClick(v, "选择季会员");
                if (checkLogin()) {
                    startOrder(2);
                }
                break;

            case R.id.open_year:
                ClickTracker.trackClick(v, "选择年会员");
                if (checkLogin()) {
                    startOrder(3);
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // Xiaomi TV app id
    private static final String APP_ID = "0000000000000000000";

    public void startOrder(int type) {
        vipType = type;
        // The product id comes from the channel helper and is sent with the plan, so the server
        // can tell build variants apart.
        int pId = ChannelUtil.getProductId();
        Logger.log("product =" + pId);
        orderPresenter.createOrder(PrefsHelper.getInstance().getUserId(), PrefsHelper.getInstance().getUserUnionId(), vipType, pId);
        // This progress dialog stays up until the order presenter calls onLoadComplete or
        // onLoadFailed2, and both of them dismiss it.
        ProgressView.getInstance().show(this, getResources().getString(R.string.waitingPay));
    }

    @Override
    public void onLoadComplete() {
        // Ends the wait started in startOrder and shows the payResultTip3 text as a long toast.
        ProgressView.getInstance().dismiss();
        ToastUtil.showLongToast(VipPayActivity.this, getResources().getString(R.string.payResultTip3));
    }

    @Override
    public void onUserInfoFailed() {
        // Worked trace: the first failure with count 0 retries and sets 1, then 2, then 3. The
        // fourth failure returns, so one sequence makes at most four requests.
        if (retryCount >= 3) {
            return;
        }
        if (profilePresenter != null) {
            profilePresenter.loadUserInfo(PrefsHelper.getInstance().getUserUnionId());
            retryCount++;
        }
    }

    @Override
    public void onLoadFailed2(final String orderId) {
        ProgressView.getInstance().dismiss();
        // The order id is the input to payment here. One channel value goes to the MitvClient QR
        // flow, and every other channel goes to PayLauncher.
        if (ChannelUtil.getChannel().equals("4605364")) {
            //MI TV
            startMitvPay(orderId);
        } else {
            // Passes the stored plan with the order id, so vipType must still hold the value from
            // the click that created this order.
            PayLauncher.launchPay(this, vipType, orderId);
        }
    }

    public final void startMitvPay(final String orderId) {
        // order parameters for the Xiaomi TV payment client
        final OrderInfoParam orderInfo = new OrderInfoParam();
        // Fixed request fields for the payment client, set before the per-order fields below.
        orderInfo.setPlatform(12001);
        orderInfo.setSdk_version("23");
        orderInfo.setLanguage("zh");
        orderInfo.setCountry("CN");
        orderInfo.setSn("unknow");

        orderInfo.setBiz(116);
        orderInfo.setCodever("3");
        orderInfo.setRid("1");

        orderInfo.setBizChannel("MI_TV");

        final String mac = MacUtil.getMac(this);
        // The device id is derived from the MAC address, so both fields describe the same device.
        final String deviceId = DeviceIdUtil.fromMac(mac);
        Logger.log("mac = " + mac);
        Logger.log("deviceId = " + deviceId);
        Logger.log("orderId = " + orderId);

        Logger.log("appId = " + APP_ID);

        orderInfo.setMac(mac);
        orderInfo.setDeviceID(deviceId);
        orderInfo.setAppId(Long.valueOf(APP_ID));
        orderInfo.setCustomerOrderId(orderId);

        String productName = "月会员";
        double TrxAmount = 29;
        // A vipType other than 1, 2 or 3 keeps the month defaults set just above.
        switch (vipType) {
            case 1:
                productName = "月会员";
                TrxAmount = 29;
                break;
            case 2:
                productName = "季会员";
                TrxAmount = 79;
                break;
            case 3:
                productName = "年会员";
                TrxAmount = 299;
                break;
        }
        // The amount is sent in hundredths as a long. For example, the season price of 79 becomes
        // 7900 and the year price of 299 becomes 29900.
        orderInfo.setTrxAmount((long) (TrxAmount * 100));
        orderInfo.setOrderDesc(getResources().getString(R.string.app_name) + "|" + productName);
        Logger.log("TrxAmount =" + TrxAmount);
        final String title = productName;
        // createShortkey runs on a pool thread so the network call does not block the main thread.
        // Every UI step is then posted back through personView.
        ThreadPoolHelper.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = MitvClient.createShortkey(orderInfo, 0, 0, false);
                    Logger.log("result = " + result);
                    JSONObject object = new JSONObject(result);
                    // Only status 0 leads anywhere. Any other status, or a parse error caught
                    // below, ends the attempt with no dialog and no message to the user.
                    if (object.getInt("status") == 0) {
                        JSONObject data = object.getJSONObject("data");
                        final String shortKey = data.getString("shortKey");
                        final String payUrl = "https://h5.tv.mi.com/store/thirdparty/pricetag/shortkey/" + shortKey;
                        // Dialogs and views must be touched on the main thread, so the QR dialog
                        // is built inside a runnable posted to personView.
                        personView.post(new Runnable() {
                            @Override
                            public void run() {
                                final View view = getLayoutInflater().inflate(R.layout.mi_tv_dialog, null, false);
                                ImageView imageView = (ImageView) view.findViewById(R.id.qr_code_image);
                                TextView textView = (TextView) view.findViewById(R.id.title);
                                // Encodes the payment URL as a 300 by 300 QR bitmap for the user
                                // to scan with a phone.
                                Bitmap qrBitmap = QrCodeUtil.encodeQrCode(payUrl, 300, 300);
                                imageView.setImageBitmap(qrBitmap);
                                textView.setText(title);
                                final Dialog dialog = new Dialog(VipPayActivity.this, R.style.Dialog);
                                Window window = dialog.getWindow();
                                if (window != null) {
                                    // requestFeature must come before setContentView, because
                                    // Android rejects feature requests after content is added.
                                    // That is why the content is set inside this block.
                                    window.requestFeature(Window.FEATURE_NO_TITLE);
                                    WindowManager.LayoutParams attributes = window.getAttributes();
                                    // Sizes the dialog in dp converted to pixels, so it covers the
                                    // same share of the screen at any density.
                                    attributes.width = DensityUtil.dpToPx(VipPayActivity.this, 500);
                                    attributes.height = DensityUtil.dpToPx(VipPayActivity.this, 560);
                                    dialog.setContentView(view);
                                    dialog.setCancelable(true);
                                    dialog.show();
                                }

                                // Cancels the timer of an earlier dialog so that only one poll
                                // runs at a time.
                                if (payTimer != null) {
                                    payTimer.cancel();
                                }

                                // poll the payment result every 2 seconds after a 3 second delay
                                payTimer = new Timer();
                                payTimer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        try {
                                            // Each tick asks for the result of this dialog's short
                                            // key. The task closes over that key and the dialog,
                                            // so it is tied to the order it was built for.
                                            String payResult = MitvClient.queryPayResult(0, shortKey, false);
                                            Logger.log("payResult = " + payResult);
                                            JSONObject resultObject = new JSONObject(payResult);
                                            if (resultObject.getInt("status") == 0) {
                                                JSONObject data = resultObject.getJSONObject("data");
                                                if (data != null) {
                                                    int result = data.getInt("result");
                                                    // Result 1 or 3 counts as paid and result 2 as
                                                    // cancelled. Any other result keeps the timer
                                                    // polling on its 2-second period.
                                                    if (result == 1 || result == 3) {
                                                        personView.post(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                dialog.dismiss();
                                                                ToastUtil.show(VipPayActivity.this, "支付成功");
                                                                // Reloads the profile so onUserInfoLoaded redraws
                                                                // the header and cards with the new membership.
                                                                profilePresenter.loadUserInfo(PrefsHelper.getInstance().getUserUnionId());
                                                            }
                                                        });
                                                    } else if (result == 2) {
                                                        personView.post(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                dialog.dismiss();
                                                                ToastUtil.show(VipPayActivity.this, "您已取消支付");
                                                                // The cancel path stops and clears the timer here,
                                                                // in addition to the dismiss listener.
                                                                payTimer.cancel();
                                                                payTimer = null;
                                                            }
                                                        });
                                                    }
                                                }
                                            }
                                            // Registered from the polling task. Once it is in
                                            // place, closing the dialog by any path, including the
                                            // back key since the dialog is cancelable, cancels and
                                            // clears the timer.
                                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                @Override
                                                public void onDismiss(DialogInterface dialog) {
                                                    if (payTimer != null) {
                                                        payTimer.cancel();
                                                        payTimer = null;
                                                    }
                                                }
                                            });
                                        } catch (Exception e) {
                                            // An exception in one tick is only printed, and the
                                            // next tick queries again.
                                            e.printStackTrace();
                                        }
                                    }
                                }, 3000, 2000);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}

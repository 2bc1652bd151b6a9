/*
 * Creates a payment order priced from the patch type and tagged with the app's channel number. It
 * then tells a LoadView either the new order id or that loading finished without one. detachView
 * clears the view, and each callback checks it first.
 */
package app.media.presenter;

import android.text.TextUtils;

import com.syvotix.tv.netrepository.model.OrderInfo;

import app.api.ApiClient;
import app.thread.ChannelUtil;
import app.common.ErrorLog;
import app.common.Logger;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderPresenter implements VideoListPresenter {
    private LoadView view;
    public OrderPresenter(LoadView view) {
        this.view = view;
    }

    public void createOrder(int agentId, String openId, int patchType, int paymentType) {

        // The price is fixed by patchType: 1 gives 29, 2 gives 79 and 3 gives 299. Any other value
        // leaves it at 0 and the request is still sent.
        double actPrice = 0;

        switch (patchType) {
            case 1:
                actPrice = 29;
                break;
            case 2:
                actPrice = 79;
                break;
            case 3:
                actPrice = 299;
                break;
        }

        // If the channel string is not a decimal number, Long.parseLong throws
        // NumberFormatException before any request is made.
        ApiClient.getInstance().getService().createOrder(
                agentId,
                openId,
                patchType,
                actPrice,
                paymentType,
                Long.parseLong(ChannelUtil.getChannel())
        ).enqueue(new Callback<OrderInfo>() {

            @Override
            public void onResponse(Call<OrderInfo> call, Response<OrderInfo> response) {
                OrderInfo orderInfo = response.body();
                String orderId = null;
                // A non-empty order id is delivered through onLoadFailed2. An empty id, a missing
                // body or a missing inner body all end in onLoadComplete instead.
                if (orderInfo != null && orderInfo.getBody() != null) {
                    ErrorLog.log(orderInfo.toString());
                    orderId = orderInfo.getBody().getOrderID();
                    if (view != null) {
                        if (!TextUtils.isEmpty(orderId)) {
                            view.onLoadFailed2(orderId);
                        } else {
                            view.onLoadComplete();
                        }
                    }
                } else {
                    if (view != null)
                        view.onLoadComplete();
                }
            }

            @Override
            public void onFailure(Call<OrderInfo> call, Throwable t) {
                // Network failures are logged with the throwable's message and then end like a
                // response without an order id.
                Logger.error(t.getMessage());
                if (view != null)
                    view.onLoadComplete();
            }
        });
    }

    public void detachView() {
        view = null;
    }
}

/*
 * Fetches the ad configuration on each loadAds call and writes it into PrefsHelper. The request
 * runs asynchronously through ApiClient. The callback walks the returned list and, using each
 * item's show value, overwrites either the splash-ad settings ("2") or the login-ad settings
 * ("3"). Nothing is returned to a caller, so the results can only be read back through
 * PrefsHelper.
 */
package app.media.presenter;

import app.common.Logger;
import app.common.PrefsHelper;
import app.api.ApiClient;
import com.syvotix.tv.netrepository.model.AdvertisingInfo;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.List;

/**
 * 广告
 */
public class AdPresenterImpl implements AdPresenter {

    public void loadAds() {
        HashMap<String, String> queries = new HashMap<>();
        // The int 1 is turned into the string "1" because the query map holds only strings.
        queries.put("is_usenew", String.valueOf(1));
        ApiClient.getInstance().getService().getAdvertising(queries).enqueue(new Callback<AdvertisingInfo>() {
            @Override
            public void onResponse(Call<AdvertisingInfo> call, Response<AdvertisingInfo> response) {
                // Retrofit gives a null body for non-2xx replies; a null reply or a null body
                // simply ends the callback and leaves the stored ad settings unchanged.
                AdvertisingInfo info = response.body();
                if (info != null) {
                    AdvertisingInfo.BodyBean body = info.getBody();
                    if (body != null) {
                        List<AdvertisingInfo.BodyBean.AdvertisingListBean> list = body.getAdvertisingList();
                        if (list != null && list.size() > 0) {
                            Logger.info("Get ad config success!");
                            // Items are applied in list order, so when two items share a position
                            // the later one's values win; items with any other show value are
                            // ignored.
                            for (AdvertisingInfo.BodyBean.AdvertisingListBean item :
                                    list) {
                                String show = item.getShow();// 出现位置:2=启动页;3=登录页
                                if (show.equals("2")) {
                                    Logger.info("启动广告 =" + item.toString());
                                    // 启动广告
                                    PrefsHelper.getInstance().setSplashAdDuration(item.getStopTime()); // 获得停留时间
                                    PrefsHelper.getInstance().setSplashAdActionUrl(item.getHref());// 获得要转跳的链接
                                    PrefsHelper.getInstance().setSplashAdActionType(item.getAssociationTypes());// 获得类型
                                    PrefsHelper.getInstance().setSplashAdImg(item.getImg()); // 图片
                                } else if (show.equals("3")) {
                                    Logger.info("登陆广告 =" + item.toString());
                                    // 登录广告
                                    PrefsHelper.getInstance().setLoginAdActionUrl(item.getHref());// 获得要转跳的链接
                                    PrefsHelper.getInstance().setLoginAdActionType(item.getAssociationTypes());// 获得类型
                                    PrefsHelper.getInstance().setLoginAdImg(item.getImg()); // 图片
                                }
                            }
                        } else {
                            // An empty or missing list writes empty strings to both image entries,
                            // while the stored duration, link and type stay as they were.
                            PrefsHelper.getInstance().setSplashAdImg("");
                            PrefsHelper.getInstance().setLoginAdImg("");
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<AdvertisingInfo> call, Throwable t) {
                // A failure is only logged, and the ad settings stored earlier stay in place.
                t.printStackTrace();
                Logger.error("Get ad config failed!");
            }
        });
    }
}

/*
 * Callbacks WechatPresenter uses for ticket and login outcomes; the result passed to
 * onUserInfoLoaded is 0, 91 or 92.
 */
package app.media.presenter;

import com.syvotix.tv.netrepository.model.UserInfo3;
import com.syvotix.tv.netrepository.model.WechatTicket;

public interface WechatView {

    void onTicketFailed(String message);

    void onTicketLoaded(WechatTicket wechatTicket);

    void onUserInfoFailed(String message);

    void onUserInfoLoaded(UserInfo3 userInfo, int result);
}

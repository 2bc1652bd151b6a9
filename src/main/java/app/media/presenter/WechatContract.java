/*
 * Empty contract that WechatPresenter implements, adding nothing beyond BaseContract.
 */
package app.media.presenter;

import app.base.BaseContract;

public interface WechatContract extends BaseContract {
}

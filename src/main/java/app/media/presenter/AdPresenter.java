package app.media.presenter;

import app.base.BaseContract;

/**
 * 广告
 */
public interface AdPresenter extends BaseContract {
}

/*
 * Empty contract that VideoHistoryPresenter implements, adding nothing beyond BaseContract.
 */
package app.media.presenter;

import app.base.BaseContract;

public interface VideoHistoryContract extends BaseContract {
}

/*
 * Empty contract that HistoryPresenter implements, adding nothing beyond BaseContract.
 */
package app.media.presenter;

import app.base.BaseContract;

public interface HistoryContract extends BaseContract {
}

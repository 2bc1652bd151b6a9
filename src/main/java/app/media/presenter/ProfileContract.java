/*
 * Empty contract that ProfilePresenter implements, adding nothing beyond BaseContract.
 */
package app.media.presenter;

import app.base.BaseContract;

public interface ProfileContract extends BaseContract {
}

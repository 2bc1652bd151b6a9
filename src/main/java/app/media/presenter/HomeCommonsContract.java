/*
 * Empty contract that HomeCommonsPresenter implements, adding nothing beyond BaseContract.
 */
package app.media.presenter;

import app.base.BaseContract;

public interface HomeCommonsContract extends BaseContract {
}

/*
 * Empty contract that HomeRecommendsPresenter implements, adding nothing beyond BaseContract.
 */
package app.media.presenter;

import app.base.BaseContract;

public interface HomeRecommendsContract extends BaseContract {
}

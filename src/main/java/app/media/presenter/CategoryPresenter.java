/*
 * Presenter type implemented by CategoryPresenterImpl; declares nothing beyond BaseContract.
 */
package app.media.presenter;

import app.base.BaseContract;

public interface CategoryPresenter extends BaseContract {
}

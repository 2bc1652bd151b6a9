/*
 * Empty contract that QrCodePresenter implements, adding nothing beyond BaseContract.
 */
package app.media.presenter;

import app.base.BaseContract;

public interface QrCodeContract extends BaseContract {
}

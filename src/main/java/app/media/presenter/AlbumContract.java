/*
 * Empty contract that AlbumPresenter implements; everything it requires comes from BaseContract.
 */
package app.media.presenter;

import app.base.BaseContract;

public interface AlbumContract extends BaseContract {
}

/*
 * Marker interface for the album presenter that adds nothing to BasePresenter.
 */
package app.album.presenter;

public interface AlbumPresenter extends BasePresenter {

}

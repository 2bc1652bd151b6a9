package app.album.presenter;

/**
 * Marker type for the presenters of this package.
 */
public interface BasePresenter {
}

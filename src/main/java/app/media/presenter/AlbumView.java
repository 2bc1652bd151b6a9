/*
 * Callbacks through which AlbumPresenter delivers a loaded album list or a failure.
 */
package app.media.presenter;

import com.syvotix.tv.netrepository.model.AlbumList;

public interface AlbumView {
    void onAlbumsLoaded(AlbumList albumList);

    void onAlbumsFailed();
}

/*
 * Receives album-loading results as either a list or an empty state.
 */
package app.album.presenter;

import com.syvotix.tv.netrepository.model.Album;

import java.util.List;

public interface AlbumView {

    void showEmpty();

    void showAlbums(List<Album> retList);
}

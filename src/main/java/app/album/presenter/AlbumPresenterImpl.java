package app.album.presenter;

import com.syvotix.tv.netrepository.model.MediaCommonAlbumsBean;

import app.album.api.ApiClient;
import app.common.ParamEncoder;

import h.b_2;
import h.d_2;
import h.r;

/**
 * Loads the first page of albums and reports it to the view. Every callback checks view for null,
 * so setting it to null drops results that arrive late.
 */
public class AlbumPresenterImpl implements AlbumPresenter {

    public AlbumView view;

    public AlbumPresenterImpl(AlbumView view) {
        this.view = view;
    }

    /**
     * Only mediaType 0 and 1 send a request. Any other value returns at once and leaves the view
     * untouched. The page argument is always 1.
     */
    public void loadAlbums(int mediaType, int mediaId, int sortType, int pageSize) {

        String mediaIdStr = String.valueOf(mediaId);
        // The numeric id is sent as a string after passing through ParamEncoder.
        mediaIdStr = ParamEncoder.encode(mediaIdStr);
        if (mediaType == 0) {
            ApiClient.getInstance().getService().getAlbums(mediaIdStr, sortType, pageSize, 1)
                    .a(new d_2<MediaCommonAlbumsBean>() {
                        @Override
                        public void a(b_2<MediaCommonAlbumsBean> call, r<MediaCommonAlbumsBean> response) {
                            MediaCommonAlbumsBean result = response.a();
                            if (view != null) {
                                // In this branch a non-zero error code counts as empty, even when
                                // a body is present.
                                if (result != null && result.getErrorCode() == 0 && result.getBody() != null) {
                                    if (result.getBody().getAlbumList() != null) {
                                        view.showAlbums(result.getBody().getAlbumList());
                                    } else {
                                        view.showEmpty();
                                    }
                                } else {
                                    view.showEmpty();
                                }
                            }
                        }

                        @Override
                        public void a(b_2<MediaCommonAlbumsBean> call, Throwable throwable) {
                            if (view != null) {
                                view.showEmpty();
                            }
                        }
                    });
        } else if (mediaType == 1) {
            ApiClient.getInstance().getService().getLatestAlbums(mediaIdStr, sortType, pageSize, 1)
                    .a(new d_2<MediaCommonAlbumsBean>() {
                        @Override
                        public void a(b_2<MediaCommonAlbumsBean> call, r<MediaCommonAlbumsBean> response) {
                            MediaCommonAlbumsBean result = response.a();
                            if (view != null) {
                                // This branch does not check the error code: any body with a
                                // non-null list is shown.
                                if (result != null && result.getBody() != null) {
                                    if (result.getBody().getAlbumList() != null) {
                                        view.showAlbums(result.getBody().getAlbumList());
                                    } else {
                                        view.showEmpty();
                                    }
                                } else {
                                    view.showEmpty();
                                }
                            }
                        }

                        @Override
                        public void a(b_2<MediaCommonAlbumsBean> call, Throwable throwable) {
                            if (view != null) {
                                view.showEmpty();
                            }
                        }
                    });
        }
    }
}

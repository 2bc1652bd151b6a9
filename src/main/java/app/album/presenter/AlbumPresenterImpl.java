/*
 * Fetches the first page of albums for a media id and reports the result to an AlbumView.
 * loadAlbums turns the id into text, encodes it, picks the getAlbums or getLatestAlbums endpoint
 * by mediaType, and enqueues an asynchronous Retrofit call. The callbacks then show either the
 * album list or an empty state. The view field is read inside each callback, so setting it to null
 * before a reply arrives stops that reply from reaching the screen.
 */
package app.album.presenter;

import com.syvotix.tv.netrepository.model.MediaCommonAlbumsBean;

import app.api.ApiClient;
import app.common.ParamEncoder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AlbumPresenterImpl implements AlbumPresenter {

    /**
     * Public and nullable: both callbacks check it before each use, so a caller can set it to null
     * to drop late replies.
     */
    public AlbumView view;

    public AlbumPresenterImpl(AlbumView view) {
        this.view = view;
    }

    /**
     * Only mediaType 0 and 1 send a request. Any other value returns at once and leaves the view
     * untouched. The first page (pageIndex 0) is always asked for; sortType is not sent.
     */
    public void loadAlbums(int mediaType, int mediaId, int sortType, int pageSize) {

        String mediaIdStr = String.valueOf(mediaId);
        // The id goes out as encoded text: for example 42 becomes "42" first and is then passed
        // through ParamEncoder.
        mediaIdStr = ParamEncoder.encode(mediaIdStr);
        if (mediaType == 0) {
            // Arguments are the encoded id, page 0, pageSize and a fixed 1; the enqueue returns at
            // once and the result arrives later in a callback.
            ApiClient.getInstance().getService().getAlbums(mediaIdStr, 0, pageSize, 1)
                    .enqueue(new Callback<MediaCommonAlbumsBean>() {
                        @Override
                        public void onResponse(Call<MediaCommonAlbumsBean> call, Response<MediaCommonAlbumsBean> response) {
                            // Retrofit leaves body() null for a response that is not successful,
                            // and the null check below turns that into the empty state.
                            MediaCommonAlbumsBean result = response.body();
                            if (view != null) {
                                // This branch needs errorCode 0 as well as a body; any other code
                                // shows the empty state even if a list came back.
                                if (result != null && result.getErrorCode() == 0 && result.getBody() != null) {
                                    if (result.getBody().getAlbumList() != null) {
                                        // A non-null but empty list still goes to showAlbums, not
                                        // showEmpty.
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
                        public void onFailure(Call<MediaCommonAlbumsBean> call, Throwable throwable) {
                            // Network or conversion failures end the same way as a bad response:
                            // the empty state.
                            if (view != null) {
                                view.showEmpty();
                            }
                        }
                    });
        } else if (mediaType == 1) {
            ApiClient.getInstance().getService().getLatestAlbums(mediaIdStr, 0, pageSize, 1)
                    .enqueue(new Callback<MediaCommonAlbumsBean>() {
                        @Override
                        public void onResponse(Call<MediaCommonAlbumsBean> call, Response<MediaCommonAlbumsBean> response) {
                            MediaCommonAlbumsBean result = response.body();
                            if (view != null) {
                                // Unlike the mediaType 0 branch, errorCode is not checked here, so
                                // a body with a nonzero code still shows its list.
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
                        public void onFailure(Call<MediaCommonAlbumsBean> call, Throwable throwable) {
                            if (view != null) {
                                view.showEmpty();
                            }
                        }
                    });
        }
    }
}

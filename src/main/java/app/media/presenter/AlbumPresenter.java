/*
 * Fetches a page of albums through the shared API service and reports the outcome to an AlbumView.
 * The view sits in a field that detachView clears. Every asynchronous callback checks that field
 * for null, so a response that arrives after detach is dropped instead of delivered.
 */
package app.media.presenter;

import com.syvotix.tv.netrepository.model.AlbumList;

import app.api.ApiClient;
import app.common.ErrorLog;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AlbumPresenter implements AlbumContract {

    private AlbumView view;

    public AlbumPresenter(AlbumView view) {
        this.view = view;
    }

    public void loadAlbums(int page, int pageSize) {
        ApiClient.getInstance().getService().getAlbums(page, pageSize, 1).enqueue(new Callback<AlbumList>() {
            @Override
            public void onResponse(Call<AlbumList> call, Response<AlbumList> response) {
                AlbumList albums = response.body();

                // A missing body counts as failure. Retrofit leaves the body null for a
                // non-success HTTP status.
                if (albums == null) {
                    if (view != null) {
                        view.onAlbumsFailed();
                    }
                    return;
                }

                // Logging runs before the view check, so the response is logged even after
                // detachView.
                ErrorLog.log(albums.toString());

                if (view != null) {
                    // Only error code 0 counts as success; any other code goes to onAlbumsFailed.
                    if (albums.getErrorCode() == 0) {
                        view.onAlbumsLoaded(albums);
                    } else {
                        view.onAlbumsFailed();
                    }
                }
            }

            @Override
            public void onFailure(Call<AlbumList> call, Throwable t) {
                if (view != null) {
                    view.onAlbumsFailed();
                }
            }
        });
    }

    public void detachView() {
        view = null;
    }
}

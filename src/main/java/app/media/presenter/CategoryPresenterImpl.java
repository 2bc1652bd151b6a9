/*
 * Loads category data and album pages asynchronously and reports each outcome to a CategoryView.
 * Every method enqueues one Retrofit call and reads the view field again inside its callback, so
 * calling detachView drops any later results instead of delivering them. A success is a reply with
 * a body whose error code is 0. The three loaders send the other outcomes to different view
 * callbacks, as noted on each method.
 */
package app.media.presenter;

import app.common.ErrorLog;
import app.api.ApiClient;
import com.syvotix.tv.netrepository.model.AlbumList;
import com.syvotix.tv.netrepository.model.Category;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryPresenterImpl implements CategoryPresenter {

    /**
     * Public and nullable; the constructor sets it and detachView clears it.
     */
    public CategoryView view;

    public CategoryPresenterImpl(CategoryView view) {
        this.view = view;
    }


    /**
     * Outcomes: code 0 goes to onAlbumListLoaded, and a non-zero code or a transport failure goes
     * to onAlbumsFailed. A null body, for example from a non-2xx status, goes to onNoData. The
     * trailing 1 is sent unchanged with every request.
     */
    public void loadAlbumList(int categoryId, int pageIndex, int pageSize) {
        ApiClient.getInstance().getService().getAlbumList(categoryId, pageIndex, pageSize, 1).enqueue(new Callback<AlbumList>() {
            @Override
            public void onResponse(Call<AlbumList> call, Response<AlbumList> response) {
                AlbumList albumList = response.body();
                if (albumList != null) {
                    // The reply is logged before the view check, so it is written even after
                    // detachView.
                    ErrorLog.write(albumList.toString());
                    if (view != null) {
                        if (albumList.getErrorCode() == 0) {
                            view.onAlbumListLoaded(albumList);
                        } else {
                            view.onAlbumsFailed();
                        }
                    }
                } else {
                    if (view != null) {
                        view.onNoData();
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

    /**
     * Every path other than code 0, including a null body and a transport failure, ends in
     * onCategoryFailed.
     */
    public void loadCategory(int id) {
        ApiClient.getInstance().getService().getCategory(id).enqueue(new Callback<Category>() {
            @Override
            public void onResponse(Call<Category> call, Response<Category> response) {
                Category category = response.body();
                if (category != null) {
                    ErrorLog.write(category.toString());

                    if (view != null) {
                        if (category.getErrorCode() == 0) {
                            view.onCategoryLoaded(category);
                        } else {
                            view.onCategoryFailed();
                        }
                    }

                } else {
                    if (view != null) {
                        view.onCategoryFailed();
                    }
                }

            }

            @Override
            public void onFailure(Call<Category> call, Throwable t) {
                if (view != null) {
                    view.onCategoryFailed();
                }
            }
        });
    }

    /**
     * Unlike loadAlbumList, every path other than code 0 reports onNoData, including a non-zero
     * code and a transport failure.
     */
    public void loadAlbumsByCategory(int categoryId, int pageIndex, int pageSize) {
        ApiClient.getInstance().getService().getAlbumsByCategory(categoryId, pageIndex, pageSize, 1).enqueue(new Callback<AlbumList>() {
            @Override
            public void onResponse(Call<AlbumList> call, Response<AlbumList> response) {
                AlbumList albumList = response.body();
                if (albumList != null) {
                    ErrorLog.write(albumList.toString());

                    if (view != null) {
                        if (albumList.getErrorCode() == 0) {
                            view.onAlbumPageLoaded(albumList);
                        } else {
                            view.onNoData();
                        }
                    }
                } else {
                    if (view != null) {
                        view.onNoData();
                    }
                }
            }

            @Override
            public void onFailure(Call<AlbumList> call, Throwable t) {
                if (view != null) {
                    view.onNoData();
                }
            }
        });
    }

    /**
     * Once the view is cleared, pending callbacks find null and do nothing except the ErrorLog
     * writes.
     */
    public void detachView() {
        this.view = null;
    }
}

package app.media.presenter;

import app.common.ErrorLog;
import app.tv.lib.net.api.ApiClient;
import com.syvotix.tv.netrepository.model.AlbumList;
import com.syvotix.tv.netrepository.model.Category;
import h.b_2;
import h.d_2;
import h.r;

/**
 * Loads categories and album pages. Every non-null response is written to ErrorLog before the view
 * is checked.
 */
public class CategoryPresenterImpl implements CategoryPresenter {

    public CategoryView view;

    public CategoryPresenterImpl(CategoryView view) {
        this.view = view;
    }


    public void loadAlbumList(int categoryId, int pageIndex, int pageSize) {
        ApiClient.getInstance().getService().getAlbumList(categoryId, pageIndex, pageSize, 1).a(new d_2<AlbumList>() {
            @Override
            public void a(b_2<AlbumList> call, r<AlbumList> response) {
                // Here a null body reports onNoData, while an error code or a transport failure
                // reports onAlbumsFailed.
                AlbumList albumList = response.a();
                if (albumList != null) {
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
            public void a(b_2<AlbumList> call, Throwable t) {
                if (view != null) {
                    view.onAlbumsFailed();
                }
            }
        });
    }

    public void loadCategory(int id) {
        ApiClient.getInstance().getService().getCategory(id).a(new d_2<Category>() {
            @Override
            public void a(b_2<Category> call, r<Category> response) {
                Category category = response.a();
                // A null body and a non-zero error code both report onCategoryFailed.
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
            public void a(b_2<Category> call, Throwable t) {
                if (view != null) {
                    view.onCategoryFailed();
                }
            }
        });
    }

    /**
     * Unlike loadAlbumList, every failure here reports onNoData, including error codes and
     * transport failures.
     */
    public void loadAlbumsByCategory(int categoryId, int pageIndex, int pageSize) {
        ApiClient.getInstance().getService().getAlbumsByCategory(categoryId, pageIndex, pageSize, 1).a(new d_2<AlbumList>() {
            @Override
            public void a(b_2<AlbumList> call, r<AlbumList> response) {
                AlbumList albumList = response.a();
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
            public void a(b_2<AlbumList> call, Throwable t) {
                if (view != null) {
                    view.onNoData();
                }
            }
        });
    }

    /**
     * Call this when the view goes away. Callbacks that arrive later then do nothing.
     */
    public void detachView() {
        this.view = null;
    }
}

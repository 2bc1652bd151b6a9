/*
 * Callbacks that CategoryPresenterImpl uses to hand category data, album pages or failure signals
 * back to the screen.
 */
package app.media.presenter;

import com.syvotix.tv.netrepository.model.AlbumList;
import com.syvotix.tv.netrepository.model.Category;

public interface CategoryView  {
    // 加载第二部列表
    void onAlbumPageLoaded(AlbumList albumList);
    // 加载到分类页
    void onCategoryLoaded(Category category);
    // 加载第一部列表
    void onAlbumListLoaded(AlbumList albumList);
    /**
     * Sent when no album body arrives, and for any failure in loadAlbumsByCategory.
     */
    void onNoData();
    void onAlbumsFailed();
    void onCategoryFailed();

}

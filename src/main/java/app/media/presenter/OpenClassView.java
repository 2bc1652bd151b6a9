/*
 * Receives the result from OpenClassPresenterImpl: either the loaded list or an error text.
 */
package app.media.presenter;

import com.syvotix.tv.netrepository.model.NewlyOpenClass;

public interface OpenClassView {

    // 加载最新公开课列表成功
    void onOpenClassLoaded(NewlyOpenClass newlyOpenClass);

    // 加载最新公开课列表失败
    void onOpenClassFailed(String error);
}

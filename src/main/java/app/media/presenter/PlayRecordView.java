/*
 * Callbacks that PlayRecordPresenterImpl uses for video lists, watch history, save results and
 * favourite status; the failure callbacks carry no message.
 */
package app.media.presenter;

import com.syvotix.tv.netrepository.model.VideoList;

/**
 * onHistoryLoaded receives the episode after it has been reduced by one.
 */
public interface PlayRecordView  {

    // 加载失败
    void onVideoListFailed();
    // 加载到历史记录
    void onHistoryLoaded(int videoEpisode, long playProgress);
    // 加载到VideoList
    void onVideoListLoaded(VideoList videoList);
    // 加载到收藏的状态
    void onFavouriteChecked(boolean status);
    // 加载历史记录的时候失败
    void onHistoryFailed();
    // 记录失败
    void onRecordSaveFailed();
    // 记录成功
    void onRecordSaved();
    // 收藏失败
    void onCollectFailed();
    // 收藏成功
    void onCollectSucceeded();
}

/*
 * Callbacks VideoHistoryPresenter uses for video-list results and last-play-position results.
 */
package app.media.presenter;

import com.syvotix.tv.netrepository.model.VideoList;

public interface VideoListView  {
    void onVideoListLoaded(VideoList videoList);

    void onVideoListFailed();

    void onHistoryFailed();

    void onPlayProgressLoaded(int lastVideoEpisode, long playProgress);
}

/*
 * Wraps one VideoHistory2 under the VideoModel name, mirroring the BodyBean level of VideoHistory.
 */
package com.syvotix.tv.netrepository.model;

import java.io.Serializable;

public class VideoHistoryWrapper implements Serializable {
    public VideoHistory2 VideoModel;

    public VideoHistory2 getVideoModel() {
        return VideoModel;
    }

    public void setVideoModel(VideoHistory2 videoModel) {
        VideoModel = videoModel;
    }
}

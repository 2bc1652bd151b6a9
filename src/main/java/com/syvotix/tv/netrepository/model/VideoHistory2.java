/*
 * Flat, Serializable copy of the eight fields in VideoHistory.BodyBean.VideoModelBean, with
 * getters and setters only. It has no toString, so printing one gives Object's default class name
 * and hash rather than field values. VideoHistoryWrapper holds one of these in its VideoModel
 * field, so it must stay Serializable for the wrapper to serialize.
 */
package com.syvotix.tv.netrepository.model;

import java.io.Serializable;

public class VideoHistory2 implements Serializable {

    public int AlbumID;
    public int VideoID;
    public String VideoName;
    public String VideoPoster;
    public String VideoURL;
    /**
     * PlayProgress and VideoEpisode are stored as given; the setters check no bounds.
     */
    public int PlayProgress;
    public int VideoEpisode;
    public String CreateTime;

    public int getAlbumID() {
        return AlbumID;
    }

    public int getVideoID() {
        return VideoID;
    }

    public String getVideoName() {
        return VideoName;
    }

    public String getVideoPoster() {
        return VideoPoster;
    }

    public String getVideoURL() {
        return VideoURL;
    }

    public int getPlayProgress() {
        return PlayProgress;
    }

    public int getVideoEpisode() {
        return VideoEpisode;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setAlbumID(int AlbumID) {
        this.AlbumID = AlbumID;
    }

    public void setVideoID(int VideoID) {
        this.VideoID = VideoID;
    }

    public void setVideoName(String VideoName) {
        this.VideoName = VideoName;
    }

    public void setVideoPoster(String VideoPoster) {
        this.VideoPoster = VideoPoster;
    }

    public void setVideoURL(String VideoURL) {
        this.VideoURL = VideoURL;
    }

    public void setPlayProgress(int PlayProgress) {
        this.PlayProgress = PlayProgress;
    }

    public void setVideoEpisode(int VideoEpisode) {
        this.VideoEpisode = VideoEpisode;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }
}

/*
 * Holds one video entry as plain public fields with matching getters and setters, and has no logic
 * beyond toString. It carries the same nine fields as VideoList.BodyBean.VideoListBean. Being
 * Serializable lets it be written with Java serialization, and every field is a primitive or a
 * String, so no field blocks that.
 */
package com.syvotix.tv.netrepository.model;

import java.io.Serializable;

//视频列表
public class Video implements Serializable {

    public int AlbumID;
    public int VideoID;
    public String VideoPoster;
    public String VideoName;
    public String VideoURL;
    public int VideoEpisode;
    /**
     * VIPWatchEpisode and IsVIP are plain ints with no range set here, so any value passed to
     * their setters is kept as given, and both are 0 until set.
     */
    public int VIPWatchEpisode;
    public int IsVIP;
    public String CreateTime;

    public int getAlbumID() {
        return AlbumID;
    }

    public int getVideoID() {
        return VideoID;
    }

    public String getVideoPoster() {
        return VideoPoster;
    }

    public String getVideoName() {
        return VideoName;
    }

    public String getVideoURL() {
        return VideoURL;
    }

    public int getVideoEpisode() {
        return VideoEpisode;
    }

    public int getVIPWatchEpisode() {
        return VIPWatchEpisode;
    }

    public int getIsVIP() {
        return IsVIP;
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

    public void setVideoPoster(String VideoPoster) {
        this.VideoPoster = VideoPoster;
    }

    public void setVideoName(String VideoName) {
        this.VideoName = VideoName;
    }

    public void setVideoURL(String VideoURL) {
        this.VideoURL = VideoURL;
    }

    public void setVideoEpisode(int VideoEpisode) {
        this.VideoEpisode = VideoEpisode;
    }

    public void setVIPWatchEpisode(int VIPWatchEpisode) {
        this.VIPWatchEpisode = VIPWatchEpisode;
    }

    public void setIsVIP(int IsVIP) {
        this.IsVIP = IsVIP;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null name prints as 'null' and an empty
        // one as '', which keeps the two apart in logs; int fields print bare.
        return "Video{" +
                "AlbumID=" + AlbumID +
                ", VideoID=" + VideoID +
                ", VideoPoster='" + VideoPoster + '\'' +
                ", VideoName='" + VideoName + '\'' +
                ", VideoURL='" + VideoURL + '\'' +
                ", VideoEpisode=" + VideoEpisode +
                ", VIPWatchEpisode=" + VIPWatchEpisode +
                ", IsVIP=" + IsVIP +
                ", CreateTime='" + CreateTime + '\'' +
                '}';
    }
}

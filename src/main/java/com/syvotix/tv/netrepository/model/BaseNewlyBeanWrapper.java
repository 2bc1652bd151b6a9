/*
 * Abstract base that adds a video count and a list of Video to BaseBean; HomeCommons.NewlyBean
 * inherits both unchanged.
 */
package com.syvotix.tv.netrepository.model;

import java.util.List;

/**
 * 包含最新视频信息的Beans的父类
 * 以此更加公用性
 */

public abstract class BaseNewlyBeanWrapper extends BaseBean {

    /**
     * Set independently of VideoList; nothing here keeps it equal to VideoList.size().
     */
    public int VideoTotal;
    public List<Video> VideoList;

    public int getVideoTotal() {
        return VideoTotal;
    }

    public List<Video> getVideoList() {
        return VideoList;
    }

    public void setVideoTotal(int videoTotal) {
        VideoTotal = videoTotal;
    }

    public void setVideoList(List<Video> videoList) {
        VideoList = videoList;
    }

    @Override
    public String toString() {
        return "BaseNewlyBeanWrapper{" +
                "VideoTotal=" + VideoTotal +
                ", VideoList=" + VideoList +
                '}';
    }
}

/*
 * Abstract base that adds an album count and a list of Album to BaseBean; HomeCommons.TotalBean
 * and BaseVipBeanWrapper inherit both unchanged.
 */
package com.syvotix.tv.netrepository.model;

import java.util.List;

/**
 * 包含专辑信息的Beans的父类
 * 以此更加公用性
 */

public abstract class BaseAlbumBeanWrapper extends BaseBean {

    /**
     * Stored separately from AlbumList; nothing keeps it equal to the list size.
     */
    public int AlbumTotal;
    public List<Album> AlbumList;

    public int getAlbumTotal() {
        return AlbumTotal;
    }

    public List<Album> getAlbumList() {
        return AlbumList;
    }

    public void setAlbumTotal(int albumTotal) {
        AlbumTotal = albumTotal;
    }

    public void setAlbumList(List<Album> albumList) {
        AlbumList = albumList;
    }

    @Override
    public String toString() {
        return "BaseAlbumBeanWrapper{" +
                "AlbumTotal=" + AlbumTotal +
                ", AlbumList=" + AlbumList +
                '}';
    }
}

/*
 * Abstract base that adds an album count, an album list and an advert list to BaseBean, both lists
 * holding Album; HomeCommons.TopBean inherits all three unchanged.
 */
package com.syvotix.tv.netrepository.model;

import java.util.List;

/**
 * 包含不同热门专辑信息的Beans的父类
 * 以此更加公用性
 */

public abstract class BaseTopBeanWrapper extends BaseBean {

    public int AlbumTotal;
    public List<Album> AlbumList;
    /**
     * Adverts reuse the Album shape, so each entry has the same fields as an album. AlbumTotal is
     * set on its own and is not derived from either list.
     */
    public List<Album> AdvertList;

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


    public List<Album> getAdvertList() {
        return AdvertList;
    }

    public void setAdvertList(List<Album> advertList) {
        AdvertList = advertList;
    }

    @Override
    public String toString() {
        return "BaseTopBeanWrapper{" +
                "AlbumTotal=" + AlbumTotal +
                ", AlbumList=" + AlbumList +
                ", AdvertList=" + AdvertList +
                '}';
    }
}

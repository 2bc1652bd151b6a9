/*
 * Flat, serializable model of one album: eight public fields, each with a getter and setter over
 * it. It is the element type of the album and advert lists in BaseAlbumBeanWrapper and
 * BaseTopBeanWrapper.
 */
package com.syvotix.tv.netrepository.model;

import java.io.Serializable;

public class Album implements Serializable {

    public int AlbumID;
    public String AlbumName;
    /**
     * An int, not a boolean; no value is checked or interpreted in this class.
     */
    public int IsVIP;
    public String AlbumPoster;
    public String AlbumDesc;
    public int RecomIndex;
    public int RelatedType;
    public String UrlLink;

    public int getAlbumID() {
        return AlbumID;
    }

    public String getAlbumName() {
        return AlbumName;
    }

    public int getIsVIP() {
        return IsVIP;
    }

    public String getAlbumPoster() {
        return AlbumPoster;
    }

    public String getAlbumDesc() {
        return AlbumDesc;
    }

    public int getRecomIndex() {
        return RecomIndex;
    }

    public int getRelatedType() {
        return RelatedType;
    }

    public String getUrlLink() {
        return UrlLink;
    }

    public void setAlbumID(int AlbumID) {
        this.AlbumID = AlbumID;
    }

    public void setAlbumName(String AlbumName) {
        this.AlbumName = AlbumName;
    }

    public void setIsVIP(int IsVIP) {
        this.IsVIP = IsVIP;
    }

    public void setAlbumPoster(String AlbumPoster) {
        this.AlbumPoster = AlbumPoster;
    }

    public void setAlbumDesc(String AlbumDesc) {
        this.AlbumDesc = AlbumDesc;
    }

    public void setRecomIndex(int RecomIndex) {
        this.RecomIndex = RecomIndex;
    }

    public void setRelatedType(int RelatedType) {
        this.RelatedType = RelatedType;
    }

    public void setUrlLink(String UrlLink) {
        this.UrlLink = UrlLink;
    }

    @Override
    public String toString() {
        // Ints print bare and strings in quotes, e.g. AlbumID 7 with a null UrlLink shows
        // AlbumID=7 and UrlLink='null'.
        return "Album{" +
                "AlbumID=" + AlbumID +
                ", AlbumName='" + AlbumName + '\'' +
                ", IsVIP=" + IsVIP +
                ", AlbumPoster='" + AlbumPoster + '\'' +
                ", AlbumDesc='" + AlbumDesc + '\'' +
                ", RecomIndex=" + RecomIndex +
                ", RelatedType=" + RelatedType +
                ", UrlLink='" + UrlLink + '\'' +
                '}';
    }
}

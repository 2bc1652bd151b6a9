/*
 * Wraps a list of Album objects; the setter stores and the getter returns the same reference, so
 * changes through either are shared.
 */
package com.syvotix.tv.netrepository.model;

import java.io.Serializable;
import java.util.List;

public class MediaAlbumSet implements Serializable {
    public List<Album> AlbumList;

    public void setAlbumList(List<Album> AlbumList) {
        this.AlbumList = AlbumList;
    }

    public List<Album> getAlbumList() {
        return AlbumList;
    }

    @Override
    public String toString() {
        // A null list prints as MediaAlbumSet{AlbumList=null}; otherwise the list's own toString
        // supplies the text.
        return "MediaAlbumSet{" +
                "AlbumList=" + AlbumList +
                '}';
    }
}

/*
 * Fixes BaseMediaBean's type argument to MediaAlbumSet in the extends clause, where reflection can
 * read it.
 */
package com.syvotix.tv.netrepository.model;

import app.base.BaseMediaBean;

public class MediaCommonAlbumsBean extends BaseMediaBean<MediaAlbumSet> {
}

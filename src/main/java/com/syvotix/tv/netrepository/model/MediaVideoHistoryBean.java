/*
 * Fixes BaseMediaBean's type argument to VideoHistoryWrapper in the extends clause, where
 * reflection can read it.
 */
package com.syvotix.tv.netrepository.model;

import app.base.BaseMediaBean;

public class MediaVideoHistoryBean extends BaseMediaBean<VideoHistoryWrapper> {
}

/*
 * Fixes BaseMediaBean's type argument to OperateResult in the extends clause, where reflection can
 * read it.
 */
package com.syvotix.tv.netrepository.model;

import app.base.BaseMediaBean;

public class MediaAddRecordBean extends BaseMediaBean<OperateResult> {
}

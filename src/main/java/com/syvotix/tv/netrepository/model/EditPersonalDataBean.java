package com.syvotix.tv.netrepository.model;

import app.base.BaseMediaBean;

/**
 * Reply of the profile edit: Body.Data above 0 means the profile was saved.
 */
public class EditPersonalDataBean extends BaseMediaBean<OperateResult> {
}

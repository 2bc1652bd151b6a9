/*
 * Empty subclass of BaseBean; every field and method comes from BaseBean.
 */
package com.syvotix.tv.netrepository.model;

public class AdTypeBean extends BaseBean {
}

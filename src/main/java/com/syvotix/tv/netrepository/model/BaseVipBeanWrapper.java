package com.syvotix.tv.netrepository.model;

import java.io.Serializable;

/**
 * 包含VIP专辑返回的信息的Beans的父类
 * 以此更加公用性
 */

public abstract class BaseVipBeanWrapper extends BaseAlbumBeanWrapper implements Serializable {
}

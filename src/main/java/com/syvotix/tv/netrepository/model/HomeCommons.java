/*
 * Home-page response model: ErrorCode, Msg and a Body with three sections, Top, Newly and Total.
 * Each section is an empty subclass that takes all its fields from one base: TopBean from
 * BaseTopBeanWrapper, NewlyBean from BaseNewlyBeanWrapper and TotalBean from BaseAlbumBeanWrapper.
 * HomeCommons and BodyBean define no toString, so printing them shows the default class name and
 * hash, while the sections print through their bases.
 */
package com.syvotix.tv.netrepository.model;

import java.io.Serializable;

/**
 * 该类封装了首页接口返回的数据：包含Top、Newly与Total三部分内容。
 * 该对象可能包含专辑、或者广告、或者视频等的列表。
 */

public class HomeCommons implements Serializable {

    public BodyBean Body;
    public int ErrorCode;
    public String Msg;

    public BodyBean getBody() {
        return Body;
    }

    public int getErrorCode() {
        return ErrorCode;
    }

    public String getMsg() {
        return Msg;
    }

    public void setBody(BodyBean Body) {
        this.Body = Body;
    }

    public void setErrorCode(int ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    /**
     * Any of the three sections may be null on its own; each getter returns whatever was set.
     */
    public static class BodyBean implements Serializable {

        public TopBean Top;
        public NewlyBean Newly;
        public TotalBean Total;

        public TopBean getTop() {
            return Top;
        }

        public NewlyBean getNewly() {
            return Newly;
        }

        public TotalBean getTotal() {
            return Total;
        }

        public void setTop(TopBean Top) {
            this.Top = Top;
        }

        public void setNewly(NewlyBean Newly) {
            this.Newly = Newly;
        }

        public void setTotal(TotalBean Total) {
            this.Total = Total;
        }

        /**
         * 用于封装所有的专辑的Top专辑属性。
         */
        public static class TopBean extends BaseTopBeanWrapper {
        }

        /**
         * 用于封装所有的专辑的Newly视频属性
         */
        public static class NewlyBean extends BaseNewlyBeanWrapper {
        }

        /**
         * Adds nothing to BaseAlbumBeanWrapper, so unlike TopBean it has no AdvertList. Its
         * toString prints with the base label BaseAlbumBeanWrapper{...}.
         */
        public static class TotalBean extends BaseAlbumBeanWrapper {

        }


    }
}

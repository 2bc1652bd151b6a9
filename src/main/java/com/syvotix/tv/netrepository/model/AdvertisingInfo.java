/*
 * Response model for an advertising list: a top-level ErrorCode and Msg plus a Body whose
 * AdvertisingList holds one AdvertisingListBean per entry. Each level exposes public fields, and
 * its getters and setters read and write those same fields, so either route sees the same state.
 * All three classes implement Serializable, so a whole response, list included, can pass through
 * Java serialization. toString at each level calls into the next, so printing the outer object
 * prints every entry.
 */
package com.syvotix.tv.netrepository.model;

import java.io.Serializable;
import java.util.List;

public class AdvertisingInfo implements Serializable {

    /**
     * May be null; getBody then returns null, so callers reaching into AdvertisingList must check
     * it first.
     */
    public BodyBean Body;
    /**
     * Primitive int, so an object that was never filled reports 0 here rather than null.
     */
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

    @Override
    public String toString() {
        // String concatenation turns null references into the text null. E.g. ErrorCode 0, Msg
        // null and no Body print AdvertisingInfo{Body=null, ErrorCode=0, Msg='null'}.
        return "AdvertisingInfo{" +
                "Body=" + Body +
                ", ErrorCode=" + ErrorCode +
                ", Msg='" + Msg + '\'' +
                '}';
    }

    /**
     * Must stay Serializable, because serializing an AdvertisingInfo writes its Body, and a
     * non-serializable class there throws NotSerializableException. The same holds for the list
     * implementation stored in AdvertisingList.
     */
    public static class BodyBean implements Serializable {
        /**
         * Stored by reference, not copied: the setter keeps the given list and the getter hands
         * out that same object, so changes through either are seen by both.
         */
        public List<AdvertisingListBean> AdvertisingList;

        public List<AdvertisingListBean> getAdvertisingList() {
            return AdvertisingList;
        }

        public void setAdvertisingList(List<AdvertisingListBean> AdvertisingList) {
            this.AdvertisingList = AdvertisingList;
        }

        @Override
        public String toString() {
            // Standard list types print each element through AdvertisingListBean.toString, so the
            // output grows with the number of entries.
            return "BodyBean{" +
                    "AdvertisingList=" + AdvertisingList +
                    '}';
        }

        /**
         * One advertising entry. The fields are plain values with no checks, so any int or string,
         * including null, can be stored. StartTime and EndTime are kept as strings and never
         * parsed here, while StopTime is an int.
         */
        public static class AdvertisingListBean implements Serializable {

            public int AId;
            public String Title;
            public int WhereChannel;
            public String Show;
            public String ImgOrder;
            public int StopTime;
            public String StartTime;
            public String EndTime;
            public String Img;
            public String AssociationTypes;
            public String Href;
            public int IsLogin;
            public int Status;
            public String Content;
            public String AppId;
            public int ChannelId;
            public int ClickNumber;

            public int getAId() {
                return AId;
            }

            public String getTitle() {
                return Title;
            }

            public int getWhereChannel() {
                return WhereChannel;
            }

            public String getShow() {
                return Show;
            }

            public String getImgOrder() {
                return ImgOrder;
            }

            public int getStopTime() {
                return StopTime;
            }

            public String getStartTime() {
                return StartTime;
            }

            public String getEndTime() {
                return EndTime;
            }

            public String getImg() {
                return Img;
            }

            public String getAssociationTypes() {
                return AssociationTypes;
            }

            public String getHref() {
                return Href;
            }

            public int getIsLogin() {
                return IsLogin;
            }

            public int getStatus() {
                return Status;
            }

            public String getContent() {
                return Content;
            }

            public String getAppId() {
                return AppId;
            }

            public int getChannelId() {
                return ChannelId;
            }

            public int getClickNumber() {
                return ClickNumber;
            }

            /**
             * The setters from here on store values exactly as given, with no range or null
             * checks; e.g. setStatus(-1) keeps -1.
             */
            public void setAId(int AId) {
                this.AId = AId;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public void setWhereChannel(int WhereChannel) {
                this.WhereChannel = WhereChannel;
            }

            public void setShow(String Show) {
                this.Show = Show;
            }

            public void setImgOrder(String ImgOrder) {
                this.ImgOrder = ImgOrder;
            }

            public void setStopTime(int StopTime) {
                this.StopTime = StopTime;
            }

            public void setStartTime(String StartTime) {
                this.StartTime = StartTime;
            }

            public void setEndTime(String EndTime) {
                this.EndTime = EndTime;
            }

            public void setImg(String Img) {
                this.Img = Img;
            }

            public void setAssociationTypes(String AssociationTypes) {
                this.AssociationTypes = AssociationTypes;
            }

            public void setHref(String Href) {
                this.Href = Href;
            }

            public void setIsLogin(int IsLogin) {
                this.IsLogin = IsLogin;
            }

            public void setStatus(int Status) {
                this.Status = Status;
            }

            public void setContent(String Content) {
                this.Content = Content;
            }

            public void setAppId(String AppId) {
                this.AppId = AppId;
            }

            public void setChannelId(int ChannelId) {
                this.ChannelId = ChannelId;
            }

            public void setClickNumber(int ClickNumber) {
                this.ClickNumber = ClickNumber;
            }

            @Override
            public String toString() {
                // Strings are wrapped in single quotes and ints are not, so a null Title prints
                // Title='null' while an unset AId prints AId=0.
                return "AdvertisingListBean{" +
                        "AId=" + AId +
                        ", Title='" + Title + '\'' +
                        ", WhereChannel=" + WhereChannel +
                        ", Show='" + Show + '\'' +
                        ", ImgOrder='" + ImgOrder + '\'' +
                        ", StopTime=" + StopTime +
                        ", StartTime='" + StartTime + '\'' +
                        ", EndTime='" + EndTime + '\'' +
                        ", Img='" + Img + '\'' +
                        ", AssociationTypes='" + AssociationTypes + '\'' +
                        ", Href='" + Href + '\'' +
                        ", IsLogin=" + IsLogin +
                        ", Status=" + Status +
                        ", Content='" + Content + '\'' +
                        ", AppId='" + AppId + '\'' +
                        ", ChannelId=" + ChannelId +
                        ", ClickNumber=" + ClickNumber +
                        '}';
            }
        }
    }
}

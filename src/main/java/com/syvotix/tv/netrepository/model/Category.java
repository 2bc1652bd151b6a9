/*
 * Response model whose Body is a list of BodyBean entries, each pairing a ListId with a ListName,
 * alongside ErrorCode and Msg. Both classes implement Serializable, so the list can pass through
 * Java serialization.
 */
package com.syvotix.tv.netrepository.model;

import java.io.Serializable;
import java.util.List;

public class Category implements Serializable{

    public int ErrorCode;
    public String Msg;
    /**
     * Body is the list itself, unlike the other responses here whose Body is a single object; it
     * may be null or empty.
     */
    public List<BodyBean> Body;

    public int getErrorCode() {
        return ErrorCode;
    }

    public String getMsg() {
        return Msg;
    }

    public List<BodyBean> getBody() {
        return Body;
    }

    public void setErrorCode(int ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public void setBody(List<BodyBean> Body) {
        this.Body = Body;
    }

    @Override
    public String toString() {
        // Each entry prints through BodyBean.toString, e.g. BodyBean{ListId=3, ListName='null'}
        // for an entry with no name.
        return "Category{" +
                "ErrorCode=" + ErrorCode +
                ", Msg='" + Msg + '\'' +
                ", Body=" + Body +
                '}';
    }

    public static class BodyBean  implements Serializable{

        public int ListId;
        public String ListName;

        public int getListId() {
            return ListId;
        }

        public String getListName() {
            return ListName;
        }

        public void setListId(int ListId) {
            this.ListId = ListId;
        }

        public void setListName(String ListName) {
            this.ListName = ListName;
        }

        @Override
        public String toString() {
            return "BodyBean{" +
                    "ListId=" + ListId +
                    ", ListName='" + ListName + '\'' +
                    '}';
        }
    }


}

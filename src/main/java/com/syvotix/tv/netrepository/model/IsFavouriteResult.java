/*
 * Holds a yes/no check result: an int error code, a message and a body with one boolean.
 */
package com.syvotix.tv.netrepository.model;

/**
 * Unlike HomeRecommends, neither this class nor its body implements Serializable.
 */
public class IsFavouriteResult {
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

    public static class BodyBean {
        /**
         * true为收藏过
         */
        public boolean Data;

        /**
         * A new BodyBean returns false here, the same as an explicit false, and getBody stays null
         * until a body is set, so check it first.
         */
        public boolean isData() {
            return Data;
        }

        public void setData(boolean Data) {
            this.Data = Data;
        }
    }
}

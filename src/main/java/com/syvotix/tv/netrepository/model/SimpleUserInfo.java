/*
 * Holds a response with a small child-profile body: name, birthday and expiry date as text, and
 * sex and a VIP flag as ints. toString on the outer object nests the body's text, and accessors
 * read or write the public fields directly.
 */
package com.syvotix.tv.netrepository.model;

/**
 * Not Serializable, unlike SimpleUserInfo3 and UserInfo2.
 */
public class SimpleUserInfo {

    public BodyBean Body;
    public int ErrorCode;
    public String Msg;

    public BodyBean getBody() {
        return Body;
    }

    public void setBody(BodyBean Body) {
        this.Body = Body;
    }

    public int getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(int ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    @Override
    public String toString() {
        return "SimpleUserInfo{" +
                "Body=" + Body +
                ", ErrorCode=" + ErrorCode +
                ", Msg='" + Msg + '\'' +
                '}';
    }

    public static class BodyBean {

        public String ChildName;
        public String ChildBirthday;
        /**
         * Any int is accepted; no range is checked here.
         */
        public int ChildSex;
        /**
         * Kept as text; no date parsing or validation happens here.
         */
        public String ExpiryDate;
        /**
         * Spelled IsVIP, while SimpleUserInfo3, UserInfo2 and UserInfo3 spell it IsVip; anything
         * matching by field or getter name treats them as different.
         */
        public int IsVIP;

        public String getChildName() {
            return ChildName;
        }

        public void setChildName(String ChildName) {
            this.ChildName = ChildName;
        }

        public String getChildBirthday() {
            return ChildBirthday;
        }

        public void setChildBirthday(String ChildBirthday) {
            this.ChildBirthday = ChildBirthday;
        }

        public int getChildSex() {
            return ChildSex;
        }

        public void setChildSex(int ChildSex) {
            this.ChildSex = ChildSex;
        }

        public String getExpiryDate() {
            return ExpiryDate;
        }

        public void setExpiryDate(String ExpiryDate) {
            this.ExpiryDate = ExpiryDate;
        }

        public int getIsVIP() {
            return IsVIP;
        }

        public void setIsVIP(int IsVIP) {
            this.IsVIP = IsVIP;
        }

        @Override
        public String toString() {
            // Strings are quoted, ints bare; a new body prints ChildName='null' and IsVIP=0.
            return "BodyBean{" +
                    "ChildName='" + ChildName + '\'' +
                    ", ChildBirthday='" + ChildBirthday + '\'' +
                    ", ChildSex=" + ChildSex +
                    ", ExpiryDate='" + ExpiryDate + '\'' +
                    ", IsVIP=" + IsVIP +
                    '}';
        }
    }
}

/*
 * Holds a user-profile response whose body has eight account and child fields, one fewer than
 * SimpleUserInfo3, lacking ShowWindowType. Both levels implement Serializable with only primitive
 * and String fields in the body, so default Java serialization can write the whole object.
 * Accessors touch the public fields directly, and toString nests the body's text.
 */
package com.syvotix.tv.netrepository.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so any field change alters the computed one and older
 * serialized forms fail to load.
 */
public class UserInfo2 implements Serializable {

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
        // Labels its text UserInfo{, the same label SimpleUserInfo3 uses; UserInfo2 output is the
        // one without ShowWindowType.
        return "UserInfo{" +
                "Body=" + Body +
                ", ErrorCode=" + ErrorCode +
                ", Msg='" + Msg + '\'' +
                '}';
    }

    /**
     * Every field is a primitive or String, so default serialization needs nothing else from this
     * class.
     */
    public static class BodyBean implements Serializable{

        public int UID;
        /**
         * Spelled UnionID, matching UserInfo3 but not SimpleUserInfo3's UnionId.
         */
        public String UnionID;
        public int ChildSex;
        public String ChildName;
        public String ChildBirthday;
        /**
         * An int rather than a boolean, so any value is accepted; nothing here maps it to a yes or
         * no.
         */
        public int IsVip;
        public String ExpiryDate;
        public String HeadPortrait;

        public int getUID() {
            return UID;
        }

        public void setUID(int UID) {
            this.UID = UID;
        }

        public String getUnionID() {
            return UnionID;
        }

        public void setUnionID(String UnionID) {
            this.UnionID = UnionID;
        }

        public int getChildSex() {
            return ChildSex;
        }

        public void setChildSex(int ChildSex) {
            this.ChildSex = ChildSex;
        }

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

        public int getIsVip() {
            return IsVip;
        }

        public void setIsVip(int IsVip) {
            this.IsVip = IsVip;
        }

        public String getExpiryDate() {
            return ExpiryDate;
        }

        public void setExpiryDate(String ExpiryDate) {
            this.ExpiryDate = ExpiryDate;
        }

        public String getHeadPortrait() {
            return HeadPortrait;
        }

        public void setHeadPortrait(String HeadPortrait) {
            this.HeadPortrait = HeadPortrait;
        }

        @Override
        public String toString() {
            // Prints the eight fields in declaration order; a new body shows UID=0, UnionID='null'
            // and HeadPortrait='null'.
            return "BodyBean{" +
                    "UID=" + UID +
                    ", UnionID='" + UnionID + '\'' +
                    ", ChildSex=" + ChildSex +
                    ", ChildName='" + ChildName + '\'' +
                    ", ChildBirthday='" + ChildBirthday + '\'' +
                    ", IsVip=" + IsVip +
                    ", ExpiryDate='" + ExpiryDate + '\'' +
                    ", HeadPortrait='" + HeadPortrait + '\'' +
                    '}';
        }
    }
}

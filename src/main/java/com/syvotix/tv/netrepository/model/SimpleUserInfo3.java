/*
 * Holds a user-profile response: an int error code, a message and a body of account, child and
 * display fields. Both levels implement Serializable and every body field is a primitive or
 * String, so the whole object can be written by default Java serialization. Accessors read or
 * write the public fields directly, and toString nests the body's text.
 */
package com.syvotix.tv.netrepository.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing any field changes the computed one and old
 * serialized forms no longer load.
 */
public class SimpleUserInfo3 implements Serializable {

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
        // Labels its text UserInfo{, the same label UserInfo2 uses; the body's ShowWindowType
        // field is one way to tell the two apart in output.
        return "UserInfo{" +
                "Body=" + Body +
                ", ErrorCode=" + ErrorCode +
                ", Msg='" + Msg + '\'' +
                '}';
    }

    /**
     * Holds nine fields, all primitives or Strings, so default serialization writes them without
     * further requirements.
     */
    public static class BodyBean implements Serializable{

        public int UID;
        /**
         * Spelled UnionId here but UnionID in UserInfo2 and UserInfo3; the getters differ the same
         * way, getUnionId versus getUnionID.
         */
        public String UnionId;
        public int ChildSex;
        public String ChildName;
        public String ChildBirthday;
        public int IsVip;
        public String ExpiryDate;
        public String HeadPortrait;
        /**
         * Present here and in UserInfo3 but not in UserInfo2.
         */
        public int ShowWindowType;

        public int getUID() {
            return UID;
        }

        public void setUID(int UID) {
            this.UID = UID;
        }

        public String getUnionId() {
            return UnionId;
        }

        public void setUnionId(String UnionId) {
            this.UnionId = UnionId;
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

        public int getShowWindowType() {
            return ShowWindowType;
        }

        public void setShowWindowType(int ShowWindowType) {
            this.ShowWindowType = ShowWindowType;
        }

        @Override
        public String toString() {
            // Prints all nine fields in declaration order; a new body shows UID=0, UnionId='null'
            // and ShowWindowType=0.
            return "BodyBean{" +
                    "UID=" + UID +
                    ", UnionId='" + UnionId + '\'' +
                    ", ChildSex=" + ChildSex +
                    ", ChildName='" + ChildName + '\'' +
                    ", ChildBirthday='" + ChildBirthday + '\'' +
                    ", IsVip=" + IsVip +
                    ", ExpiryDate='" + ExpiryDate + '\'' +
                    ", HeadPortrait='" + HeadPortrait + '\'' +
                    ", ShowWindowType=" + ShowWindowType +
                    '}';
        }
    }
}

/*
 * Holds a user-profile response whose body adds a nested object of social-profile fields to the
 * account and child fields. Every level, the outer class, BodyBean and WXUserInfoBean, implements
 * Serializable, and the nested object holds only primitives and Strings, so default serialization
 * writes the whole tree. Each toString calls the next level's, so printing the outer object prints
 * all three levels. Accessors read and write public fields directly, with no checks.
 */
package com.syvotix.tv.netrepository.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared at any level, so a field change in any nested class alters its
 * computed one and older serialized forms no longer load.
 */
public class UserInfo3 implements Serializable {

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
        // Unlike UserInfo2 and SimpleUserInfo3, the label matches the class name, UserInfo3{.
        return "UserInfo3{" +
                "Body=" + Body +
                ", ErrorCode=" + ErrorCode +
                ", Msg='" + Msg + '\'' +
                '}';
    }

    /**
     * Ten fields, nine primitives or Strings plus WXUserInfo, whose type is also Serializable, so
     * default serialization reaches every level.
     */
    public static class BodyBean implements Serializable {

        public int UID;
        /**
         * Separate from WXUserInfo.Unionid; nothing here copies one into the other, so they can
         * differ.
         */
        public String UnionID;
        public int ChildSex;
        public String ChildName;
        public String ChildBirthday;
        /**
         * Separate from WXUserInfo.Headimgurl; setting either leaves the other unchanged.
         */
        public String HeadPortrait;
        public int IsVip;
        public String ExpiryDate;
        /**
         * May be null; toString then prints WXUserInfo=null, and callers must check it before
         * reading nested fields.
         */
        public WXUserInfoBean WXUserInfo;
        /**
         * Present here and in SimpleUserInfo3, absent from UserInfo2.
         */
        public int ShowWindowType;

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

        public String getHeadPortrait() {
            return HeadPortrait;
        }

        public void setHeadPortrait(String HeadPortrait) {
            this.HeadPortrait = HeadPortrait;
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

        public WXUserInfoBean getWXUserInfo() {
            return WXUserInfo;
        }

        public void setWXUserInfo(WXUserInfoBean WXUserInfo) {
            this.WXUserInfo = WXUserInfo;
        }

        public int getShowWindowType() {
            return ShowWindowType;
        }

        public void setShowWindowType(int ShowWindowType) {
            this.ShowWindowType = ShowWindowType;
        }

        @Override
        public String toString() {
            // Prints ten fields in declaration order and embeds the nested text, e.g.
            // WXUserInfo=WXUserInfoBean{Subscribe=0, OpenId='null', ...} for a new nested object.
            return "BodyBean{" +
                    "UID=" + UID +
                    ", UnionID='" + UnionID + '\'' +
                    ", ChildSex=" + ChildSex +
                    ", ChildName='" + ChildName + '\'' +
                    ", ChildBirthday='" + ChildBirthday + '\'' +
                    ", HeadPortrait='" + HeadPortrait + '\'' +
                    ", IsVip=" + IsVip +
                    ", ExpiryDate='" + ExpiryDate + '\'' +
                    ", WXUserInfo=" + WXUserInfo +
                    ", ShowWindowType=" + ShowWindowType +
                    '}';
        }

        /**
         * Must stay Serializable: BodyBean holds it as a non-transient field, so serializing a
         * BodyBean with a non-null WXUserInfo would otherwise throw NotSerializableException.
         */
        public static class WXUserInfoBean implements Serializable {

            /**
             * An int, so any value is accepted; nothing here interprets it.
             */
            public int Subscribe;
            public String OpenId;
            public String NickName;
            /**
             * Independent of the body's ChildSex; neither field is derived from the other.
             */
            public int Sex;
            public String City;
            public String Country;
            public String Province;
            public String Language;
            public String Headimgurl;
            /**
             * Spelled Unionid, a third spelling beside UnionId and UnionID; anything matching by
             * name sees three different fields.
             */
            public String Unionid;

            public int getSubscribe() {
                return Subscribe;
            }

            public void setSubscribe(int Subscribe) {
                this.Subscribe = Subscribe;
            }

            public String getOpenId() {
                return OpenId;
            }

            public void setOpenId(String OpenId) {
                this.OpenId = OpenId;
            }

            public String getNickName() {
                return NickName;
            }

            public void setNickName(String NickName) {
                this.NickName = NickName;
            }

            public int getSex() {
                return Sex;
            }

            public void setSex(int Sex) {
                this.Sex = Sex;
            }

            public String getCity() {
                return City;
            }

            public void setCity(String City) {
                this.City = City;
            }

            public String getCountry() {
                return Country;
            }

            public void setCountry(String Country) {
                this.Country = Country;
            }

            public String getProvince() {
                return Province;
            }

            public void setProvince(String Province) {
                this.Province = Province;
            }

            public String getLanguage() {
                return Language;
            }

            public void setLanguage(String Language) {
                this.Language = Language;
            }

            public String getHeadimgurl() {
                return Headimgurl;
            }

            public void setHeadimgurl(String Headimgurl) {
                this.Headimgurl = Headimgurl;
            }

            public String getUnionid() {
                return Unionid;
            }

            public void setUnionid(String Unionid) {
                this.Unionid = Unionid;
            }

            @Override
            public String toString() {
                // Prints all ten fields in declaration order, Strings quoted and ints bare, e.g.
                // Sex=0 and City='null' for a new instance.
                return "WXUserInfoBean{" +
                        "Subscribe=" + Subscribe +
                        ", OpenId='" + OpenId + '\'' +
                        ", NickName='" + NickName + '\'' +
                        ", Sex=" + Sex +
                        ", City='" + City + '\'' +
                        ", Country='" + Country + '\'' +
                        ", Province='" + Province + '\'' +
                        ", Language='" + Language + '\'' +
                        ", Headimgurl='" + Headimgurl + '\'' +
                        ", Unionid='" + Unionid + '\'' +
                        '}';
            }
        }
    }
}

/*
 * Holds a response made of an int error code, a message and a body whose seven public fields each
 * carry one named section. Every getter and setter here reads or writes a public field directly,
 * with no checks, so callers may use the field or the accessor interchangeably. Each section has
 * its own empty subclass, which gives every field a distinct type even where two sections share a
 * base class.
 */
package com.syvotix.tv.netrepository.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape; adding, removing or
 * renaming a field makes forms written before the change fail to read back.
 */
public class HomeRecommends implements Serializable{

    public BodyBean Body;
    /**
     * A new instance holds 0 here, so a 0 read back cannot tell an unset code from one set to 0.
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

    /**
     * Serializing this body also writes each non-null section, so every section type must be
     * Serializable through its base class, or ObjectOutputStream throws NotSerializableException.
     */
    public static class BodyBean implements Serializable{

        public EarlyEnlightenmentBean EarlyEnlightenment;
        public EnglishanimationBean Englishanimation;
        public EnglishsongBean Englishsong;
        public NewlyBean Newly;
        public PrimaryschoolforeignteachersBean Primaryschoolforeignteachers;
        public TopBean Top;
        public VIPBean VIP;

        public EarlyEnlightenmentBean getEarlyEnlightenment() {
            return EarlyEnlightenment;
        }

        public EnglishanimationBean getEnglishanimation() {
            return Englishanimation;
        }

        public EnglishsongBean getEnglishsong() {
            return Englishsong;
        }

        public NewlyBean getNewly() {
            return Newly;
        }

        public PrimaryschoolforeignteachersBean getPrimaryschoolforeignteachers() {
            return Primaryschoolforeignteachers;
        }

        public TopBean getTop() {
            return Top;
        }

        public VIPBean getVIP() {
            return VIP;
        }

        public void setEarlyEnlightenment(EarlyEnlightenmentBean EarlyEnlightenment) {
            this.EarlyEnlightenment = EarlyEnlightenment;
        }

        public void setEnglishanimation(EnglishanimationBean Englishanimation) {
            this.Englishanimation = Englishanimation;
        }

        public void setEnglishsong(EnglishsongBean Englishsong) {
            this.Englishsong = Englishsong;
        }

        public void setNewly(NewlyBean Newly) {
            this.Newly = Newly;
        }

        public void setPrimaryschoolforeignteachers(PrimaryschoolforeignteachersBean Primaryschoolforeignteachers) {
            this.Primaryschoolforeignteachers = Primaryschoolforeignteachers;
        }

        public void setTop(TopBean Top) {
            this.Top = Top;
        }

        public void setVIP(VIPBean VIP) {
            this.VIP = VIP;
        }

        /**
         * Four sections extend BaseAlbumBeanWrapper and add nothing, yet each stays a separate
         * type, so setTop or setNewly will not accept an EarlyEnlightenmentBean at compile time.
         */
        public static class EarlyEnlightenmentBean extends BaseAlbumBeanWrapper {

        }

        /**
         * NewlyBean, VIPBean and TopBean each extend a different base wrapper, unlike the four
         * album-based sections.
         */
        public static class NewlyBean extends BaseNewlyBeanWrapper {

        }

        public static class VIPBean extends BaseVipBeanWrapper {

        }

        public static class TopBean extends BaseTopBeanWrapper {

        }

        public static class PrimaryschoolforeignteachersBean extends BaseAlbumBeanWrapper {

        }

        public static class EnglishsongBean extends BaseAlbumBeanWrapper {

        }

        public static class EnglishanimationBean extends BaseAlbumBeanWrapper {

        }
    }
}

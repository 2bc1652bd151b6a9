/*
 * Generic response with ErrorCode, Msg and a Body holding one int named data. Neither class
 * implements Serializable, unlike the other response models in this package.
 */
package com.syvotix.tv.netrepository.model;

/**
 * 通用的返回对象
 */
public class CommonResult {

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

    @Override
    public String toString() {
        return "CommonResult{" +
                "Body=" + Body +
                ", ErrorCode=" + ErrorCode +
                ", Msg='" + Msg + '\'' +
                '}';
    }

    public static class BodyBean {

        /**
         * Primitive int, so a BodyBean that was never set reports 0. A missing Body shows only as
         * getBody returning null.
         */
        public int data;

        public int getData() {
            return data;
        }

        public void setData(int data) {
            this.data = data;
        }

        @Override
        public String toString() {
            return "BodyBean{" +
                    "data=" + data +
                    '}';
        }
    }



}

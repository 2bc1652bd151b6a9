/*
 * Holds a sign-up result: error code and message outside, one text message inside the body.
 */
package com.syvotix.tv.netrepository.model;

public class SignUpOpenClassResult {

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

    public static class BodyBean {

        /**
         * Lowercase msg is a separate field from the outer Msg, so response.getMsg() and
         * response.getBody().getMsg() read different values.
         */
        public String msg;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}

/*
 * Holds an envelope of Body, ErrorCode and Msg whose BodyBean carries two strings, Ticket and
 * Token. Neither level implements Serializable or overrides toString, so printing one shows only
 * the class name and hash.
 */
package com.syvotix.tv.netrepository.model;

public class WechatTicket {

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
         * Both strings are stored as given, and nothing here ties Ticket to Token.
         */
        public String Ticket;
        public String Token;

        public String getTicket() {
            return Ticket;
        }

        public String getToken() {
            return Token;
        }

        public void setTicket(String Ticket) {
            this.Ticket = Ticket;
        }

        public void setToken(String Token) {
            this.Token = Token;
        }
    }
}

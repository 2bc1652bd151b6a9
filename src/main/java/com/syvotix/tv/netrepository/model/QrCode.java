/*
 * Holds a response whose Body is a plain String rather than a nested object, beside an int error
 * code and a message.
 */
package com.syvotix.tv.netrepository.model;

/**
 * No toString is overridden, so printing an instance gives Object's default class-name-and-hash
 * text.
 */
public class QrCode {

    public String Body;
    public int ErrorCode;
    public String Msg;

    public String getBody() {
        return Body;
    }

    public void setBody(String Body) {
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
}

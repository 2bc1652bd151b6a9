/*
 * Common response envelope holding ErrorCode and Msg; subclasses add a Body, and toString renders
 * the whole object as JSON through Gson.
 */
package com.syvotix.tvclassroom.model;

import com.google.gson.Gson;

import java.io.Serializable;

public class BaseBean implements Serializable{

    public int ErrorCode;
    public String Msg;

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
        // Gson serialises the runtime class, so a subclass's Body appears in the output too; a new
        // Gson is built on every call.
        return new Gson().toJson(this);
    }
}

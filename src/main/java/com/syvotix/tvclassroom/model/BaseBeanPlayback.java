/*
 * Response envelope with a Code, error text in two language variants and a Success flag. It is
 * separate from BaseBean: it shares none of its fields and has no Gson-based toString.
 */
package com.syvotix.tvclassroom.model;

import java.io.Serializable;

public class BaseBeanPlayback implements Serializable{

    public int Code;
    public String ErrorMsg_zh;
    public String ErrorMsg_en;
    /**
     * Java's default of false applies until a value is set.
     */
    public boolean Success;

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public String getErrorMsg_zh() {
        return ErrorMsg_zh;
    }

    public void setErrorMsg_zh(String ErrorMsg_zh) {
        this.ErrorMsg_zh = ErrorMsg_zh;
    }

    public String getErrorMsg_en() {
        return ErrorMsg_en;
    }

    public void setErrorMsg_en(String ErrorMsg_en) {
        this.ErrorMsg_en = ErrorMsg_en;
    }

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }
}

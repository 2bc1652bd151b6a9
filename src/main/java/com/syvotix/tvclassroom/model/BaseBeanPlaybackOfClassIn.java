/*
 * Envelope like BaseBeanPlayback but with one ErrorMsg field in place of the two language
 * variants; Code and Success keep the same names and types.
 */
package com.syvotix.tvclassroom.model;

import java.io.Serializable;

public class BaseBeanPlaybackOfClassIn implements Serializable{

    public int Code;
    public String ErrorMsg;
    /**
     * False until set, by Java's field default.
     */
    public boolean Success;

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public void setErrorMsg(String ErrorMsg) {
        this.ErrorMsg = ErrorMsg;
    }

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }
}

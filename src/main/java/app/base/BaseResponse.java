/*
 * Reply envelope without a body, holding only an error code and a message, whose toString renders
 * the object as JSON.
 */
package app.base;

import com.google.gson.Gson;

import java.io.Serializable;

public class BaseResponse implements Serializable {
    public int ErrorCode;
    public String Msg;

    public int getErrorCode() {
        return ErrorCode;
    }

    public String getMsg() {
        return Msg;
    }

    public void setErrorCode(int errorCode) {
        ErrorCode = errorCode;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    /**
     * Gson writes the fields of the runtime class, and by default leaves out a null Msg.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}

/*
 * Generic reply envelope holding an error code, a message and a body of type T, reachable both as
 * public fields and through plain getters and setters.
 */
package app.base;

import java.io.Serializable;

/**
 * 统一接口返回格式
 */
public abstract class BaseMediaBean<T> implements Serializable {

    public int ErrorCode;
    public String Msg;
    public T Body;

    public T getBody() {
        return Body;
    }

    public int getErrorCode() {
        return ErrorCode;
    }

    public String getMsg() {
        return Msg;
    }

    public void setBody(T body) {
        Body = body;
    }

    public void setErrorCode(int errorCode) {
        ErrorCode = errorCode;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    /**
     * The text shows only the error code and message; Body is not included.
     */
    @Override
    public String toString() {
        return "BaseMediaBean{" +
                "ErrorCode=" + ErrorCode +
                ", Msg='" + Msg + '\'' +
                '}';
    }
}

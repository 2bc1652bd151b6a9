/*
 * Holds a response whose body carries one order identifier as text, beside an int error code and a
 * message. toString nests the body's text, so printing the outer object also prints the
 * identifier.
 */
package com.syvotix.tv.netrepository.model;

/**
 * Not Serializable, unlike the user-info classes.
 */
public class OrderInfo {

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

    @Override
    public String toString() {
        return "OrderInfo{" +
                "Body=" + Body +
                ", ErrorCode=" + ErrorCode +
                ", Msg='" + Msg + '\'' +
                '}';
    }

    public static class BodyBean {
        /**
         * Declared above the field it reads; Java resolves fields independent of order. A null
         * OrderID prints as BodyBean{OrderID='null'}.
         */
        @Override
        public String toString() {
            return "BodyBean{" +
                    "OrderID='" + OrderID + '\'' +
                    '}';
        }

        /**
         * Kept as a String, so identifiers are never parsed or reformatted here.
         */
        public String OrderID;

        public String getOrderID() {
            return OrderID;
        }

        public void setOrderID(String OrderID) {
            this.OrderID = OrderID;
        }
    }
}

/*
 * Carries one int result value, 0 on a new instance, printed as OperateResult{Data=n}.
 */
package com.syvotix.tv.netrepository.model;

import java.io.Serializable;

public class OperateResult implements Serializable {
    public int Data;

    public int getData() {
        return Data;
    }

    /**
     * The parameter is lowercase, so it does not shadow the field and the assignment needs no
     * this.
     */
    public void setData(int data) {
        Data = data;
    }

    @Override
    public String toString() {
        return "OperateResult{" +
                "Data=" + Data +
                '}';
    }
}

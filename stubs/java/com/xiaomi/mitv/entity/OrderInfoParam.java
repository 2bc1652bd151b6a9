// Stand-in for com.xiaomi.mitv.entity.OrderInfoParam (Xiaomi TV payment SDK, not served by the
// registry). Written from this project's callers; not the SDK's code.
package com.xiaomi.mitv.entity;

/** The order that MitvClient.createShortkey makes a payment code for. */
public class OrderInfoParam {

    private int platform;
    private String sdkVersion;
    private String language;
    private String country;
    private String sn;
    private int biz;
    private String codever;
    private String rid;
    private String bizChannel;
    private String mac;
    private String deviceId;
    private long appId;
    private String customerOrderId;
    private long trxAmount;
    private String orderDesc;

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setSdk_version(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setBiz(int biz) {
        this.biz = biz;
    }

    public void setCodever(String codever) {
        this.codever = codever;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setBizChannel(String bizChannel) {
        this.bizChannel = bizChannel;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setDeviceID(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public String getCustomerOrderId() {
        return customerOrderId;
    }

    public void setCustomerOrderId(String customerOrderId) {
        this.customerOrderId = customerOrderId;
    }

    /** The amount in fen (hundredths of a yuan). */
    public long getTrxAmount() {
        return trxAmount;
    }

    public void setTrxAmount(long trxAmount) {
        this.trxAmount = trxAmount;
    }

    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }
}

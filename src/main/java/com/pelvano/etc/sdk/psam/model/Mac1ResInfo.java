/*
 * Holds the PSAM service's MAC1 reply, which Mac1Task fills through fastjson's toJavaObject by
 * matching JSON keys to setter names.
 */
package com.pelvano.etc.sdk.psam.model;

/**
 * MAC1 应答：PSAM服务算出的MAC1、终端交易序号与解密后的车辆信息
 */
public class Mac1ResInfo {

    /** MAC1，8位hex */
    private String mac;
    /** 终端交易序号，8位hex */
    private String termtransern;
    /** 交易时间（毫秒） */
    private long purChargeTime;
    /** 解密后的OBU车辆信息文件hex */
    private String obuCardInfo;
    /** 用户卡号 */
    private String cardNo;

    public String getMac() {
        return mac;
    }

    /**
     * The value is kept as received, and no length check is made here.
     */
    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getTermtransern() {
        return termtransern;
    }

    public void setTermtransern(String termtransern) {
        this.termtransern = termtransern;
    }

    public long getPurChargeTime() {
        return purChargeTime;
    }

    /**
     * A reply without purChargeTime leaves 0 here, and missing string keys leave null.
     */
    public void setPurChargeTime(long purChargeTime) {
        this.purChargeTime = purChargeTime;
    }

    public String getObuCardInfo() {
        return obuCardInfo;
    }

    /**
     * Unlike Mac1ReqInfo.obuCardInfo, this holds the decrypted hex.
     */
    public void setObuCardInfo(String obuCardInfo) {
        this.obuCardInfo = obuCardInfo;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
}

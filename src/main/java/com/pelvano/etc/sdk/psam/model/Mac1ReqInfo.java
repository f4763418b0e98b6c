/*
 * Carries the transaction data that Mac1Task posts to the PSAM service. fastjson serializes it
 * through its getters, so each JSON key comes from a getter name: getExvehplate gives exvehplate
 * and isNeedMac2Validate gives needMac2Validate, and renaming a getter renames the key that is
 * sent. By default null object fields are left out of the JSON, while the primitive fields are
 * always sent, as 0 or false when never set.
 */
package com.pelvano.etc.sdk.psam.model;

/**
 * MAC1 请求：发给PSAM服务计算消费MAC1的交易数据
 */
public class Mac1ReqInfo {

    /** PSAM终端号，12位hex */
    private String psamTerminalId;
    /** OBU发行方标识 */
    private String obuIssuerId;
    /** OBU合同序列号 */
    private String contractSn;
    /** 用户卡发行方标识 */
    private String cardIssuerId;
    /** 用户卡号（网络号+卡内序列号），20位hex */
    private String cardNo;
    /** 卡内车牌 */
    private String exvehplate;
    /** 交易前余额（分） */
    private Long balance;
    /** 应收金额（分） */
    private long chargereceivable;
    /** OBU车辆信息文件密文 */
    private String obuCardInfo;
    /** 是否校验MAC2 */
    private boolean needMac2Validate;
    /** 是否校验黑名单 */
    private boolean needBlacklistValidate;
    /** 卡脱机交易序号，4位hex */
    private String cardsern;
    /** 密钥版本 */
    private String keyVersion;
    /** 算法标识 */
    private String algthidenth;
    /** 卡伪随机数，8位hex */
    private String pserandom;
    /** 交易时间（毫秒） */
    private long purchasetime;

    public String getPsamTerminalId() {
        return psamTerminalId;
    }

    /**
     * TerminalIdTask.fetchTerminalId returns ids of exactly 12 characters only, the width this
     * field expects.
     */
    public void setPsamTerminalId(String psamTerminalId) {
        this.psamTerminalId = psamTerminalId;
    }

    public String getObuIssuerId() {
        return obuIssuerId;
    }

    public void setObuIssuerId(String obuIssuerId) {
        this.obuIssuerId = obuIssuerId;
    }

    public String getContractSn() {
        return contractSn;
    }

    public void setContractSn(String contractSn) {
        this.contractSn = contractSn;
    }

    public String getCardIssuerId() {
        return cardIssuerId;
    }

    public void setCardIssuerId(String cardIssuerId) {
        this.cardIssuerId = cardIssuerId;
    }

    public String getCardNo() {
        return cardNo;
    }

    /**
     * The 20 characters are CardInfoSegments' issuer id (4 hex) followed by its card serial (16
     * hex).
     */
    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getExvehplate() {
        return exvehplate;
    }

    public void setExvehplate(String exvehplate) {
        this.exvehplate = exvehplate;
    }

    /**
     * Long rather than long, so a balance that is never set stays null and is omitted from the
     * request.
     */
    public Long getBalance() {
        return balance;
    }

    public void setBalance(Long balance) {
        this.balance = balance;
    }

    public long getChargereceivable() {
        return chargereceivable;
    }

    /**
     * In cents; because it is a primitive, it is sent as 0 when never set.
     */
    public void setChargereceivable(long chargereceivable) {
        this.chargereceivable = chargereceivable;
    }

    public String getObuCardInfo() {
        return obuCardInfo;
    }

    /**
     * This holds the ciphertext, while Mac1ResInfo.getObuCardInfo holds the decrypted form.
     */
    public void setObuCardInfo(String obuCardInfo) {
        this.obuCardInfo = obuCardInfo;
    }

    public boolean isNeedMac2Validate() {
        return needMac2Validate;
    }

    /**
     * Sent as needMac2Validate; both validation flags default to false.
     */
    public void setNeedMac2Validate(boolean needMac2Validate) {
        this.needMac2Validate = needMac2Validate;
    }

    public boolean isNeedBlacklistValidate() {
        return needBlacklistValidate;
    }

    public void setNeedBlacklistValidate(boolean needBlacklistValidate) {
        this.needBlacklistValidate = needBlacklistValidate;
    }

    public String getCardsern() {
        return cardsern;
    }

    public void setCardsern(String cardsern) {
        this.cardsern = cardsern;
    }

    /**
     * keyVersion and algthidenth are plain strings, and no format check is made here.
     */
    public String getKeyVersion() {
        return keyVersion;
    }

    public void setKeyVersion(String keyVersion) {
        this.keyVersion = keyVersion;
    }

    public String getAlgthidenth() {
        return algthidenth;
    }

    public void setAlgthidenth(String algthidenth) {
        this.algthidenth = algthidenth;
    }

    public String getPserandom() {
        return pserandom;
    }

    public void setPserandom(String pserandom) {
        this.pserandom = pserandom;
    }

    /**
     * In milliseconds, while TradeMessageBuilder stores epochMillis / 1000, so 5000 ms there
     * becomes 5 seconds.
     */
    public long getPurchasetime() {
        return purchasetime;
    }

    public void setPurchasetime(long purchasetime) {
        this.purchasetime = purchasetime;
    }

    @Override
    public String toString() {
        // Lists all sixteen fields in declaration order; string fields are quoted and null values
        // print as null.
        return "Mac1ReqInfo{" +
                "psamTerminalId='" + psamTerminalId + '\'' +
                ", obuIssuerId='" + obuIssuerId + '\'' +
                ", contractSn='" + contractSn + '\'' +
                ", cardIssuerId='" + cardIssuerId + '\'' +
                ", cardNo='" + cardNo + '\'' +
                ", exvehplate='" + exvehplate + '\'' +
                ", balance=" + balance +
                ", chargereceivable=" + chargereceivable +
                ", obuCardInfo='" + obuCardInfo + '\'' +
                ", needMac2Validate=" + needMac2Validate +
                ", needBlacklistValidate=" + needBlacklistValidate +
                ", cardsern='" + cardsern + '\'' +
                ", keyVersion='" + keyVersion + '\'' +
                ", algthidenth='" + algthidenth + '\'' +
                ", pserandom='" + pserandom + '\'' +
                ", purchasetime=" + purchasetime +
                '}';
    }
}

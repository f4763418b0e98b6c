/*
 * Carries the values that Mac2Task posts for MAC2 checking; fastjson writes the keys mac1, mac2,
 * terminalId and cardNo from the getters and leaves null fields out.
 */
package com.pelvano.etc.sdk.psam.model;

/**
 * MAC2 校验请求
 */
public class Mac2ReqInfo {

    /** MAC1 */
    private String mac1;
    /** 卡片返回的MAC2 */
    private String mac2;
    /** PSAM终端号 */
    private String terminalId;
    /** 用户卡号 */
    private String cardNo;

    public String getMac1() {
        return mac1;
    }

    public void setMac1(String mac1) {
        this.mac1 = mac1;
    }

    public String getMac2() {
        return mac2;
    }

    public void setMac2(String mac2) {
        this.mac2 = mac2;
    }

    public String getTerminalId() {
        return terminalId;
    }

    /**
     * Named terminalId here rather than psamTerminalId as in Mac1ReqInfo, so the two requests use
     * different JSON keys.
     */
    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
}

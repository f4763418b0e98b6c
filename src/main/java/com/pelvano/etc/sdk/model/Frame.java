/*
 * Mutable holder for one frame's sequence number, version, length, timestamp, card fields, status,
 * terminal id and payload string, filled through setters and read through getters. No setter
 * checks its value, and nothing keeps length in step with hexPayload, so a caller that changes one
 * must update the other itself.
 */
package com.pelvano.etc.sdk.model;

public class Frame {
    /**
     * 帧序号
     */
    private short       sequenceNo;
    /**
     * 版本
     */
    private short       version;


    /**
     * As a short, the largest length it can hold is 32767.
     */
    private short       length;
    /**
     * 时间戳
     */
    private long        timestamp;
    /**
     * 卡号
     */
    private String      cardNo;
    private short       status;
    /**
     * 卡名称
     */
    private String      cardName;


    /**
     * The payload is kept as text, not bytes; nothing here checks that it is valid hex.
     */
    private String hexPayload;

    public String getHexPayload() {
        return hexPayload;
    }

    public short getStatus() {
        return status;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * 卡号
     */

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setStatus(short status) {
        this.status = status;
    }

    /**
     * 卡名称
     */
    public String getCardName() {
        return cardName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setSequenceNo(short sequenceNo) {
        this.sequenceNo = sequenceNo;
    }

    /**
     * Declared among the methods but an ordinary field like the rest.
     */
    private String terminalId;

    public String getTerminalId() {
        return terminalId;
    }

    public short getVersion() {
        return version;
    }

    public void setHexPayload(String hexPayload) {
        this.hexPayload = hexPayload;

    }

    public void setVersion(short version) {
        this.version = version;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public void setLength(short length) {
        this.length = length;
    }

    public short getLength() {
        return length;
    }

    public short getSequenceNo() {
        return sequenceNo;
    }

}

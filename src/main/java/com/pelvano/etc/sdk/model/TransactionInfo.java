/*
 * Collects the values of one card payment from several sources: the OBU frame, vehicle info, card
 * data, the MAC1 request and response, and the final TAC and balances. Each fillFrom overload
 * copies fields from its source, and there are no setters, so these overloads are the only
 * writers. A field stays null until its overload runs, and calling an overload again overwrites
 * what it set before. No two overloads set the same field, so the order of calls does not change
 * the result.
 */
package com.pelvano.etc.sdk.model;

import com.pelvano.etc.sdk.device.VstFrame;
import com.pelvano.etc.sdk.psam.model.Mac1ReqInfo;
import com.pelvano.etc.sdk.psam.model.Mac1ResInfo;

/**
 * Filled by chaining the fillFrom methods, each of which returns this.
 */
public class TransactionInfo {
    /**
     * MAC1计算密钥标识：密钥索引号，00表示默认密钥（不能透传*/
    private  String algorithmType;
    /**车牌颜色*/
    private  String carColor;
    /**车牌号码*/
    private  String carNumber;
    /**CPU卡序列号*/
    private  String cardChipNo;
    /**ETC用户卡网络号*/
    private  String cardNetNo;
    /**卡产生的随机数*/
    private  String cardRnd;
    /** * 交易金额类型：00表示TAC码交易金额*/
    private  String cardType;
    /** * ETC卡号*/
    private  String etcCardNo;
    /*** 卡片系统标识ID*/
    private  String issuerIdentifier;
    /*** obuId*/
    private  String obuId;
    /*** 订单时间*/
    private  String orderTime;
    /**交易后卡片余额*/
    private  String postBalance;
    /** * 交易前卡片余额*/
    private  String preBalance;
    /**MAC1计算种子*/
    private  String serialNumber;
    /**交易TAC码*/
    private  String tacCode;
    /**终端机编号（pasm编号）*/
    private  String terminalNo;
    /*** 终端交易流水号*/
    private  String terminalTransNo;
    /** * 最新交易流水号*/
    private  String transNo;
    /*** 交易类型*/
    private  String transType;
    /*** 车辆类型*/
    private  String vehicleType;



    /**  obuId*/
    public TransactionInfo fillFrom(VstFrame vstFrame) {
        // Only obuId is taken from the frame.
        this.obuId = vstFrame.getObuId();
        return this;
    }

    /** * 车辆类型*/
    public TransactionInfo fillFrom(ObuVehicleInfo obuVehicleInfo) {
        // Copies the strings as ObuVehicleInfo holds them, so the color is decimal text if it came
        // from ByteUtils.parseVehicleInfo and hex text if it came from the hex-slicing
        // constructor.
        this.carColor = obuVehicleInfo.getVehicleColor();
        this.vehicleType = obuVehicleInfo.getVehicleType();
        return this;
    }

    /** * ETC卡号*/
    public TransactionInfo fillFrom(CardInfoSegments cardInfoSegments) {
        this.cardNetNo = cardInfoSegments.getIssuerId();
        this.cardChipNo = cardInfoSegments.getCardSerial();
        // The full card number is issuer id followed by serial, joined as text: "1234" and "5678"
        // give "12345678".
        this.etcCardNo = cardInfoSegments.getIssuerId()+ cardInfoSegments.getCardSerial();
        // Fixed to "00" whatever the card data holds.
        cardType="00";
        // The plate number comes from the card data here, not from the vehicle info.
        this.carNumber= cardInfoSegments.getDecodedPayload();
        return this;
    }

    /** * 交易流水号*/
    public TransactionInfo fillFrom(Mac1ReqInfo mac1ReqInfo) {
        this.transNo = mac1ReqInfo.getCardsern();
        // Fixed to "09" regardless of the request.
        this.transType = "09";
        // Terminal number, card random, algorithm id, issuer id and MAC1 seed all come from the
        // same request object, copied without change.
        this.terminalNo = mac1ReqInfo.getPsamTerminalId();
        this.cardRnd = mac1ReqInfo.getPserandom();
        this.algorithmType = mac1ReqInfo.getAlgthidenth();
        this.issuerIdentifier = mac1ReqInfo.getCardIssuerId();
        this.serialNumber = mac1ReqInfo.getContractSn();
        return this;
    }

    /** * 终端交易流水号*/
    public TransactionInfo fillFrom(Mac1ResInfo mac1ResInfo) {
        // Only the terminal transaction number is taken from the response.
        this.terminalTransNo = mac1ResInfo.getTermtransern(); return this;
    }

    /** * 交易前卡片金额 * 交易后卡片余额
     @param tacCode TAC 码
     @param orderTime 订单时间
     @param preBalance 交易前余额
     @param postBalance 交易后余额
     */
    public TransactionInfo fillFrom(String tacCode, String orderTime, String
            preBalance, String postBalance) {
        // All four values are stored as given; no balance arithmetic or format check is done.
        this.tacCode = tacCode;
        this.orderTime = orderTime;
        this.preBalance =preBalance;
        this.postBalance=postBalance;
        return this;
    }

    public String getAlgorithmType() {
        return algorithmType;
    }

    public String getCarColor() {
        return carColor;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public String getCardChipNo() {
        return cardChipNo;
    }

    public String getCardNetNo() {
        return cardNetNo;
    }

    public String getCardRnd() {
        return cardRnd;
    }

    public String getCardType() {
        return cardType;
    }

    public String getEtcCardNo() {
        return etcCardNo;
    }

    public String getIssuerIdentifier() {
        return issuerIdentifier;
    }

    public String getObuId() {
        return obuId;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getPostBalance() {
        return postBalance;
    }

    public String getPreBalance() {
        return preBalance;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getTacCode() {
        return tacCode;
    }

    public String getTerminalNo() {
        return terminalNo;
    }

    public String getTerminalTransNo() {
        return terminalTransNo;
    }

    public String getTransNo() {
        return transNo;
    }

    public String getTransType() {
        return transType;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    /**
     * Lists all twenty fields, in a different order from their declaration; fields not yet filled
     * print as null.
     */
    @Override
    public String toString() {
        return "TransactionInfo{" +
                "obuId='" + obuId + '\'' +
                ", tacCode='" + tacCode + '\'' +
                ", transNo='" + transNo + '\'' +
                ", transType='" + transType + '\'' +
                ", terminalTransNo='" + terminalTransNo + '\'' +
                ", terminalNo='" + terminalNo + '\'' +
                ", preBalance='" + preBalance + '\'' +
                ", postBalance='" + postBalance + '\'' +
                ", carColor='" + carColor + '\'' +
                ", vehicleType='" + vehicleType + '\'' +
                ", etcCardNo='" + etcCardNo + '\'' +
                ", cardNetNo='" + cardNetNo + '\'' +
                ", cardChipNo='" + cardChipNo + '\'' +
                ", cardRnd='" + cardRnd + '\'' +
                ", cardType='" + cardType + '\'' +
                ", algorithmType='" + algorithmType + '\'' +
                ", issuerIdentifier='" + issuerIdentifier + '\'' +
                ", serialNumber='" + serialNumber + '\'' +
                ", orderTime='" + orderTime + '\'' +
                ", carNumber='" + carNumber + '\'' +
                '}';
    }
}

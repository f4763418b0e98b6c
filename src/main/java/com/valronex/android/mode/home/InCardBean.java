/*
 * Holds the entry order: the amount due, the bill id, the entry time, and the payment code with
 * its signature. The class is Serializable, so every field type must stay serializable.
 */
package com.valronex.android.mode.home;

import java.io.Serializable;

/**
 * The order made when a car enters (createCarOrder): what is owed in advance and how to pay it.
 */
public class InCardBean implements Serializable {
    /**
     * The amount is an int, so it reads 0 when never set, where the String fields read null.
     */
    private int payment;
    private String billId;
    private String inTime;
    private String qrCode;
    private String sign;

    public int getPayment() {
        return payment;
    }

    public void setPayment(int payment) {
        this.payment = payment;
    }

    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public String getInTime() {
        return inTime;
    }

    public void setInTime(String inTime) {
        this.inTime = inTime;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}

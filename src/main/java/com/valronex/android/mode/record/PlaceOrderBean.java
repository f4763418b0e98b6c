/*
 * Holds the exit bill: a payment status, a payment code with its signature, and two nested parts.
 * BillBean carries the price and TempBillBean the entry time. Both nested parts are Serializable,
 * as they must be for the outer bean to serialize.
 */
package com.valronex.android.mode.record;

import java.io.Serializable;

/**
 * The exit bill (leavPark): payment state, the amount due and how to pay it.
 */
public class PlaceOrderBean implements Serializable {
    /**
     * An int, so it reads 0 when never set.
     */
    private int paymentStatus;
    private String qrCode;
    private String sign;
    /**
     * Null until set, so check getBill() or getTempBill() for null before reading from it.
     */
    private BillBean bill;
    private TempBillBean tempBill;

    public int getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(int paymentStatus) {
        this.paymentStatus = paymentStatus;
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

    public BillBean getBill() {
        return bill;
    }

    public void setBill(BillBean bill) {
        this.bill = bill;
    }

    public TempBillBean getTempBill() {
        return tempBill;
    }

    public void setTempBill(TempBillBean tempBill) {
        this.tempBill = tempBill;
    }

    public static class BillBean implements Serializable {
        /**
         * An int, so it is 0 when unset, not null.
         */
        private int factPrice;

        public int getFactPrice() {
            return factPrice;
        }

        public void setFactPrice(int factPrice) {
            this.factPrice = factPrice;
        }
    }

    public static class TempBillBean implements Serializable {
        private String inCarportTime;

        public String getInCarportTime() {
            return inCarportTime;
        }

        public void setInCarportTime(String inCarportTime) {
            this.inCarportTime = inCarportTime;
        }
    }
}

/*
 * Plain holder of one ticket's text lines; every field is a String, and fields that are not set
 * are null.
 */
package com.valronex.android.mode;

import java.io.Serializable;

/**
 * The lines of one parking ticket, handed to the print screen in an Intent.
 */
public class PrinBean implements Serializable {
    /**
     * Every field must stay serializable, because the whole object is written when it is passed as
     * an Intent extra; a field of a non-serializable type would make that fail.
     */
    private String QRCode;
    private String parkingName;
    private String carNumber;
    private String inTime;
    private String parkAddress;
    private String rule;

    public String getQRCode() {
        return QRCode;
    }

    public void setQRCode(String QRCode) {
        this.QRCode = QRCode;
    }

    public String getParkingName() {
        return parkingName;
    }

    public void setParkingName(String parkingName) {
        this.parkingName = parkingName;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getInTime() {
        return inTime;
    }

    public void setInTime(String inTime) {
        this.inTime = inTime;
    }

    public String getParkAddress() {
        return parkAddress;
    }

    public void setParkAddress(String parkAddress) {
        this.parkAddress = parkAddress;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }
}

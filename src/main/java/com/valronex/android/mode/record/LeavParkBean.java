/*
 * Holds one car's stay in a park: its status and payment state, the ids for the record, session,
 * park and bill, the place, the phone, the times, the amounts and a list of car photos. The class
 * is Serializable, and CarImageListBean must be too because the photo list is a field. Any new
 * field type must also be serializable, or writing an instance fails with
 * NotSerializableException. All values are stored as given, with no checks.
 */
package com.valronex.android.mode.record;

import java.io.Serializable;
import java.util.List;

/**
 * A car's record in the park (findCarOrder, findCarOrderDetail). carStatus is "in" or "out";
 * paymentStatus 1 means paid.
 */
public class LeavParkBean implements Serializable {
    /**
     * Plain text and null until set, so any test against the two values must handle null and exact
     * spelling.
     */
    private String carStatus;
    /**
     * An int, so an unset status reads 0, which is not 1 and so reads as unpaid.
     */
    private int paymentStatus;
    private String carNumber;
    /**
     * Four separate ids; nothing here ties them together, so each must be set on its own.
     */
    private String carRecordId;
    private String carSessionId;
    private String parkId;
    private String billId;
    private String inImg;
    private String parkName;
    private String floor;
    private String carportNumber;
    private String phone;
    /**
     * The entry time, exit time and parking time are text, and none is worked out from the others
     * here.
     */
    private String inTime;
    private String outTime;
    private String parkingTime;
    /**
     * Prepay, money and payment are separate strings; this bean does not compute one from the
     * others.
     */
    private String prepay;
    private String money;
    private String payment;
    /**
     * Null until set; its elements are CarImageListBean rows with public fields.
     */
    private List<CarImageListBean> carImageList;

    public String getCarStatus() {
        return carStatus;
    }

    public void setCarStatus(String carStatus) {
        this.carStatus = carStatus;
    }

    public int getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(int paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getCarRecordId() {
        return carRecordId;
    }

    public void setCarRecordId(String carRecordId) {
        this.carRecordId = carRecordId;
    }

    public String getCarSessionId() {
        return carSessionId;
    }

    public void setCarSessionId(String carSessionId) {
        this.carSessionId = carSessionId;
    }

    public String getParkId() {
        return parkId;
    }

    public void setParkId(String parkId) {
        this.parkId = parkId;
    }

    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public String getInImg() {
        return inImg;
    }

    public void setInImg(String inImg) {
        this.inImg = inImg;
    }

    public String getParkName() {
        return parkName;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getCarportNumber() {
        return carportNumber;
    }

    public void setCarportNumber(String carportNumber) {
        this.carportNumber = carportNumber;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getInTime() {
        return inTime;
    }

    public void setInTime(String inTime) {
        this.inTime = inTime;
    }

    public String getOutTime() {
        return outTime;
    }

    public void setOutTime(String outTime) {
        this.outTime = outTime;
    }

    public String getParkingTime() {
        return parkingTime;
    }

    public void setParkingTime(String parkingTime) {
        this.parkingTime = parkingTime;
    }

    public String getPrepay() {
        return prepay;
    }

    public void setPrepay(String prepay) {
        this.prepay = prepay;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public List<CarImageListBean> getCarImageList() {
        return carImageList;
    }

    public void setCarImageList(List<CarImageListBean> carImageList) {
        this.carImageList = carImageList;
    }

    /**
     * A photo of the car.
     */
    public static class CarImageListBean implements Serializable {
        /**
         * Public fields with no accessors, read and written directly.
         */
        public String id;
        public String imageUrl;
    }
}

/*
 * Holds a page of paid bills, with one ListBean row per stay and its payment. A row gives the car
 * and phone, where it parked, when it came in and out, how long it stayed, the money taken in
 * advance, the price charged, the amount paid, and when and how it was paid. All values are
 * strings, stored as given with no checks, and null until set.
 */
package com.valronex.android.mode.personal;

import java.util.List;

/**
 * A page of paid bills.
 */
public class PaymentBean {
    /**
     * Null until set; no empty list is created here.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One bill.
     */
    public static class ListBean {
        private String carNumber;
        /**
         * Image reference as text; nothing here loads or checks it.
         */
        private String bigImg;
        private String phone;
        private String parkName;
        private String floor;
        private String carportNumber;
        /**
         * Entry and exit times are plain text; nothing here orders them or derives a duration from
         * them.
         */
        private String inCarportTime;
        private String outCarportTime;
        /**
         * Set separately from the two times, so nothing here keeps it in step with them.
         */
        private String duration;
        /**
         * Advance money, price and amount paid are separate strings, and no sum or difference
         * between them is computed or checked here.
         */
        private String advanceMoney;
        private String factPrice;
        private String payAmount;
        private String payTime;
        /**
         * Payment method as text; no set of allowed values is enforced.
         */
        private String payType;

        public String getCarNumber() {
            return carNumber;
        }

        public void setCarNumber(String carNumber) {
            this.carNumber = carNumber;
        }

        public String getBigImg() {
            return bigImg;
        }

        public void setBigImg(String bigImg) {
            this.bigImg = bigImg;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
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

        public String getInCarportTime() {
            return inCarportTime;
        }

        public void setInCarportTime(String inCarportTime) {
            this.inCarportTime = inCarportTime;
        }

        public String getOutCarportTime() {
            return outCarportTime;
        }

        public void setOutCarportTime(String outCarportTime) {
            this.outCarportTime = outCarportTime;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getAdvanceMoney() {
            return advanceMoney;
        }

        public void setAdvanceMoney(String advanceMoney) {
            this.advanceMoney = advanceMoney;
        }

        public String getFactPrice() {
            return factPrice;
        }

        public void setFactPrice(String factPrice) {
            this.factPrice = factPrice;
        }

        public String getPayAmount() {
            return payAmount;
        }

        public void setPayAmount(String payAmount) {
            this.payAmount = payAmount;
        }

        public String getPayTime() {
            return payTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }
    }
}

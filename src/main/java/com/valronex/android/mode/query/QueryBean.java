/*
 * One shape serves two replies: a page of car records in list, or a single uploaded photo in id
 * and imageUrl. Fields a reply does not fill stay null, so readers should check which part is set.
 * Each ListBean row holds a record's ids, car number, entry image, place, serial, times, duration,
 * money and payment details, all as strings stored as given.
 */
package com.valronex.android.mode.query;

import java.util.List;

/**
 * A page of car records; an uploaded car photo comes back in the same shape as id and imageUrl.
 */
public class QueryBean {
    /**
     * Only the photo reply fills id and imageUrl; both are null until set.
     */
    private String id;
    private String imageUrl;
    /**
     * Null until set; check it before iterating, since a photo reply may not fill it.
     */
    private List<ListBean> list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One car record.
     */
    public static class ListBean {
        /**
         * The row id and carRecordId are two separate fields, and nothing here ties one to the
         * other or to the outer id.
         */
        private String id;
        private String carRecordId;
        private String carNumber;
        /**
         * Image reference as text, not loaded here.
         */
        private String inImg;
        private String parkName;
        private String floor;
        private String carportNumber;
        /**
         * Serial as given; uniqueness across rows is not checked.
         */
        private String serial;
        /**
         * The three time fields and the duration are all plain text, and none is derived from
         * another here, so they can disagree.
         */
        private String inTime;
        private String inCarportTime;
        private String parkingTime;
        private String duration;
        /**
         * Money as text; parse it and handle null before adding up rows.
         */
        private String money;
        private String payTime;
        /**
         * Payment method as text; no allowed values are enforced here.
         */
        private String payType;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCarRecordId() {
            return carRecordId;
        }

        public void setCarRecordId(String carRecordId) {
            this.carRecordId = carRecordId;
        }

        public String getCarNumber() {
            return carNumber;
        }

        public void setCarNumber(String carNumber) {
            this.carNumber = carNumber;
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

        public String getSerial() {
            return serial;
        }

        public void setSerial(String serial) {
            this.serial = serial;
        }

        public String getInTime() {
            return inTime;
        }

        public void setInTime(String inTime) {
            this.inTime = inTime;
        }

        public String getInCarportTime() {
            return inCarportTime;
        }

        public void setInCarportTime(String inCarportTime) {
            this.inCarportTime = inCarportTime;
        }

        public String getParkingTime() {
            return parkingTime;
        }

        public void setParkingTime(String parkingTime) {
            this.parkingTime = parkingTime;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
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

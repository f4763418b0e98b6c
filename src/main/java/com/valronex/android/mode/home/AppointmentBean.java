/*
 * Holds a page of reserved spaces as a list of ListBean rows. Each row names the space (park,
 * floor and space number), the car and phone that reserved it, and the reservation time. There are
 * only getters and setters with no checks, and every field is null until set.
 */
package com.valronex.android.mode.home;

import java.util.List;

/**
 * A page of reserved parking spaces.
 */
public class AppointmentBean {
    /**
     * Null until set; getList returns this same list object, so a caller that changes it changes
     * the page.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A reserved space and who reserved it.
     */
    public static class ListBean {
        private String carportNumber;
        private String floor;
        private String parkName;
        private String carNumber;
        private String phone;
        /**
         * Kept as the text given; nothing here parses or checks its format.
         */
        private String reserveTime;

        public String getCarportNumber() {
            return carportNumber;
        }

        public void setCarportNumber(String carportNumber) {
            this.carportNumber = carportNumber;
        }

        public String getFloor() {
            return floor;
        }

        public void setFloor(String floor) {
            this.floor = floor;
        }

        public String getParkName() {
            return parkName;
        }

        public void setParkName(String parkName) {
            this.parkName = parkName;
        }

        public String getCarNumber() {
            return carNumber;
        }

        public void setCarNumber(String carNumber) {
            this.carNumber = carNumber;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getReserveTime() {
            return reserveTime;
        }

        public void setReserveTime(String reserveTime) {
            this.reserveTime = reserveTime;
        }
    }
}

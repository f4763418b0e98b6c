/*
 * Holds a page of free spaces as a list of ListBean rows, each giving only where the space is:
 * park name, floor and space number. Fields are null until set and are stored as given.
 */
package com.valronex.android.mode.home;

import java.util.List;

/**
 * A page of free parking spaces.
 */
public class FreeBean {
    /**
     * Null, not empty, until setList is called, so callers reading it must allow for that.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A free space.
     */
    public static class ListBean {
        private String carportNumber;
        private String floor;
        private String parkName;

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
    }
}

/*
 * Carries the home page counts and bill totals as strings, with one getter and setter per figure
 * and no checks. Each request fills only its own half, so on an instance filled by one request the
 * other half's fields stay null.
 */
package com.valronex.android.mode.home;

/**
 * The home page figures: the park report (free, reserved, parking, monthly cars) and the bill
 * totals (paid, unpaid); each request fills its own half.
 */
public class HomeDataBean {
    /**
     * The counts are text, not numbers, so any arithmetic must parse them first and handle null.
     */
    private String freeCarportCount;
    private String reserveCarportCount;
    private String parkingCarportCount;
    private String monthParkingCarCount;
    /**
     * The two bill totals are also text and stay null until the bill request fills them.
     */
    private String paid;
    private String unpaid;

    public String getFreeCarportCount() {
        return freeCarportCount;
    }

    public void setFreeCarportCount(String freeCarportCount) {
        this.freeCarportCount = freeCarportCount;
    }

    public String getReserveCarportCount() {
        return reserveCarportCount;
    }

    public void setReserveCarportCount(String reserveCarportCount) {
        this.reserveCarportCount = reserveCarportCount;
    }

    public String getParkingCarportCount() {
        return parkingCarportCount;
    }

    public void setParkingCarportCount(String parkingCarportCount) {
        this.parkingCarportCount = parkingCarportCount;
    }

    public String getMonthParkingCarCount() {
        return monthParkingCarCount;
    }

    public void setMonthParkingCarCount(String monthParkingCarCount) {
        this.monthParkingCarCount = monthParkingCarCount;
    }

    public String getPaid() {
        return paid;
    }

    public void setPaid(String paid) {
        this.paid = paid;
    }

    public String getUnpaid() {
        return unpaid;
    }

    public void setUnpaid(String unpaid) {
        this.unpaid = unpaid;
    }
}

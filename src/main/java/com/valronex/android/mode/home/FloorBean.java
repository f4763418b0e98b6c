package com.valronex.android.mode.home;

/**
 * One floor of a park; each floor is a tab.
 */
public class FloorBean {
    /**
     * Kept as text as received; nothing here parses or orders floors.
     */
    private String floor;

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }
}

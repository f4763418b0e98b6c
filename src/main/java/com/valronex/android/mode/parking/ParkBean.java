package com.valronex.android.mode.parking;

/**
 * One item of the park grid: a title and an image.
 */
public class ParkBean {
    private String title;
    /**
     * A resource id, not a URL; it reads 0 until set.
     */
    private int imageResource;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getImageResource() {
        return imageResource;
    }

    public void setImageResource(int imageResource) {
        this.imageResource = imageResource;
    }
}

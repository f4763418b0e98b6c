package com.valronex.android.ui.presenter.file;

import java.io.Serializable;

/**
 * An uploaded photo: the key the server filed it under, and the plate read from it.
 */
public class UpLoadBean implements Serializable {
    /**
     * Both fields stay null until set. Being Serializable, the bean can travel in an Intent or
     * Bundle.
     */
    private String key;
    private String carNumber;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }
}

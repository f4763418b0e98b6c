package com.valronex.android.interfaces;

/**
 * The two buttons of a confirm dialog.
 */
public interface WindowButton {
    void confirm();

    void cancel();
}

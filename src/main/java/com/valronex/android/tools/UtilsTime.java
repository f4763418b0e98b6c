package com.valronex.android.tools;

/**
 * Guards a button against repeated taps.
 */
public class UtilsTime {
    private static final long MIN_CLICK_DELAY = 1000;
    /**
     * Shared by every caller, so a tap on one button also blocks other buttons for a second.
     * Starts at 0, so the first click passes.
     */
    private static long lastClickTime;

    /**
     * true when the click may go ahead: the last accepted click is at least a second ago.
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        // Rejected clicks leave lastClickTime as it is, so the second is counted from the last
        // accepted click.
        if (now - lastClickTime < MIN_CLICK_DELAY) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}

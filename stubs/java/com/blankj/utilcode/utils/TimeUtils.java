// Stand-in for AndroidUtilCode 1.x TimeUtils (com.blankj.utilcode.utils): the current time.
package com.blankj.utilcode.utils;

public class TimeUtils {
    /** The current time in milliseconds. */
    public static long getCurTimeMills() {
        return System.currentTimeMillis();
    }
}

// Stand-in for AndroidUtilCode 1.x ScreenUtils (com.blankj.utilcode.utils): the screen height.
package com.blankj.utilcode.utils;

import android.content.Context;

public class ScreenUtils {
    /** Screen height in pixels. */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}

// Stand-in for AndroidUtilCode 1.x ConvertUtils (com.blankj.utilcode.utils): dp and sp to pixels.
package com.blankj.utilcode.utils;

import android.content.Context;

public class ConvertUtils {
    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}

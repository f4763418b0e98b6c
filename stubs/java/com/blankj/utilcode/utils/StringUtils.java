// Stand-in for AndroidUtilCode 1.x StringUtils (com.blankj.utilcode.utils): the blank check.
package com.blankj.utilcode.utils;

public class StringUtils {
    /** True when s is null, empty or only white space. */
    public static boolean isSpace(String s) {
        if (s == null) {
            return true;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}

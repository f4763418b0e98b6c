/*
 * Null-safe checks: isEmpty is true for null or "", and isBlank is also true for whitespace-only
 * text.
 */
package com.pelvano.etc.sdk.crypto;

/**
 * 字符串判空工具类
 */
public class StringUtils2 {

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}

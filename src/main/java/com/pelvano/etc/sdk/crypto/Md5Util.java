/*
 * Hashes strings with MD5 and returns lowercase hex: the full 32-char form, a 16-char middle
 * slice, or a form that uses an explicit charset. md5Upper uppercases that last form. Failures
 * give an empty string instead of an exception.
 */
package com.pelvano.etc.sdk.crypto;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * MD5加密工具类
 * 提供多种MD5哈希计算方法
 */
public class Md5Util {

    /**
     * 计算32位MD5值
     */
    public static String md5(String content) {
        return md5Sized(content, 32);
    }

    /**
     * 计算指定长度的MD5值
     * @param size 为32时返回32位MD5值，否则返回16位
     */
    public static String md5Sized(String content, int size) {
        // Content that StringUtils2.isEmpty accepts gives "" without hashing.
        if (StringUtils2.isEmpty(content)) {
            return "";
        }

        MessageDigest md;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            return "";
        }

        // Encodes with the platform default charset, unlike md5WithCharset, which takes the
        // charset as a parameter.
        byte[] byteDigest = md.digest(content.getBytes());

        StringBuilder builder = new StringBuilder();
        int i;

        for (byte bt : byteDigest) {
            i = bt & 0xff;
            // Pads single-digit values, so 0x0f gives "0f" and every byte adds exactly two chars.
            if (i < 0x10) {
                builder.append("0");
            }
            builder.append(Integer.toHexString(i));
        }

        if (size == 32) {
            return builder.toString();
        }
        // Any size other than 32 takes chars 8 to 23, i.e. digest bytes 4 to 11, which is 16 hex
        // chars.
        return builder.toString().substring(8, 24);
    }

    /**
     * 根据编码计算MD5值
     */
    public static String md5WithCharset(String strObj, String charset) {
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        StringBuffer result = new StringBuffer();
        try {
            // An unknown charset throws before any digit is added, so the catch leaves result
            // empty and "" is returned.
            byte[] bytes = md5.digest(strObj.getBytes(charset));
            for (int i = 0; i < bytes.length; i++) {
                int val = bytes[i] & 0xff;
                if (val < 0x10) {
                    result.append("0");
                }
                result.append(Integer.toHexString(val));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    /**
     * 计算MD5并转为大写
     */
    public static String md5Upper(String content, String charset) {
        return md5WithCharset(content, charset).toUpperCase();
    }
}

/*
 * Encrypts and decrypts UTF-8 text with AES/CBC/PKCS5Padding, carrying string ciphertext as
 * Base64. Every call rebuilds the key from the system property and the IV from the constant, so
 * both ends must share that property value and constant. The byte-level methods let exceptions
 * propagate, while encryptString and decryptString catch any failure, log it and return null.
 */
package com.pelvano.etc.sdk.crypto;

import android.util.Base64;

import com.pelvano.etc.sdk.codec.Log2;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES对称加密算法工具类
 * 提供AES/CBC/PKCS5Padding模式的加解密功能
 */
public class AesCipher {

    // 字符编码
    private static final String CHARSET_NAME = "UTF-8";
    // 加密算法转换模式
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    // 加密密钥取自此系统属性（16字节，须与对端一致）
    private static final String AES_KEY_PROPERTY = "etc.aes.key";
    // 向量偏移量
    private static final String AES_IV = "1234567812345678";

    /**
     * Serves both as the blank-check comparison value and as the starting value of encryptString's
     * result.
     */
    private static final String EMPTY_VALUE = "";

    /**
     * 解密字节数组
     */
    public static String decryptBytes(byte[] encrypted) throws Exception {
        // The property's bytes become the key, so AES needs them to be 16, 24 or 32 bytes long or
        // init throws. An unset property makes getProperty return null and this line throw.
        SecretKeySpec keySpec = new SecretKeySpec(System.getProperty(AES_KEY_PROPERTY).getBytes(), "AES");
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(AES_IV.getBytes()));
        // doFinal removes the PKCS5 padding, so a wrong key or damaged ciphertext usually fails
        // here with a padding exception.
        byte[] content = cipher.doFinal(encrypted);
        return new String(content);
    }

    /**
     * 加密字符串为字节数组
     */
    public static byte[] encryptToBytes(String content) throws Exception {
        SecretKeySpec keySpec = new SecretKeySpec(System.getProperty(AES_KEY_PROPERTY).getBytes(), "AES");
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(AES_IV.getBytes()));
        return cipher.doFinal(content.getBytes(CHARSET_NAME));
    }

    /**
     * 解密字符串
     */
    public static String decryptString(String encrypted) {
        try {
            // An empty string is returned as is, without decrypting. A null input throws inside
            // the try, so it also ends in the catch and returns null.
            if (encrypted.length() > 0) {
                encrypted = decryptBytes(fromBase64(encrypted));
            }
        } catch (Exception e) {
            Log2.error("EncryptAndDecrypt（解密错误）");
            e.printStackTrace();
            // Failure gives null, which callers can tell apart from the empty-string passthrough
            // above.
            encrypted = null;
        }
        return encrypted;
    }

    /**
     * 转为Base64编码
     */
    public static String toBase64(byte[] content) {
        // With Base64.DEFAULT, Android breaks long output into lines and adds a trailing newline.
        // The same flag on decode accepts them.
        return Base64.encodeToString(content, Base64.DEFAULT);
    }

    /**
     * 从Base64解码
     */
    public static byte[] fromBase64(String content) throws Exception {
        // Blank input gives null, so a whitespace-only string passed to decryptString makes
        // doFinal throw and decryptString return null.
        return isBlank(content) ? null : Base64.decode(content, Base64.DEFAULT);
    }

    /**
     * 加密字符串
     */
    public static String encryptString(String content){
        String encrypted = EMPTY_VALUE;
        try {
            if(!isBlank(content)) {
                // A blank content skips this step, so it yields "" rather than null.
                encrypted += toBase64(encryptToBytes(content));
            }
        } catch (Exception e) {
            Log2.error("EncryptAndDecrypt（加密错误）");
            e.printStackTrace();
            encrypted = null;
        }
        return encrypted;
    }

    /**
     * 判断字符串是否为空
     */
    public static boolean isBlank(String text) {
        // Whitespace-only text counts as blank because it is trimmed before comparing.
        return text == null ||  EMPTY_VALUE.equals(text.trim());
    }

}

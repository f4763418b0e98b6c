/*
 * Encrypts and decrypts UTF-8 text with AES/CBC/PKCS5Padding and carries ciphertext as lowercase
 * hex. The 16-byte key comes from running the seed string through Sha1Prng, so the same seed
 * always gives the same key. On encryption the cipher picks a random IV, and the result is hex(IV)
 * followed by hex(ciphertext). Decryption splits the first 16 bytes back off as the IV. Both
 * directions go through crypt, which returns null for blank input or any exception.
 */
package com.pelvano.etc.sdk.crypto;

import com.pelvano.etc.sdk.codec.Log2;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES十六进制加密工具类
 * 提供AES加密和解密功能，支持十六进制输出
 */
public class AesHexCipher {

    private static final String CHARSET_NAME = "UTF-8";
    private static final String ALGORITHM = "AES";
    /**
     * Matches the AES block size and is the length of the IV prefix at the start of every
     * ciphertext.
     */
    private static final int IV_LENGTH = 16;

    /**
     * 解密十六进制字符串
     */
    public static String decrypt(String input, String seed) {
        return crypt(input, seed, Cipher.DECRYPT_MODE);
    }

    /**
     * 加密并返回十六进制字符串
     */
    public static String encrypt(String input, String seed) {
        return crypt(input, seed, Cipher.ENCRYPT_MODE);
    }

    private static String crypt(String input, String seed, int mode) {
        try {
            // A blank input or seed returns null without touching the cipher.
            if (StringUtils2.isBlank(input) || StringUtils2.isBlank(seed)) {
                return null;
            }

            boolean isEncrypt = mode == Cipher.ENCRYPT_MODE;

            // 编码原始内容
            byte[] inputBytes = isEncrypt ? input.getBytes(CHARSET_NAME) : hexToBytes(input);

            // 生成密钥规范（SHA1PRNG算法由本包的Sha1Prng实现，各平台得到同一密钥）
            SecretKeySpec secretKeySpec = buildKeySpec(seed);

            // 加密实例，执行最终操作；加密时随机生成的IV写在密文之前，解密时从前16字节取回
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            if (isEncrypt) {
                // With no IV given, the cipher creates a random one, which getIV reads back below.
                cipher.init(mode, secretKeySpec);
            } else {
                // Input shorter than 16 bytes, i.e. under 32 hex chars, makes IvParameterSpec
                // throw, so the catch returns null.
                cipher.init(mode, secretKeySpec, new IvParameterSpec(inputBytes, 0, IV_LENGTH));
            }
            byte[] resultBytes = isEncrypt ? cipher.doFinal(inputBytes)
                    : cipher.doFinal(inputBytes, IV_LENGTH, inputBytes.length - IV_LENGTH);

            // Example: "hello" (5 bytes) pads to one 16-byte block, giving 32 hex chars of IV plus
            // 32 of ciphertext, 64 in all.
            return isEncrypt ? toHexString(cipher.getIV()) + toHexString(resultBytes) : new String(resultBytes, CHARSET_NAME);

        } catch (Exception e) {
            Log2.error(e.getMessage());
            return null;
        }
    }

    /**
     * 字节数组转十六进制字符串
     */
    public static String toHexString(byte[] digest) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digest.length; i++) {
            // Masking with 0xFF keeps signed bytes positive. A byte of -1 gives "ff", and 0x0A
            // gives "a", which is padded to "0a".
            String temp = Integer.toHexString(digest[i] & 0xFF);
            if (temp.length() == 1) {
                temp = "0" + temp;
            }
            sb.append(temp);
        }
        return sb.toString();
    }

    private static SecretKeySpec buildKeySpec(String seed) {
        return new SecretKeySpec(Sha1Prng.generateBytes(seed.getBytes(), 16), ALGORITHM);
    }

    /**
     * 十六进制字符串转字节数组
     */
    public static byte[] hexToBytes(String hexString) {
        // An empty string gives null. With an odd length the last char is dropped, so "abc" gives
        // one byte, 0xab. A non-hex char throws NumberFormatException.
        if (hexString.length() < 1) {
            return null;
        } else {
            byte[] result = new byte[hexString.length() / 2];

            for (int i = 0; i < hexString.length() / 2; ++i) {
                int high = Integer.parseInt(hexString.substring(i * 2, i * 2 + 1), 16);
                int low = Integer.parseInt(hexString.substring(i * 2 + 1, i * 2 + 2), 16);
                // For "ff", high*16+low = 255, which the cast turns into byte -1.
                result[i] = (byte) (high * 16 + low);
            }

            return result;
        }
    }

}

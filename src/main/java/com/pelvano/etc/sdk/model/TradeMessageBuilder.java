/*
 * Builds the 43-byte charge record byte by byte and turns it into uppercase hex; bytes not written
 * stay 0.
 */
package com.pelvano.etc.sdk.model;

import com.pelvano.etc.sdk.codec.ByteUtils;
import com.pelvano.etc.sdk.codec.GbkHexCodec;

/**
 * 80DC 写入的43字节收费记录（UPDATE CAPP DATA CACHE，记录标识 AA）：
 * 记录标识(1) 其后长度(1) 锁定标志(1) 车牌GBK(12，补00) 交易时间秒(4，大端) 保留(24，全00)
 */
public class TradeMessageBuilder {

    private static final int RECORD_LENGTH = 43;

    public static byte[] createChargeRecord(String plate, long epochMillis) {
        byte[] record = new byte[RECORD_LENGTH];
        record[0] = (byte) 0xAA;
        // The value is 41, the count of bytes after the tag and this length byte.
        record[1] = (byte) (RECORD_LENGTH - 2);
        record[2] = 0;
        // A null plate is written as empty, and only the first 24 hex characters, which are 12
        // bytes, are copied.
        byte[] plateBytes = ByteUtils.hexToBytes(GbkHexCodec.gbkToHex(plate == null ? "" : plate, 12).substring(0, 24));
        System.arraycopy(plateBytes, 0, record, 3, 12);
        System.arraycopy(ByteUtils.longToBytes(epochMillis / 1000), 0, record, 15, 4);
        return record;
    }

    /** 记录转为大写hex，43字节即86个字符 */
    public static String formatMessage(byte[] record) {
        return ByteUtils.bytesToHex(record).toUpperCase();
    }
}

/*
 * Converts between bytes and the numbers, hex text and plate strings exchanged with an on-board
 * unit. It also decodes a fixed-layout vehicle record. parseVehicleInfo hex-decodes the response
 * and reads fixed offsets: 12 bytes of GB2312 plate, a 2-byte big-endian color, one-byte type and
 * user type, a 4-byte big-endian dimension, then one-byte wheel and axle counts. The int and long
 * helpers all use 4 big-endian bytes. xorChecksum produces a single check byte over the inner part
 * of a frame.
 */
package com.pelvano.etc.sdk.crypto;

import com.pelvano.etc.sdk.model.ObuVehicleInfo;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Calendar;

/**
 * On-Board Unit编解码工具类
 * 提供车辆信息解析和数据转换功能
 */
public class ObuCodec {

    /**
     * 字节转整数
     */
    public static int bytesToInt(byte[] src) {
        // Reads only the first 4 bytes, big-endian, so {0,0,1,2} gives 258. A shorter array
        // throws.
        int value = 0;
        for (int i = 0; i < 4; i++) {
            int shift = (4 - 1 - i) * 8;
            value += (src[i] & 0xFF) << shift;
        }
        return value;
    }

    /**
     * 解析车辆信息
     */
    public static ObuVehicleInfo parseVehicleInfo(String response) {
        // The response needs at least 44 hex chars, i.e. 22 bytes, or the copies below throw.
        byte[] tmp = hexToBytes(response);

        ObuVehicleInfo vehicleInfo = new ObuVehicleInfo();
        byte[] vehicleLicencePlate_bytes = new byte[12];
        System.arraycopy(tmp, 0, vehicleLicencePlate_bytes, 0, 12);
        vehicleInfo.setVehicleLicencePlate(bytesToPlate(vehicleLicencePlate_bytes));

        // The two color bytes go into the low half of a zeroed array, so bytesToInt reads them as
        // an unsigned 16-bit value; bytes 00 01 give 1.
        byte[] vehicleColor_bytes = {0x0, 0x0, 0x0, 0x0};
        System.arraycopy(tmp, 12, vehicleColor_bytes, 2, 2);
        vehicleInfo.setVehicleColor(String.valueOf(bytesToInt(vehicleColor_bytes)));

        // A single byte is printed signed, so 0x85 would show as "-123".
        vehicleInfo.setVehicleType(String.valueOf(tmp[14]));
        vehicleInfo.setUserType(String.valueOf(tmp[15]));

        byte[] vehicleDimension_bytes = new byte[4];
        System.arraycopy(tmp, 16, vehicleDimension_bytes, 0, 4);
        vehicleInfo.setVehicleDimension(String.valueOf(bytesToInt(vehicleDimension_bytes)));

        vehicleInfo.setVehicleWheelNumber(String.valueOf(tmp[20]));
        vehicleInfo.setVehicleAxleNumber(String.valueOf(tmp[21]));
        return vehicleInfo;
    }

    /**
     * 整数转字节数组
     */
    public static byte[] intToBytes(int value) {
        byte[] src = new byte[4];
        src[0] = (byte) ((value >> 24) & 0xFF);
        src[1] = (byte) ((value >> 16) & 0xFF);
        src[2] = (byte) ((value >> 8) & 0xFF);
        src[3] = (byte) (value & 0xFF);
        return src;
    }

    /**
     * 长整数转字节数组
     */
    public static byte[] longToBytes(long value) {
        byte[] src = new byte[4];
        for (int i = 0; i < 4; i++) {
            // For i = 0 to 3 the shift is 24, 16, 8, 0, so only the low 32 bits are written.
            // 0x1_0000_0002L gives 00 00 00 02.
            src[i] = (byte) ((value >> (64 - (i + 5) * 8)) & 0xFFL);
        }
        return src;
    }

    /**
     * 时间转字节数组
     */
    public static byte[] timeToBytes(Calendar time) {
        // Epoch milliseconds become seconds and are cut to int, then filled big-endian from the
        // last byte backwards.
        int seconds = (int) (time.getTimeInMillis() / 1000);
        byte[] src = new byte[4];
        for (int i = src.length - 1; i >= 0; i--) {
            src[i] = (byte) (seconds & 0xff);
            seconds >>= 8;
        }
        return src;
    }

    /**
     * XOR校验
     */
    public static byte xorChecksum(byte[] byteArray) {
        // Skips the first two bytes and the last one, so {A,B,1,2,3,C} gives 1^2^3 = 0. The array
        // needs at least 4 bytes, since with 3 bytes subBytes[0] does not exist.
        byte[] subBytes = new byte[byteArray.length - 3];
        System.arraycopy(byteArray, 2, subBytes, 0, subBytes.length);

        byte checksum = subBytes[0];
        for (int i = 1; i < subBytes.length; i++) {
            checksum ^= subBytes[i];
        }
        return checksum;
    }

    /**
     * 字节数组转十六进制字符串
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte aByte : bytes) {
            String temp = Integer.toHexString(aByte & 0xFF);

            if (temp.length() == 1) {
                temp = "0" + temp;
            }

            sb.append(temp);
        }
        return sb.toString().trim();
    }

    /**
     * 十六进制字符串转字节数组
     */
    public static byte[] hexToBytes(String hex) {
        ByteBuffer stream = ByteBuffer.allocate(hex.length() / 2);
        for (int i = 0; i < hex.length(); i++) {
            // ++i consumes a second char each pass, so the loop steps two chars at a time. An
            // odd-length string throws at its last char.
            String code = "" + hex.charAt(i) + hex.charAt(++i);
            byte b = (byte) Integer.parseInt(code, 16);
            stream.put(b);
        }
        return stream.array();
    }

    /**
     * 字节数组转车牌号
     */
    public static String bytesToPlate(byte[] vehicleLicencePlate_bytes) {
        byte[] vehicleLicencePlate_header_bytes = new byte[2];
        System.arraycopy(vehicleLicencePlate_bytes, 0, vehicleLicencePlate_header_bytes, 0, 2);
        // The first two bytes are decoded on their own as one double-byte GB2312 character, ahead
        // of the remaining ten.
        String vehicleLicencePlate = new String(vehicleLicencePlate_header_bytes, Charset.forName("GB2312"));

        byte[] vehicleLicencePlate_bodyer_bytes = new byte[10];
        System.arraycopy(vehicleLicencePlate_bytes, 2, vehicleLicencePlate_bodyer_bytes, 0, 10);
        String bodyer = new String(vehicleLicencePlate_bodyer_bytes, Charset.forName("GB2312"));
        vehicleLicencePlate += bodyer;
        // trim drops every char up to U+0020, which includes the NUL and space padding after a
        // short plate.
        return vehicleLicencePlate.trim();
    }

    /**
     * 字节数组转长整数
     */
    public static long bytesToLong(byte[] bytes) {
        int pos = 0;
        int value0 = bytes[pos] & 0xFF;
        pos += 1;
        int value1 = bytes[pos] & 0xFF;
        pos += 1;
        int value2 = bytes[pos] & 0xFF;
        pos += 1;
        int value3 = bytes[pos] & 0xFF;
        pos += 1;
        // value0 is widened to long before shifting, so a high byte of 0x80 or more stays
        // positive. The mask keeps the result in 0 to 4294967295; FF FF FF FF gives 4294967295.
        return ((((long) value0) << 24
                | (value1 << 16)
                | (value2 << 8)
                | value3)
                & 0xFFFFFFFFL);
    }

}

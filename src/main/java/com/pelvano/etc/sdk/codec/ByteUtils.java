/*
 * Converts between hex strings, byte arrays and numbers, always big-endian, and decodes a fixed
 * vehicle-info byte layout. parseVehicleInfo chains hexToBytes, decodeGb2312 and bytesToInt to
 * build an ObuVehicleInfo, while xorChecksum computes a frame check byte. All methods are static
 * and share no state.
 */
package com.pelvano.etc.sdk.codec;

import com.pelvano.etc.sdk.model.ObuVehicleInfo;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Calendar;

public class ByteUtils {

	/**
	 * Only the first four bytes are read, as a signed big-endian int: 00 00 01 02 gives 258, and a
	 * first byte of 0x80 or more gives a negative value.
	 */
	public static int bytesToInt(byte[] res) {
		int targets = 0;
		for (int i = 0; i < 4; i++) {
			targets += (res[i] & 0xff) << ((3 - i) * 8);

		}
		return targets;
	}

	/**
	 * Needs at least 22 bytes (44 hex digits). Single-byte fields are appended as signed bytes, so
	 * 0x81 becomes "-127".
	 */
	public static ObuVehicleInfo parseVehicleInfo(String vehicleHex) {
		byte[] vehicleBytes = ByteUtils.hexToBytes(vehicleHex);
		ObuVehicleInfo vehicleInfo = new ObuVehicleInfo();
		byte[] bytes = new byte[12];
		System.arraycopy(vehicleBytes, 0, bytes, 0, 12);
		String vehicleLicencePlate = decodeGb2312(bytes);
		vehicleInfo.setVehicleLicencePlate(vehicleLicencePlate);

		byte[] bytes2 = new byte[4];
		// The color bytes fill the low half of a zeroed buffer, so bytesToInt returns an unsigned
		// 16-bit value: 00 01 yields "1".
		System.arraycopy(vehicleBytes, 12, bytes2, 2, 2);
		// 3.车辆颜色2byte 偏移12
		vehicleInfo.setVehicleColor(bytesToInt(bytes2) + "");

		// 4.车辆类型1byte 偏移14
		vehicleInfo.setVehicleType(vehicleBytes[14] + "");
		// 5.用户类型1byte 偏移15
		vehicleInfo.setUserType(vehicleBytes[15] + "");
		// 6.车辆外形尺寸4byte 偏移16
		byte[] vehicleDimensionBytes = new byte[4];
		System.arraycopy(vehicleBytes, 16, vehicleDimensionBytes, 0, 4);

		vehicleInfo.setVehicleDimension(bytesToInt(vehicleDimensionBytes) + "");
		// 7.轮胎数量1byte 偏移20
		vehicleInfo.setVehicleWheelNumber(vehicleBytes[20] + "");
		// 8.轴数量1byte 偏移21
		vehicleInfo.setVehicleAxleNumber(vehicleBytes[21] + "");

		return vehicleInfo;
	}

	public static byte[] intToBytes(int num) {
		byte[] bytes = new byte[4];
		bytes[0] = (byte) (0xFF & (num >> 24));
		bytes[1] = (byte) (0xFF & (num >> 16));
		bytes[2] = (byte) (0xFF & (num >> 8));
		bytes[3] = (byte) (0xFF & num);
		return bytes;
	}

	/**
	 * Keeps only the low 32 bits, big-endian: the shifts run 24, 16, 8, 0 for i = 1 to 4.
	 */
	public static byte[] longToBytes(long num) {
		byte[] bytes = new byte[4];
		for (int i = 1; i <= bytes.length; i++) {
			bytes[i - 1] = (byte) (0xFF & (num >> (32 - i * 8)));
		}
		return bytes;
	}

	public static byte[] calendarToBytes(Calendar time) {
		int num = (int) (time.getTimeInMillis() / 1000);
		byte[] bytes = new byte[4];
		for (int i = bytes.length - 1; i >= 0; i--) {
			bytes[i] = (byte) (num & 0xFF);
			num >>= 8;
		}
		return bytes;
	}

	public static byte xorChecksum(byte[] buff) {
		// XOR over the bytes between the 2-byte header and the trailing byte
		int len = buff.length-3;
		byte[] targetArray = new byte[len];
		System.arraycopy(buff, 2, targetArray, 0, len);

		byte checksum = targetArray[0];

		for (int j = 1; j < targetArray.length; j++) {
			checksum = (byte) (checksum ^ targetArray[j]);
		}
		
		return checksum;
	}

	public static String bytesToHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			String hex = Integer.toHexString(b & 0xFF);
			if (hex.length() == 1) {
				hex = '0' + hex;
			}
			sb.append(hex);
		}
		return sb.toString().trim();
	}

	/**
	 * Expects an even count of hex digits, each pair becoming one byte: "0aff" gives 0x0A, 0xFF.
	 */
	public static byte[] hexToBytes(String hex) {
		ByteBuffer bb = ByteBuffer.allocate(hex.length() / 2);
		for (int i = 0; i < hex.length(); i++) {
			String sub = "" + hex.charAt(i);
			sub += hex.charAt(++i);
			bb.put((byte) Integer.parseInt(sub, 16));
		}
		return bb.array();
	}

	/**
	 * Needs at least 12 bytes. The final trim drops NUL padding, because it strips every char at
	 * or below U+0020.
	 */
	public static String decodeGb2312(byte[] bytes) {
		byte[] bytes2 = new byte[2];
		System.arraycopy(bytes, 0, bytes2, 0, 2);
		String string2 = new String(bytes2, java.nio.charset.Charset.forName("GB2312"));

		byte[] bytes3 = new byte[10];
		System.arraycopy(bytes, 2, bytes3, 0, 10);
		String string3 = new String(bytes3, java.nio.charset.Charset.forName("GB2312"));

		String string = string2 + string3;
		return string.trim();
	}

	public static long bytesToUnsignedLong(byte[] arr) {
		return ((long) (arr[3] & 0xFF)
				| ((long) (arr[2] & 0xFF) << 8 | ((long) (arr[1] & 0xFF) << 16) | ((long) (arr[0] & 0xFF) << 24)))
				& 0xFFFFFFFFL;
	}
}

package com.pelvano.etc.sdk.codec;

public class HexUtil {
	private static char [] HEX_CHARS = "0123456789ABCDEF".toCharArray();
	/**
	  * Convert a hex string to a long (int64_t).
	  */
	public static Long hexToLong(String hexString) {
		return Long.parseLong(hexString, 16);
	}
	
	private static byte hexCharValue(final char hex) {
    	// Only uppercase digits are recognised; any other character gives -1, which corrupts the
    	// combined byte.
    	return (byte)"0123456789ABCDEF".indexOf(hex);
	}

	/**
	 * Convert a hex string to a byte. Assumes correct hex input.
	 */
	public static byte hexToByte(final String hexString ) {
		return (byte)Integer.parseInt(hexString, 16);
	}
    
	/**
	 * Return the lowest bit in an unsigned integer.
	 */
	public static int lowBit(final int x) {
	    return (x & 1);
	}
	/**
	 * Convert a byte array into a hex string.
	 */
	public static String bytesToHexString(final byte[] bytes) {
	    char [] hexChars = new char[bytes.length * 2];
	    for ( int j = 0; j < bytes.length; j++ ) {
	        int v = bytes[j] & 0xFF;
	        hexChars[j * 2] = HEX_CHARS[v >>> 4];
	        hexChars[j * 2 + 1] = HEX_CHARS[v & 0x0F];
	    }
	    return new String(hexChars);
	}
	
	/**
	 * Convert a hex string to a byte array. Accepts odd length.
	 */
	public static byte [] hexToBytesOddPadded(String hexString) {
		byte bytes[];
		int len = hexString.length();
		// For odd lengths a leading '0' is prepended, e.g. "ABC" becomes "0ABC", giving {0x0A,
		// 0xBC}.
		if (lowBit(len) == 1) {
			bytes = new byte[(len + 1) / 2];
			hexString = "0" + hexString;
		} else {
			bytes = new byte[len / 2];
		}
		// The loop bound is the length before padding, so with odd input the last digit is not
		// read.
		for (int i = 0, j = 0; i < len; i += 2, ++j) {
			bytes[j] = hexToByte(hexString.substring(i, i + 2));
		}
		return bytes;
	}
	/**
	 * Convert a hex string to a byte array. A single digit is padded with a leading zero.
	 */
	public static byte [] hexToBytesPadded(String s) {
	    // Only a single digit is padded; odd lengths of 3 or more read past the end and throw.
	    if(s.length() < 2) {
	    	s="0"+s;
	    }
	    int len = s.length();
	    byte [] data = new byte[len/2];
	    for(int i=0;i<len;i+=2)
	        data[i/2] = (byte) ((Character.digit(s.charAt(i), 16) << 4) + Character.digit(s.charAt(i+1), 16));

	    return data;
	}
	/**
	  * Convert a hex string to an int (int32_t).
	  */
	public static int hexToInt(String hexString) {
	    return Integer.parseInt(hexString, 16);
	}
	 /**
     * 将16进制字符串转换为byte[]
     * @param hexString
     * @return
     */
    public static byte[] hexStringToBytes(String hexString) {
        // Null or empty input returns null rather than an empty array.
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        hexString = hexString.toUpperCase();
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            d[i] = (byte) (hexCharValue(hexChars[pos]) << 4 | hexCharValue(hexChars[pos + 1]));
        }
        return d;
    }
    /**
	 * Convert a 16进制字符串转换为int.
	 */
	public static int parseHexInt(String hexString) {
	    return Integer.parseInt(hexString, 16);
	}
}

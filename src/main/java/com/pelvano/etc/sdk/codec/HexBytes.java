/*
 * Wraps one value held as a hex string or a byte array, computing the other form on first request
 * and caching it in its field, alongside static converters for hex dumps, hex parsing and UTF-8
 * decoding. An instance built from hex keeps that string's case in toString, while one built from
 * bytes renders uppercase.
 */
package com.pelvano.etc.sdk.codec;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;

public class HexBytes {

	private static final char[] HEX_DIGITS = {
	    '0', '1', '2', '3', '4', '5', '6', '7',
	    '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
	
	private String hexString;// 16进制字符串
	
	private byte[] bytes;// 与之对应的byte数组
	
	// 构造方法，传入一个16进制编码的字符串
	public HexBytes(String hexString) {
		this.hexString = hexString;
	}
	
	// 构造方法，传入一个byte数组
	public HexBytes(byte[] b) {
		this.bytes = b;
	}
	
	// 构造方法，传入一个byte数组及要使用的数组长度
	public HexBytes(byte[] b, int len) {
		// Equal length keeps the caller's array itself; a shorter len copies that prefix, and a
		// longer one makes arraycopy throw.
		if(b.length == len) {
			this.bytes = b;
		} else {
			this.bytes = new byte[len];
			System.arraycopy(b, 0, bytes, 0, len);
		}
	}
	
	// 计算无符号int型
	public static int toUnsigned(byte b)
	{
	   return b & 0xff;
	}
	
	// 字节数组转为hex字符串
	public static String toHexDump(byte[] bytes) {
	  StringBuilder sb = new StringBuilder("0x");
	  // Null or empty input returns null rather than "0x"; digits are lowercase.
	  if (bytes != null && bytes.length > 0) {
	    char[] text = new char[2];
	    for (int i = 0; i < bytes.length; i++) {
	      text[0] = Character.forDigit((bytes[i] >>> 4) & 0xf, 16);
	      text[1] = Character.forDigit(bytes[i] & 0xf, 16);
	      sb.append(text);
	    }
	    return sb.toString();
	  }
	  return null;
	}
	
	/**
	 * hex字符串转byte数组
	 * 
	 * @param inHex 待转换的Hex字符串
	 * @return  转换后的byte数组结果
	 */
	public static byte[] hexToBytes(String inHex){
	    final int nBytes = inHex.length() / 2;
	    
	    byte[] bytes = new byte[nBytes];
	    for ( int i = 0; i < nBytes; i++) {
	        String byteString = "0x" + inHex.substring(2 * i, 2 * i + 1) + inHex.substring(2 * i + 1, 2 * i + 2);
	        Integer b = Integer.decode(byteString);
	        bytes[i] = b.byteValue();
	    }
	    return bytes;
	}
	
	// byte数组转utf-8字符串
	public static String decodeUtf8(byte[] bytes) {
	  Charset charset = Charset.forName("UTF-8");
	  
	  ByteBuffer inputBuffer = ByteBuffer.allocate(bytes.length);
	  inputBuffer.put(bytes);
	  
	  ((Buffer) inputBuffer).flip();
	  // The buffer is flipped first so decode reads from index zero up to the bytes written.
	  CharBuffer out = charset.decode(inputBuffer);
	    
	  // Only the decoded chars, not the whole backing array, which may be longer.
	  return out.toString();

	}
	// 获取对应的字节数组
	public byte[] getBytes() {
		// An instance built from bytes never parses; one built from hex parses once here and
		// reuses the result.
		if(bytes == null) {
			bytes = new byte[hexString.length()/2];
	        for (int i=0;i<hexString.length();i=i+2) {
	            bytes[i/2] = (byte) Integer.parseInt(hexString.substring(i, i + 2), 16);
	        }
		}
		
		return bytes;
	}
	
	// 转为16进制字符串
	@Override
	public String toString() {
		if (hexString == null) {
			StringBuilder sb = new StringBuilder();
			for (int i=0; i < bytes.length; i++) {
				sb.append(String.format("%02X", bytes[i]));
			}
			hexString = sb.toString();
		}
		
		return hexString;
	}
}

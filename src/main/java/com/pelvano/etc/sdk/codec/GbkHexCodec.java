/*
 * Converts between GBK text and hex: gbkToHex pads with 00 bytes up to len, and hexToGbk's trim
 * strips those decoded NUL characters again along with surrounding spaces.
 */
package com.pelvano.etc.sdk.codec;

import java.io.UnsupportedEncodingException;

public class GbkHexCodec {
	/**
	 * 将gbk编码的16进制字符串解码为字符串
	 * @param s16
	 * @return
	 */
	public static String hexToGbk(String s16){
		byte[] b=new byte[s16.length()/2];
		for(int i=0;i<s16.length();i=i+2){
			b[i/2]=(byte) Integer.parseInt(s16.substring(i, i+2),16);
		}
		try {
			return new String(b,"gbk").trim();
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * 将字符串转化为gbk编码的16进制字符串，不足len字节后面补00
	 * @param s
	 * @param len
	 * @return
	 */
	public static String gbkToHex(String s,int len){
		StringBuilder sb=new StringBuilder();
		byte[] b=null;
		try {
			b=s.getBytes("gbk");
		} catch (UnsupportedEncodingException e) {
			b=new byte[0];
		}
		for(byte bb:b){
			sb.append(String.format("%02x", bb));
		}
		// Digits are lowercase; text already len bytes or longer is neither padded nor cut.
		for(int n=sb.length()/2;n<len;n++){
			sb.append("00");
		}
		return sb.toString();
	}
}

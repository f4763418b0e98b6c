/*
 * Static helpers for hex-encoded card data: hex to bytes, GBK text or little-endian ints and back,
 * status words to Chinese messages, one-byte length-prefixed lists, FE escaping of FF and FE
 * bytes, and region code correction via AreaCodeTable. No method keeps state between calls;
 * stringToBytes uses combineNibbles for each digit pair, and joinLengthPrefixed writes the layout
 * that splitLengthPrefixed reads, apart from the leading count.
 */
package com.pelvano.etc.sdk.codec;

import com.pelvano.etc.sdk.crypto.AreaCodeTable;

import java.text.SimpleDateFormat;
import java.util.HashMap;

/**
 * Brief 状态码工具类
 *
 */
public class ApduStatus {
	public static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd");
	public static SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HHmmss");

	
	/**
	 * Brief 将一个hex编码的gbk字符串解码，去掉其中的0字节
	 * @param s
	 * @return
	 * @throws Exception
	 */
	public static String decodeNonZeroGbk(String s) throws Exception{
		// Two passes: the first decodes each digit pair and counts the non-zero bytes, the second
		// copies those bytes into an array of exactly that size; a trailing odd digit is ignored.
		byte[] bytes = new byte[s.length()/2];
		int len=0;
		for(int i = 0;i < bytes.length; i++){
			int index= 2*i;
			// Each digit parses to 0 to 15; the high one is shifted four bits and ORed with the
			// low one, so "4A" gives 0x4A.
			bytes[i] = (byte) (Byte.parseByte(s.substring(index, index+1), 16 )<<4|(byte)Byte.parseByte(s.substring(index+1, index+2), 16 ));
			if(bytes[i]!= 0){
			   	len = len+1;
			   }
		 }
	   byte[] b = new byte[len];
	   int bindex=0;
	   for(int i = 0;i < bytes.length; i++){
		   if(bytes[i]!= 0){
			   b[bindex] =bytes[i]; 
			   bindex=bindex+1;
		   }
	   }
		return new String(b,"gbk");

   }
	

	/**
	 * Brief 合并字节
	 * @param b1
	 * @param b2
	 * @return
	 */
	public static byte combineNibbles(byte b1, byte b2) {
		// b1 and b2 are ASCII hex digit characters, each decoded through a "0x" string to 0 to 15;
		// XOR joins them because the shifted high nibble and the low nibble share no bits, so '3'
		// and 'F' give 0x3F, and a non-hex character throws NumberFormatException.
		return (byte) ((byte) (Byte.decode("0x" + new String(new byte[] { b1 })).byteValue() << 4) 
				^ Byte.decode("0x" + new String(new byte[] { b2 })).byteValue());
	}
	
	/**
	 * Brief 将字节数组转换为int
	 * @param bytes
	 * @return
	 */
	public static int bytesToInt(byte[] bytes) {
	    // Little-endian: bytes[0] is the lowest byte and each byte is masked so its sign extension
	    // cannot spill into higher bits, so {0x78, 0x56, 0x34, 0x12} gives 0x12345678; at least
	    // four bytes are required.
	    int addr = bytes[0] & 0xFF;
	    addr |= ((bytes[1] << 8) & 0xFF00);  
	    addr |= ((bytes[2] << 16) & 0xFF0000);  
	    addr |= ((bytes[3] << 24) & 0xFF000000);  
	    return addr;
	}
	
	/**
	 * Brief 根据返回的状态，解释意思
	 * @param s
	 * @return
	 */
	public static String statusMessage(String s){
		// The prefix checks run before the exact lookup: 6Cxx returns xx, the Le length the card
		// asks for.
		if(s.length() >= 4 && s.substring(0, 2).equals("6C"))
			return "Le长度错误,正确为:"+s.substring(2, 4);
		// Any 61xx counts as success; this check has no length guard, so input shorter than two
		// characters throws StringIndexOutOfBoundsException.
		if(s.substring(0, 2).equals("61"))
			return "OK";
		// In 63Cx the last hex digit is the remaining try count, so "63C2" reports 2.
		if(s.length() >= 4 && s.substring(0, 3).equals("63C"))
			return "还可再试次数:"+Integer.parseInt(s.substring(3, 4),16);
		
		// 状态码先映射为说明序号
		int index;
		// Exact, case-sensitive match against uppercase codes, so "6b00" falls to the default and
		// then to the generic message.
		switch(s)
		{
			case "9000":
			index = 0;
			break;
			case "6060":
			index = 1;
			break;
			case "6200":
			index = 2;
			break;
			case "6400":
			index = 7;
			break;
			case "6581":
			index = 8;
			break;
			case "6700":
			index = 9;
			break;
			case "6882":
			index = 10;
			break;
			case "6B00":
			index = 29;
			break;
			case "6D00":
			index = 30;
			break;
			case "6E00":
			index = 31;
			break;
			case "6F00":
			index = 32;
			break;
			case "9401":
			index = 35;
			break;
			case "9403":
			index = 36;
			break;
			case "9406":
			index = 37;
			break;
			default:
			index = -1;
			break;
		}
		
		switch(index)
		{
			case 0:
			return "OK";
			case 1:
			return "指令没有执行完毕";
			case 2:
			return "无信息提供";
			case 3:
			return "回送的数据可能有错";
			case 4:
			return "文件长度<Le";
			case 5:
			return "选择文件无效，文件或密钥校验错误";
			case 6:
			return "FCI格式与P2指定的不符";
			case 7:
			return "标志状态位未变";
			case 8:
			return "写EEPROM失败";
			case 9:
			return "Lc长度错误";
			case 10:
			return "不支持安全报文";
			case 11:
			return "无法处理:CLA与线路保护要求不匹配";
			case 12:
			return "无效状态";
			case 13:
			return "命令与文件结构不兼容";
			case 14:
			return "不满足安全状态";
			case 15:
			return "认证密钥锁定";
			case 16:
			return "引用数据无效（未申请随机数）";
			case 17:
			return "使用条件不满足";
			case 18:
			return "没有选择当前文件";
			case 19:
			return "安全报文数据项丢失";
			case 20:
			return "安全信息（MAC 和密文）数据错误";
			case 21:
			return "数据域参数错误";
			case 22:
			return "功能不支持或卡中无MF或卡片已锁定";
			case 23:
			return "未找到文件";
			case 24:
			return "未找到密钥数据或记录未找到";
			case 25:
			return "文件空间已满";
			case 26:
			return "P1、P2参数错";
			case 27:
			return "Lc与P1-P2不匹配";
			case 28:
			return "未找到密钥数据";
			case 29:
			return "参数不正确;偏移地址超出EF(在达到Le/Lc字节之前文件结束,偏移量错误)";
			case 30:
			return "命令不存在";
			case 31:
			return "CLA错";
			case 32:
			return "应用永久锁定或数据无效";
			case 33:
			return "MAC错误";
			case 34:
			return "判断不准确；数据无效";
			case 35:
			return "金额不足";
			case 36:
			return "密钥未找到";
			case 37:
			return "所需的MAC不可用";
		}
		
		return "其它错误:"+s;
		
	}
	
	/**
	 * Brief 二进制转16进制
	 * @param pDataBuf
	 * @param pBufLen
	 * @return
	 */
	public static String bytesToHex(byte[] pDataBuf, int pBufLen)
    {
         // Only the first pBufLen bytes are encoded, each as two uppercase digits with a leading
         // zero, so 0x0A becomes "0A".
         String hexStr = "";
         for (int i = 0; i < pBufLen; i++)
         {
              String by = Integer.toHexString(pDataBuf[i] & 0xFF);
              if (by.length() == 1)
              by = "0" + by;
              hexStr = hexStr + by.toUpperCase();
         }
         return hexStr;
    }
	
	 /**
	  * Brief 拼接参数：先写元素个数，再在每个元素前写其字节长度
	  * 
	  * @param params	用于拼接的参数
	  * @return
	  */
	public static String joinLengthPrefixed(String[] params) {
        // Elements must be hex strings, their character count halved being the byte length; {"AB",
        // "1234"} gives "02" + "01AB" + "021234", and the count and each length must stay under
        // 256 to fit two digits.
        StringBuffer sb = new StringBuffer();
        
        // 数组元素个数长度，固定为1个字节
        sb.append(String.format("%02X", params.length));
        for (int i=0;i<params.length;i++) {
             // 每个元素前补一个字节的长度
            sb.append(String.format("%02X", params[i].length()/2));
            sb.append(params[i]);
        }
        
        return sb.toString();
	}
	
	/**
	 * Brief 将int转换为字节数组
	 * @param s
	 * @return
	 */
  	public static byte[] intToBytes(int s){
            // Inverse of bytesToInt, lowest byte first: 0x12345678 gives {0x78, 0x56, 0x34, 0x12}.
            byte[] buf = new byte[4];
            buf[0] = (byte) (s & 0xff);  
            buf[1] = (byte) ((s & 0xff00) >> 8);
            buf[2] = (byte) ((s & 0xff0000) >> 16);
            buf[3] = (byte) ((s & 0xff000000) >> 24);
            return buf;
    }
  	
  	/**
  	 * Brief 按一个字节的长度前缀拆分16进制字符串
  	 * @param params
  	 * @param source
  	 * @return
  	 */
  	public static String[] splitLengthPrefixed(int params,String source){
  		// No leading count is read: the caller passes the element count and source starts at the
  		// first length byte, so "01AB021234" with params 2 gives {"AB", "1234"}.
  		int lenbit = 0;
  		int totallen = 0;
  		int[] len = new int[params];
  		String[] ret = new String[params];
  		String[] head = new String[params];
  		for(int i=0;i<params;i++){
  			lenbit=totallen;
  			totallen =lenbit+2;
  			// Two hex digits give the element length in bytes, so its hex span is twice that; a
  			// source too short for it throws StringIndexOutOfBoundsException.
  			len[i] = Integer.parseInt(source.substring(lenbit, totallen),16);
  			ret[i] = source.substring(totallen, totallen+len[i]*2);
  			// head holds the last 2 bytes of each entry, or the whole entry when shorter; it is
  			// never returned.
  			head[i] = source.substring(Math.max(totallen, totallen+len[i]*2-4), totallen+len[i]*2);
  			totallen = totallen+len[i]*2;
  		}
  		return ret;
  	}
  	
	/**
	 * 根据区域代码表获取代码对应的区域，如果区域代码一致就返回，否则就修正
	 * @param fixCode
	 * @return fixCode
	 */
	public static String fixIssuerCode(String fixCode) {
		// Requires at least ten characters; the first eight, lowercased, form the table key, and
		// characters 8 and 9 hold the code compared with the table value.
		String code = fixCode.substring(0, 8).toLowerCase();
		String magCode = fixCode.substring(8, 10);
		HashMap<String, String> codes = AreaCodeTable.areaCodes;
		String xmlCode = codes.get(code);
		
		if (xmlCode != null) {
			if (!magCode.equals(xmlCode)) {
				// 用表中的区域代码替换第8到10位
				String newCode = fixCode.substring(0, 8) + xmlCode + fixCode.substring(10, fixCode.length());
				return newCode;
			} else {
				return fixCode;
			}
		} else {
			// An unknown key is reported through Log2.error and yields null, so callers must
			// handle a null result.
			Log2.error("发行方不合法");
			return null;
		}
	}
  	
  	/**
  	 * Brief 将字符串转换为字节
  	 * @param s
  	 * @return
  	 */
  	public static byte[] stringToBytes(String s){
		 // Characters are read with the platform default charset, so input must be ASCII hex;
		 // "1A2B" gives {0x1A, 0x2B} and an odd trailing digit is ignored.
		 byte[] bytes = new byte[s.length()/2];
		 byte[] digits = s.getBytes();
		 for(int i = 0;i < bytes.length; i++){
			 bytes[i] = ApduStatus.combineNibbles(digits[2*i], digits[2*i+1]);
		 }
		 return bytes;
    }
  	
  	/**
  	 * Brief 还原FE转义：FE01还原为FF，FE00还原为FE
  	 * @param data
  	 * @return
  	 */
  	public static String unescapeFe(String data) {
  		// Byte by byte: only an FE that starts a byte is an escape, so 0F E0 1x stays as it is.
  		String hex = data.toUpperCase();
  		StringBuilder sb = new StringBuilder();
  		for (int i = 0; i + 1 < hex.length(); i += 2) {
  			String b = hex.substring(i, i + 2);
  			String next = i + 4 <= hex.length() ? hex.substring(i + 2, i + 4) : "";
  			if (b.equals("FE") && (next.equals("01") || next.equals("00"))) {
  				b = next.equals("01") ? "FF" : "FE";
  				// Skips the escape's second byte: "FE01FE0012" becomes "FFFE12", while an FE
  				// followed by any other byte, or at the very end, is kept.
  				i += 2;
  			}
  			sb.append(b);
  		}
  		return sb.toString();
  	}
  	
  	/**
  	 * Brief FE转义：FF转为FE01，FE转为FE00
  	 * @param data
  	 * @return
  	 */
	public static String escapeFe(String data){
		// Byte by byte, so a value such as 00000FF0 is not changed across byte boundaries.
		String hex = data.toUpperCase();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i + 1 < hex.length(); i += 2) {
			String b = hex.substring(i, i + 2);
			// Output is uppercase and an odd trailing digit is dropped; "12FFFE" becomes
			// "12FE01FE00", which unescapeFe turns back.
			sb.append(b.equals("FF") ? "FE01" : b.equals("FE") ? "FE00" : b);
		}
		return sb.toString();
	}

}

/*
 * Holds a fixed, public lookup from eight-hex-digit keys to two-digit codes. A static initializer
 * fills it once when the class loads, and callers read it through the static field.
 */
package com.pelvano.etc.sdk.crypto;

import java.util.HashMap;

/**
 * 十六进制编码与两位代码的映射表
 */
public class AreaCodeTable {
    /**
     * Public, static and shared by every caller. The 16 is only an initial capacity, and the 32
     * entries added below make the map grow past it as it fills.
     */
    public static final HashMap<String, String> areaCodes = new HashMap<String, String>(16);
    static {
        // Each key is lowercase hex and String keys match case-sensitively, so a lookup must use
        // lowercase digits to find an entry.
        areaCodes.put("befcb3b5", "05");
        areaCodes.put("b1b1bea9", "11");
        areaCodes.put("ccecbdf2", "12");
        areaCodes.put("bad3b1b1", "13");
        areaCodes.put("c9bdcef7", "14");
        areaCodes.put("c4dac3c9", "15");
        areaCodes.put("c1c9c4fe", "21");
        areaCodes.put("bcaac1d6", "22");
        areaCodes.put("c1fabdad", "23");
        areaCodes.put("c9cfbaa3", "31");
        areaCodes.put("bdadcbd5", "32");
        areaCodes.put("d5e3bdad", "33");
        areaCodes.put("b0b2bbd5", "34");
        areaCodes.put("b8a3bda8", "35");
        areaCodes.put("bdadcef7", "36");
        areaCodes.put("c9bdb6ab", "37");
        areaCodes.put("bad3c4cf", "41");
        areaCodes.put("bafeb1b1", "42");
        areaCodes.put("bafec4cf", "43");
        areaCodes.put("b9e3b6ab", "44");
        areaCodes.put("b9e3cef7", "45");
        areaCodes.put("baa3c4cf", "46");
        areaCodes.put("d6d8c7ec", "50");
        areaCodes.put("cbc4b4a8", "51");
        areaCodes.put("b9f3d6dd", "52");
        areaCodes.put("d4c6c4cf", "53");
        areaCodes.put("cef7b2d8", "54");
        areaCodes.put("c9c2cef7", "61");
        areaCodes.put("b8cacbe0", "62");
        areaCodes.put("c7e0baa3", "63");
        areaCodes.put("c4fecfc4", "64");
        areaCodes.put("d0c2bdae", "65");
    }
}

/*
 * Prepares signing input: sortParams copies a map into key order, and toQueryString joins entries
 * as k=v in the given map's own iteration order.
 */
package com.pelvano.etc.sdk.crypto;

import java.util.Map;
import java.util.TreeMap;

/**
 * 签名参数工具类：按参数名排序并拼接为 k=v&k=v
 */
public class SignParams {

    public static TreeMap<String, Object> sortParams(Map<String, Object> params) {
        return new TreeMap<String, Object>(params);
    }

    public static String toQueryString(Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // A null value is appended as the text null.
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }
}

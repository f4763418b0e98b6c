package com.pelvano.etc.sdk.crypto;

import java.net.URLEncoder;
import java.util.Map;

/**
 * URL签名工具类
 * 提供带MD5签名的URL值处理功能
 */
public class UrlSigner {

    /**
     * 计算URL签名
     * @param params URL参数映射
     * @param secret 密钥
     * @return 签名值
     */
    public static String sign(Map<String, Object> params, String secret) throws Exception {
        // The signature is the upper-case MD5 hex of the sorted query string with the secret
        // appended. URL-encoding leaves these hex characters unchanged.
        String urlStr = SignParams.toQueryString(SignParams.sortParams(params));
        String signStr = Md5Util.md5Upper(urlStr + secret, "UTF-8");
        return URLEncoder.encode(signStr, "UTF-8");
    }
}

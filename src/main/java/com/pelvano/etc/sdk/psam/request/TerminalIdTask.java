/*
 * Talks to the PSAM service over HTTP JSON. post joins the configured base address with a path,
 * sends the body and returns the reply object, and fetchTerminalId uses post to get the terminal
 * id. Every failure becomes a CommunicationException with code -1.
 */
package com.pelvano.etc.sdk.psam.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelvano.etc.sdk.crypto.HttpClientUtil;
import com.pelvano.etc.sdk.crypto.StringUtils2;
import com.pelvano.etc.sdk.exception.CommunicationException;

import java.util.HashMap;

/**
 * 向PSAM服务获取终端号。服务地址取自系统属性 etc.psam.server（如 http://127.0.0.1:8080）。
 */
public class TerminalIdTask {

    /** PSAM/MAC 服务地址的系统属性名 */
    private static final String SERVER_PROPERTY = "etc.psam.server";

    /**
     * @return PSAM终端号，6字节即12位hex
     */
    public static String fetchTerminalId() throws CommunicationException {
        // An empty map serializes as {}, and getString gives null when the key is absent.
        String terminalId = post("/psam/terminal", new HashMap<String, Object>()).getString("terminalId");
        if (terminalId == null || terminalId.length() != 12) {
            throw new CommunicationException(-1, "获取终端号失败:" + terminalId);
        }
        return terminalId;
    }

    /**
     * 以JSON向PSAM服务 path 发送 body，返回应答JSON；地址未配置或请求失败时抛出 CommunicationException
     */
    static JSONObject post(String path, Object body) throws CommunicationException {
        String server = System.getProperty(SERVER_PROPERTY);
        if (StringUtils2.isBlank(server)) {
            throw new CommunicationException(-1, "未配置PSAM服务地址:" + SERVER_PROPERTY);
        }
        try {
            // Trailing slashes are stripped so that the slash before path is not doubled: a base
            // ending in :8080// plus /psam/mac1 gives :8080/psam/mac1.
            return HttpClientUtil.postJson(server.trim().replaceAll("/+$", "") + path, JSON.toJSONString(body));
        } catch (Exception e) {
            throw new CommunicationException(-1, "PSAM服务请求失败:" + e.getMessage());
        }
    }
}

/*
 * Posts a Mac2ReqInfo to /psam/mac2 through TerminalIdTask.post and maps the reply JSON onto a
 * Mac2ResInfo.
 */
package com.pelvano.etc.sdk.psam.request;

import com.pelvano.etc.sdk.exception.CommunicationException;
import com.pelvano.etc.sdk.psam.model.Mac2ReqInfo;
import com.pelvano.etc.sdk.psam.model.Mac2ResInfo;

/**
 * 请PSAM服务校验卡片返回的MAC2
 */
public class Mac2Task {

    public static Mac2ResInfo fetchMac2(Mac2ReqInfo request) throws CommunicationException {
        return TerminalIdTask.post("/psam/mac2", request).toJavaObject(Mac2ResInfo.class);
    }
}

/*
 * Posts a Mac1ReqInfo as JSON to /psam/mac1 through TerminalIdTask.post and maps the reply onto
 * Mac1ResInfo by field name.
 */
package com.pelvano.etc.sdk.psam.request;

import com.pelvano.etc.sdk.exception.CommunicationException;
import com.pelvano.etc.sdk.psam.model.Mac1ReqInfo;
import com.pelvano.etc.sdk.psam.model.Mac1ResInfo;

/**
 * 向PSAM服务申请消费MAC1，并取回终端交易序号与解密后的OBU车辆信息
 */
public class Mac1Task {

    public static Mac1ResInfo fetchMac1(Mac1ReqInfo request) throws CommunicationException {
        return TerminalIdTask.post("/psam/mac1", request).toJavaObject(Mac1ResInfo.class);
    }
}

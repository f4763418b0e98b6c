package com.pelvano.etc.sdk.rsu;

import com.pelvano.etc.sdk.device.ObuResponse;
import com.pelvano.etc.sdk.device.SecureResponse;
import com.pelvano.etc.sdk.device.VstFrame;
import com.pelvano.etc.sdk.exception.CommunicationException;
import com.pelvano.etc.sdk.model.Config;
import com.pelvano.etc.sdk.model.RsuInfo;

import java.io.IOException;

/**
 * Call openSerialPort before the other methods. Each read or command goes through that open
 * connection, and closePort ends it.
 */
public interface RsuService {
    /**
     * 获取路侧信息
     *
     * @return RsuInfo 对象
     * @throws CommunicationException 通信异常
     */
    RsuInfo readRsuInfo(Config config) throws CommunicationException;

    /**
     * 发送报文并读取加密信息
     *
     * @param hex 硬件数据送加载密钥报文
     */
    SecureResponse loadKey(String hex);

    /**
     * 复位路侧
     */
    void resetRsu();

    /**
     * 读取卡信息
     *
     * @return VstFrame 对象
     * @throws CommunicationException 通信异常
     */
    VstFrame readCard(String hex) throws CommunicationException;

    /**
     * 复位状态
     */
    void resetState();

    /**
     * 打开连接
     *
     * @param config 配置信息
     * @return 句柄
     * @throws Exception 异常
     */
    long openSerialPort(Config config) throws Exception;

    /**
     * 发送命令
     *
     * @param hex 报文
     * @return obu返回
     */
    ObuResponse sendCommand(String hex) throws CommunicationException;

    /**
     * 关闭连接
     *
     * @throws IOException 异常
     */
    void closePort() throws IOException;

    /**
     * The handle's type is left to the implementation. Callers must not assume it is non-null.
     */
    Object getHandle();
}

/*
 * Base for devices on a serial link. It keeps defaults for port path, baud rate and read timeout
 * beside a SerialConnection. sendAndReceive turns a hex command into bytes, sends it, waits up to
 * timeoutMs for the reply and returns that reply as hex with FE escapes undone.
 */
package com.pelvano.etc.sdk.device;

import com.pelvano.etc.sdk.exception.FrameReceiveException;
import com.pelvano.etc.sdk.exception.FrameSendException;
import com.pelvano.etc.sdk.codec.ApduStatus;
import com.pelvano.etc.sdk.codec.HexBytes;

/**
 * 抽象串口设备：封装「串口连接 + 可配置超时」。
 */
public abstract class AbstractSerialDevice {

    /** 默认串口路径。 */
    protected String portPath = "/dev/ttysWK2";
    /** 单次命令读响应超时。 */
    protected int timeoutMs = 2000;
    /** 波特率。 */
    protected int baudRate = 115200;
    protected boolean open;
    /** 底层串口连接。 */
    protected SerialConnection connection;

    public AbstractSerialDevice(SerialConnection connection) {
        this.connection = connection;
    }

    public void setTimeoutMs(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    /*
     * 发送命令并读取响应，返回去转义后的响应 hex
     * */
    protected String sendAndReceive(String command) throws FrameSendException, FrameReceiveException {
        String response;
        // Holding the connection's lock across both send and receive keeps each reply paired with
        // its own command when callers share one connection.
        synchronized (connection) {
            connection.send(new HexBytes(command).getBytes());
            response = new HexBytes(connection.receive(timeoutMs)).toString();
        }
        return ApduStatus.unescapeFe(response);
    }

    public String getPortPath() {
        return portPath;
    }
}

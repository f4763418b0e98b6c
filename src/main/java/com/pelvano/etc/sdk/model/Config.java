/*
 * Holds serial-link and radio settings with built-in defaults, read through getters and changed
 * through setters without range checks. A new Config is usable as is, and any setting never set
 * keeps its default.
 */
package com.pelvano.etc.sdk.model;

/**初始化连接设备信息属性
 */
public class Config {

    private String serialPort       = "/dev/ttysWK2";
    /**
     * Baud rate is the only int setting; the port is a String and the rest are short.
     */
    private int baudrate            = 115200;
    private short bstInterval       = 9;
    private short txPower           = 7;
    private short channelId         = 0;
    /**
     * Stored as short, so values above 32767 cannot be set; the default 2000 fits.
     */
    private short timeOut           = 2000;

    public int getBaudrate() {
        return baudrate;
    }

    public short getBstInterval() {
        return bstInterval;
    }

    public short getChannelId() {
        return channelId;
    }

    public String getSerialPort() {
        return serialPort;
    }

    public short getTimeOut() {
        return timeOut;
    }

    public short getTxPower() {
        return txPower;
    }

    public void setBaudrate(int baudrate) {
        this.baudrate = baudrate;
    }

    public void setBstInterval(short bstInterval) {
        this.bstInterval = bstInterval;
    }

    public void setChannelId(short channelId) {
        this.channelId = channelId;
    }

    public void setSerialPort(String serialPort) {
        this.serialPort = serialPort;
    }

    public void setTimeOut(short timeOut) {
        this.timeOut = timeOut;
    }

    public void setTxPower(short txPower) {
        this.txPower = txPower;
    }
}

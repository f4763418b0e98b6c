/*
 * Talks to the roadside unit over the inherited serial connection. Each request is wrapped in a
 * Frame with header 80 and a receiver byte, F0 for unit settings, F1 for card reads and F2 for OBU
 * commands and key loading. sendAndReceive sends it, and the code cuts the hex reply at fixed
 * offsets. Hex digits 8-10 of a reply hold a status byte, where "00" means success. The payload
 * runs from digit 10 up to the last four digits, which are dropped. openSerialPort must come
 * first, because it records the session number that closePort later passes to the connection.
 */
package com.pelvano.etc.sdk.rsu.impl;

import com.pelvano.etc.sdk.device.AbstractSerialDevice;
import com.pelvano.etc.sdk.device.Frame;
import com.pelvano.etc.sdk.device.ObuResponse;
import com.pelvano.etc.sdk.device.SecureResponse;
import com.pelvano.etc.sdk.device.SerialConnection;
import com.pelvano.etc.sdk.device.VstFrame;
import com.pelvano.etc.sdk.codec.Log2;
import com.pelvano.etc.sdk.crypto.ObuCodec;
import com.pelvano.etc.sdk.exception.CommunicationException;
import com.pelvano.etc.sdk.exception.FrameReceiveException;
import com.pelvano.etc.sdk.exception.FrameSendException;
import com.pelvano.etc.sdk.model.Config;
import com.pelvano.etc.sdk.model.RsuInfo;
import com.pelvano.etc.sdk.rsu.RsuService;

import java.io.IOException;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicLong;

public class RsuServiceImpl extends AbstractSerialDevice implements RsuService {
    private String tag = "RsuServiceImpl";
    /**
     * Starts at 1 and is incremented before use, so the first successful open returns 2 and the
     * next 3.
     */
    private AtomicLong sessionCounter = new AtomicLong(1);
    /**
     * The last session opened; closePort closes only this one.
     */
    private long sessionId;

    public RsuServiceImpl(SerialConnection serialPort) {
        super(serialPort);
    }

    /**
     * 获取路侧信息
     *
     * @param config 配置信息
     * @return 路侧信息
     * @throws CommunicationException 通信异常
     */
    @Override
    public RsuInfo readRsuInfo(Config config) throws CommunicationException {
        try {
            Frame frame = new Frame();
            // The seven config bytes from buildConfigFrame become the frame body.
            String hex = ObuCodec.bytesToHex(buildConfigFrame(config));
            System.out.println(hex);
            String recv = sendAndReceive(frame.setHeader("80").setReceiver("F0").append(hex).toString());
            // On "00" the unit fields are taken from digits 12-14 (one byte), 14-20 (three bytes)
            // and 20-24 (two bytes).
            String state = recv.substring(8, 10);
            if (state.equals("00")) {
                RsuInfo rsu = new RsuInfo();
                rsu.setRSUManuID(recv.substring(12, 14));
                rsu.setRSUIndividualID(recv.substring(14, 20));
                rsu.setRSUVersion(recv.substring(20, 24));
                return rsu;
            } else {
                throw new CommunicationException(-1, "操作失败:" + state);
            }
        } catch (FrameSendException e) {
            e.printStackTrace();
            throw new CommunicationException(-1, "发送数据失败");
        } catch (FrameReceiveException e) {
            e.printStackTrace();
            throw new CommunicationException(-1, "接收数据异常");
        }
    }

    @Override
    public SecureResponse loadKey(String hex) {
        // Every path other than a successful parse ends at the return null below, so callers get
        // null rather than an exception.
        try {
            String raw = new Frame().setHeader("80").setReceiver("F2").append(hex).toString();
            String recv = sendAndReceive(raw);
            String state = recv.substring(8, 10);
            if (state.equals("00")) {
                SecureResponse bags = new SecureResponse();
                String rst = bags.parseEncrypted(recv.substring(10, recv.length() - 4), "00000000000000000000000000000000");
                // parseEncrypted reports success with the literal "OK"; any other text is the
                // failure reason.
                if (rst.equals("OK")) {
                    return bags;
                }
                throw new CommunicationException(-1, rst); //校验失败
            } else {
                new CommunicationException(-1, "操作失败:" + recv);
            }
        } catch (Exception e) {
            e.printStackTrace();
            new CommunicationException(-1, "操作失败");
        }
        return null;
    }

    @Override
    public void resetRsu() {
        try {
            // A fixed, fully framed reset command. Failures are only printed, so this method never
            // throws.
            String recv = sendAndReceive("FFFF80F2910501041A00F9FF");
            String state = recv.substring(8, 10);
            if (state.equals("00")) {
                return;
            } else {
                new CommunicationException(-1, "操作失败:" + recv);
            }
        } catch (Exception e) {
            e.printStackTrace();
            new CommunicationException(-1, "操作失败");
        }
    }

    /**
     * 读取卡数据
     *
     * @param hex 硬件数据送读卡器报文
     * @return 卡报文对象
     */
    @Override
    public VstFrame readCard(String hex) throws CommunicationException {
        // The request hex is passed to VstFrame.parse along with the reply payload.
        String raw = new Frame().setHeader("80").setReceiver("F1").append(hex).toString();
        try {
            String recv = sendAndReceive(raw);
            String state = recv.substring(8, 10);
            // A non-"00" status and a failed parse both throw CommunicationException. Other
            // runtime errors, such as a short reply, pass through unchanged.
            if (state.equals("00")) {
                VstFrame bags = new VstFrame();
                String rst = bags.parse(recv.substring(10, recv.length() - 4), hex);
                if (rst.equals("OK")) {
                    return bags;
                }
                throw new CommunicationException(-1, rst); //校验失败
            } else {
                throw new CommunicationException(-1, "操作失败:" + state);
            }
        } catch (FrameSendException e) {
            e.printStackTrace();
            throw new CommunicationException(-1, "发送数据失败");
        } catch (FrameReceiveException e) {
            e.printStackTrace();
            throw new CommunicationException(-1, "接收数据异常");
        }
    }

    @Override
    public void resetState() {
        try {
            // The reply is not checked and every exception is swallowed, so this method never
            // fails.
            String recv = sendAndReceive("FFFF80F39160000082FF");
            recv.substring(8, 10);
        } catch (Exception e) {
        }
    }

    @Override
    public long openSerialPort(Config config) throws Exception {
        try {
            // Port path and baud rate go into the inherited fields. The counter advances only if
            // open succeeds, since both catch blocks rethrow.
            portPath = config.getSerialPort();
            baudRate = config.getBaudrate();
            connection.open(portPath, baudRate, 0);
        } catch (SecurityException e) {
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        return sessionId = sessionCounter.incrementAndGet();
    }

    @Override
    public ObuResponse sendCommand(String hex) throws CommunicationException {
        try {
            String raw = new Frame().setHeader("80").setReceiver("F2").append(hex).toString();
            String recv = sendAndReceive(raw);
            // The status byte is read but not tested; success rests on ObuResponse.parse returning
            // "OK". Every exception, including the one thrown below, is rewrapped with an 操作失败
            // prefix.
            String state = recv.substring(8, 10);
            ObuResponse bags = new ObuResponse();
            String rst = bags.parse(recv.substring(10, recv.length() - 4));
            Log2.error("result:" + rst);
            if (rst.equals("OK")) {
                return bags;
            }
            throw new CommunicationException(-1, rst + " recv:" + recv); //校验失败

        } catch (Exception e) {
            e.printStackTrace();
            throw new CommunicationException(-1, "操作失败:" + e.getMessage());
        }
    }

    @Override
    public void closePort() throws IOException {
        connection.close(sessionId);
    }

    @Override
    public Object getHandle() {
        // Always null in this implementation.
        return null;
    }

    /**
     * 组装路侧配置数据：时间戳、BST间隔、发射功率、信道号
     */
    public static byte[] buildConfigFrame(Config config) {

        // Layout: the timestamp at offset 0, then one byte each for BST interval and transmit
        // power, then the channel bytes. With four-byte intToBytes results this fills offsets 0-3,
        // 4, 5 and 6 exactly.
        byte[] bse = new byte[7];
        // Seconds since the epoch, narrowed to int for intToBytes.
        long timeStamp = Calendar.getInstance().getTimeInMillis() / 1000;
        byte[] bs = ObuCodec.intToBytes((int) timeStamp);

        int offset = 0;
        System.arraycopy(bs, 0, bse, offset, bs.length);
        offset = offset + bs.length;

        bs = ObuCodec.intToBytes(config.getBstInterval());
        // Only the element at index 3 is copied, so a four-byte result contributes just one byte
        // of the setting.
        System.arraycopy(bs, 3, bse, offset, 1);
        offset = offset + 1;

        bs = ObuCodec.intToBytes(config.getTxPower());
        System.arraycopy(bs, 3, bse, offset, 1);
        offset = offset + 1;

        bs = ObuCodec.intToBytes(config.getChannelId());
        // Copies from index 3 to the end, which is one byte when intToBytes returns four.
        System.arraycopy(bs, 3, bse, offset, (bs.length - 3));
        return bse;
    }
}

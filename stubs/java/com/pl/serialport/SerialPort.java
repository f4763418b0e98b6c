// Stand-in for the native serial-port driver (com.pl.serialport) with the ETC reader behind it and one
// card + OBU in range. It answers each frame the SDK writes (FF FF framing, FE escaping, XOR BCC) as
// the reader would: F0 config, F1 BST/VST, F2 OBU/ICC channel and GetSecure, F2/F3 resets. The device
// path and baud rate are ignored; the card is shared by every open port.
package com.pl.serialport;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HexFormat;

import javax.crypto.Cipher;

import stubs.psam.PsamServer;

public class SerialPort {

    private static final HexFormat HEX = HexFormat.of().withUpperCase();
    /** The card in range: its issuer (a key of the SDK's area table), card number, contract serial of the OBU. */
    private static final String ISSUER = "B1B1BEA911010001";
    private static final String CARD_NO = "11012301230000000001";
    private static final String CONTRACT_SN = "0102030405060708";
    private static final String OBU_MAC_ID = "A0B1C2D3";
    /** The reader's maker id, individual id and version, as F0 reports them. */
    private static final String RSU_ID = "A1" + "123456" + "0102";

    private static long balance = 10000;
    private static String plate = "京A12345";
    private static int offlineSerial = 1;
    /** The purchase opened by 8050 (amount, terminal, card random) until 8054 or a reset. */
    private static String[] pending;
    private static int chunk = Integer.MAX_VALUE;

    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private byte[] reply = new byte[0];
    private int replyPos;
    private boolean closed;

    public SerialPort(File device, int baudrate, int flags) throws SecurityException, IOException {
    }

    /** Tests only: the balance of the card in range, in fen. */
    public static synchronized long cardBalance() {
        return balance;
    }

    public static synchronized void setCardBalance(long fen) {
        balance = fen;
    }

    /** Tests only: at most this many reply bytes are readable at a time, as a UART may hand them over. */
    public static synchronized void setChunk(int bytes) {
        chunk = bytes;
    }

    /** Tests only: the plate held by the card and the OBU. */
    public static synchronized void setCardPlate(String newPlate) {
        plate = newPlate;
    }

    public InputStream getInputStream() {
        return new InputStream() {
            @Override
            public int read() {
                synchronized (SerialPort.class) {
                    return replyPos < reply.length ? reply[replyPos++] & 0xFF : -1;
                }
            }

            @Override
            public int read(byte[] b, int off, int len) {
                synchronized (SerialPort.class) {
                    // With nothing queued this returns 0 at once and read() returns -1, where a
                    // serial device stream waits for a byte.
                    int n = Math.min(len, available());
                    System.arraycopy(reply, replyPos, b, off, n);
                    replyPos += n;
                    return n;
                }
            }

            @Override
            public int available() {
                synchronized (SerialPort.class) {
                    return Math.min(chunk, reply.length - replyPos);
                }
            }

            @Override
            public long skip(long n) {
                synchronized (SerialPort.class) {
                    int k = (int) Math.min(n, available());
                    replyPos += k;
                    return k;
                }
            }
        };
    }

    public OutputStream getOutputStream() {
        return new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                open().write(b);
            }

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                open().write(b, off, len);
            }

            /** A frame is what was written since the last flush; its whole reply is queued at once. */
            @Override
            public void flush() throws IOException {
                // On a device, written bytes go out without a flush; here nothing is answered
                // until flush is called.
                byte[] frame = open().toByteArray();
                written.reset();
                synchronized (SerialPort.class) {
                    byte[] answer = answer(frame);
                    if (answer != null) {
                        reply = answer;
                        replyPos = 0;
                    }
                }
            }
        };
    }

    public void close() {
        // This only marks the port: writes then throw, but reads still return queued bytes, unlike
        // a closed device stream.
        closed = true;
    }

    private ByteArrayOutputStream open() throws IOException {
        if (closed) {
            throw new IOException("serial port closed");
        }
        return written;
    }

    /** Reply to one frame FF FF | hdr | cmd | escaped body | BCC | FF; a frame with a bad BCC gets none. */
    private static byte[] answer(byte[] frame) {
        int n = frame.length;
        if (n < 6 || frame[0] != (byte) 0xFF || frame[1] != (byte) 0xFF || frame[n - 1] != (byte) 0xFF) {
            return null;
        }
        byte bcc = 0;
        for (int i = 2; i < n - 2; i++) {
            bcc ^= frame[i];
        }
        if (bcc != frame[n - 2]) {
            return null;
        }
        byte[] m = unescape(Arrays.copyOfRange(frame, 2, n - 2));
        String body = HEX.formatHex(m, 2, m.length);
        int cmd = m[1] & 0xFF;
        try {
            if (cmd == 0xF0) {
                return frame(0xB0, "00" + "00" + RSU_ID);
            } else if (cmd == 0xF1) {
                return frame(0xB2, "00" + vst(body));
            } else if (cmd == 0xF2 && body.startsWith("18", 8)) {
                return frame(0xB4, "00" + "100001B400" + channel(body));
            } else if (cmd == 0xF2 && body.startsWith("14", 8)) {
                return frame(0xB3, "00" + "100001B300" + getSecure());
            }
            pending = null;
            return frame(0xB1, "00");
        } catch (Exception e) {
            return frame(0xB1, "01");
        }
    }

    /** VST for a BST: OBU header, then the card files that the BST asks for (mask byte 15, lengths at 18, 20, ...). */
    private static String vst(String bst) throws Exception {
        StringBuilder files = new StringBuilder();
        int mask = Integer.parseInt(bst.substring(30, 32), 16);
        int count = 0;
        for (int bit = 0; bit < 4; bit++) {
            if ((mask & (0x80 >> bit)) != 0) {
                int len = Integer.parseInt(bst.substring(36 + 4 * count, 38 + 4 * count), 16);
                String file = bit == 2 ? cardFile() : "";
                files.append((file + "0".repeat(2 * len)), 0, 2 * len);
                count++;
            }
        }
        return "100101" + bst.substring(10, 12) + "B200" + "20" + String.format("%02X", count)
                + ISSUER + "0000" + CONTRACT_SN + "20240101" + "20340101" + "00" + files + OBU_MAC_ID + "00" + "0000";
    }

    /** The 43-byte card file: issuer, type, version, card number, dates, plate (12 bytes GBK), user type, colour. */
    private static String cardFile() {
        return ISSUER + "16" + "40" + CARD_NO + "20240101" + "20340101" + gbk(plate, 12) + "00" + "0000";
    }

    /** The APDU channel: N x (LEN | APDU) in, N x (LEN | response) and OBU status 00 out. */
    private static String channel(String body) throws Exception {
        int count = Integer.parseInt(body.substring(12, 14), 16);
        StringBuilder out = new StringBuilder(body.substring(12, 14));
        int pos = 14;
        for (int i = 0; i < count; i++) {
            int len = Integer.parseInt(body.substring(pos, pos + 2), 16);
            String resp = apdu(body.substring(pos + 2, pos + 2 + 2 * len));
            out.append(String.format("%02X", resp.length() / 2)).append(resp);
            pos += 2 + 2 * len;
        }
        return out.append("00").toString();
    }

    private static String apdu(String a) throws Exception {
        switch (a.substring(2, 4)) {
            case "5C": // read balance
                return String.format("%08X", balance) + "9000";
            case "50": { // init for purchase: key index, amount(4), terminal(6)
                String amount = a.substring(12, 20);
                if (Long.parseLong(amount, 16) > balance) {
                    return "9401";
                }
                byte[] random = new byte[4];
                new SecureRandom().nextBytes(random);
                pending = new String[]{amount, a.substring(20, 32), HEX.formatHex(random)};
                return String.format("%08X%04X", balance, offlineSerial) + "000000" + "01" + "00" + pending[2] + "9000";
            }
            case "DC": // the charge record goes to the card's cache
                return "9000";
            case "54": { // purchase: terminal serial(4), date time(7), MAC1(4)
                String[] p = pending;
                pending = null;
                if (p == null) {
                    return "6901";
                }
                String serial = a.substring(10, 18), dateTime = a.substring(18, 32), mac1 = a.substring(32, 40);
                String expected = PsamServer.mac(CARD_NO, p[2] + String.format("%04X", offlineSerial) + p[0] + p[1] + serial + dateTime);
                if (!expected.equals(mac1)) {
                    return "9302";
                }
                balance -= Long.parseLong(p[0], 16);
                offlineSerial++;
                String tac = PsamServer.mac(CARD_NO, "TAC" + p[0] + p[1] + serial + dateTime);
                return tac + PsamServer.mac(CARD_NO, "MAC2" + mac1 + p[0]) + "9000";
            }
            default:
                return "6D00";
        }
    }

    /** The OBU's vehicle file (79 bytes, padded to 80), enciphered, then the 9-byte trailer ending in status 00. */
    private static String getSecure() throws Exception {
        String vehicle = gbk(plate, 12) + "0000" + "01" + "00" + "11940708" + "04" + "02" + "0AF0" + "0005DC"
                + "00".repeat(16 + 16 + 20) + "00";
        byte[] cipher = PsamServer.obuCipher(Cipher.ENCRYPT_MODE, CONTRACT_SN, HEX.parseHex(vehicle));
        return HEX.formatHex(cipher) + "4F" + "00000000000000" + "00";
    }

    private static String gbk(String text, int len) {
        byte[] b = Arrays.copyOf(text.getBytes(Charset.forName("GBK")), len);
        return HEX.formatHex(b);
    }

    /** FF FF | 80 | code | escaped status+data | BCC | FF. */
    private static byte[] frame(int code, String statusAndData) {
        byte[] esc = escape(HEX.parseHex(String.format("80%02X", code) + statusAndData));
        byte bcc = 0;
        for (byte b : esc) {
            bcc ^= b;
        }
        byte[] out = new byte[esc.length + 4];
        out[0] = out[1] = (byte) 0xFF;
        System.arraycopy(esc, 0, out, 2, esc.length);
        out[out.length - 2] = bcc;
        out[out.length - 1] = (byte) 0xFF;
        return out;
    }

    private static byte[] escape(byte[] in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte b : in) {
            if (b == (byte) 0xFF || b == (byte) 0xFE) {
                out.write(0xFE);
                out.write(b == (byte) 0xFF ? 1 : 0);
            } else {
                out.write(b);
            }
        }
        return out.toByteArray();
    }

    private static byte[] unescape(byte[] in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < in.length; i++) {
            if (in[i] == (byte) 0xFE && i + 1 < in.length && (in[i + 1] == 0 || in[i + 1] == 1)) {
                out.write(in[++i] == 1 ? 0xFF : 0xFE);
            } else {
                out.write(in[i]);
            }
        }
        return out.toByteArray();
    }
}

// Stand-in for the haoyin printer SDK's ESC/POS command builder: each call writes its standard
// ESC/POS bytes to the link at once, in call order.
package site.haoyin.lib.escpos;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import site.haoyin.lib.CXComm;

public class CXEscpos {

    public enum JUSTIFICATION { LEFT, CENTER, RIGHT }

    public enum FONT { FONTA, FONTB }

    public enum ENABLE { OFF, ON }

    private static final Charset GBK = Charset.forName("GBK");

    private final CXComm comm;

    private CXEscpos(CXComm comm) {
        this.comm = comm;
    }

    /** option: 0 is the default and the only value used. */
    public static CXEscpos getInstance(CXComm comm, int option) {
        return new CXEscpos(comm);
    }

    private void send(byte... bytes) {
        comm.write(bytes);
    }

    /** ESC @ */
    public void InitializePrinter() {
        send((byte) 0x1B, (byte) 0x40);
    }

    /** ESC d n: prints the buffer and feeds n lines. */
    public void PrintAndFeedLines(byte n) {
        send((byte) 0x1B, (byte) 0x64, n);
    }

    /** ESC a n */
    public void SelectJustification(JUSTIFICATION justification) {
        send((byte) 0x1B, (byte) 0x61, (byte) justification.ordinal());
    }

    /** ESC ! n: font (bit 0), emphasized (bit 3), double height (bit 4), double width (bit 5), underline (bit 7). */
    public void SelectPrintModes(FONT font, ENABLE emphasized, ENABLE doubleHeight, ENABLE doubleWidth, ENABLE underline) {
        int n = font == FONT.FONTB ? 0x01 : 0;
        if (emphasized == ENABLE.ON) {
            n |= 0x08;
        }
        if (doubleHeight == ENABLE.ON) {
            n |= 0x10;
        }
        if (doubleWidth == ENABLE.ON) {
            n |= 0x20;
        }
        if (underline == ENABLE.ON) {
            n |= 0x80;
        }
        send((byte) 0x1B, (byte) 0x21, (byte) n);
    }

    /** The text in GBK, the printer's Chinese code page. */
    public void Text(String text) {
        comm.write(text.getBytes(GBK));
    }

    /** LF */
    public void PrintAndLineFeed() {
        send((byte) 0x0A);
    }

    /** GS ( k, function 169: QR error correction level n (0x30 L .. 0x33 H). */
    public void addSelectErrorCorrectionLevelForQRCode(byte n) {
        send((byte) 0x1D, (byte) 0x28, (byte) 0x6B, (byte) 0x03, (byte) 0x00, (byte) 0x31, (byte) 0x45, n);
    }

    /** GS ( k, function 167: QR module size n dots. */
    public void addSelectSizeOfModuleForQRCode(byte n) {
        send((byte) 0x1D, (byte) 0x28, (byte) 0x6B, (byte) 0x03, (byte) 0x00, (byte) 0x31, (byte) 0x43, n);
    }

    /** GS ( k, function 180: stores data (UTF-8) in the QR symbol area. */
    public void addStoreQRCodeData(String data) {
        byte[] d = data.getBytes(StandardCharsets.UTF_8);
        int len = d.length + 3;
        byte[] bytes = new byte[8 + d.length];
        bytes[0] = 0x1D;
        bytes[1] = 0x28;
        bytes[2] = 0x6B;
        bytes[3] = (byte) (len & 0xFF);
        bytes[4] = (byte) ((len >> 8) & 0xFF);
        bytes[5] = 0x31;
        bytes[6] = 0x50;
        bytes[7] = 0x30;
        System.arraycopy(d, 0, bytes, 8, d.length);
        comm.write(bytes);
    }

    /** GS ( k, function 181: prints the stored QR symbol. */
    public void addPrintQRCode() {
        send((byte) 0x1D, (byte) 0x28, (byte) 0x6B, (byte) 0x03, (byte) 0x00, (byte) 0x31, (byte) 0x51, (byte) 0x30);
    }
}

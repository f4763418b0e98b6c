// Stand-in for the haoyin printer SDK's byte helpers.
package site.haoyin.lib.utils;

public class ByteUtil {

    /** Length of data without its trailing 0x00 padding. */
    public static int returnActualLength(byte[] data) {
        int length = data.length;
        while (length > 0 && data[length - 1] == 0) {
            length--;
        }
        return length;
    }
}

/*
 * Splits an OBU reply given as hex into several parts: one-byte header fields, a status byte taken
 * from the very end, and a run of length-prefixed items.
 */
package com.pelvano.etc.sdk.device;

public class ObuResponse {
    public String messageTag;
    public String messageType;
    public String protocolVersion;
    public int[] itemLengths;
    public int itemCount;
    public String[] itemHeaders;
    public String[] itemBodies;
    public String serialNumber;
    public String status;
    public String reserved;

    public ObuResponse() {
        messageTag = "";
        messageType = "";
        protocolVersion = "";
        itemLengths = null;
        // -1 shows that no reply has been parsed yet.
        itemCount = -1;
        itemHeaders = null;
        itemBodies = null;
        serialNumber = "";
        status = "";
        reserved = "";
    }

    /**
     * Returns OK when the last byte is 00 and a status error text otherwise, and in both cases it
     * still fills every field. A string under 12 hex chars gives the length error and changes
     * nothing.
     */
    public String parse(String hexData) {
        String ret;
        int offset;
        if (hexData.length() < 12) {
            ret = "\u957f\u5ea6\u9519\u8bef\uff01";
        } else {
            status = hexData.substring(hexData.length() - 2, hexData.length());
            if (status.equals("00")) {
                ret = "OK";
            } else {
                ret = "OBU\u8fd4\u56de\u5904\u7406\u72b6\u6001\u9519\u8bef\uff1a" + status;
            }
            protocolVersion = hexData.substring(0, 2);
            reserved = hexData.substring(2, 4);
            serialNumber = hexData.substring(4, 6);
            messageType = hexData.substring(6, 8);
            messageTag = hexData.substring(8, 10);
            // Byte 5 gives the item count, and the first item's length byte is at hex 12.
            itemCount = Integer.parseInt(hexData.substring(10, 12), 16);
            itemLengths = new int[itemCount];
            itemBodies = new String[itemCount];
            itemHeaders = new String[itemCount];
            offset = 0;
            // Each item is a 1-byte length followed by that many body bytes; offset is the hex offset
            // past earlier items. For example, a length of 03 gives a body at 14 to 20, and the
            // next item starts at offset 20.
            for (int i = 0; i < itemCount; i++) {
                // A length or item that runs past the end of the string makes substring throw
                // StringIndexOutOfBoundsException.
                itemLengths[i] = Integer.parseInt(hexData.substring(12 + offset, 14 + offset), 16);
                itemBodies[i] = hexData.substring(14 + offset, (itemLengths[i] * 2) + 14 + offset);
                // itemHeaders keeps the final 2 bytes of each body, so a body at 14 to 20 gives 16
                // to 20. A one-byte body also takes in its own length byte, 12 to 16.
                itemHeaders[i] = hexData.substring((itemLengths[i] * 2) + 10 + offset, (itemLengths[i] * 2) + 14 + offset);
                offset += (itemLengths[i] * 2) + 2;
            }
        }
        return ret;
    }
}

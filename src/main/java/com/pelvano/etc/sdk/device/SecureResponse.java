/*
 * Splits an OBU reply that carries encrypted data into a 5-byte header, the ciphertext and a
 * trailer, all keyed on the status byte at the very end.
 */
package com.pelvano.etc.sdk.device;

public class SecureResponse {
    public String payload;
    public String head;
    public String sequenceNumber;
    public String command;
    public String cipherText;
    public String signature;
    public int payloadLength;
    public String nonce;
    public String checksum;
    public String iv;
    public String keyId;
    public String tag;
    public String mac;
    public String extra;
    public String reserved;
    public String version;
    public String flags;
    public String timestamp;
    public String deviceId;
    public String vehicleId;
    public String messageCode;
    public String statusCode;
    public String messageKind;

    public SecureResponse() {
        payload = "";
        head = "";
        sequenceNumber = "";
        command = "";
        cipherText = "";
        signature = "";
        payloadLength = 0;
        nonce = "";
        checksum = "";
        iv = "";
        keyId = "";
        tag = "";
        mac = "";
        extra = "";
        reserved = "";
        version = "";
        flags = "";
        timestamp = "";
        deviceId = "";
        vehicleId = "";
        messageCode = "";
        statusCode = "";
        messageKind = "";
    }

    /**
     * Returns OK or an error text. When the status byte is not 00, statusCode is the only field
     * that gets updated.
     */
    public String parseEncrypted(String hexData, String extra) {
        // The 5-byte header and the 9-byte trailer, 28 hex chars, must be there around the ciphertext.
        if (hexData.length() < 28) {
            return "getSecure长度错误";
        }
        statusCode = hexData.substring(hexData.length() - 2, hexData.length());
        if (statusCode.equals("00")) {
            head = hexData.substring(0, 2);
            messageKind = hexData.substring(2, 4);
            sequenceNumber = hexData.substring(4, 6);
            messageCode = hexData.substring(6, 8);
            command = hexData.substring(8, 10);
            // The ciphertext runs from byte 5 up to the 9 trailer bytes. With 60 hex chars it
            // spans 10 to 42, which is 32 chars, and payload is 42 to 44, the first trailer byte.
            cipherText = hexData.substring(10, hexData.length() - 18);
            payload = hexData.substring(cipherText.length() + 10, cipherText.length() + 12);
            // The ciphertext must fill whole 8-byte blocks. This check runs after every field is
            // set, so the fields stay filled when it fails.
            if (cipherText.length() % 16 != 0) {
                return "加密信息长度错误!";
            }
            return "OK";
        }
        return "OBU返回处理状态错误:" + statusCode;
    }
}

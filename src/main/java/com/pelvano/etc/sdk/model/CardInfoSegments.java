package com.pelvano.etc.sdk.model;

import com.pelvano.etc.sdk.codec.ApduStatus;
import com.pelvano.etc.sdk.device.VstFrame;

/**
 * 用户卡文件（VST 中的卡文件C，43字节）分段：网络号、卡内序列号、车牌
 */
public class CardInfoSegments {

    /** 卡网络号，卡文件第10-11字节 */
    private String issuerId;
    /** 卡内序列号，卡文件第12-19字节 */
    private String cardSerial;
    /** 车牌（GBK，去掉0字节），卡文件第28-38字节 */
    private String decodedPayload;

    public CardInfoSegments(VstFrame vstFrame) throws Exception {
        // Offsets count hex characters, twice the byte positions in the field comments. A file
        // shorter than 78 characters throws StringIndexOutOfBoundsException.
        String file = vstFrame.getExtraFileC();
        // The same offsets as the card number (hex 20-40) and plate (hex 56-78) read in EtcApiImpl.
        this.issuerId = file.substring(20, 24);
        this.cardSerial = file.substring(24, 40);
        this.decodedPayload = ApduStatus.decodeNonZeroGbk(file.substring(56, 78));
    }

    public String getIssuerId() {
        return issuerId;
    }

    public String getCardSerial() {
        return cardSerial;
    }

    public String getDecodedPayload() {
        return decodedPayload;
    }
}

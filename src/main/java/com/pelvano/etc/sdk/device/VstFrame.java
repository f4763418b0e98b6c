/*
 * Parses a VST reply, given as hex, into named fields that hold hex substrings. parse reads a
 * fixed 34-byte prefix. When bit 0x20 of flagsByte is set, it then reads a reserved byte and up to
 * four card files, whose presence and lengths come from a second string, originalBody. It ends
 * with the OBU id, card type and card status. Before each field it checks the length and returns a
 * length error text for a short command. The other members are plain accessors over the public
 * fields.
 */
package com.pelvano.etc.sdk.device;

/**
 * VST 帧各字段。
 *
 * <p>{@link #parse(String, String)} 成功时返回 "OK"，否则返回错误描述。</p>
 */
public class VstFrame {

    public String sequence = "";
    public String direction = "";
    public String protocolVersionField = "";
    public String length = "";
    public String messageType = "";
    public String region = "";

    /**
     * flags and flags2 come from bytes 16 and 17 and flagsByte from byte 6. Only flagsByte steers
     * the parsing.
     */
    public String flags = "";
    public String flags2 = "";
    public String flagsByte = "";
    public String date = "";
    public String time = "";
    public String obuIssuerId = "";
    public String contractSn = "";
    public String extraFileC = "";
    public String fileCount = "";
    public String obuId = "";
    public String reserved = "";
    public String cardType = "";
    public String cardStatus = "";
    public String cardFileB = "";
    public String extraFileD = "";
    public String cardFileA = "";

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getObuId() {
        return obuId;
    }

    public void setObuId(String obuId) {
        this.obuId = obuId;
    }

    public String getFlagsByte() {
        return flagsByte;
    }

    public void setFlagsByte(String flagsByte) {
        this.flagsByte = flagsByte;
    }

    public String getReserved() {
        return reserved;
    }

    public void setReserved(String reserved) {
        this.reserved = reserved;
    }

    public String getSequence() {
        return sequence;
    }

	/*
	 * 按偏移解析 command；originalBody 的标志位与长度字节决定卡文件的有无与长度
	 * */
    public String parse(String command, String originalBody) {
        // Fields are not cleared first. After an early error return, the fields read so far hold
        // new values and the rest keep whatever an earlier call left.
        String result = "OK";
        int position = 0;
        // With no card files the OBU id starts at hex 68, right after the prefix, so the shortest
        // accepted command is 82 hex chars: id 68 to 76, card type 76 to 78, status 78 to 82.
        int start = 68;

        // Each check compares the length against the end of the field about to be read, so a
        // command cut off anywhere is reported through the return value.
        if (command.length() < 2) return "VST长度错误！";
        protocolVersionField = command.substring(0, 2);


        if (command.length() < 4) return "VST长度错误！";
        region = command.substring(2, 4);


        if (command.length() < 6) return "VST长度错误！";
        direction = command.substring(4, 6);


        if (command.length() < 8) return "VST长度错误！";
        sequence = command.substring(6, 8);

        if (command.length() < 10) return "VST长度错误！";
        messageType = command.substring(8, 10);

        if (command.length() < 12) return "VST长度错误！";
        // length is stored as read and is never used to size the later fields.
        length = command.substring(10, 12);

        if (command.length() < 14) return "VST长度错误！";
        flagsByte = command.substring(12, 14);

        if (command.length() < 16) return "VST长度错误！";
        fileCount = command.substring(14, 16);

        if (command.length() < 32) return "VST长度错误！";
        // obuIssuerId and contractSn are 8 bytes each, and date and time that follow are 4 bytes
        // each.
        obuIssuerId = command.substring(16, 32);

        if (command.length() < 34) return "VST长度错误！";
        flags = command.substring(32, 34);

        if (command.length() < 36) return "VST长度错误！";
        flags2 = command.substring(34, 36);

        if (command.length() < 52) return "VST长度错误！";
        contractSn = command.substring(36, 52);

        if (command.length() < 60) return "VST长度错误！";
        date = command.substring(52, 60);

        if (command.length() < 68) return "VST长度错误！";
        time = command.substring(60, 68);

        //标志字节 0x20 位为 1：有保留字段及卡文件
        if (((byte) Integer.parseInt(flagsByte, 16) & 0x20) == 32) {

            // The reserved byte sits at 68 to 70, and the card files begin at 70.
            if (command.length() < 70) return "VST长度错误！";
            reserved = command.substring(68, 70);

            // fileb counts the files found so far and picks which length byte the next file uses.
            // fileLen records where each file starts within the file area.
            int fileb = 0;
            int[] fileLen = new int[4];
            // Byte 15 of originalBody, at hex 30 to 32, holds presence bits 0x80, 0x40, 0x20 and
            // 0x10 for cardFileA, cardFileB, extraFileC and extraFileD, which are laid out in that
            // order. The byte cast does not change the test, because the mask keeps only low bits.
            // originalBody must reach hex 38 here, and hex 50 for a fourth file, or substring
            // throws.
            if (((byte) Integer.parseInt(originalBody.substring(30, 32), 16) & 0x80) == 0x80) {
                fileLen[fileb] = position;
                // A present cardFileA always comes first, so it takes the length in originalBody
                // byte 18, at hex 36 to 38.
                position = position + Integer.parseInt(originalBody.substring(36, 38), 16) * 2;
                if (command.length() < (70 + position)) return "VST长度错误！";
                cardFileA = command.substring(70, 70 + position);

                fileb++;
            }
            if (((byte) Integer.parseInt(originalBody.substring(30, 32), 16) & 0x40) == 0x40) {
                fileLen[fileb] = position;
                // The k-th present file takes its length from originalBody byte 18, 20, 22 or 24
                // for k from 0 to 3, not from a slot fixed to its letter.
                if (fileb == 0)
                    position = position + Integer.parseInt(originalBody.substring(36, 38), 16) * 2;
                else if (fileb == 1)
                    position = position + Integer.parseInt(originalBody.substring(40, 42), 16) * 2;
                else if (fileb == 2)
                    position = position + Integer.parseInt(originalBody.substring(44, 46), 16) * 2;
                else if (fileb == 3)
                    position = position + Integer.parseInt(originalBody.substring(48, 50), 16) * 2;
                else
                    return "BST中卡文件数量错误！";

                if (command.length() < (70 + position)) return "VST长度错误！";
                cardFileB = command.substring(70 + fileLen[fileb], 70 + position);

                fileb++;
            }
            if (((byte) Integer.parseInt(originalBody.substring(30, 32), 16) & 0x20) == 0x20) {
                fileLen[fileb] = position;
                // For example, take byte 15 = A0, so A and C are present, byte 18 = 05 and byte 20
                // = 03. cardFileA spans 70 to 80 and position becomes 10. extraFileC is second, so
                // it uses 03 and spans 80 to 86. start then becomes 86, so obuId is 86 to 94.
                if (fileb == 0)
                    position = position + Integer.parseInt(originalBody.substring(36, 38), 16) * 2;
                else if (fileb == 1)
                    position = position + Integer.parseInt(originalBody.substring(40, 42), 16) * 2;
                else if (fileb == 2)
                    position = position + Integer.parseInt(originalBody.substring(44, 46), 16) * 2;
                else if (fileb == 3)
                    position = position + Integer.parseInt(originalBody.substring(48, 50), 16) * 2;
                else
                    return "BST中卡文件数量错误！";

                if (command.length() < (70 + position)) return "VST长度错误！";
                extraFileC = command.substring(70 + fileLen[fileb], 70 + position);

                fileb++;
            }
            if (((byte) Integer.parseInt(originalBody.substring(30, 32), 16) & 0x10) == 0x10) {
                fileLen[fileb] = position;
                if (fileb == 0)
                    position = position + Integer.parseInt(originalBody.substring(36, 38), 16) * 2;
                else if (fileb == 1)
                    position = position + Integer.parseInt(originalBody.substring(40, 42), 16) * 2;
                else if (fileb == 2)
                    position = position + Integer.parseInt(originalBody.substring(44, 46), 16) * 2;
                else if (fileb == 3)
                    position = position + Integer.parseInt(originalBody.substring(48, 50), 16) * 2;
                else
                    return "BST中卡文件数量错误！";

                if (command.length() < (70 + position)) return "VST长度错误！";
                // extraFileD, when present, is the last file, so fileb is not advanced after it.
                extraFileD = command.substring(70 + fileLen[fileb], 70 + position);
            }
            // The OBU id, card type and status follow straight after the last present file.
            start = 70 + position;
        }
        if (command.length() < (start + 8)) return "VST长度错误！";
        // The OBU id is 4 bytes, the card type is 1 byte and the card status is 2 bytes.
        obuId = command.substring(start, start + 8);


        if (command.length() < (start + 10)) return "VST长度错误！";
        cardType = command.substring(start + 8, start + 10);

        if (command.length() < (start + 14)) return "VST长度错误！";
        // Bytes after the card status are ignored, so a longer command still returns OK.
        cardStatus = command.substring(start + 10, start + 14);

        return result;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public String getFlags() {
        return flags;
    }

    public void setFlags(String flags) {
        this.flags = flags;
    }

    public String getFileCount() {
        return fileCount;
    }

    public void setFileCount(String fileCount) {
        this.fileCount = fileCount;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getFlags2() {
        return flags2;
    }

    public void setFlags2(String flags2) {
        this.flags2 = flags2;
    }

    public String getProtocolVersionField() {
        return protocolVersionField;
    }

    public void setProtocolVersionField(String protocolVersionField) {
        this.protocolVersionField = protocolVersionField;
    }

    /**
     * Reads the same reserved field as getReserved, and setReservedField writes it as setReserved
     * does.
     */
    public String getReservedField() {
        return reserved;
    }

    public void setReservedField(String reserved) {
        this.reserved = reserved;
    }

    public String getCardStatus() {
        return cardStatus;
    }

    public void setCardStatus(String cardStatus) {
        this.cardStatus = cardStatus;
    }

    public String getObuIssuerId() {
        return obuIssuerId;
    }

    public void setObuIssuerId(String obuIssuerId) {
        this.obuIssuerId = obuIssuerId;
    }

    public String getCardFileB() {
        return cardFileB;
    }

    public void setCardFileB(String cardFileB) {
        this.cardFileB = cardFileB;
    }

    public String getExtraFileC() {
        return extraFileC;
    }

    public void setExtraFileC(String extraFileC) {
        this.extraFileC = extraFileC;
    }

    public String getExtraFileD() {
        return extraFileD;
    }

    public void setExtraFileD(String extraFileD) {
        this.extraFileD = extraFileD;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getContractSn() {
        return contractSn;
    }

    public void setContractSn(String contractSn) {
        this.contractSn = contractSn;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

}

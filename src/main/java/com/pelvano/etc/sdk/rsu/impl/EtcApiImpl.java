/*
 * Implements the ETC card operations on a roadside unit reached over a serial port: open the port,
 * configure and connect the unit, then read a card for the balance, plate or paid-transaction
 * flows. The port, the RsuService, the config and the connected flag are static, so every instance
 * shares them. The handle, the MAC1 request being filled in and the frame sequence belong to one
 * instance. Calls must follow an order: open stores a handle, connect needs that handle to read
 * the unit's info, and each card operation connects first if needed. Successful card operations
 * end by resetting the unit and its state.
 */
package com.pelvano.etc.sdk.rsu.impl;

import com.pelvano.etc.sdk.EtcApi;
import com.pelvano.etc.sdk.device.ObuResponse;
import com.pelvano.etc.sdk.device.SecureResponse;
import com.pelvano.etc.sdk.device.SerialConnection;
import com.pelvano.etc.sdk.device.VstFrame;
import com.pelvano.etc.sdk.codec.ApduStatus;
import com.pelvano.etc.sdk.codec.ByteUtils;
import com.pelvano.etc.sdk.codec.HexUtil;
import com.pelvano.etc.sdk.codec.Log2;
import com.pelvano.etc.sdk.exception.CommunicationException;
import com.pelvano.etc.sdk.model.CardInfoSegments;
import com.pelvano.etc.sdk.model.Config;
import com.pelvano.etc.sdk.model.ObuVehicleInfo;
import com.pelvano.etc.sdk.model.Result;
import com.pelvano.etc.sdk.model.ResultCode;
import com.pelvano.etc.sdk.model.RsuInfo;
import com.pelvano.etc.sdk.model.TradeMessageBuilder;
import com.pelvano.etc.sdk.model.TransactionInfo;
import com.pelvano.etc.sdk.psam.model.Mac1ReqInfo;
import com.pelvano.etc.sdk.psam.model.Mac1ResInfo;
import com.pelvano.etc.sdk.psam.model.Mac2ReqInfo;
import com.pelvano.etc.sdk.psam.request.Mac1Task;
import com.pelvano.etc.sdk.psam.request.Mac2Task;
import com.pelvano.etc.sdk.psam.request.TerminalIdTask;
import com.pelvano.etc.sdk.rsu.RsuService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class EtcApiImpl implements EtcApi {

    /**
     * Static, so config() on any instance replaces the settings that open() and connect() on every
     * instance use.
     */
    private static Config config = new Config();

    private static SerialConnection serialPort = new SerialConnection();

    private static RsuService rsuService = new RsuServiceImpl(serialPort);

    /**
     * Set by connect() after a successful readRsuInfo and cleared only by close(). sendCardCommand
     * tries to connect again while it is false.
     */
    private static Boolean connected = false;

    /**
     * Gathers everything the MAC1 request needs during a transaction. The PSAM terminal id stored
     * here is fetched once and kept until close() swaps in a fresh object.
     */
    private Mac1ReqInfo mac1Request = new Mac1ReqInfo();

    /**
     * Starts anywhere from 0 to 99. nextSequence then keeps it within 1..240 for the one-byte
     * frame id.
     */
    protected int sequence = (int) (100 * Math.random());

    /**
     * -1 means the port has not been opened. open() replaces it with the session number from
     * openSerialPort, and the card paths refuse to run while it is still -1.
     */
    protected long handle = -1;

    private ObuResponse lastResponse;
    private VstFrame lastCardInfo;


    /**
     * @param timestrap  时间戳
     * @param formatType 格式化类型
     * @return 格式化后的时间
     */
    public static String formatTimestamp(Long timestrap, String formatType) {
        // Takes seconds, not milliseconds, and multiplies by 1000 for Date. An invalid pattern or
        // a null timestamp is swallowed and yields an empty string.
        String result = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(formatType, Locale.getDefault());
            result = sdf.format(new Date(timestrap * 1000));
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * Packs each pair of hex digits into one byte, so "1A2B" gives two bytes. The loop advances i
     * twice per pass, so src must have an even length or charAt runs past the end.
     */
    public static byte[] hexToBytes(String src) {
        ByteBuffer buffer = ByteBuffer.allocate(src.length() / 2);
        for (int i = 0; i < src.length(); i++) {
            String str = "" + src.charAt(i);
            i++;
            str += src.charAt(i);
            // Two digits parse to at most 255 and the cast keeps the low eight bits, so "FF" is
            // stored as byte -1.
            buffer.put((byte) Integer.parseInt(str, 16));
        }
        return buffer.array();
    }

    private Long readBalance() throws CommunicationException {
        Long balance = -1L;
        //读取卡余额：9105010318010105805C000204
        try {
            ObuResponse balanceBag = rsuService.sendCommand("9105010318010105805C000204");
            String balanceStr = balanceBag.itemBodies[0];
            // Keeps the first item body minus its last four hex digits: a 12-digit body leaves its
            // first 8 digits to be parsed as the balance.
            balanceStr = balanceStr.substring(0, balanceStr.length() - 4);
            Log2.error("balanceStr:" + balanceStr);
            balance = HexUtil.hexToLong(balanceStr);
            Log2.error("balance:" + balance);
            return balance;

        } catch (Exception e) {
        }
        // Reached only when something in the try threw, such as a missing item body or an
        // unparsable string. Every such cause gets this one message.
        throw new CommunicationException(-1, "获取余额失败！");
    }

    /**
     * Refuses to run without an opened port and connects if needed; a failed connect does not stop
     * the card read that follows.
     */
    private VstFrame sendCardCommand() throws CommunicationException {
        if (-1 == handle) {
            throw new CommunicationException(-1, "串口未打开");
        } else {
            if (!connected) {
                connect();
            }
            try {
                // Two uppercase hex digits: sequence 10 becomes "0A" and 240 becomes "F0".
                String bid = String.format("%02X", nextSequence());
                //读取卡信息：91C0A00000+bid+010101010001418729301A002B000400
                VstFrame cardInfo = rsuService.readCard("91C0A00000" + bid + "010101010001418729301A002B000400");
                lastCardInfo = cardInfo;
                return cardInfo;
            } catch (Exception e) {
                // Every failure from readCard, including its own CommunicationException, is
                // rewrapped with a retry hint plus the original message.
                throw new CommunicationException(-1, "发送失败，请重试！" + e.getMessage());
            }
        }

    }

    /**
     * Resets the unit, then its state. Both calls in RsuServiceImpl only log their errors, so this
     * never throws.
     */
    private void resetSession() {
        rsuService.resetRsu();
        rsuService.resetState();
    }

    /**
     * 读取余额
     */
    @Override
    public Result balance() {
        // A CommunicationException from the card read or the balance read skips resetSession and
        // returns an error result.
        try {
            //建立连接
            sendCardCommand();
            Long balance = readBalance();
            resetSession();
            return Result.success(balance);
        } catch (CommunicationException e) {
            return Result.error("失败:" + e.getMessage());
        }
    }

    /**
     * 关闭串口连接
     */
    @Override
    public Result close() {
        try {
            rsuService.closePort();
            // A fresh request drops the cached terminal id, so the next connect or transfer
            // fetches it again. handle keeps its value, so card calls still pass the port check.
            mac1Request = new Mac1ReqInfo();
            connected = false;
            return Result.success("关闭成功");
        } catch (IOException e) {
        }
        // Reached only when closePort threw an IOException.
        return Result.error("关闭失败!");
    }

    /**
     * 配置串口连接
     */
    @Override
    public Result config(Config config) {
        // The config is stored even if connecting fails. connect fails while handle is -1, so
        // before open() succeeds this always reports 配置失败.
        EtcApiImpl.config = config;
        Result r = connect();
        if (ResultCode.SUCCESS.getCode().equals(r.getCode())) {
            return Result.success("配置成功");
        }
        return Result.error("配置失败");
    }

    /**
     * Counts up to 240 and wraps to 1: 239 becomes 240, and 240 becomes 1.
     */
    public int nextSequence() {
        if (sequence < 240) {
            sequence++;
        } else {
            sequence = 1;
        }
        Log2.error("bid:" + sequence);
        return sequence;
    }

    /**
     * 连接路侧
     */
    public Result connect() {
        try {
            // A failed terminal id fetch is only printed, and connecting still goes ahead;
            // transfer tries the fetch again while the id is null.
            if (mac1Request.getPsamTerminalId() == null) {
                String tid = TerminalIdTask.fetchTerminalId();
                mac1Request.setPsamTerminalId(tid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (-1 == handle) {
                throw new CommunicationException(-1, "串口未打开");
            } else {
                // Sends the stored static config to the unit. Any failure, including the no-handle
                // check above, ends in the generic error result.
                RsuInfo rsuInfo = rsuService.readRsuInfo(config);
                connected = true;
                return Result.success(rsuInfo, "成功！");
            }
        } catch (Exception e) {
        }
        return Result.error("失败！，请重试");
    }

    /**
     * 读取OBU信息（接口预留）
     */
    @Override
    public Result obuInfo() {
        // Always answers with the reserved-interface error, after resetting the unit.
        rsuService.getHandle();
        resetSession();
        return Result.error("该接口预留");
    }

    /**
     * 打开串口连接
     */
    @Override
    public Result open() {
        Map result = new HashMap();
        try {
            // The returned number is reported to the caller as "fd" and becomes the handle that
            // later card calls check.
            handle = rsuService.openSerialPort(config);
            result.put("fd", handle);
            Log2.error("上电成功！");
            // The connect result is ignored, so open reports success once the port itself opened,
            // even if the unit did not answer.
            connect();
            return Result.success(result, "打开成功！");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Result.error("打开失败!");
    }

    /**
     * 读取路侧信息
     */
    @Override
    public Result rsuInfo() {
        return connect();
    }

    /**
     * 获取终端号
     */
    public static void initTerminal(String[] args) throws Exception {
        TerminalIdTask.fetchTerminalId();
    }

    /**
     * 测试代码
     */
    @Override
    public void test() {
        try {
            Log2.error("terminalId:" + TerminalIdTask.fetchTerminalId());
        } catch (CommunicationException e) {
            e.printStackTrace();
        }

    }

    /**
     * 交易流程
     *
     * @param fare 收费金额
     */
    @Override
    public Result transfer(long fare) {
        // Collects card, vehicle, MAC and balance data from each step and is returned only when
        // the whole sequence succeeds. Any exception gives an error result without resetSession.
        TransactionInfo transactionInfo = new TransactionInfo();
        try {
            if (mac1Request.getPsamTerminalId() == null) {
                String tid = TerminalIdTask.fetchTerminalId();
                mac1Request.setPsamTerminalId(tid);
            }
            VstFrame tradeInfo = sendCardCommand();
            transactionInfo.fillFrom(tradeInfo);
            CardInfoSegments body = new CardInfoSegments(tradeInfo);
            transactionInfo.fillFrom(body);
            // A null from fixIssuerCode rejects the card before any balance or key traffic.
            String obuIssuerId = ApduStatus.fixIssuerCode(tradeInfo.getObuIssuerId());
            if (obuIssuerId == null) {
                throw new CommunicationException(-1, "发行方不合法");
            }
            Log2.error("obuIssuerId:" + obuIssuerId + "==" + ApduStatus.decodeNonZeroGbk(obuIssuerId));
            mac1Request.setObuIssuerId(obuIssuerId);
            String contractSn = tradeInfo.getContractSn();
            Log2.error("contractSn:" + contractSn + "==" + ApduStatus.decodeNonZeroGbk(contractSn));
            mac1Request.setContractSn(contractSn);
            // ExtraFileC is read at fixed hex offsets: digits 0-16 (8 bytes) hold the card issuer,
            // 20-40 (10 bytes) the card number, 56-78 (11 bytes) the plate. A shorter string
            // throws and fails the transaction.
            String cardIssuerId = tradeInfo.getExtraFileC().substring(0, 16);
            Log2.error("cardIssuerId:" + cardIssuerId + "==" + ApduStatus.decodeNonZeroGbk(cardIssuerId));
            cardIssuerId = ApduStatus.fixIssuerCode(cardIssuerId);
            if (cardIssuerId == null) {
                throw new CommunicationException(-1, "发行方不合法");
            }
            mac1Request.setCardIssuerId(cardIssuerId);
            String cardNo = tradeInfo.getExtraFileC().substring(20, 40);
            Log2.error("cardNo:" + cardNo + "==" + ApduStatus.decodeNonZeroGbk(cardNo));
            mac1Request.setCardNo(cardNo);
            String exvehplate = tradeInfo.getExtraFileC().substring(56, 78);
            Log2.error("exvehplate:" + exvehplate + "==" + ApduStatus.decodeNonZeroGbk(exvehplate));
            // Only the decoded plate text is kept. It goes into the MAC1 request and into the
            // charge record below.
            exvehplate = ApduStatus.decodeNonZeroGbk(exvehplate);
            mac1Request.setExvehplate(exvehplate);
            Long balance = readBalance();
            // A balance equal to the fare is accepted; only a strictly smaller one is refused.
            if (balance < fare) {
                throw new CommunicationException(-1, "余额不足!" + balance);
            }
            mac1Request.setBalance(balance);
            mac1Request.setChargereceivable(fare);
            //读取加密信息
            SecureResponse secure = rsuService.loadKey("91050100140001000048ed506a24c9ad1d920000");
            Log2.error("获取车辆加密信息：" + secure);
            String obuCardInfo = secure.cipherText;
            Log2.error("obuCardInfo:" + obuCardInfo);
            mac1Request.setObuCardInfo(obuCardInfo);
            mac1Request.setNeedMac2Validate(true);
            mac1Request.setNeedBlacklistValidate(true);

            //交易初始化
            StringBuilder terminalTransitionInit = new StringBuilder();
            // The init command joins, as hex in this order: the fixed prefix, the fare bytes, the
            // PSAM terminal id, a fixed field and the formatted charge record.
            terminalTransitionInit.append("9105010318010210805003020B01");
            // The fare is narrowed from long to int before it is encoded.
            byte[] amountBytes = ByteUtils.intToBytes((int) fare);
            String amount = ByteUtils.bytesToHex(amountBytes);
            Log2.error("amount:" + amount);
            terminalTransitionInit.append(amount);
            terminalTransitionInit.append(mac1Request.getPsamTerminalId());
            terminalTransitionInit.append("3080DCAAC82B");

            // This one timestamp feeds the charge record, the MAC1 purchase time and the trade
            // date and time reported at the end.
            long purchaseTimeMili = System.currentTimeMillis();
            terminalTransitionInit.append(TradeMessageBuilder.formatMessage(TradeMessageBuilder.createChargeRecord(exvehplate, purchaseTimeMili)));
            Log2.error("交易初始化：" + terminalTransitionInit.toString());
            ObuResponse recv;
            try {
                recv = rsuService.sendCommand(terminalTransitionInit.toString());
                lastResponse = recv;
            } catch (Exception e) {
                throw new CommunicationException(-1, "交易初始化败：" + e.getMessage());
            }
            Log2.error("交易初始化返回：" + recv.itemBodies[0]);
            //卡序列号
            String cardsern = recv.itemBodies[0].substring(8, 12);
            mac1Request.setCardsern(cardsern);
            //密钥版本 与算法标识
            mac1Request.setKeyVersion("01");
            mac1Request.setAlgthidenth("00");
            String pserandom = recv.itemBodies[0].substring(22, 30);
            mac1Request.setPserandom(pserandom);
            mac1Request.setPurchasetime(purchaseTimeMili);
            Log2.error("获取mac1" + mac1Request);
            // Uses everything gathered so far. A null result is checked only after the trade date
            // strings are built, and then ends the transaction.
            Mac1ResInfo mac1Info = Mac1Task.fetchMac1(mac1Request);
            Date tradeDate = new Date(purchaseTimeMili);
            String tradeDateStr = ApduStatus.DATE_FORMAT.format(tradeDate);
            String tradeTimeStr = ApduStatus.TIME_FORMAT.format(tradeDate);
            if (mac1Info == null) {
                throw new CommunicationException(-1, "获取mac1失败");
            }
            String mac1 = mac1Info.getMac();
            transactionInfo.fillFrom(mac1Request);
            transactionInfo.fillFrom(mac1Info);
            transactionInfo.fillFrom(new ObuVehicleInfo(mac1Info.getObuCardInfo()));
            //start
            StringBuilder terminalTransitionStart = new StringBuilder();
            terminalTransitionStart.append("9105010318010114805401000F");
            String termTransitionNo = mac1Info.getTermtransern();
            terminalTransitionStart.append(termTransitionNo);
            // PurChargeTime is divided by 1000 because formatTimestamp expects seconds. The 14
            // digits of yyyyMMddHHmmss are then packed two per byte, so a pair like "12" becomes
            // byte 0x12 and the field is 7 bytes, which bytesToHex renders as hex for the frame.
            String purchaseTime = ByteUtils.bytesToHex(hexToBytes(formatTimestamp(mac1Info.getPurChargeTime() / 1000, "yyyyMMddHHmmss")));
            terminalTransitionStart.append(purchaseTime);
            // MAC1 comes last, after the terminal transaction number and the packed time.
            terminalTransitionStart.append(mac1);
            Log2.error("交易开始：" + terminalTransitionStart);
            ObuResponse startBags;
            try {
                startBags = rsuService.sendCommand(terminalTransitionStart.toString());
            } catch (Exception e) {
                throw new CommunicationException(-1, "交易失败：" + e.getMessage());
            }
            Log2.error("交易返回：" + startBags.itemBodies[0]);
            String tac;
            String obuMac2;
            try {
                // The reply body starts with the 8-hex-digit TAC, followed by the 8-hex-digit MAC2.
                // A shorter body is reported as a data error.
                tac = startBags.itemBodies[0].substring(0, 8);
                obuMac2 = startBags.itemBodies[0].substring(8, 16);
            } catch (Exception e) {
                throw new CommunicationException(-1, "交易返回数据错误");
            }
            Mac2ReqInfo mac2ReqInfo = new Mac2ReqInfo();
            mac2ReqInfo.setMac1(mac1Info.getMac());
            mac2ReqInfo.setMac2(obuMac2);
            mac2ReqInfo.setTerminalId(mac1Request.getPsamTerminalId());
            mac2ReqInfo.setCardNo(mac1Info.getCardNo());
            // Any result other than "SUCCESS" aborts, even though the card has already answered
            // the start command.
            if (!Mac2Task.fetchMac2(mac2ReqInfo).getResult().equals("SUCCESS")) {
                throw new CommunicationException(-1, "mac2校验失败");
            }
            String tradeBeforeBalanceStr = String.valueOf(balance);
            // The after-balance is balance minus fare, computed here rather than read back from
            // the card.
            String tradeAfterBalanceStr = String.valueOf(balance - fare);
            // The trade time string is the date format output followed directly by the time format
            // output, both taken from purchaseTimeMili.
            transactionInfo.fillFrom(tac, tradeDateStr + tradeTimeStr, tradeBeforeBalanceStr, tradeAfterBalanceStr);
            resetSession();
            return Result.success(transactionInfo, "交易成功！");
        } catch (Exception e) {
            e.printStackTrace();
            return Result.error("交易失败！" + e.getMessage());
        }
    }

    /**
     * 读取车辆信息（接口预留）
     */
    @Override
    public Result vehicleInfo() {
        // Always answers with the reserved-interface error, after resetting the unit.
        resetSession();
        return Result.error("该接口预留");
    }

    /**
     * 读取车牌号
     */
    @Override
    public Result vehiclePlate() {
        try {
            VstFrame cardInfo = sendCardCommand();
            //车牌号码
            String exvehplate = cardInfo.getExtraFileC().substring(56, 78);
            Log2.error("exvehplate:" + exvehplate + "==" + ApduStatus.decodeNonZeroGbk(exvehplate));
            exvehplate = ApduStatus.decodeNonZeroGbk(exvehplate);
            resetSession();
            return Result.success(exvehplate);
        } catch (CommunicationException e) {
            return Result.error("失败:" + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            return Result.error("失败:" + e.getMessage());
        }
    }
}

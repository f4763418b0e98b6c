/*
 * Runs the ETC SDK's public calls end to end. Each test starts from a card with balance 10000 and
 * plate 京A12345 set on SerialPort and an opened api. Each test ends with the read chunk reset and
 * the api closed. The PSAM server address goes into the etc.psam.server property once, before any
 * test runs.
 */
package com.pelvano.etc.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.pelvano.etc.sdk.model.Config;
import com.pelvano.etc.sdk.model.Result;
import com.pelvano.etc.sdk.model.RsuInfo;
import com.pelvano.etc.sdk.model.TransactionInfo;
import com.pl.serialport.SerialPort;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.Map;

import stubs.psam.PsamServer;

/** The SDK's jobs through YimiEtcSdk.Api(), each between an open and a close, against the reader and PSAM stand-ins. */
public class EtcApiTest {

    private final EtcApi api = YimiEtcSdk.Api();
    private Result opened;

    @BeforeClass
    public static void startPsam() throws Exception {
        System.setProperty("etc.psam.server", PsamServer.start());
    }

    @Before
    public void open() {
        // Set before open so every test starts from the same card, whatever an earlier test
        // changed.
        SerialPort.setCardBalance(10000);
        SerialPort.setCardPlate("京A12345");
        opened = api.open();
    }

    @After
    public void close() {
        // The chunk size is static, so a test that shrinks it would otherwise carry it into later
        // tests.
        SerialPort.setChunk(Integer.MAX_VALUE);
        // closeReleasesPort has already closed the api, so a second close here must not throw.
        api.close();
    }

    @Test
    public void openGivesHandle() {
        assertEquals(opened.getMsg(), 0, (int) opened.getCode());
        // fd must come back boxed as a Long, not as any other number type.
        assertTrue(((Map<?, ?>) opened.getData()).get("fd") instanceof Long);
    }

    @Test
    public void rsuInfoIsReadFromReader() {
        RsuInfo info = (RsuInfo) api.rsuInfo().getData();
        assertEquals("A1", info.getRSUManuID());
        assertEquals("123456", info.getRSUIndividualID());
        assertEquals("0102", info.getRSUVersion());
    }

    @Test
    public void replyReadInPiecesIsWhole() {
        // Replies now come in pieces of five, so rsuInfo has to join them before parsing.
        SerialPort.setChunk(5);
        assertEquals("A1", ((RsuInfo) api.rsuInfo().getData()).getRSUManuID());
    }

    @Test
    public void configIsAccepted() {
        Config config = new Config();
        config.setTxPower((short) 3);
        assertEquals("配置成功", api.config(config).getData());
    }

    @Test
    public void balanceIsReadFromCard() {
        SerialPort.setCardBalance(12345);
        assertEquals(12345L, api.balance().getData());
    }

    @Test
    public void vehiclePlateIsReadFromCard() {
        SerialPort.setCardPlate("粤B8K888");
        assertEquals("粤B8K888", api.vehiclePlate().getData());
    }

    @Test
    public void transferDeductsAndRefusesMoreThanBalance() {
        // 4080 taken from 10000 leaves 5920, and the card state and the result's pre and post
        // balances must all agree on that.
        Result result = api.transfer(4080);
        assertEquals(result.getMsg(), 0, (int) result.getCode());
        assertEquals(5920, SerialPort.cardBalance());
        TransactionInfo t = (TransactionInfo) result.getData();
        assertEquals("10000", t.getPreBalance());
        assertEquals("5920", t.getPostBalance());
        assertEquals("京A12345", t.getCarNumber());
        // No field of the transaction may be left null in its text form.
        assertFalse(t.toString(), t.toString().contains("null"));

        // 5921 is one more than the balance, so the transfer is refused with a message ending in
        // the current balance, and the card stays at 5920.
        assertEquals("交易失败！余额不足!5920", api.transfer(5921).getMsg());
        assertEquals(5920, SerialPort.cardBalance());
    }

    @Test
    public void closeReleasesPort() {
        assertEquals("关闭成功", api.close().getData());
        // After close, a card call must fail with a non-zero code.
        assertNotEquals(0, (int) api.balance().getCode());
    }
}

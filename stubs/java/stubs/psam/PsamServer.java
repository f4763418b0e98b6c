// Stand-in for the PSAM/MAC service that the ETC SDK's psam.request tasks call over HTTP (JSON POST):
// /psam/terminal, /psam/mac1, /psam/mac2. Keys and MACs follow a stand-in rule shared with the card
// stand-in (com.pl.serialport.SerialPort), not a real PSAM algorithm.
package stubs.psam;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HexFormat;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class PsamServer {

    static final HexFormat HEX = HexFormat.of().withUpperCase();

    /** The PSAM's own terminal number (6 bytes). */
    private final String terminalId = "0131A2B3C4D5";
    private final AtomicInteger terminalSerial = new AtomicInteger();
    /** Open purchases by MAC1: card number and amount, until their MAC2 is checked. */
    private final Map<String, String[]> purchases = new ConcurrentHashMap<>();

    /** Starts the service on 127.0.0.1 at an ephemeral port and returns its base URL. */
    public static String start() throws IOException {
        PsamServer psam = new PsamServer();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/psam/", psam::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        JSONObject out;
        try {
            JSONObject in = JSONObject.parseObject(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String path = ex.getRequestURI().getPath();
            if (path.equals("/psam/terminal")) {
                out = new JSONObject();
                out.put("terminalId", terminalId);
            } else if (path.equals("/psam/mac1")) {
                out = mac1(in);
            } else if (path.equals("/psam/mac2")) {
                out = mac2(in);
            } else {
                status = 404;
                out = new JSONObject();
            }
        } catch (Exception e) {
            status = 400;
            out = new JSONObject();
            out.put("msg", String.valueOf(e.getMessage()));
        }
        byte[] body = out.toJSONString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** MAC1 over the card's random and serial, the amount, this terminal, its serial and the time. */
    private JSONObject mac1(JSONObject in) throws Exception {
        if (!terminalId.equals(in.getString("psamTerminalId"))) {
            throw new IllegalArgumentException("terminal " + in.getString("psamTerminalId"));
        }
        String cardNo = in.getString("cardNo");
        long time = in.getLongValue("purchasetime");
        String amount = String.format("%08X", in.getLongValue("chargereceivable"));
        String serial = String.format("%08X", terminalSerial.incrementAndGet());
        String dateTime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(time));
        String mac1 = mac(cardNo, in.getString("pserandom") + in.getString("cardsern") + amount + terminalId + serial + dateTime);
        purchases.put(mac1, new String[]{cardNo, amount});
        byte[] vehicle = obuCipher(Cipher.DECRYPT_MODE, in.getString("contractSn"), HEX.parseHex(in.getString("obuCardInfo")));
        JSONObject out = new JSONObject();
        out.put("mac", mac1);
        out.put("termtransern", serial);
        out.put("purChargeTime", time);
        out.put("obuCardInfo", HEX.formatHex(vehicle));
        out.put("cardNo", cardNo);
        return out;
    }

    /** SUCCESS when MAC2 is the one the card must give for this MAC1, card and amount. */
    private JSONObject mac2(JSONObject in) throws Exception {
        String[] purchase = purchases.remove(String.valueOf(in.getString("mac1")));
        boolean ok = purchase != null && purchase[0].equals(in.getString("cardNo")) && terminalId.equals(in.getString("terminalId"))
                && mac(purchase[0], "MAC2" + in.getString("mac1") + purchase[1]).equals(in.getString("mac2"));
        JSONObject out = new JSONObject();
        out.put("result", ok ? "SUCCESS" : "FAIL");
        return out;
    }

    /** Stand-in MAC rule shared with the card: HMAC-SHA256 under a key made from the card number, 4 bytes. */
    public static String mac(String cardNo, String data) throws Exception {
        Mac hmac = Mac.getInstance("HmacSHA256");
        hmac.init(new SecretKeySpec(("psam-stand-in card key " + cardNo).getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        return HEX.formatHex(hmac.doFinal(data.toUpperCase().getBytes(StandardCharsets.UTF_8)), 0, 4);
    }

    /** Stand-in cipher of the OBU vehicle file, shared with the OBU: AES/ECB under a key made from the contract serial. */
    public static byte[] obuCipher(int mode, String contractSn, byte[] data) throws Exception {
        byte[] key = MessageDigest.getInstance("SHA-256").digest(("obu-stand-in key " + contractSn.toUpperCase()).getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, 0, 16, "AES"));
        return cipher.doFinal(data);
    }
}

/*
 * Opens a record for a parked car, confirms departure through RecordActivityTest.depart, and
 * checks the charge screen against the car the server holds. The checks cover the amount, the
 * entry time, and a QR decoded with ZXing that must end with the bill's pay path. The bill is then
 * paid either by a scanned code fed back as CaptureActivity's result or by the ETC button against
 * SerialPort's card balance. closes() checks that both screens finish with 200. Native graphics
 * mode gives the QR bitmap real pixels to decode.
 */
package com.valronex.android.ui.activity.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.pl.serialport.SerialPort;
import com.valronex.android.AppTest;
import com.valronex.android.R;
import com.valronex.android.ui.activity.record.RecordActivity;
import com.valronex.android.ui.activity.record.RecordActivityTest;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubs.parking.ParkingServer.Car;

/** Departure with a bill owed: the charge screen the record opens, paid by the customer's scanned code or by ETC card. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChargeActivityTest extends AppTest {

    /** Confirms the departure and checks the charge screen it opens: amount, entry time, payment QR. */
    private ChargeActivity charge(RecordActivity record, String plate) throws Exception {
        RecordActivityTest.depart(record);
        ChargeActivity charge = next(ChargeActivity.class);
        Car car = server.car(plate);
        // The car must owe something, or departure would not lead to this screen with a bill.
        assertTrue(car.factPrice > 0);
        assertEquals("￥" + car.factPrice, text(charge, R.id.tv_money));
        // Entry time is formatted from milliseconds in the default time zone with this exact
        // pattern.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(car.inTime)), text(charge, R.id.tv_inCarportTime));
        Bitmap qr = ((BitmapDrawable) ((ImageView) charge.findViewById(R.id.iv_zxing)).getDrawable()).getBitmap();
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        // All pixels are copied row by row into px, the form RGBLuminanceSource takes.
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText();
        // The decoded text is the assertion message, so a failure prints what the QR held.
        assertTrue(code, code.endsWith("/pay/bill?billId=" + car.billId));
        return charge;
    }

    /** The paid charge screen closes with 200, and so does the record under it. */
    private static void closes(RecordActivity record, ChargeActivity charge) {
        // The charge screen must finish by itself after a successful payment.
        waitUntil(charge::isFinishing);
        assertEquals(200, shadowOf(charge).getResultCode());
        // Robolectric does not pass the result to the screen below, so it is handed to the record
        // by hand; the record must then finish with 200 too.
        shadowOf(record).receiveResult(charge.getIntent(), 200, null);
        assertTrue(record.isFinishing());
        assertEquals(200, shadowOf(record).getResultCode());
    }

    @Test
    public void scannedCodePaysOnlyWhenTheBillingServiceAccepts() throws Exception {
        RecordActivity record = RecordActivityTest.open("粤B10002");
        ChargeActivity charge = charge(record, "粤B10002");
        click(charge, R.id.btn_scan);
        answer(charge, CaptureActivity.class, "281234567890123456");
        // Until payments are accepted, the server refuses: the screen stays open with this toast
        // and the bill stays unpaid.
        waitUntil(() -> "支付失败：用户未完成付款".equals(toast()));
        assertFalse(charge.isFinishing());
        assertFalse(server.car("粤B10002").paid);

        // From here on, the same scan must pay the bill.
        server.acceptPayments(true);
        click(charge, R.id.btn_scan);
        answer(charge, CaptureActivity.class, "281234567890123456");
        closes(record, charge);
        Car car = server.car("粤B10002");
        assertTrue(car.paid);
        assertEquals("out", car.carStatus);
        // A scanned payment is stored as pay type "2"; ETC stores "5".
        assertEquals("2", car.payType);
    }

    @Test
    public void etcCardPaysTheBill() throws Exception {
        SerialPort.setCardBalance(10000);
        RecordActivity record = RecordActivityTest.open("粤B20001");
        ChargeActivity charge = charge(record, "粤B20001");
        int owed = server.car("粤B20001").factPrice;
        click(charge, R.id.btn_ETC);
        closes(record, charge);
        // The balance is in hundredths of the bill's unit: with 5 owed, 500 comes off 10000,
        // leaving 9500.
        assertEquals(10000 - owed * 100, SerialPort.cardBalance());
        Car car = server.car("粤B20001");
        assertTrue(car.paid);
        assertEquals("5", car.payType);
        // The ETC record's payAmount uses the same hundredths as the card balance.
        assertEquals(owed * 100, car.etc.getIntValue("payAmount"));
    }
}

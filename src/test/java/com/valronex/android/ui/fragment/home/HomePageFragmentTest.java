/*
 * Drives the home tab's camera buttons against the stub server. A parked plate opens its record, a
 * plate that left unpaid asks whether to collect, and an unreadable photo offers a retake. An
 * unknown plate leads to the entry form, whose confirm registers the car and prints a ticket. Any
 * prepayment is taken first through a scanned payment code. The notice button sends a parked-car
 * notice for the photographed plate.
 */
package com.valronex.android.ui.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.parkingwang.keyboard.view.InputView;
import com.valronex.android.AppTest;
import com.valronex.android.R;
import com.valronex.android.mode.PrinBean;
import com.valronex.android.mode.record.LeavParkBean;
import com.valronex.android.print.blue.BluetoothActivity;
import com.valronex.android.ui.MainTabActivity;
import com.valronex.android.ui.activity.charge.ChargeActivity;
import com.valronex.android.ui.activity.home.RecorDetailsActivity;
import com.valronex.android.ui.activity.home.SendNotificationActivity;
import com.valronex.android.ui.activity.record.RecordActivity;
import com.valronex.android.ui.presenter.file.UpLoadBean;
import com.yuyh.library.imgsel.CameraActivity;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubs.parking.ParkingServer;

/** The home tab's camera jobs: check a car by photo, register an entry (with prepayment), send a parked-car notice. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomePageFragmentTest extends AppTest {
    /**
     * A plate the server does not hold, so photographing it leads to the entry form rather than a
     * record.
     */
    private static final String NEW = "粤B12345";

    /** Waits for a shown dialog that is not a progress dialog. */
    private static AlertDialog dialog() {
        AlertDialog[] d = new AlertDialog[1];
        // ProgressDialog extends AlertDialog, so the latest alert dialog may be a loading spinner;
        // spinners and hidden dialogs are skipped while polling.
        waitUntil(() -> (d[0] = ShadowAlertDialog.getLatestAlertDialog()) != null && !(d[0] instanceof ProgressDialog) && d[0].isShowing());
        return d[0];
    }

    /** Logs in, taps the home tab's camera button and photographs the plate. */
    private MainTabActivity photo(int button, String plate) {
        MainTabActivity tab = login();
        click(tab, button);
        answer(tab, CameraActivity.class, plate);
        return tab;
    }

    /** Photographs an unknown plate from the home tab and brings up the entry form it leads to. */
    private RecorDetailsActivity entryForm() {
        photo(R.id.btn_distinguish, NEW);
        RecorDetailsActivity form = next(RecorDetailsActivity.class);
        // upLoadBean carries the recognised plate and the key the photo was uploaded under, and
        // the server must already hold that image.
        UpLoadBean up = (UpLoadBean) form.getIntent().getSerializableExtra("upLoadBean");
        assertEquals(NEW, up.getCarNumber());
        assertNotNull(server.image(up.getKey()));
        return form;
    }

    private static void fill(RecorDetailsActivity form, String carport, String prepay) {
        // The phone is the same in every call, so only carport and prepayment vary between tests.
        type(form, R.id.tv_carportNumber, carport);
        type(form, R.id.tv_phone, "13700000001");
        type(form, R.id.edit_money, prepay);
        click(form, R.id.btn_confirm);
    }

    @Test
    public void photoOfParkedCarOpensItsRecord() {
        photo(R.id.btn_distinguish, "粤B10002");
        Intent i = started();
        assertEquals(RecordActivity.class.getName(), i.getComponent().getClassName());
        LeavParkBean b = (LeavParkBean) i.getSerializableExtra("leavParkBean");
        assertEquals(server.car("粤B10002").carRecordId, b.getCarRecordId());
        assertEquals("in", b.getCarStatus());
    }

    @Test
    public void unknownPlateIsRegisteredAndItsTicketPrinted() throws Exception {
        RecorDetailsActivity form = entryForm();
        // A prepayment of 0 skips payment and goes straight to the Bluetooth print screen.
        fill(form, "A20", "0");
        BluetoothActivity print = next(BluetoothActivity.class);
        PrinBean ticket = (PrinBean) print.getIntent().getSerializableExtra("PrinBean");
        assertEquals(NEW, ticket.getCarNumber());
        // The ticket address joins park name and carport with "--".
        assertEquals("阳光广场停车场--A20", ticket.getParkAddress());
        assertEquals(ask("/parkinglot/api/park/findByParkId", "parkId=1").getString("feeRule"), ticket.getRule());
        ParkingServer.Car car = server.car(NEW);
        assertEquals("in", car.carStatus);
        assertEquals("A20", car.carportNumber);
        // The registered car keeps the key of the photo uploaded from the home tab.
        assertEquals(((UpLoadBean) form.getIntent().getSerializableExtra("upLoadBean")).getKey(), car.imgKey);
        assertTrue(form.isFinishing());
    }

    @Test
    public void prepaymentIsTakenByScannedCodeBeforeTheTicket() {
        RecorDetailsActivity form = entryForm();
        // A prepayment of 10 opens the charge screen before any ticket.
        fill(form, "A21", "10");
        Intent i = started();
        assertEquals(ChargeActivity.class.getName(), i.getComponent().getClassName());
        ChargeActivity charge = start(ChargeActivity.class, i);
        // Nothing is prepaid until the payment goes through.
        assertEquals(0, server.car(NEW).prepaid);
        server.acceptPayments(true);
        click(charge, R.id.btn_scan);
        answer(charge, CaptureActivity.class, "134567890123456789");
        waitUntil(charge::isFinishing);
        assertEquals(10, server.car(NEW).prepaid);
        // The charge result is handed to the form by hand, and only then is the ticket printed.
        shadowOf(form).receiveResult(i, shadowOf(charge).getResultCode(), null);
        assertEquals(NEW, ((PrinBean) next(BluetoothActivity.class).getIntent().getSerializableExtra("PrinBean")).getCarNumber());
    }

    @Test
    public void entryTypedWithoutAPhotoIsRegistered() {
        login();
        settle();
        // With a null intent there is no upLoadBean, so the plate is typed into the input view.
        RecorDetailsActivity form = start(RecorDetailsActivity.class, null);
        type(form, R.id.input_view, NEW);
        fill(form, "A24", "0");
        // Registration goes through the server, so it is polled.
        waitUntil(() -> server.car(NEW) != null);
    }

    @Test
    public void incompleteEntryIsRefused() {
        RecorDetailsActivity form = entryForm();
        // Three presses, three refusals with their own toasts: an empty carport, an empty
        // prepayment, then the five-character plate 粤B123 as incomplete.
        fill(form, "", "0");
        assertEquals("请输入车位号", toast());
        fill(form, "A22", "");
        assertEquals("请输入预交金额", toast());
        type(form, R.id.input_view, "粤B123");
        fill(form, "A22", "0");
        assertEquals("请输入完整车牌号", toast());
        // Running pending main-looper work first means the absence checks below can't pass merely
        // because work is still queued.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(server.car(NEW));
        assertNull(nextStarted());
    }

    @Test
    public void unreadablePhotoOffersRetake() {
        // An empty recognition result brings up the retake dialog. Its positive button starts the
        // camera again, and the second answer, a parked plate, opens that plate's record.
        MainTabActivity tab = photo(R.id.btn_distinguish, "");
        AlertDialog d = dialog();
        assertEquals("识别错误，请重新拍照识别", shadowOf(d).getMessage().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        answer(tab, CameraActivity.class, "粤B10002");
        assertEquals(RecordActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void carThatLeftUnpaidAsksWhetherToCollect() {
        MainTabActivity tab = photo(R.id.btn_distinguish, "粤B60004");
        AlertDialog d = dialog();
        assertEquals("粤B60004车辆有费用未结清，是否收取费用", shadowOf(d).getMessage().toString());
        // Collecting opens the record of the unpaid stay; declining, after a second photo, opens
        // the entry form for the same plate instead.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LeavParkBean b = (LeavParkBean) started().getSerializableExtra("leavParkBean");
        assertEquals(server.car("粤B60004").carRecordId, b.getCarRecordId());
        click(tab, R.id.btn_distinguish);
        answer(tab, CameraActivity.class, "粤B60004");
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("粤B60004", ((UpLoadBean) next(RecorDetailsActivity.class).getIntent().getSerializableExtra("upLoadBean")).getCarNumber());
    }

    @Test
    public void retakeOnEntryFormReplacesPlateAndPhoto() {
        RecorDetailsActivity form = entryForm();
        String first = ((UpLoadBean) form.getIntent().getSerializableExtra("upLoadBean")).getKey();
        click(form, R.id.btn_take);
        answer(form, CameraActivity.class, "粤B54321");
        waitUntil(() -> "粤B54321".equals(((InputView) form.findViewById(R.id.input_view)).getNumber()));
        // The retake uploads a new photo. Filling waits until the upload dialog closes so the form
        // holds the new key.
        Dialog upload = ShadowDialog.getLatestDialog();
        waitUntil(() -> !upload.isShowing());
        fill(form, "A23", "0");
        waitUntil(() -> server.car("粤B54321") != null);
        String key = server.car("粤B54321").imgKey;
        assertTrue(!first.equals(key) && server.image(key) != null);
        // The first recognised plate was replaced and never registered.
        assertNull(server.car(NEW));
    }

    @Test
    public void noticeReachesServerForPhotographedPlate() {
        photo(R.id.btn_luochetongzhi, "粤B10003");
        SendNotificationActivity send = next(SendNotificationActivity.class);
        assertEquals("粤B10003", text(send, R.id.tv_carNumber));
        // Sending finishes the screen and leaves exactly one notice at the server.
        click(send, R.id.btn_send);
        waitUntil(send::isFinishing);
        assertEquals(1, server.notices().size());
        assertEquals("粤B10003", server.notices().get(0).getString("carNumber"));
    }
}

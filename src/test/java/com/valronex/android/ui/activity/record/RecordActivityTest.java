/*
 * Opens the record screen from the vehicle query tab and checks what it shows and what it changes
 * on the stub server. The checks cover the stay's details, a new phone, a new plate, and a photo
 * added, viewed and deleted. They also cover the two ways to depart, paid or in arrears. open()
 * sets the static tab that leaveButton reads, so leaveButton works only after open().
 */
package com.valronex.android.ui.activity.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.valronex.android.AppTest;
import com.valronex.android.R;
import com.valronex.android.mode.PrinBean;
import com.valronex.android.mode.query.QueryBean;
import com.valronex.android.ui.MainTabActivity;
import com.valronex.android.ui.activity.Picture_Activity;
import com.yuyh.library.imgsel.CameraActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import stubs.parking.ParkingServer.Car;

/** The record screen as the vehicle query tab's leave button opens it: its fields, phone, plate, photos and departures. */
public class RecordActivityTest extends AppTest {
    /** The tab host of the last open(). */
    public static MainTabActivity tab;

    /** Logs in, opens the vehicle query tab and taps the leave button of the plate's row; the record once shown. */
    public static RecordActivity open(String plate) {
        // The tab is kept in the static field so leaveButton and the departure test can still
        // reach the query list once the record screen is up.
        tab = login();
        click(tab, R.id.ly_tab2);
        View[] leave = new View[1];
        // The query list loads from the server, so it is polled until the plate's row appears.
        waitUntil(() -> (leave[0] = leaveButton(plate)) != null);
        leave[0].performClick();
        RecordActivity record = next(RecordActivity.class);
        // Returns only once the record has loaded and shows the plate.
        waitUntil(() -> plate.equals(text(record, R.id.tv_CarNumber)));
        return record;
    }

    /** The leave button of the plate's row in the query list, or null. */
    static View leaveButton(String plate) {
        ListView list = tab.findViewById(R.id.smoothlistview);
        ListAdapter a = list.getAdapter();
        // Only QueryBean.ListBean items are compared, and other item types are skipped. A null
        // adapter or a plate with no row gives null.
        for (int i = 0; a != null && i < a.getCount(); i++)
            if (a.getItem(i) instanceof QueryBean.ListBean && plate.equals(((QueryBean.ListBean) a.getItem(i)).getCarNumber()))
                return a.getView(i, null, list).findViewById(R.id.ly_query_leave);
        return null;
    }

    /** Taps 收费离场 and confirms. */
    public static void depart(RecordActivity record) {
        click(record, R.id.btn_Tolldeparture);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void recordShowsTheStay() throws Exception {
        RecordActivity record = open("粤B10003");
        // Expected phone and entry time come from the server's detail for the car's record id.
        JSONObject d = ask("/engine/api/carSession/findCarOrderDetail", "carRecordId=" + server.car("粤B10003").carRecordId);
        // The expected prepaid ￥10 against a fare of ￥10 leaves ￥0 to pay.
        assertEquals(Arrays.asList("阳光广场停车场", "B1A03", d.getString("phone"), d.getString("inTime"), "未离场", "￥10", "￥10", "￥0"),
                Arrays.asList(text(record, R.id.tv_parkingName), text(record, R.id.tv_parking), text(record, R.id.tv_phone),
                        text(record, R.id.tv_InTime), text(record, R.id.tv_CarState), text(record, R.id.tv_Advance),
                        text(record, R.id.tv_Fare), text(record, R.id.tv_Actualpayment)));
        // The duration reads as one hour and some minutes.
        assertTrue(text(record, R.id.tv_Duration).matches("1小时\\d+分钟"));
        assertTrue(record.findViewById(R.id.tv_img_list).isShown());
    }

    @Test
    public void phoneChangeReachesTheServer() {
        RecordActivity record = open("粤B10002");
        changePhone(record, "13712345678");
        assertEquals("13712345678", server.car("粤B10002").phone);
    }

    private static void changePhone(RecordActivity record, String phone) {
        click(record, R.id.btn_edit_phone);
        // The phone dialog's text field carries the platform id android.R.id.edit.
        AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) input.findViewById(android.R.id.edit)).setText(phone);
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> phone.equals(text(record, R.id.tv_phone)));
    }

    @Test
    public void plateChangeReachesTheServerAndTheRecord() {
        RecordActivity record = open("粤B10002");
        String id = server.car("粤B10002").carRecordId;
        click(record, R.id.tv_update);
        CarUpdateActivity update = next(CarUpdateActivity.class);
        assertEquals("粤B10002", text(update, R.id.input_view));
        type(update, R.id.input_view, "粤B12345");
        click(update, R.id.btn_confirm);
        waitUntil(update::isFinishing);
        // The update screen's result code and result intent are handed to the record by hand.
        shadowOf(record).receiveResult(update.getIntent(), shadowOf(update).getResultCode(), shadowOf(update).getResultIntent());
        assertEquals("粤B12345", text(record, R.id.tv_CarNumber));
        // The same record id under the new plate shows the record was renamed, not replaced.
        assertEquals(id, server.car("粤B12345").carRecordId);
        // later changes go by the new plate
        changePhone(record, "13712345678");
        assertEquals("13712345678", server.car("粤B12345").phone);
        click(record, R.id.btn_dayin);
        // The print request built from the record carries the new plate.
        assertEquals("粤B12345", ((PrinBean) started().getSerializableExtra("PrinBean")).getCarNumber());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photoIsAddedViewedAndDeleted() {
        RecordActivity record = open("粤B10002");
        Car car = server.car("粤B10002");
        RecyclerView photos = record.findViewById(R.id.ry_img_list);
        click(record, R.id.tv_img_list);
        answer(record, CameraActivity.class, "粤B10002");
        waitUntil(() -> photos.getChildCount() == 1);
        String url = car.images.get(0).getString("imageUrl");
        // The server keeps the image under the last path segment of its URL.
        byte[] jpeg = server.image(url.substring(url.lastIndexOf('/') + 1));
        // FF D8 is the JPEG start-of-image marker, so the stored upload is a JPEG.
        assertEquals(0xFF, jpeg[0] & 0xFF);
        assertEquals(0xD8, jpeg[1] & 0xFF);

        photos.getChildAt(0).performClick();
        Intent view = nextStarted();
        assertEquals(Picture_Activity.class.getName(), view.getComponent().getClassName());
        assertEquals(url, view.getStringExtra("url"));

        // a press held on the photo asks to delete it, and opens no picture
        View photo = photos.getChildAt(0);
        // A down event, a one-second wait on the main looper, then an up event at t + 1000 make a
        // press longer than the long-press timeout, so it counts as a long press and not a tap.
        long t = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(nextStarted());
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof LandOutDlg);
        confirm.findViewById(R.id.tv_dlg_sure).performClick();
        // Both the server's image list and the adapter must be empty.
        waitUntil(() -> car.images.isEmpty() && photos.getAdapter().getItemCount() == 0);
    }

    @Test
    public void departureWithTheBillPaidClosesAndRefreshesTheList() {
        // 10 yuan prepaid covers its 70 minutes
        RecordActivity record = open("粤B10003");
        depart(record);
        waitUntil(record::isFinishing);
        assertEquals("支付成功", toast());
        assertEquals(200, shadowOf(record).getResultCode());
        Car car = server.car("粤B10003");
        assertTrue(car.paid);
        assertEquals("out", car.carStatus);
        // A factPrice of 0 means nothing was owed beyond the prepayment.
        assertEquals(0, car.factPrice);
        // Passing result 200 back to the tab reloads the query list. The departed car's row goes,
        // and another parked car's row remains.
        shadowOf(tab).receiveResult(record.getIntent(), 200, null);
        waitUntil(() -> leaveButton("粤B10003") == null && leaveButton("粤B10001") != null);
    }

    @Test
    public void departureInArrearsLeavesTheBillUnpaid() {
        RecordActivity record = open("粤B10004");
        // btn_lev departs without paying, unlike depart().
        click(record, R.id.btn_lev);
        waitUntil(record::isFinishing);
        assertEquals("欠费离场成功", toast());
        assertEquals(200, shadowOf(record).getResultCode());
        Car car = server.car("粤B10004");
        assertEquals("out", car.carStatus);
        assertFalse(car.paid);
        // A positive factPrice is left owing on the unpaid bill.
        assertTrue(car.factPrice > 0);
    }
}

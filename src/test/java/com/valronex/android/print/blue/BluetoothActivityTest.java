/*
 * Drives BluetoothActivity opened with a ticket Intent, using Robolectric's adapter, device and
 * socket shadows as the printer. Each test sets the adapter's bonded devices and then builds the
 * screen. It then reads the list rows, the connected-device panel, the saved device or the bytes
 * written to the device's socket. CXBlueTooth is one shared instance, so tearDown drops its link
 * after every test. The main looper only runs when idled, so taps and broadcasts are followed by
 * an idle, and connect also polls because the link is made on another thread.
 */
package com.valronex.android.print.blue;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valronex.android.AppTest;
import com.valronex.android.R;
import com.valronex.android.mode.PrinBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.UUID;

import site.haoyin.lib.bluetooth.CXBlueTooth;

/** The printer screen as a record opens it, with Robolectric's Bluetooth shadows as the printer. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothActivityTest {

    /**
     * The payload the ticket's QR carries; the print test encodes it as UTF-8 and sizes a length
     * byte from it.
     */
    private static final String QR = "https://api.parking.example/qrcode/carMove.html?pid=1&carNumber=粤B10001";

    /**
     * The default adapter, switched on in setUp; tests change its enabled state and bonded set
     * through its shadow.
     */
    private BluetoothAdapter adapter;

    @Before
    public void setUp() {
        // Both location permissions are granted before any screen is built, so every screen starts
        // with them held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        adapter = BluetoothAdapter.getDefaultAdapter();
        // On by default; findPrinters turns it off to drive the ask-then-enable flow.
        shadowOf(adapter).setEnabled(true);
    }

    @After
    public void tearDown() {
        // The SDK's link is a process-wide singleton; leave it unlinked for the next test.
        CXBlueTooth.getInstance().disconnect();
        // The flag is also cleared directly, so the next test starts with isConnected false
        // whatever disconnect left behind.
        CXBlueTooth.getInstance().setConnected(false);
        // Runs what the disconnect posted to the main looper before the next test starts.
        idle();
    }

    @Test
    public void findPrinters() {
        BluetoothDevice a = printer("00:11:22:33:44:01", "Printer-A");
        BluetoothDevice b = printer("00:11:22:33:44:02", "Printer-B");
        BluetoothDevice c = printer("00:11:22:33:44:03", "Printer-C");
        // A smartphone-class device that is found alongside printer C, which the list must leave
        // out.
        BluetoothDevice phone = device("00:11:22:33:44:09", "Phone", BluetoothClass.Device.PHONE_SMART);
        // Only A is bonded at first, so the list after enabling holds A alone.
        bond(a);
        // Bluetooth starts off so that opening the screen takes the ask-then-enable path.
        shadowOf(adapter).setEnabled(false);

        BluetoothActivity activity = open();
        // Bluetooth off: the screen asks through OpenBleActivity, which answers "open" (32).
        Intent ask = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(OpenBleActivity.class.getName(), ask.getComponent().getClassName());
        // Robolectric records started activities without launching them, so the dialog is built
        // from the recorded Intent.
        OpenBleActivity dialog = Robolectric.buildActivity(OpenBleActivity.class, ask).setup().get();
        dialog.findViewById(R.id.tv_open).performClick();
        assertTrue(dialog.isFinishing());
        // The dialog's result code is handed to the screen by hand, as Robolectric does not
        // deliver it.
        shadowOf(activity).receiveResult(ask, shadowOf(dialog).getResultCode(), null);
        // ... then the system's enable request; the user allows it.
        Intent enable = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.getAction());
        // The adapter is enabled before the result arrives, so the screen finds Bluetooth on when
        // it handles RESULT_OK.
        shadowOf(adapter).setEnabled(true);
        shadowOf(activity).receiveResult(enable, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList("Printer-A"), rows(activity));

        // Discovery finds a printer and a phone; the phone is left out.
        found(c);
        // found() sends ACTION_FOUND and idles, so the receiver has run before rows are read.
        found(phone);
        assertEquals(Arrays.asList("Printer-A", "Printer-C"), rows(activity));

        // A second printer is bonded; the refresh merges both bonded ones, A already being listed.
        bond(a, b);
        // bond() has replaced the bonded set with A and B; this tap triggers the refresh.
        activity.findViewById(R.id.lay_right).performClick();
        // A is not listed twice, and B is appended after the discovered C.
        assertEquals(Arrays.asList("Printer-A", "Printer-C", "Printer-B"), rows(activity));
        // The no-devices text is hidden once the list has rows.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_none).getVisibility());
    }

    @Test
    public void connectShowsAndRemembersThePrinter() {
        BluetoothDevice a = printer("00:11:22:33:44:01", "Printer-A");
        bond(a);
        // Kept as a controller so this screen can later be paused, stopped and destroyed.
        ActivityController<BluetoothActivity> first = controller();
        BluetoothActivity activity = first.get();
        connect(activity, 0);

        assertTrue(CXBlueTooth.getInstance().isConnected());
        // socket(a) returns the device's one socket, so its state shows whether the link reached
        // the device.
        assertTrue(socket(a).isConnected());
        // The panel shows name and address joined by CR LF, the same form rows() splits on.
        assertEquals("Printer-A\r\n00:11:22:33:44:01", shown(activity));
        String saved = SharePreferecnceUtils.getConectDevice();
        // Checked by containment only, so the saved format beyond name and address is not fixed
        // here; the saved string is the failure message.
        assertTrue(saved, saved.contains("00:11:22:33:44:01") && saved.contains("Printer-A"));

        // Leaving and reopening the screen while the link is up shows the printer again.
        first.pause().stop().destroy();
        BluetoothActivity again = open();
        assertEquals("Printer-A\r\n00:11:22:33:44:01", shown(again));
    }

    @Test
    public void leavingBeforeTheLinkIsReportedStillRemembersThePrinter() {
        bond(printer("00:11:22:33:44:01", "Printer-A"));
        ActivityController<BluetoothActivity> c = controller();
        ((RecyclerView) c.get().findViewById(R.id.recyclerview)).getChildAt(0).performClick();
        c.pause().stop().destroy();
        // Polls until the address is saved, so saving must still happen after the screen is gone.
        AppTest.waitUntil(() -> SharePreferecnceUtils.getConectDevice().contains("00:11:22:33:44:01"));
    }

    @Test
    public void printSendsTheTicketAsEscPos() throws Exception {
        BluetoothDevice a = printer("00:11:22:33:44:01", "Printer-A");
        bond(a);
        BluetoothActivity activity = open();
        connect(activity, 0);

        activity.findViewById(R.id.btn_senddata).performClick();
        idle();

        // Ticket texts are expected in GBK, while the QR payload goes out as UTF-8.
        Charset gbk = Charset.forName("GBK");
        byte[] qr = QR.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream want = new ByteArrayOutputStream();
        // Each hex group is a run of raw bytes written between the text parts; the whole stream
        // must match byte for byte.
        want.write(hex("1B40 1B6403 1B6101 1B2130"));
        want.write("阳光广场停车场\n".getBytes(gbk));
        want.write(hex("0A 1B2100 1B6100"));
        want.write(("车牌号：粤B10001\n入场时间：2024-05-01 08:30:00\n泊位区域：阳光广场停车场--A01\n"
                + "收费规则：首30分钟免费\n\n").getBytes(gbk));
        want.write(hex("1D286B0300314531 1D286B0300314306 1D286B"));
        // The first byte is the count of bytes that follow the pair: the three fixed bytes plus
        // the URL's UTF-8 bytes. The second byte is fixed at 0, and the cast wraps, so this only
        // fits a URL under 253 bytes.
        want.write(new byte[]{(byte) (qr.length + 3), 0, 0x31, 0x50, 0x30});
        want.write(qr);
        want.write(hex("1D286B0300315130 0A"));
        want.write("\n咨询电话：4001234567\n\n示例企业名称\n".getBytes(gbk));
        want.write(hex("1B6101 1B6408"));

        // The shadow socket's output sink is an InputStream over everything written to the socket.
        InputStream sink = ((ShadowBluetoothSocket) Shadow.extract(socket(a))).getOutputStreamSink();
        // Sizing by available() assumes the whole ticket was written by the time idle returned; a
        // partial write fails the array comparison.
        byte[] got = new byte[sink.available()];
        // The read must fill the array in one call.
        assertEquals(got.length, sink.read(got));
        assertArrayEquals(want.toByteArray(), got);
    }

    @Test
    public void disconnectClosesTheLinkAndForgetsThePrinter() {
        BluetoothDevice a = printer("00:11:22:33:44:01", "Printer-A");
        bond(a);
        BluetoothActivity activity = open();
        connect(activity, 0);

        // Both the link and the saved device are expected to be cleared by this one tap.
        activity.findViewById(R.id.btn_disconnet).performClick();
        idle();

        assertFalse(socket(a).isConnected());
        assertFalse(CXBlueTooth.getInstance().isConnected());
        // The saved device is cleared to an empty string.
        assertEquals("", SharePreferecnceUtils.getConectDevice());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_connectdevicename).getVisibility());
        // The bonded printer stays listed after the panel hides.
        assertEquals(Arrays.asList("Printer-A"), rows(activity));
    }

    /** The Intent that RecordActivity.toDayin builds. */
    private static Intent ticketIntent() {
        // Every screen in these tests is built from this Intent, so each one has the same ticket,
        // and the print test's expected bytes are built from these same values.
        PrinBean bean = new PrinBean();
        bean.setQRCode(QR);
        bean.setParkingName("阳光广场停车场");
        bean.setCarNumber("粤B10001");
        bean.setInTime("2024-05-01 08:30:00");
        bean.setParkAddress("阳光广场停车场--A01");
        bean.setRule("首30分钟免费");
        return new Intent(RuntimeEnvironment.getApplication(), BluetoothActivity.class).putExtra("PrinBean", bean);
    }

    private static ActivityController<BluetoothActivity> controller() {
        // setup takes the screen to resumed and visible; the idle then runs what the screen posted
        // while starting.
        ActivityController<BluetoothActivity> c = Robolectric.buildActivity(BluetoothActivity.class, ticketIntent()).setup();
        idle();
        return c;
    }

    private static BluetoothActivity open() {
        return controller().get();
    }

    /** Taps a row, then waits for the worker thread's link and the screen's 1000 ms delayed callback. */
    private static void connect(BluetoothActivity activity, int row) {
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        list.getChildAt(row).performClick();
        View shown = activity.findViewById(R.id.rl_connectdevicename);
        // Up to 200 rounds, each advancing the looper clock 100 ms and sleeping 10 ms of real time
        // for the worker thread: 20 s of looper time in all. The 1000 ms callback needs at least
        // 10 rounds, and the loop stops as soon as the panel is visible.
        for (int i = 0; i < 200 && shown.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep();
        }
        assertEquals(View.VISIBLE, shown.getVisibility());
    }

    private static String shown(BluetoothActivity activity) {
        // Fails at once if no device is connected, instead of reading a stale text.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_connectdevicename).getVisibility());
        return ((TextView) activity.findViewById(R.id.rl_connectdevicename).findViewById(R.id.tv_content)).getText().toString();
    }

    private static List<String> rows(BluetoothActivity activity) {
        idle();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Rows exist only after layout, so the list is measured and laid out at 480×800 on each
        // call; rows beyond what fits are not read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            String text = ((TextView) list.getChildAt(i).findViewById(R.id.tv_content)).getText().toString();
            // Each row's text is the name, CR LF, then the address; only the name is kept. A text
            // without CR LF makes indexOf return -1, and substring throws.
            names.add(text.substring(0, text.indexOf("\r\n")));
        }
        return names;
    }

    private static BluetoothDevice printer(String mac, String name) {
        // Printers carry the imaging major class; device() accepts any class value.
        return device(mac, name, BluetoothClass.Device.Major.IMAGING | 0x80);
    }

    private static BluetoothDevice device(String mac, String name, int deviceClass) {
        BluetoothDevice d = ShadowBluetoothDevice.newInstance(mac);
        ShadowBluetoothDevice s = shadowOf(d);
        s.setName(name);
        s.setType(BluetoothDevice.DEVICE_TYPE_CLASSIC);
        Parcel p = Parcel.obtain();
        p.writeInt(deviceClass);
        // The read position is reset so that createFromParcel reads the int just written;
        // BluetoothClass is built by this round trip through its CREATOR.
        p.setDataPosition(0);
        s.setBluetoothClass(BluetoothClass.CREATOR.createFromParcel(p));
        // Returns the Parcel to the pool once the class has been read.
        p.recycle();
        return d;
    }

    private void bond(BluetoothDevice... devices) {
        // LinkedHashSet keeps the argument order, so bonded devices come out in the order given,
        // and each call replaces the whole set.
        shadowOf(adapter).setBondedDevices(new LinkedHashSet<>(Arrays.asList(devices)));
    }

    private static void found(BluetoothDevice d) {
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, d));
        idle();
    }

    /** Robolectric hands out one socket for every device. */
    private static BluetoothSocket socket(BluetoothDevice d) {
        try {
            return d.createRfcommSocketToServiceRecord(UUID.randomUUID());
        } catch (java.io.IOException e) {
            // Turned into an AssertionError so callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    private static byte[] hex(String s) {
        // Spaces only group the digits; each remaining pair of hex digits becomes one byte, so
        // "1B6403" gives three bytes. An odd digit count drops the last digit, because the length
        // is halved with truncation.
        s = s.replace(" ", "");
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    private static void idle() {
        // Runs the tasks due now on the main looper; delayed ones stay queued, which is why
        // connect advances the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that InterruptedException cleared.
            Thread.currentThread().interrupt();
        }
    }
}

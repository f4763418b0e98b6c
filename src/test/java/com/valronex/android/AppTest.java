package com.valronex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valronex.android.http.MyRequst;
import com.valronex.android.mode.TokenBean;
import com.valronex.android.ui.MainTabActivity;
import com.valronex.android.ui.activity.login.PassWordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import stubs.parking.ParkingServer;
import stubs.psam.PsamServer;

/**
 * Base of the app's Robolectric tests: per test a fresh parking-server stand-in (setting
 * parking.server), the PSAM stand-in once per JVM (etc.psam.server), and small helpers to drive
 * the screens from the real start. Robolectric gives each test a fresh Application and empty
 * preferences; its main looper is PAUSED, so replies are awaited with waitUntil.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * The credentials that login() types. The parking server must accept them.
     */
    public static final String PHONE = "13800000000", PASSWORD = "123456";
    /**
     * Static, so the PSAM server starts once per JVM. Its property is set again each test because
     * other tests clear it.
     */
    private static String psam;
    protected ParkingServer server;

    @Before
    public void startServers() throws Exception {
        if (psam == null) psam = PsamServer.start();
        System.setProperty("etc.psam.server", psam);
        server = new ParkingServer();
        // Set before any activity starts, so every request of this test goes to this test's
        // server.
        System.setProperty(MyRequst.SERVER_PROPERTY, server.start());
    }

    /** Lets the app's running requests end within this test, so that no late reply lands in the next one. */
    @After
    public void stopServer() {
        // Settles before stopping, so running calls end normally instead of failing inside the
        // next test.
        settle();
        server.stop();
    }

    /** Waits until the app has no request running and its replies have been handled. */
    public static void settle() {
        try {
            // Reads MyRequst's private static CLIENT by name. Renaming that field makes every
            // settle fail with an AssertionError.
            Field client = MyRequst.class.getDeclaredField("CLIENT");
            client.setAccessible(true);
            Dispatcher calls = ((OkHttpClient) client.get(null)).dispatcher();
            // a handled reply may send the next request (floors, then each floor's list)
            do {
                shadowOf(Looper.getMainLooper()).idle();
                // Idling again after the calls end runs the reply callbacks they posted to the
                // main thread.
                waitUntil(() -> calls.runningCallsCount() == 0);
                shadowOf(Looper.getMainLooper()).idle();
            } while (calls.runningCallsCount() > 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Idles the main looper (10 ms of its clock a step), with short sleeps for replies from other threads, until cond holds (10 s at most). */
    public static void waitUntil(BooleanSupplier cond) {
        // The 10 s limit is wall time. Each step also advances the paused looper's clock by 10 ms.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (cond.getAsBoolean()) return;
            // The condition is checked before the deadline, so a condition that holds on the last
            // step still passes.
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Creates, starts and resumes an activity of the given class with the given intent (may be null). */
    public static <T extends Activity> T start(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** The next activity that the app started (from any screen or the Application), or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the next activity that the app starts. */
    public static Intent started() {
        // A one-slot array lets the lambda hand the found intent back out.
        Intent[] i = new Intent[1];
        waitUntil(() -> (i[0] = nextStarted()) != null);
        return i[0];
    }

    /** Waits for the app to start an activity of class c and brings it up with that intent. */
    public static <T extends Activity> T next(Class<T> c) {
        Intent i = started();
        // Fails on a wrong class by name before anything is started with that intent.
        assertEquals(c.getName(), i.getComponent().getClassName());
        return start(c, i);
    }

    /** Brings up the stand-in (camera or scanner) that from started, types text, presses OK and hands the result back. */
    public static void answer(Activity from, Class<? extends Activity> c, String text) {
        Activity a = next(c);
        type(a, android.R.id.edit, text);
        click(a, android.R.id.button1);
        shadowOf(from).receiveResult(a.getIntent(), shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
    }

    /** Logs the seeded user in through the login screen and returns the tab host it opens (home tab; its replies may still be on the way). */
    public static MainTabActivity login() {
        PassWordActivity a = start(PassWordActivity.class, null);
        type(a, R.id.et_phone, PHONE);
        type(a, R.id.et_password, PASSWORD);
        click(a, R.id.btn_login);
        return next(MainTabActivity.class);
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        assertNotNull(a.findViewById(id));
        a.findViewById(id).performClick();
        // Runs the work the click posted before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The latest toast's text, or null. */
    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The data of the parking stand-in's reply to a form POST (e.g. "parkId=1") sent with the app's saved token. */
    public JSONObject ask(String path, String form) throws Exception {
        // Posts to the same server address the app uses for this test.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty(MyRequst.SERVER_PROPERTY) + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("token", TokenBean.getToken(RuntimeEnvironment.getApplication()));
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            // Only the reply's data object is returned. A reply without one gives null.
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
        }
    }

    /** Texts (or hints when empty) of the shown TextViews under v, in layout order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // isShown covers ancestors too, so hidden subtrees add nothing.
        if (!v.isShown()) return out;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // An empty text falls back to the hint. If both are empty, nothing is added.
            CharSequence s = t.getText().length() > 0 ? t.getText() : t.getHint();
            if (s != null && s.length() > 0) out.add(s.toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /** Taps the load-more footer of a list with a header row and a footer row (SmoothListView) and waits for the reply. */
    public static void loadMore(ListView list) {
        ListAdapter a = list.getAdapter();
        // The last position is the footer. A fresh footer view is built and clicked.
        a.getView(a.getCount() - 1, null, list).performClick();
        settle();
    }

    /** Types text into a search field, sends it from the keyboard and waits for the replies. */
    public static void search(TextView field, String text) {
        field.setText(text);
        // Sends as the keyboard would, so the field's editor-action listener runs.
        field.onEditorAction(EditorInfo.IME_ACTION_SEND);
        settle();
    }

    /** The text of view id in each data row of a list with a header row and a footer row (SmoothListView). */
    public static List<String> column(ListView list, int id) {
        List<String> out = new ArrayList<>();
        ListAdapter a = list.getAdapter();
        // Skips the header at 0 and the footer at the end. With no data rows the result is empty.
        for (int i = 1; i < a.getCount() - 1; i++) out.add(((TextView) a.getView(i, null, list).findViewById(id)).getText().toString());
        return out;
    }
}

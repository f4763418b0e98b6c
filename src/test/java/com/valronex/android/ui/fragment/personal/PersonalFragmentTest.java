/*
 * Tests the charge statistics tab, a ViewPager with RevenueFragment at page 0 and PaymentFragment
 * at page 1, against figures recomputed from server.cars(). payByEtc pays through the same bill
 * endpoints the app calls. page opens the tab and waits for a fragment of the wanted class, while
 * sum and payments derive the expected totals and plate order. The tests cover today's totals and
 * per-park rows, a revenue row tap turning to that park's payments (also after the activity is
 * recreated), and the payment search, row details and park chooser.
 */
package com.valronex.android.ui.fragment.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.valronex.android.AppTest;
import com.valronex.android.R;
import com.valronex.android.http.MyRequst;
import com.valronex.android.ui.MainTabActivity;
import com.valronex.android.ui.activity.Picture_Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;
import java.util.stream.Collectors;

import stubs.parking.ParkingServer.Car;

/** The charge statistics tab: today's revenue per park, the turn to a park's payments, and the payment search and rows. */
public class PersonalFragmentTest extends AppTest {
    /**
     * Each test sets this before calling page, which clicks and reads through it; the recreation
     * test reassigns it to the new activity.
     */
    private MainTabActivity tab;

    /** Pays the departure bill of a parked car by ETC now, as the charge screen reports it. */
    private void payByEtc(String plate) throws Exception {
        Car c = server.car(plate);
        // Marks the car as leaving, then places the ETC order; payAmount is factPrice times 100,
        // so a factPrice of 12 is sent as 1200.
        ask("/bill/app/tollside/bill/leavPark", "id=" + c.carRecordId);
        ask("/bill/etc/bill/placeOrder", "orderNumber=T&payAmount=" + c.factPrice * 100 + "&billId=" + c.billId);
    }

    private <T extends Fragment> T page(Class<T> c) {
        click(tab, R.id.ly_tab4);
        // The fragment may be attached after the click returns, so this polls until one of class c
        // exists and then returns the first match.
        waitUntil(() -> tab.getSupportFragmentManager().getFragments().stream().anyMatch(c::isInstance));
        return c.cast(tab.getSupportFragmentManager().getFragments().stream().filter(c::isInstance).findFirst().get());
    }

    private static ListView list(Fragment f) {
        return f.getView().findViewById(R.id.smoothlistview);
    }

    private int sum(Predicate<Car> p, ToIntFunction<Car> f) {
        return server.cars().stream().filter(p).mapToInt(f).sum();
    }

    /** Plates of the park's payments as the stand-in holds them, the latest payment first. */
    private List<String> payments(String pid, String search) {
        List<Car> l = server.cars().stream()
                .filter(c -> c.parkId.equals(pid) && c.payTime > 0 && c.carNumber.contains(search)).collect(Collectors.toList());
        // Sorts by descending payTime so the latest payment comes first; List.sort is stable, so
        // equal times keep the server's order.
        l.sort((a, b) -> Long.compare(b.payTime, a.payTime));
        return l.stream().map(c -> c.carNumber).collect(Collectors.toList());
    }

    @Test
    public void revenueShowsTodaysTotalsAndOneRowPerPark() throws Exception {
        tab = login();
        payByEtc("粤B10012");
        payByEtc("粤C30001");
        ListView rows = list(page(RevenueFragment.class));
        waitUntil(() -> column(rows, R.id.tv_name).size() == 2);
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        // Midnight at the start of the current day in the default time zone; payments at or after
        // it count as today's.
        long today = day.getTimeInMillis();
        // Each paid car adds its prepayment plus its payment, e.g. prepaid 5 and payAmount 12 add
        // 17.
        int todayTotal = sum(c -> c.payTime >= today, c -> c.prepaid + c.payAmount);
        assertTrue(todayTotal > 0);
        assertEquals("" + todayTotal, text(tab, R.id.tv_todayTotal));
        assertEquals(sum(c -> true, c -> c.prepaid + c.payAmount) + "元", text(tab, R.id.tv_total));
        // The fact prices of cars that have left without paying, i.e. the amount still owed.
        assertEquals("" + sum(c -> c.carStatus.equals("out") && !c.paid, c -> c.factPrice), text(tab, R.id.tv_td));
        assertEquals(List.of("阳光广场停车场", "滨江花园停车场"), column(rows, R.id.tv_name));
        List<String> money = new ArrayList<>(), number = new ArrayList<>();
        for (String pid : new String[]{"1", "2"}) {
            money.add("" + sum(c -> c.parkId.equals(pid) && c.payTime >= today, c -> c.prepaid + c.payAmount));
            // Summing 1 per matching car counts today's payments, in park order 1 then 2, to match
            // the rows.
            number.add("" + sum(c -> c.parkId.equals(pid) && c.payTime >= today, c -> 1));
        }
        assertEquals(money, column(rows, R.id.tv_money));
        assertEquals(number, column(rows, R.id.tv_number));
    }

    @Test
    public void tappingARevenueRowTurnsToThatParksPayments() throws Exception {
        tab = login();
        payByEtc("粤C30001");
        ListView rows = list(page(RevenueFragment.class));
        ListView paid = list(page(PaymentFragment.class));
        waitUntil(() -> column(rows, R.id.tv_name).size() == 2
                && column(paid, R.id.tv_number).equals(payments("1", "")));
        ViewPager pager = tab.findViewById(R.id.view_pager);
        assertEquals(0, pager.getCurrentItem());
        ListAdapter a = rows.getAdapter();
        // Position 2 is the second park's row; position 0 is not a park row, since position 1
        // stands for park 1 in the last test.
        rows.performItemClick(a.getView(2, null, rows), 2, a.getItemId(2));
        assertEquals(1, pager.getCurrentItem());
        assertEquals("滨江花园停车场", text(tab, R.id.tv_parking));
        waitUntil(() -> column(paid, R.id.tv_number).equals(payments("2", "")));
    }

    @Test
    public void aRevenueRowTurnsToPaymentsAfterTheTabHostIsRecreated() {
        login();
        ActivityController<MainTabActivity> c = Robolectric.buildActivity(MainTabActivity.class).setup();
        tab = c.get();
        page(RevenueFragment.class);
        // recreate rebuilds the activity and its fragments, so tab is reassigned and the list is
        // looked up again before the row click.
        tab = c.recreate().get();
        ListView rows = list(page(RevenueFragment.class));
        waitUntil(() -> column(rows, R.id.tv_name).size() == 2);
        rows.performItemClick(rows.getAdapter().getView(2, null, rows), 2, rows.getAdapter().getItemId(2));
        assertEquals(1, ((ViewPager) tab.findViewById(R.id.view_pager)).getCurrentItem());
        ListView paid = list(page(PaymentFragment.class));
        waitUntil(() -> column(paid, R.id.tv_number).equals(payments("2", "")));
    }

    @Test
    public void paymentSearchStaysNarrowedOnLoadMoreAndTheParkChooserSwitches() throws Exception {
        tab = login();
        // with 粤B10003's prepayment, 11 payments of 粤B100..; 粤B10001 has nothing to pay
        for (int i = 2; i <= 12; i++) if (i != 3) payByEtc("粤B100" + (i < 10 ? "0" : "") + i);
        PaymentFragment f = page(PaymentFragment.class);
        ListView paid = list(f);
        waitUntil(() -> column(paid, R.id.tv_number).equals(payments("1", "").subList(0, 10)));
        type(tab, R.id.edit_Number, "粤B100");
        click(tab, R.id.btn_search);
        List<String> found = payments("1", "粤B100");
        assertEquals(11, found.size());
        waitUntil(() -> column(paid, R.id.tv_number).equals(found.subList(0, 10)));
        ListAdapter a = paid.getAdapter();
        loadMore(paid);
        assertEquals(found, column(paid, R.id.tv_number));

        View row = a.getView(1, null, paid);
        row.findViewById(R.id.iv_logo).performClick();
        Intent picture = nextStarted();
        assertEquals(Picture_Activity.class.getName(), picture.getComponent().getClassName());
        // The expected image URL is the server base from this system property, then /img/ and the
        // car's imgKey.
        String base = System.getProperty(MyRequst.SERVER_PROPERTY);
        assertEquals(base + "/img/" + server.car(found.get(0)).imgKey, picture.getStringExtra("url"));
        Car first = server.car(found.get(0));
        assertEquals(first.floor + first.carportNumber, column(paid, R.id.tv_detael).get(0));
        // a reused row shows no pay method where its payment has none, as 粤B10003's prepayment
        assertEquals("ETC", ((TextView) row.findViewById(R.id.tv_Payway)).getText().toString());
        // The position is indexOf plus one because adapter position 0 holds no payment, as the row
        // at 1 matching found.get(0) shows.
        assertEquals("", ((TextView) a.getView(found.indexOf("粤B10003") + 1, row, paid).findViewById(R.id.tv_Payway)).getText().toString());

        // a revenue row reloads its park unfiltered, and load-more pages that, whatever the box holds
        type(tab, R.id.edit_Number, "粤B1001");
        ListView rows = list(page(RevenueFragment.class));
        waitUntil(() -> column(rows, R.id.tv_name).size() == 2);
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, rows.getAdapter().getItemId(1));
        List<String> all = payments("1", "");
        waitUntil(() -> column(paid, R.id.tv_number).equals(all.subList(0, 10)));
        loadMore(paid);
        assertEquals(all, column(paid, R.id.tv_number));

        click(tab, R.id.tv_parking);
        // Item 1 of the park chooser is the second park; choosing it reloads park 2's payments and
        // clears the search box.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitUntil(() -> column(paid, R.id.tv_number).equals(payments("2", "")));
        assertEquals("滨江花园停车场", text(tab, R.id.tv_parking));
        assertEquals("", text(tab, R.id.edit_Number));
    }
}

package com.valronex.android.paylist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.valronex.android.ListTest;
import com.valronex.android.R;
import com.valronex.android.myview.smoothlistview.SmoothListView;
import com.valronex.android.ui.MainTabActivity;
import com.valronex.android.ui.activity.record.RecordActivity;

import org.junit.Test;

import java.util.List;
import java.util.function.Predicate;

import stubs.parking.ParkingServer.Car;

/** Home tiles 3-5: this month's cars, paid and unpaid bills of the current park, each with a plate search. */
public class MonthListsTest extends ListTest {

    /**
     * Opens the tile's screen and checks: its rows are the stand-in's stays that match (page 1, then
     * all after load-more), a row opens its record, a search narrows them and keeps narrowed on
     * load-more, a search that finds nothing shows the empty view. Answers the screen.
     */
    private Activity check(MainTabActivity tab, int tile, Class<? extends Activity> screen, Predicate<Car> rows, String narrow) {
        tile(tab, tile);
        Activity a = next(screen);
        SmoothListView list = a.findViewById(R.id.smoothlistview);
        settle();
        List<String> all = plates(rows);
        // More than one page of 10 but no more than two, so a single load-more shows every row.
        assertTrue(all.size() > 10 && all.size() <= 20);
        assertEquals(all.subList(0, 10), column(list, R.id.tv_carNumber));
        loadMore(list);
        assertEquals(all, column(list, R.id.tv_carNumber));

        ListAdapter rowsShown = list.getAdapter();
        // Adapter positions are one ahead of the data: position 1 shows all.get(0).
        rowsShown.getView(1, null, list).findViewById(R.id.btn_tojum).performClick();
        Intent record = nextStarted();
        assertEquals(RecordActivity.class.getName(), record.getComponent().getClassName());
        assertEquals(server.car(all.get(0)).carRecordId, record.getStringExtra("carRecordId"));

        List<String> found = plates(rows.and(c -> c.carNumber.contains(narrow)));
        // The narrowed set must still fill the first page and must drop some rows, or narrowing
        // would not show.
        assertTrue(found.size() >= 10 && found.size() < all.size());
        search(a.findViewById(R.id.edit_card), narrow);
        assertEquals(found.subList(0, 10), column(list, R.id.tv_carNumber));
        loadMore(list);
        assertEquals(found, column(list, R.id.tv_carNumber));
        assertFalse(empty(list));

        // The expected result here is that no plate of these rows contains 粤Z.
        search(a.findViewById(R.id.edit_card), "粤Z");
        assertEquals(List.of(), column(list, R.id.tv_carNumber));
        assertTrue(empty(list));
        return a;
    }

    /**
     * Bill tiles only take cars of park 1 that have left.
     */
    private static boolean monthOut(Car c) {
        return c.parkId.equals("1") && c.carStatus.equals("out");
    }

    @Test
    public void carsThisMonth() {
        // the seeded records of park 1 all fall in this month
        check(login(), 3, PayTiveActivity.class, c -> c.parkId.equals("1"), "B1");
    }

    @Test
    public void paidBillsThisMonth() throws Exception {
        MainTabActivity tab = login();
        // cars that leave within the free minutes owe nothing: their bills are paid
        for (String id : enter(11)) ask("/bill/app/tollside/bill/leavPark", "pid=1&id=" + id);
        Activity a = check(tab, 4, PayYesActivity.class, c -> monthOut(c) && c.paid, "粤A");
        // a row shown for a bill paid by WeChat, reused for one with no pay type, shows none
        SmoothListView list = a.findViewById(R.id.smoothlistview);
        // Clear the search, then load page two, so the full column holds both pay types used
        // below.
        search(a.findViewById(R.id.edit_card), "");
        loadMore(list);
        List<String> ways = column(list, R.id.tv_Payway);
        // Position is the column index + 1, matching the offset in check.
        View row = list.getAdapter().getView(ways.indexOf("微信") + 1, null, list);
        // The first row is passed back as convertView. The rebind must overwrite its old pay type
        // with an empty one.
        list.getAdapter().getView(ways.indexOf("") + 1, row, list);
        assertEquals("", ((TextView) row.findViewById(R.id.tv_Payway)).getText().toString());
    }

    @Test
    public void unpaidBillsThisMonth() throws Exception {
        MainTabActivity tab = login();
        // Every park-1 car still in leaves without paying, which fills tile 5.
        for (String plate : plates(c -> c.parkId.equals("1") && c.carStatus.equals("in")))
            ask("/engine/api/carSession/carOutUnPay", "parkId=1&carNumber=" + plate);
        check(tab, 5, PayNoActivity.class, c -> monthOut(c) && !c.paid, "B1");
    }
}

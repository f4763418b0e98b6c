/*
 * Checks the vehicle query tab against the server's cars with status "in" at park 1. The first
 * page shows ten plates and loadMore adds the remaining four. A row's image opens Picture_Activity
 * with the server's image URL, and its leave button starts RecordActivity with that car's record
 * id. A plate search narrows the list and still pages, a tap on adapter position 0 clears the
 * search so load-more returns the full list, and a search that matches nothing shows the empty
 * state.
 */
package com.valronex.android.ui.fragment.management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valronex.android.ListTest;
import com.valronex.android.R;
import com.valronex.android.myview.smoothlistview.SmoothListView;
import com.valronex.android.ui.MainTabActivity;
import com.valronex.android.ui.activity.Picture_Activity;
import com.valronex.android.ui.activity.record.RecordActivity;

import org.junit.Test;

import java.util.List;

/** The vehicle query tab: the cars parked in the current park, a plate search, a row's image and leave button. */
public class QueryFragmentTest extends ListTest {

    @Test
    public void parkedCarsSearchImageAndLeave() {
        MainTabActivity tab = login();
        click(tab, R.id.ly_tab2);
        View query = tab.getSupportFragmentManager().findFragmentByTag(QueryFragment.class.getName()).getView();
        SmoothListView list = query.findViewById(R.id.smoothlistview);
        settle();
        List<String> all = plates(c -> c.parkId.equals("1") && c.carStatus.equals("in"));
        assertEquals(14, all.size());
        // Pages hold ten rows: of the 14 cars, the first view shows plates 0 to 9 and one loadMore
        // brings 10 to 13.
        assertEquals(all.subList(0, 10), column(list, R.id.tv_carNumber));
        loadMore(list);
        assertEquals(all, column(list, R.id.tv_carNumber));

        View row = list.getAdapter().getView(1, null, list);
        row.findViewById(R.id.iv_logo).performClick();
        assertEquals(System.getProperty("parking.server") + "/img/car", next(Picture_Activity.class).getIntent().getStringExtra("url"));
        row.findViewById(R.id.ly_query_leave).performClick();
        Intent record = nextStarted();
        assertEquals(RecordActivity.class.getName(), record.getComponent().getClassName());
        // The row at adapter position 1 carries the first car, all.get(0), so position 0 is not a
        // car row; that is the row clicked further down.
        assertEquals(server.car(all.get(0)).carRecordId, record.getStringExtra("carRecordId"));

        TextView field = query.findViewById(R.id.edit_card);
        search(field, "B1");
        List<String> found = plates(c -> c.parkId.equals("1") && c.carStatus.equals("in") && c.carNumber.contains("B1"));
        // Of the 14 parked cars, 12 have plates containing B1, so the search result also spans two
        // pages: 10 rows, then 2.
        assertEquals(12, found.size());
        assertEquals(found.subList(0, 10), column(list, R.id.tv_carNumber));
        loadMore(list);
        assertEquals(found, column(list, R.id.tv_carNumber));
        assertFalse(empty(list));
        // pull to refresh drops the search, and load-more with it
        list.getAdapter().getView(0, null, list).performClick();
        settle();
        assertEquals("", field.getText().toString());
        loadMore(list);
        assertEquals(all, column(list, R.id.tv_carNumber));

        search(field, "粤Z");
        assertEquals(List.of(), column(list, R.id.tv_carNumber));
        assertTrue(empty(list));
    }
}

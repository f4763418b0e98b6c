/*
 * Drives the home tab's park switch end to end. After login, the stored park id and fee rule must
 * match park 1. The btn_select dialog then lists both parks, and choosing the second must update
 * the stored id, name and fee rule, the park name label and the six tiles, whose values are
 * compared with what the server answers for park 2. Finally, a tile tap must start a list screen
 * that carries park id 2.
 */
package com.valronex.android.ui.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.valronex.android.ListTest;
import com.valronex.android.R;
import com.valronex.android.tools.Atteribute;
import com.valronex.android.tools.record.MySharedPreferences;
import com.valronex.android.ui.MainTabActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** The home tab's park switch (btn_select): the choice is stored, the tiles reload, the fee rule follows. */
public class SwitchParkTest extends ListTest {

    private static String pref(MainTabActivity tab, String name) {
        return MySharedPreferences.Read(tab, name, name);
    }

    private static List<String> tileValues(MainTabActivity tab) {
        RecyclerView tiles = tab.findViewById(R.id.rv_list);
        List<String> out = new ArrayList<>();
        // Reads only the RecyclerView's attached children, in layout order, so the expected list
        // relies on all six tiles being laid out at once.
        for (int i = 0; i < tiles.getChildCount(); i++)
            out.add(((TextView) tiles.getChildAt(i).findViewById(R.id.tv_value)).getText().toString());
        return out;
    }

    @Test
    public void switchingParkStoresItReloadsCountsAndFeeRule() throws Exception {
        MainTabActivity tab = login();
        settle();
        assertEquals("1", pref(tab, Atteribute.PID));
        // The expected fee rule is fetched from the server rather than written out, so the
        // assertion follows whatever park 1's record holds.
        assertEquals(ask("/parkinglot/api/park/findByParkId", "parkId=1").getString("feeRule"), pref(tab, Atteribute.feeRule));

        click(tab, R.id.btn_select);
        AlertDialog parks = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter items = parks.getListView().getAdapter();
        assertEquals(List.of("阳光广场停车场", "滨江花园停车场"), List.of(items.getItem(0).toString(), items.getItem(1).toString()));
        shadowOf(parks).clickOnItem(1);
        settle();

        assertEquals("2", pref(tab, Atteribute.PID));
        assertEquals("滨江花园停车场", pref(tab, Atteribute.PIDNAME));
        assertEquals("滨江花园停车场", text(tab, R.id.tv_parkingName));
        assertEquals(ask("/parkinglot/api/park/findByParkId", "parkId=2").getString("feeRule"), pref(tab, Atteribute.feeRule));
        JSONObject counts = ask("/engine/api/parkingReport/findParkingReport", "parkId=2");
        JSONObject bills = ask("/bill/app/bill/findParkBillMoneyCount", "pid=2");
        // Order matters: the free, reserved, parking and monthly counts from the parking report,
        // then paid and unpaid from the bill count, must match the tiles from first to last.
        assertEquals(List.of(counts.getString("freeCarportCount"), counts.getString("reserveCarportCount"),
                counts.getString("parkingCarportCount"), counts.getString("monthParkingCarCount"),
                bills.getString("paid"), bills.getString("unpaid")), tileValues(tab));

        // the tiles open the lists of the chosen park
        tile(tab, 0);
        assertEquals("2", nextStarted().getStringExtra("parkId"));
    }
}

/*
 * Checks the three home tiles that list free spaces, reserved spaces and parked cars, each opening
 * a screen with one list per floor that pages ten rows at a time. Each test first changes the stub
 * server's cars. It then compares each floor list's rows with values worked out from that data.
 */
package com.valronex.android.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valronex.android.ListTest;
import com.valronex.android.R;
import com.valronex.android.myview.smoothlistview.SmoothListView;
import com.valronex.android.ui.MainTabActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Home tiles 0-2: free, reserved and parked spaces, one pager page per floor of the park. */
public class FloorListsTest extends ListTest {

    /** prefix + from..to, e.g. ("A", 13, 15) = A13, A14, A15. */
    private static List<String> seq(String prefix, int from, int to) {
        // Bounds are inclusive, and a from greater than to gives an empty list.
        List<String> l = new ArrayList<>();
        for (int i = from; i <= to; i++) l.add(prefix + i);
        return l;
    }

    @Test
    public void freeSpacesPerFloorWithLoadMore() throws Exception {
        MainTabActivity tab = login();
        // B2's free spaces B03-B09 taken: its page is empty
        for (int i = 3; i <= 9; i++) ask("/engine/api/carSession/createCarOrder", "parkId=1&carNumber=粤A8000" + i + "&carportNumber=B0" + i);
        tile(tab, 0);
        FreeActivity a = next(FreeActivity.class);
        SmoothListView b1 = floor(a, "B1"), b2 = floor(a, "B2");
        assertEquals(List.of("B1", "B2"), texts(a.findViewById(R.id.magic_indicator8)));
        // B1: A01-A12 are taken and A30-A40 reserved
        assertEquals(seq("A", 13, 22), column(b1, R.id.tv_carportNumber));
        assertEquals(Collections.nCopies(10, "阳光广场停车场"), column(b1, R.id.tv_parkName));
        assertEquals(Collections.nCopies(10, "B1"), column(b1, R.id.tv_floor));
        assertFalse(empty(b1));
        loadMore(b1);
        // The second page stops at A29 with seven rows, because A30 onward is reserved, so B1
        // holds 17 free spaces.
        assertEquals(seq("A", 13, 29), column(b1, R.id.tv_carportNumber));
        assertEquals(List.of(), column(b2, R.id.tv_carportNumber));
        assertTrue(empty(b2));
    }

    @Test
    public void reservedSpacesPerFloorWithLoadMore() throws Exception {
        MainTabActivity tab = login();
        // the car that reserved B10 arrives: B2 has no reservation left
        ask("/engine/api/carSession/createCarOrder", "parkId=1&carNumber=粤B50012&carportNumber=B10");
        tile(tab, 1);
        AppointmentActivity a = next(AppointmentActivity.class);
        SmoothListView b1 = floor(a, "B1"), b2 = floor(a, "B2");
        // The first page is A30 to A39; load-more adds only A40, so B1 has 11 reservations.
        assertEquals(seq("A", 30, 39), column(b1, R.id.tv_carportNumber));
        loadMore(b1);
        assertEquals(seq("A", 30, 40), column(b1, R.id.tv_carportNumber));
        // subList(9, 11) takes rows 10 and 11, the second of which came with load-more.
        assertEquals(seq("粤B500", 10, 11), column(b1, R.id.tv_carNumber).subList(9, 11));
        assertEquals("13700000011", column(b1, R.id.tv_phone).get(10));
        assertTrue(column(b1, R.id.tv_reserveTime).get(0).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertFalse(empty(b1));
        assertEquals(List.of(), column(b2, R.id.tv_carNumber));
        assertTrue(empty(b2));
    }

    @Test
    public void parkedCarsPerFloorSearchStaysNarrowedOnLoadMore() throws Exception {
        MainTabActivity tab = login();
        enter(11);
        tile(tab, 2);
        ParkInActivity a = next(ParkInActivity.class);
        SmoothListView b1 = floor(a, "B1"), b2 = floor(a, "B2");
        // Expected plates are the server's cars in park 1, floor B1, still in. The 23 of them fill
        // two pages after one load-more and leave three unloaded.
        List<String> all = plates(c -> c.parkId.equals("1") && c.floor.equals("B1") && c.carStatus.equals("in"));
        assertEquals(23, all.size());
        assertEquals(all.subList(0, 10), column(b1, R.id.tv_carNumber));
        loadMore(b1);
        assertEquals(all.subList(0, 20), column(b1, R.id.tv_carNumber));
        assertEquals(List.of("粤B20001", "粤B20002"), column(b2, R.id.tv_carNumber));

        // the search reaches every floor page; load-more keeps it
        search(a.findViewById(R.id.edit_CarNumber), "粤A");
        List<String> found = plates(c -> c.carStatus.equals("in") && c.carNumber.startsWith("粤A"));
        // The predicate spans every park and floor, yet B1 shows all 11 after one load-more and B2
        // shows none, so all of them sit on B1.
        assertEquals(11, found.size());
        assertEquals(found.subList(0, 10), column(b1, R.id.tv_carNumber));
        assertTrue(empty(b2));
        loadMore(b1);
        assertEquals(found, column(b1, R.id.tv_carNumber));

        // A prefix that no parked plate has leaves even the first page empty and shows the empty
        // view.
        search(a.findViewById(R.id.edit_CarNumber), "粤Z");
        assertEquals(List.of(), column(b1, R.id.tv_carNumber));
        assertTrue(empty(b1));
    }
}

package com.valronex.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valronex.android.myview.smoothlistview.SmoothListView;
import com.valronex.android.ui.MainTabActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import stubs.parking.ParkingServer;

/** Helpers for the list screens: home tiles, floor pages, the empty view and the stand-in's rows. */
public abstract class ListTest extends AppTest {

    /** Taps home tile i (0 free, 1 reserved, 2 parked, 3-5 this month) once the six tiles are shown. */
    public static void tile(MainTabActivity tab, int i) {
        RecyclerView tiles = tab.findViewById(R.id.rv_list);
        // Wait for all six children. Before that, getChildAt(i) may be null or a different tile.
        waitUntil(() -> tiles.getChildCount() == 6);
        tiles.getChildAt(i).performClick();
        // Drain the main looper so work posted by the click has run before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list of the floor page (a pager fragment with argument "floor") once its first reply is in. */
    public static SmoothListView floor(FragmentActivity a, String floor) {
        // One-element array, so the lambda can store the fragment it finds.
        Fragment[] f = new Fragment[1];
        // Every fragment in the manager needs arguments, because getString is called on each one's
        // bundle.
        waitUntil(() -> (f[0] = a.getSupportFragmentManager().getFragments().stream()
                .filter(x -> floor.equals(x.getArguments().getString("floor"))).findFirst().orElse(null)) != null);
        settle();
        return f[0].getView().findViewById(R.id.smoothlistview);
    }

    /** Whether the empty view beside the list is shown. */
    public static boolean empty(SmoothListView list) {
        return ((ViewGroup) list.getParent()).findViewById(R.id.listview_EmptyView).getVisibility() == View.VISIBLE;
    }

    /** The plates of the stand-in's stays that match, in its order (latest entry first). */
    public List<String> plates(Predicate<ParkingServer.Car> p) {
        return server.cars().stream().filter(p).map(c -> c.carNumber).collect(Collectors.toList());
    }

    /** Parks n cars 粤A70011... on B1's free spaces A13... of park 1 through the stand-in; answers their record ids. */
    public List<String> enter(int n) throws Exception {
        List<String> ids = new ArrayList<>();
        // i = 1 parks 粤A70011 on A13 and i = 11 parks 粤A70021 on A23. The plate is 10 + i and the
        // space is 12 + i, so each call starts again from the same plates and spaces.
        for (int i = 1; i <= n; i++)
            ids.add(ask("/engine/api/carSession/createCarOrder", "parkId=1&carNumber=粤A700" + (10 + i)
                    + "&carportNumber=A" + (12 + i)).getString("carRecordId"));
        return ids;
    }
}

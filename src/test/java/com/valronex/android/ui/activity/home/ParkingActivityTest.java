package com.valronex.android.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.valronex.android.AppTest;
import com.valronex.android.R;
import com.valronex.android.ui.adapter.BasePagerAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** ParkingActivity, which no screen starts, opens with its floor pager; its floor list is never filled, so it has no page. */
public class ParkingActivityTest extends AppTest {

    @Test
    public void opensWithItsFloorPager() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ParkingActivity.class);
        // The activity is opened here by hand with ordertype 2.
        ParkingActivity p = start(ParkingActivity.class, i.putExtra("ordertype", 2));
        ViewPager pager = p.findViewById(R.id.view_pager);
        assertFalse(p.isFinishing());
        // The adapter class must be exactly BasePagerAdapter.
        assertEquals(BasePagerAdapter.class, pager.getAdapter().getClass());
        // Zero pages, because the floor list stays empty.
        assertEquals(0, pager.getAdapter().getCount());
    }
}

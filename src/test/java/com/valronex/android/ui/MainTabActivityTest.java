/*
 * Logs in to reach the tab host, then taps the four tabs in the order 1, 2, 3, 0. After each tap
 * it checks all four slots. Only the tapped tab's fragment, looked up with its class name as tag,
 * may be visible, and only that tab may show its "on" icon and the first label colour, while the
 * others show "off" icons and grey. Every tab except home must also show its own title.
 */
package com.valronex.android.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valronex.android.AppTest;
import com.valronex.android.R;
import com.valronex.android.ui.fragment.home.HomePageFragment;
import com.valronex.android.ui.fragment.management.QueryFragment;
import com.valronex.android.ui.fragment.news.BlackFragment;
import com.valronex.android.ui.fragment.personal.PersonalFragment;

import org.junit.Test;

/** The tab host: each tab shows its own fragment and highlights its icon and text. */
public class MainTabActivityTest extends AppTest {

    @Test
    public void eachTabShowsItsFragmentAndHighlightsItself() {
        MainTabActivity tab = login();
        // These arrays are parallel: index i of each describes tab i, so they must keep the same
        // order.
        int[] tabs = {R.id.ly_tab1, R.id.ly_tab2, R.id.ly_tab3, R.id.ly_tab4};
        int[] icons = {R.id.iv_tab1, R.id.iv_tab2, R.id.iv_tab3, R.id.iv_tab4};
        int[] labels = {R.id.tv_tab1, R.id.tv_tab2, R.id.tv_tab3, R.id.tv_tab4};
        int[] on = {R.drawable.main_bar_at, R.drawable.main_bar_bt, R.drawable.main_bar_ct, R.drawable.main_bar_dt};
        int[] off = {R.drawable.main_bar_af, R.drawable.main_bar_bf, R.drawable.main_bar_cf, R.drawable.main_bar_df};
        Class<?>[] fragments = {HomePageFragment.class, QueryFragment.class, BlackFragment.class, PersonalFragment.class};
        // Null for the home tab, which gets no title check.
        String[] titles = {null, "车辆查询", "黑名单", "收费统计"};
        // Ending on 0 checks that going back to the first tab hides the three shown before it.
        for (int shown : new int[]{1, 2, 3, 0}) {
            click(tab, tabs[shown]);
            for (int i = 0; i < 4; i++) {
                // A fragment not yet added gives null and counts as not visible.
                Fragment f = tab.getSupportFragmentManager().findFragmentByTag(fragments[i].getName());
                boolean visible = f != null && f.isVisible();
                assertEquals("tab " + shown + ", fragment " + i, i == shown, visible);
                assertEquals(i == shown ? on[i] : off[i],
                        shadowOf(((ImageView) tab.findViewById(icons[i])).getDrawable()).getCreatedFromResId());
                // Both colours are opaque ARGB values compared exactly against the label's current
                // colour.
                assertEquals(i == shown ? 0xFF2667FF : 0xFF707070, ((TextView) tab.findViewById(labels[i])).getCurrentTextColor());
            }
            if (titles[shown] != null) {
                Fragment f = tab.getSupportFragmentManager().findFragmentByTag(fragments[shown].getName());
                // The title is read from the shown fragment's own view.
                assertEquals(titles[shown], ((TextView) f.getView().findViewById(R.id.title_txt_id)).getText().toString());
            }
        }
    }
}

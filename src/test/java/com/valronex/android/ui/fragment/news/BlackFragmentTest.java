/*
 * Saves eleven plates, 粤D10010 to 粤D10020, to park 1's blacklist through the server. It then
 * checks that the blacklist tab shows the server's list ten rows at a time with park name and
 * remark, that a 粤D search needs a load-more for its 11 hits, and that a tap on adapter position 0
 * reloads the unfiltered first page and empties the field.
 */
package com.valronex.android.ui.fragment.news;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.valronex.android.AppTest;
import com.valronex.android.R;
import com.valronex.android.ui.MainTabActivity;

import org.junit.Test;

import java.util.List;
import java.util.stream.Collectors;

/** The blacklist tab: the user's parks' plates page by page, and a plate search that load-more keeps. */
public class BlackFragmentTest extends AppTest {

    @Test
    public void listsTheBlacklistAndItsSearchStaysNarrowedOnLoadMore() throws Exception {
        MainTabActivity tab = login();
        for (int i = 10; i <= 20; i++) ask("/parkinglot/api/blackCar/saveBlackCar", "parkId=1&remark=r&carNumber=粤D100" + i);
        click(tab, R.id.ly_tab3);
        ListView list = tab.findViewById(R.id.smoothlistview);
        List<String> all = server.blacklist().stream().map(b -> b.getString("carNumber")).collect(Collectors.toList());
        waitUntil(() -> column(list, R.id.tv_carNumber).equals(all.subList(0, 10)));
        JSONObject first = server.blacklist().get(0);
        assertEquals(first.getString("parkName"), column(list, R.id.tv_parkName).get(0));
        assertEquals(first.getString("remark"), column(list, R.id.tv_remark).get(0));

        EditText field = tab.findViewById(R.id.edit_text);
        search(field, "粤D");
        List<String> found = all.stream().filter(p -> p.startsWith("粤D")).collect(Collectors.toList());
        // The assertion pins that only the 11 plates saved above start with 粤D, giving ten rows
        // and then one more on load-more.
        assertEquals(11, found.size());
        waitUntil(() -> column(list, R.id.tv_carNumber).equals(found.subList(0, 10)));
        loadMore(list);
        assertEquals(found, column(list, R.id.tv_carNumber));

        list.getAdapter().getView(0, null, list).performClick();
        waitUntil(() -> column(list, R.id.tv_carNumber).equals(all.subList(0, 10)));
        assertEquals("", field.getText().toString());
    }
}

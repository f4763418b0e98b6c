/*
 * Drives the blacklist tab against the stub server. After seeding entries and searching, the tab's
 * record button opens the add screen, whose confirm is refused first without a plate and then
 * without a park. A photographed plate, a park picked from a dialog and a typed remark are then
 * saved. The add screen's result then goes back to the tab, so the reloaded list can be checked
 * against the server.
 */
package com.valronex.android.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.parkingwang.keyboard.view.InputView;
import com.valronex.android.AppTest;
import com.valronex.android.R;
import com.valronex.android.ui.MainTabActivity;
import com.yuyh.library.imgsel.CameraActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.stream.Collectors;

/** Adding a plate to the blacklist from the blacklist tab: refused without plate or park, then plate by photo, park, remark; the list reloads unfiltered. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlackDetailsActivityTest extends AppTest {

    @Test
    public void addsAPlateTakenByPhotoAndRefusesWithoutPlateOrPark() throws Exception {
        MainTabActivity tab = login();
        // Saves 11 plates, i = 10 to 20, so 粤D10010 to 粤D10020; the blacklist size of 14 asserted
        // after the two refused confirms includes them.
        for (int i = 10; i <= 20; i++) ask("/parkinglot/api/blackCar/saveBlackCar", "parkId=1&remark=r&carNumber=粤D100" + i);
        click(tab, R.id.ly_tab3);
        ListView list = tab.findViewById(R.id.smoothlistview);
        search(tab.findViewById(R.id.edit_text), "粤D");
        click(tab, R.id.tv_record);
        // The intent the tab issued is launched by hand and kept, so the add screen's result can
        // be returned against it below.
        Intent request = nextStarted();
        assertNotNull(request);
        BlackDetailsActivity d = start(BlackDetailsActivity.class, request);
        click(d, R.id.btn_confirm);
        assertEquals("请输入车牌号", toast());

        click(d, R.id.btn_Takepictures);
        answer(d, CameraActivity.class, "粤A12345");
        InputView plate = d.findViewById(R.id.input_view);
        waitUntil(() -> "粤A12345".equals(plate.getNumber()));
        click(d, R.id.btn_confirm);
        assertEquals("请选择停车场", toast());
        assertEquals(14, server.blacklist().size());

        click(d, R.id.btn_select);
        AlertDialog parks = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1, the second park offered, is the one saved below with parkId 2.
        shadowOf(parks).clickOnItem(1);
        waitUntil(() -> text(d, R.id.tv_parkName).equals("滨江花园停车场"));
        type(d, R.id.edit_Remarks, "逃费");
        click(d, R.id.btn_confirm);
        waitUntil(d::isFinishing);
        JSONObject added = server.blacklist().get(0);
        assertEquals("粤A12345", added.getString("carNumber"));
        assertEquals("2", added.getString("parkId"));
        assertEquals("逃费", added.getString("remark"));

        // Hands the add screen's result code back to the tab against its own request, which makes
        // the tab reload its list.
        shadowOf(tab).receiveResult(request, shadowOf(d).getResultCode(), null);
        waitUntil(() -> column(list, R.id.tv_carNumber).contains("粤A12345"));
        assertTrue(column(list, R.id.tv_parkName).contains("滨江花园停车场"));
        // the reload is unfiltered, and so is load-more, though the box still holds the search
        loadMore(list);
        // After one load-more the rows equal every plate in the server's blacklist, in the
        // server's order.
        assertEquals(server.blacklist().stream().map(b -> b.getString("carNumber")).collect(Collectors.toList()),
                column(list, R.id.tv_carNumber));
    }
}

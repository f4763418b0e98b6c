/*
 * Drives the login screen with missing fields, a wrong password and, through the shared login
 * helper, the right one. The success case checks three things. The password's MD5 never reaches
 * the log. The login flag and user id are saved. The home tab's six tiles show the counts the stub
 * server reports for park 1.
 */
package com.valronex.android.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.utils.EncryptUtils;
import com.valronex.android.AppTest;
import com.valronex.android.R;
import com.valronex.android.mode.UserBean;
import com.valronex.android.tools.Atteribute;
import com.valronex.android.tools.record.MySharedPreferences;
import com.valronex.android.ui.MainTabActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Log in through the login screen: refused input, the server's refusal, and the way into the home tab. */
public class LoginTest extends AppTest {

    @Test
    public void emptyFieldIsRefused() {
        PassWordActivity a = start(PassWordActivity.class, null);
        click(a, R.id.btn_login);
        // The phone is checked before the password, so with both fields empty only the phone
        // prompt shows.
        assertEquals("请输入手机号", toast());
        type(a, R.id.et_phone, PHONE);
        click(a, R.id.btn_login);
        assertEquals("请输入密码", toast());
        assertNull(nextStarted());
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        PassWordActivity a = start(PassWordActivity.class, null);
        type(a, R.id.et_phone, PHONE);
        type(a, R.id.et_password, "654321");
        click(a, R.id.btn_login);
        // The refusal text comes from the server's reply, so the toast is polled.
        waitUntil(() -> "账号或密码错误".equals(toast()));
        assertNull(nextStarted());
        assertFalse(a.isFinishing());
        assertFalse(MySharedPreferences.ReadBoolean(a, Atteribute.ISLOGIN, Atteribute.ISLOGIN));
    }

    @Test
    public void rightPasswordOpensHomeTabWithTheParksCounts() throws Exception {
        MainTabActivity tab = login();
        // The lower-case hex MD5 of the password; no log line may contain it.
        String sent = EncryptUtils.encryptMD5ToString(PASSWORD).toLowerCase();
        assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> l.msg.contains(sent)));
        assertTrue(MySharedPreferences.ReadBoolean(tab, Atteribute.ISLOGIN, Atteribute.ISLOGIN));
        assertEquals("1", UserBean.getUserInfo(tab).getUid());
        assertEquals("阳光广场停车场", text(tab, R.id.tv_parkingName));
        // Expected counts are asked of the stub server directly rather than written into the test;
        // only the parked count is pinned, at 14.
        JSONObject report = ask("/engine/api/parkingReport/findParkingReport", "parkId=1");
        JSONObject bills = ask("/bill/app/bill/findParkBillMoneyCount", "pid=1");
        List<String> expected = Arrays.asList(report.getString("freeCarportCount"), report.getString("reserveCarportCount"),
                report.getString("parkingCarportCount"), report.getString("monthParkingCarCount"),
                bills.getString("paid"), bills.getString("unpaid"));
        assertEquals("14", expected.get(2));
        RecyclerView tiles = tab.findViewById(R.id.rv_list);
        List<String> shown = new ArrayList<>();
        // Each poll rebuilds the list from the current tile views, clearing it first so texts from
        // an earlier poll don't pile up. Each tile yields its number and then its caption, in the
        // order free, reserved, parked, month total, month charged, month unpaid.
        waitUntil(() -> {
            shown.clear();
            for (int i = 0; i < tiles.getChildCount(); i++) shown.addAll(texts(tiles.getChildAt(i)));
            return shown.equals(Arrays.asList(expected.get(0), "空闲车位", expected.get(1), "已预约车位", expected.get(2), "停车中",
                    expected.get(3), "本月累计", expected.get(4), "本月收费", expected.get(5), "本月未缴"));
        });
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_parkingName).getVisibility());
    }
}

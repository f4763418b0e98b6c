/*
 * Exercises the saved login kept in the ISLOGIN preferences file. While that login exists, the
 * login screen closes itself and hands over to the main tab. Logging out, or a request made with a
 * token the server refuses, removes it, finishes the tab and brings up the login screen.
 */
package com.valronex.android.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;

import com.valronex.android.AppTest;
import com.valronex.android.R;
import com.valronex.android.mode.TokenBean;
import com.valronex.android.tools.Atteribute;
import com.valronex.android.ui.MainTabActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The saved login (ISLOGIN with a saved user): skipping the login screen, logout and session expiry. */
public class LoginStateTest extends AppTest {

    /**
     * Mode 0 is Context.MODE_PRIVATE.
     */
    private static SharedPreferences isLogin() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(Atteribute.ISLOGIN, 0);
    }

    @Test
    public void savedLoginSkipsLoginUntilLogout() {
        MainTabActivity tab = login();
        // Started with no intent while logged in, the login screen finishes at once and starts the
        // main tab.
        PassWordActivity again = start(PassWordActivity.class, null);
        assertTrue(again.isFinishing());
        assertNotNull(next(MainTabActivity.class));

        click(tab, R.id.tv_btnlogin);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        PassWordActivity login = next(PassWordActivity.class);
        assertTrue(tab.isFinishing());
        assertFalse(isLogin().contains(Atteribute.ISLOGIN));
        assertFalse(login.isFinishing());
        assertNotNull(login.findViewById(R.id.et_phone));

        // With the login removed, a fresh login screen stays open and starts nothing.
        PassWordActivity later = start(PassWordActivity.class, null);
        assertFalse(later.isFinishing());
        assertNull(nextStarted());
    }

    @Test
    public void expiredSessionClearsLoginAndBringsLoginUp() {
        MainTabActivity tab = login();
        // Stores a token the stub server is expected to refuse; opening the query tab then sends a
        // request with it.
        TokenBean.savaTokenBean(tab, "expired");
        click(tab, R.id.ly_tab2);
        Intent[] started = new Intent[1];
        // The one-element array carries the intent out of the lambda; polling is needed because
        // the redirect follows a server reply.
        waitUntil(() -> (started[0] = nextStarted()) != null);
        assertEquals(PassWordActivity.class.getName(), started[0].getComponent().getClassName());
        assertTrue((started[0].getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(tab.isFinishing());
        assertFalse(isLogin().contains(Atteribute.ISLOGIN));
        PassWordActivity login = start(PassWordActivity.class, started[0]);
        assertFalse(login.isFinishing());
    }
}

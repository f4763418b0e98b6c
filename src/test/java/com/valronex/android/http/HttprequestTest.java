/*
 * Posts the test phone and an MD5-hashed, lower-cased password through Httprequest from a freshly
 * started login screen, and records which callback fires as "ok <code>" or "<code> <msg>". One
 * test walks four outcomes in order: a login that succeeds, a wrong password, a URL whose body is
 * not the reply envelope, and the server stopped.
 */
package com.valronex.android.http;

import static org.junit.Assert.assertEquals;

import com.blankj.utilcode.utils.EncryptUtils;
import com.valronex.android.AppTest;
import com.valronex.android.mode.TokenBean;
import com.valronex.android.ui.activity.login.PassWordActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** How Httprequest turns a reply into ok/error: code 200, another code, a body that is no envelope, no server. */
public class HttprequestTest extends AppTest {

    /**
     * Shared by every post in a test; each call reads back only the entry added after it started.
     */
    private final List<String> got = new ArrayList<>();

    private String post(String url, String password) {
        HashMap<String, String> form = new HashMap<>();
        form.put("name", PHONE);
        form.put("password", EncryptUtils.encryptMD5ToString(password).toLowerCase());
        // The size before posting lets waitUntil wait for this call's own reply rather than an
        // earlier one.
        int before = got.size();
        new Httprequest(start(PassWordActivity.class, null)).loadDataPost(url, form, new HttpInterface() {
            @Override
            public void ok(String json, HttpBean bean) {
                got.add("ok " + bean.getCode());
            }

            @Override
            public void error(int code, String msg) {
                got.add(code + " " + msg);
            }
        });
        waitUntil(() -> got.size() > before);
        return got.get(before);
    }

    @Test
    public void repliesReachOkOrErrorByTheirCode() {
        String login = "https://api.parking.example/app/login/password";
        assertEquals("ok 200", post(login, PASSWORD));
        // The successful login must have stored a 32-character token.
        assertEquals(32, TokenBean.getToken(RuntimeEnvironment.getApplication()).length());
        assertEquals("500 账号或密码错误", post(login, "654321"));
        assertEquals("-100 数据解析错误：", post("https://api.parking.example/img/car", PASSWORD));
        // This must come last, because every post after it gets the network-failure code -1.
        server.stop();
        assertEquals("-1 网络连接失败，请检查网络!!!", post(login, PASSWORD));
    }
}

/*
 * Decides at launch between going straight to MainTabActivity and showing the login form. Skipping
 * needs both the ISLOGIN flag and a saved user. Otherwise the button runs PassWordImp's field
 * check and then its login. On success the flag is written and the tab host opened, and failures
 * show the presenter's message as a toast.
 */
package com.valronex.android.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.utils.ToastUtils;
import com.valronex.android.R;
import com.valronex.android.mode.UserBean;
import com.valronex.android.tools.Atteribute;
import com.valronex.android.tools.record.MySharedPreferences;
import com.valronex.android.ui.MainTabActivity;
import com.valronex.android.ui.presenter.login.PassWordImp;

/**
 * 登录：the launcher. A saved login (ISLOGIN set and a user saved) goes straight to the tab host;
 * logout and an expired session delete ISLOGIN and come back here.
 */
public class PassWordActivity extends AppCompatActivity implements PassWordImp.PassWordPresenter {
    private EditText et_phone, et_password;
    private PassWordImp passWordImp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (MySharedPreferences.ReadBoolean(this, Atteribute.ISLOGIN, Atteribute.ISLOGIN)
                && UserBean.getUserInfo(this) != null) {
            toMain();
            // Returns before setContentView, so no layout or presenter is created when skipping.
            // toMain has already finished this activity.
            return;
        }
        setContentView(R.layout.activity_password);
        et_phone = findViewById(R.id.et_phone);
        et_password = findViewById(R.id.et_password);
        passWordImp = new PassWordImp(this, this);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login starts only when PassWordImp's check returns true.
                if (passWordImp.isEmpty(et_phone, et_password)) {
                    passWordImp.userLogin(et_phone, et_password);
                }
            }
        });
    }

    private void toMain() {
        startActivity(new Intent(this, MainTabActivity.class));
        // finish removes the login screen, so Back from the tabs does not return to it.
        finish();
    }

    @Override
    public void success(int code, String msg) {
        // File and key are both ISLOGIN, as MySharedPreferences.DeleteInfo removes it.
        MySharedPreferences.WritBoolean(this, Atteribute.ISLOGIN, Atteribute.ISLOGIN, true);
        toMain();
    }

    @Override
    public void fail(int code, String error) {
        ToastUtils.showShortToastSafe(this, error);
    }
}

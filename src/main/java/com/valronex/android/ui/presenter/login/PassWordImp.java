/*
 * Validates the phone and password fields and sends a login request, showing the progress dialog
 * inherited from Loading while it runs. userLogin removes spaces from both inputs and sends the
 * password as a lowercase MD5 hex string. On success it saves the response data through UserBean,
 * then passes the code and message to the PassWordPresenter. userLogin does not check for blank
 * input itself, so callers check with isEmpty first.
 */
package com.valronex.android.ui.presenter.login;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.blankj.utilcode.utils.EncryptUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.valronex.android.http.HttpBean;
import com.valronex.android.http.HttpInterface;
import com.valronex.android.http.Httpask;
import com.valronex.android.mode.UserBean;
import com.valronex.android.tools.Loading;

import java.util.HashMap;

public class PassWordImp extends Loading{
    private Context context;
    private Httpask httpask;
    private PassWordPresenter passWordPresenter;
    public PassWordImp(Context context, PassWordPresenter passWordPresenter) {
        super(context);
        this.context = context;
        httpask = new Httpask(context);
        this.passWordPresenter = passWordPresenter;
    }

    /**
     * Returns true only when both fields hold text, so true here means "not empty". The phone is
     * checked first, so with both fields blank only the phone toast appears.
     */
    public boolean isEmpty(EditText etPhone, EditText etPassword) {
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            ToastUtils.showShortToastSafe(context, "请输入手机号");
            return false;
        }
        if (TextUtils.isEmpty(etPassword.getText().toString())) {
            ToastUtils.showShortToastSafe(context, "请输入密码");
            return false;
        }
        return true;
    }


    public void userLogin(EditText etPhone, EditText etPassword) {
        myProgressDialog.setMessage("正在登录中");
        myProgressDialog.show();
        HashMap<String, String> map = new HashMap<>();
        // Every space is removed, not only leading and trailing ones, so "138 0000 0000" is sent
        // as "13800000000".
        map.put("name", etPhone.getText().toString().replace(" ",""));
        // The digest is taken after spaces are removed, and the result is lowercased, so the sent
        // hex is always lowercase whatever case EncryptUtils returns.
        map.put("password", EncryptUtils.encryptMD5ToString(etPassword.getText().toString().replace(" ",""))
                .toLowerCase());
        httpask.userlogin(map, new HttpInterface() {
            @Override
            public void ok(String value, HttpBean bean) {
                myProgressDialog.dismiss();
                // User info is saved before the presenter is told, so it is already stored when
                // success runs.
                UserBean.savaUserInfo(context,bean.getData());
                passWordPresenter.success(bean.getCode(),bean.getMsg());
            }

            @Override
            public void error(int code, String msg) {
                // The dialog is dismissed and HttpInterface's default error handling runs; the
                // presenter is not called on failure.
                myProgressDialog.dismiss();
                super.error(code, msg);
            }
        });
    }

    public interface PassWordPresenter {
        void success(int code,String msg);
        void fail(int code,String error);
    }


}

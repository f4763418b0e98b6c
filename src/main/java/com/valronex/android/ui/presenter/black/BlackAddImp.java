/*
 * Validates and submits a new black-list entry for a plate number and a parking lot. The caller
 * checks the form with isEmpty and then calls addBlackPark. addBlackPark shows the inherited
 * progress dialog and sends plate, remark and lot id through Httpask.addBlack. It then hands the
 * server's code and message to the BlackAddImpPresenter.
 */
package com.valronex.android.ui.presenter.black;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.utils.ToastUtils;
import com.valronex.android.http.HttpBean;
import com.valronex.android.http.HttpInterface;
import com.valronex.android.http.Httpask;
import com.valronex.android.tools.Loading;
import com.parkingwang.keyboard.view.InputView;

import java.util.HashMap;

public class BlackAddImp extends Loading {

    private Context context;
    private Httpask httpask;
    private BlackAddImpPresenter blackAddImpPresenter;

    public BlackAddImp(Context context, BlackAddImpPresenter blackAddImpPresenter) {
        super(context);
        this.context = context;
        this.httpask = new Httpask(context);
        this.blackAddImpPresenter = blackAddImpPresenter;
    }

    /**
     * Returns true only when all four checks pass. They run in order and stop at the first failure
     * with one toast, so an empty plate reports only the plate even if the remark is also blank.
     * Despite the name, true means the form is complete.
     */
    public boolean isEmpty(InputView inputView, TextView park_name, EditText edit) {
        if (TextUtils.isEmpty(inputView.getNumber())) {
            ToastUtils.showShortToastSafe(context, "请输入车牌号");
            return false;
        }
        if (!inputView.isCompleted()) {
            ToastUtils.showShortToastSafe(context, "请输入完整车牌号");
            return false;
        }
        if (TextUtils.isEmpty(park_name.getText().toString())) {
            ToastUtils.showShortToastSafe(context, "请选择停车场");
            return false;
        }
        if (TextUtils.isEmpty(edit.getText().toString())) {
            ToastUtils.showShortToastSafe(context, "请填写备注");
            return false;
        }
        return true;
    }

    public void addBlackPark(InputView inputView, String park_id, EditText editText) {
        myProgressDialog.setMessage("正在添加中");
        myProgressDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("carNumber", inputView.getNumber());
        map.put("remark", editText.getText().toString());
        map.put("parkId", park_id);
        // On success the server code and message go to success unchanged, so the presenter must
        // judge the code. On error the dialog is closed and the presenter is not called.
        httpask.addBlack(map, new HttpInterface() {
            @Override
            public void ok(String json, HttpBean bean) {
                blackAddImpPresenter.success(bean.getCode(), bean.getMsg());
                myProgressDialog.dismiss();
            }

            @Override
            public void error(int code, String msg) {
                super.error(code, msg);
                myProgressDialog.dismiss();
            }
        });
    }

    public interface BlackAddImpPresenter {
        void success(int code, String msg);

        void fail(int code, String msg);
    }

}

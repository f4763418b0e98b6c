/*
 * Shows the plate from the carNumber extra and, when btn_send is tapped, asks RecorDetailsImp to
 * send the notice for that plate. The presenter answers through the callbacks below. The
 * two-argument success finishes the screen, fail shows msg as a toast, and the InCardBean variant
 * does nothing here.
 */
package com.valronex.android.ui.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.utils.ToastUtils;
import com.valronex.android.R;
import com.valronex.android.base.TitleBackActivity;
import com.valronex.android.mode.home.InCardBean;
import com.valronex.android.ui.presenter.home.RecorDetailsImp;

/**
 * 落车通知: shows the recognised plate (extra "carNumber") and sends the notice to the car's owner;
 * the screen closes once it is sent.
 */
public class SendNotificationActivity extends TitleBackActivity implements RecorDetailsImp.RecorDetailsImpPresenter {
    private RecorDetailsImp recorDetailsImp;
    private String carNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_notification);
        setBack();
        setTitle("落车通知");
        carNumber = getIntent().getStringExtra("carNumber");
        ((TextView) findViewById(R.id.tv_carNumber)).setText(carNumber);
        recorDetailsImp = new RecorDetailsImp(this, this);
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // carNumber is the extra as received and is null if the starter did not supply it.
                recorDetailsImp.getSendSMS(carNumber);
            }
        });
    }

    @Override
    public void success(int code, String msg) {
        finish();
    }

    @Override
    public void success(int code, String msg, InCardBean inCardBean) {
    }

    @Override
    public void fail(int code, String msg) {
        ToastUtils.showShortToastSafe(this, msg);
    }
}

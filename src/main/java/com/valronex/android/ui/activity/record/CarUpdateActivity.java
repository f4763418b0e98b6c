/*
 * Lets the user edit a car's plate number on a popup plate keyboard and send the new number to the
 * server. init reads the carNumber, carSessionId and parkId intent extras and attaches the
 * keyboard to inputView. Keyboard callbacks keep isCompletedN and EnergyType current.
 * onViewClicked uses EnergyType to require 7 or 8 characters before updateCar posts parkId,
 * carNumber and carSessionId. On success the sent number goes back to the caller as the
 * "carNumber" extra with RESULT_OK and the activity finishes; on failure the server message is
 * toasted and the screen stays open.
 */
package com.valronex.android.ui.activity.record;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.valronex.android.R;
import com.valronex.android.base.TitleBackActivity;
import com.valronex.android.http.HttpBean;
import com.valronex.android.http.HttpInterface;
import com.valronex.android.http.Httpask;
import com.parkingwang.keyboard.KeyboardInputController;
import com.parkingwang.keyboard.OnInputChangedListener;
import com.parkingwang.keyboard.PopupKeyboard;
import com.parkingwang.keyboard.view.InputView;

import java.util.HashMap;

public class CarUpdateActivity extends TitleBackActivity {
    @BindView(R.id.tv_crad)
    TextView tv_crad;
    @BindView(R.id.input_view)
    InputView inputView;
    @BindView(R.id.btn_switch)
    Button btn_switch;

    /**
     * Completion flag for the typed plate, written by both keyboard callbacks and by setCarNumber.
     */
    private boolean isCompletedN;
    private String carNumber;
    /**
     * True while the keyboard is in new-energy mode; only the lock-type proxy sets it, and confirm
     * then needs 8 characters instead of 7.
     */
    private boolean EnergyType = false;
    String carSessionId;
    String parkId;
    Httpask httpask;

    private PopupKeyboard mPopupKeyboard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_update);
        // Binding must come before init, which uses inputView, btn_switch and tv_crad straight
        // away.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        setBack();
        setTitle("修改车牌号");
        // All three extras may be absent; a null carNumber just skips the prefill at the end of
        // init.
        carNumber = getIntent().getStringExtra("carNumber");
        carSessionId = getIntent().getStringExtra("carSessionId");
        parkId = getIntent().getStringExtra("parkId");
        mPopupKeyboard = new PopupKeyboard(this);
        // Ties the keyboard to inputView so that touching the field opens it.
        mPopupKeyboard.attach(inputView, this);
        mPopupKeyboard.getController().addOnInputChangedListener(new OnInputChangedListener() {
            @Override
            public void onChanged(String number, boolean isCompleted) {
                // Runs on every edit: a finished plate closes the keyboard, and any other edit
                // clears the flag.
                if (isCompleted) {
                    isCompletedN = isCompleted;
                    mPopupKeyboard.dismiss(CarUpdateActivity.this);
                } else {
                    isCompletedN = false;
                }
            }

            @Override
            public void onCompleted(String number, boolean isAutoCompleted) {
                mPopupKeyboard.dismiss(CarUpdateActivity.this);
                isCompletedN = isAutoCompleted;
                // Trace: in new-energy mode an 8-character number sets the flag in the first
                // branch; a 7-character number reaches the second branch and sets it whatever the
                // type.
                if (EnergyType && number != null && number.length() >= 8) {
                    isCompletedN = true;
                } else if (number != null && number.length() >= 7) {
                    isCompletedN = true;

                }
            }
        });
        mPopupKeyboard.getController().setSwitchVerify(false);
        // The proxy turns btn_switch into the toggle between ordinary and new-energy plates.
        mPopupKeyboard.getController()
                .setDebugEnabled(false)
                .bindLockTypeProxy(new KeyboardInputController.ButtonProxyImpl(btn_switch) {
                    /**
                     * 在普通车与新能源车之间切换时，记录类型并更新类型文字。
                     */
                    @Override
                    public void onNumberTypeChanged(boolean numberType) {
                        super.onNumberTypeChanged(numberType);
                        if (numberType) {
                            EnergyType = true;
                            tv_crad.setText("新能源");
                        } else {
                            EnergyType = false;
                            tv_crad.setText("普通车");
                        }
                    }
                });
        // A prefilled number counts as complete without any typing.
        if (carNumber != null) {
            isCompletedN = true;
            setCarNumber(carNumber);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The dismiss right after keeps the keyboard closed each time the screen resumes until the
        // user taps the field.
        inputView.performFirstFieldView();
        mPopupKeyboard.dismiss(CarUpdateActivity.this);
    }

    @OnClick({R.id.btn_confirm})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_confirm) {
            // isSpace treats null, empty and whitespace-only as blank; the length check after it
            // rejects a plate shorter than its type: 7 characters, or 8 for new energy.
            if (StringUtils.isSpace(inputView.getNumber())) {
                ToastUtils.showShortToast(CarUpdateActivity.this, "车牌号不能为空!");
                return;
            } else if (inputView.getNumber().length() < (EnergyType ? 8 : 7)) {
                ToastUtils.showShortToast(CarUpdateActivity.this, "车牌号错误!");
                return;
            }
            updateCar();
        }
    }

    private void setCarNumber(String number) {
        isCompletedN = true;
        // An 8-character number is loaded in new-energy mode, which also fires the proxy and sets
        // EnergyType; any other length is loaded in the current mode.
        if (number.length() == 8) {
            mPopupKeyboard.getController().updateNumberLockType(number, true);
        } else {
            mPopupKeyboard.getController().updateNumber(number);
        }
    }

    // 修改车牌号
    public void updateCar() {
        // A new request helper is built for each submit.
        httpask = new Httpask(this);
        HashMap<String, String> map = new HashMap<>();
        map.put("parkId", parkId);
        map.put("carNumber", inputView.getNumber());
        map.put("carSessionId", carSessionId);
        // Only ok closes the screen; error leaves the input as it is so the user can retry.
        httpask.updateCarNumber(map, new HttpInterface() {
            @Override
            public void ok(String s, HttpBean httpBean) {
                Intent intent = new Intent();
                // Returns the number sent, even if the field changed while the request was in
                // flight.
                intent.putExtra("carNumber", map.get("carNumber"));
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void error(int code, String msg) {
                ToastUtils.showShortToast(CarUpdateActivity.this, msg);
            }
        });
    }
}

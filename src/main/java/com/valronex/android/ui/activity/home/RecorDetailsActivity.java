/*
 * Records a vehicle entry. The plate is typed on a popup plate keyboard or read from a camera
 * photo, then sent through RecorDetailsImp with the carport number, phone and amount. A readable
 * photo fills the keyboard and is uploaded, and the upload key is sent with the entry. A non-zero
 * payment opens ChargeActivity on request 300. Otherwise, or once that screen returns, a receipt
 * goes to BluetoothActivity and the activity finishes with result 200.
 */
package com.valronex.android.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.ToastUtils;
import com.valronex.android.R;
import com.valronex.android.http.HttpJsonBean;
import com.valronex.android.mode.CardBean;
import com.valronex.android.mode.PrinBean;
import com.valronex.android.mode.home.InCardBean;
import com.valronex.android.print.PrintActivity;
import com.valronex.android.print.blue.BluetoothActivity;
import com.valronex.android.tools.Atteribute;
import com.valronex.android.tools.TimePicker;
import com.valronex.android.tools.baidu.RecognizeService;
import com.valronex.android.tools.image.SelectPicture;
import com.valronex.android.tools.record.MySharedPreferences;
import com.valronex.android.ui.activity.charge.ChargeActivity;
import com.valronex.android.ui.presenter.file.UpLoadBean;
import com.valronex.android.ui.presenter.file.UpLoadFileImp;
import com.valronex.android.ui.presenter.home.RecorDetailsImp;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.parkingwang.keyboard.KeyboardInputController;
import com.parkingwang.keyboard.OnInputChangedListener;
import com.parkingwang.keyboard.PopupKeyboard;
import com.parkingwang.keyboard.view.InputView;

public class RecorDetailsActivity extends PrintActivity implements RecorDetailsImp.RecorDetailsImpPresenter, View.OnClickListener, UpLoadFileImp.UpLoadFilePresenter {


    private RecorDetailsImp recorDetailsImp;
    @BindView(R.id.tv_crad)
    TextView tvCrad;
    @BindView(R.id.tv_carportNumber)
    EditText tvCarportNumber;
    @BindView(R.id.btn_take)
    TextView btnTake;
    @BindView(R.id.input_view)
    InputView inputView;
    //从外部接收传入的号码，控制键盘
    private PopupKeyboard mPopupKeyboard;
    /**
     * True while the keyboard is in new-energy plate mode; it sets the length needed to count a
     * plate as complete, 8 instead of 7.
     */
    private boolean EnergyType = false;
    @BindView(R.id.tv_phone)
    EditText tvPhone;
    @BindView(R.id.edit_money)
    EditText editMoney;
    @BindView(R.id.btn_confirm)
    TextView btnConfirm;
    private BasePopupView popupView;
    /**
     * Upload result whose key is sent with the entry; taken from the intent or from a finished
     * photo upload, and may stay null.
     */
    private UpLoadBean upLoadBean;
    /**
     * Plate-complete flag passed to isEmpty before submitting; set by the keyboard callbacks, by
     * setCarNumber and by a plate from the intent.
     */
    private boolean isCompletedN;
    @BindView(R.id.btn_switch)
    Button btnSwitch;
    private Button btn_switch;
    private TextView tv_crad;
    private EditText btn_time;


    private UpLoadFileImp upLoadFileImp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recordetails);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
       setBack();
       setTitle("记录详情");
        upLoadFileImp = new UpLoadFileImp(this, this);


        // Optional extra; when present, its plate is preloaded at the end of init.
        upLoadBean = (UpLoadBean) getIntent().getSerializableExtra("upLoadBean");

        btn_time = findViewById(R.id.btn_time);
        btn_time.setText(TimePicker.getTime());
        btn_time.setOnClickListener(this::onClick);

        recorDetailsImp = new RecorDetailsImp(this, this);

        btn_switch = findViewById(R.id.btn_switch);

        tv_crad = findViewById(R.id.tv_crad);
        mPopupKeyboard = new PopupKeyboard(this);
        mPopupKeyboard.attach(inputView, this);
        mPopupKeyboard.getController().addOnInputChangedListener(new OnInputChangedListener() {
            @Override
            public void onChanged(String number, boolean isCompleted) {
                // Finishing the plate closes the keyboard; any later edit that leaves it
                // unfinished clears the flag.
                if(isCompleted){
                    isCompletedN = isCompleted;
                    mPopupKeyboard.dismiss(RecorDetailsActivity.this);
                }else{
                    isCompletedN = false;
                }
            }

            // Starts from isAutoCompleted, then the length rule can still mark it complete: 7
            // characters are enough in normal mode, but new-energy mode needs 8.
            @Override
            public void onCompleted(String number, boolean isAutoCompleted) {
                mPopupKeyboard.dismiss(RecorDetailsActivity.this);
                isCompletedN=isAutoCompleted;
                if(EnergyType && number!=null && number.length()>=8){
                    isCompletedN = true;
                }else if(!EnergyType && number!=null && number.length()>=7){
                    isCompletedN = true;
                }
            }
        });
        //设置是否支持验证
        mPopupKeyboard.getController().setSwitchVerify(false);
        //设置调试模式, 调试模式将打印相关的日志信息
        mPopupKeyboard.getController().setDebugEnabled(false)
                .bindLockTypeProxy(new KeyboardInputController.ButtonProxyImpl(btn_switch) {
                    @Override
                    public void onNumberTypeChanged(final boolean isEnergyType) {
                        super.onNumberTypeChanged(isEnergyType);
                        if(isEnergyType){
                            EnergyType = true;
                            tv_crad.setText("新能源");
                        }else{
                            EnergyType = false;
                            tv_crad.setText("普通车");
                        }
                    }
                });





        // A plate from the intent is taken as complete, so the entry can be submitted without
        // retyping it.
        if (upLoadBean != null) {
            isCompletedN=true;
            setCarNumber(upLoadBean.getCarNumber());

        }

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Selects the first plate field, then hides the popup keyboard so it does not stay open
        // when the screen returns.
        inputView.performFirstFieldView();
        mPopupKeyboard.dismiss(this);
    }

    @OnClick({R.id.btn_confirm, R.id.btn_take})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // The entry is sent only when isEmpty returns true for the plate flag and the
                // three input fields.
                if (recorDetailsImp.isEmpty(isCompletedN, tvCarportNumber, tvPhone, editMoney)) {
                    // upLoadBean comes from the intent or a photo upload; without one the entry
                    // is sent with no image key.
                    recorDetailsImp.ApproachCard(inputView.getNumber(),tvCarportNumber.getText().toString(), null,upLoadBean == null ? null : upLoadBean.getKey(), tvPhone.getText().toString(), editMoney.getText().toString());
                }
                break;
            case R.id.btn_take:
                // Request code 200 is what onActivityResult checks before running plate
                // recognition.
                SelectPicture.toCameraActivity(this,200);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_time:
                TimePicker.selectTime(this, new TimePicker.TimeVa() {
                    @Override
                    public void setTime(String time) {
                        btn_time.setText(time);
                    }
                });
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful capture with data starts recognition; the progress dialog is dismissed
        // in the callback.
        if (requestCode == 200 && resultCode == RESULT_OK && data != null) {
            myProgressDialog.setMessage("正在识别中");
            myProgressDialog.show();
            String path = data.getStringExtra("result");
            RecognizeService.recLicensePlate(this, path, new RecognizeService.ServiceListener() {
                @Override
                public void onResult(String result) {
                    //接收服务端返回的结果
                    //关闭加载弹窗
                    myProgressDialog.dismiss();
                    HttpJsonBean httpJsonBean = new HttpJsonBean<>(result, CardBean.class);
                    // A photo counts as read only when the result parses to a CardBean with
                    // words_result; anything else offers a retake.
                    if (httpJsonBean.getBean() != null && ((CardBean) httpJsonBean.getBean()).getWords_result() != null) {
                        setCarNumber(((CardBean) httpJsonBean.getBean()).getWords_result().getNumber());
                        // The same photo is uploaded so the upload callback can store its key in
                        // upLoadBean.
                        upLoadFileImp.UpLoadImage(path);
                    } else {
                        popupView = new XPopup.Builder(RecorDetailsActivity.this)
                                .asConfirm("温馨提示", "识别错误，请重新拍照识别", "取消", "拍照", new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        SelectPicture.toCameraActivity(RecorDetailsActivity.this, 200);
                                    }
                                }, null, false);
                        popupView.show();
                    }
                }
            });

        }
        // Request 300 is the charge screen; when it returns, the receipt is printed and result 200
        // is set, whatever its result code.
        if (requestCode == 300) {
            toDayin();
            setResult(200);
            finish();
        }

    }

    /**
     * Upload finished; the stored bean replaces any from the intent and supplies the key for the
     * next submission.
     */
    @Override
    public void success(int code, UpLoadBean upLoadBean) {
        this.upLoadBean=upLoadBean;
    }


    /**
     * Toasts the message, then either opens ChargeActivity with the bill id, plate and entry data
     * when payment is non-zero, or prints at once and finishes.
     */
    @Override
    public void success(int code, String message, InCardBean body) {
        ToastUtils.showShortToastSafe(this, message);
        //跳轉到计费
        if(body.getPayment()!=0){
            startActivityForResult(new Intent(this, ChargeActivity.class)
                    .putExtra("billid",body.getBillId())
                    .putExtra("carNumber",inputView.getNumber())
                    .putExtra("inCardBean",body),300);
        }else{
            toDayin();
            setResult(200);
            finish();
        }
    }
    /**
     * 打印
     */
    private void toDayin() {
        // Receipt fields come from shared preferences and the keyboard plate; the QR link carries
        // the pid and the plate as query parameters.
        String QRCode = "https://api.parking-service.example/qrcode/carMove.html?pid="+ MySharedPreferences.Read(RecorDetailsActivity.this, Atteribute.PID,Atteribute.PID)+"&carNumber="+inputView.getNumber();
        String parkingName = MySharedPreferences.Read(this,Atteribute.PIDNAME,Atteribute.PIDNAME);
        String carNumber = inputView.getNumber();
        // inTime is the clock time at printing, not the value shown in btn_time.
        String inTime = TimePicker.getTime();
        // The address joins the park name and the carport number, so park A with carport 12 gives
        // A--12.
        String parkAddress = MySharedPreferences.Read(this,Atteribute.PIDNAME,Atteribute.PIDNAME)+"--"+tvCarportNumber.getText().toString();
        String rule = MySharedPreferences.Read(this,Atteribute.feeRule,Atteribute.feeRule);
        PrinBean prinBean=new PrinBean();
        prinBean.setQRCode(QRCode);
        prinBean.setParkingName(parkingName);
        prinBean.setCarNumber(carNumber);
        prinBean.setInTime(inTime);
        prinBean.setParkAddress(parkAddress);
        prinBean.setRule(rule);
        //跳轉
        Intent intent = new Intent(this, BluetoothActivity.class);
        intent.putExtra("PrinBean", prinBean);
        startActivity(intent);
    }
    @Override
    public void success(int code, String message) {
        finish();
    }
    @Override
    public void fail(int code, String message) {
         ToastUtils.showShortToastSafe(this, message);
    }

    /**
     * Fills the keyboard and marks the plate complete; an 8-character string switches the keyboard
     * to new-energy mode, and other lengths go through updateNumber.
     */
    private void setCarNumber(String str) {
        isCompletedN = true;
        if (str.length() == 8) {
            // 8位车牌按新能源车牌处理
            mPopupKeyboard.getController().updateNumberLockType(str, true);
        } else {
            mPopupKeyboard.getController().updateNumber(str);
        }
    }



}

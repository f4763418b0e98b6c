/*
 * Collects a licence plate, a parking lot and a remark and submits them through BlackAddImp. The
 * plate is typed on a pop-up plate keyboard attached to inputView, or read from a camera photo
 * whose result goes to RecognizeService; the recognised number is then written into the keyboard
 * controller. The parking lot is picked from a bottom list built from the user's parks, which
 * stores the chosen pid in parkId. On success the activity returns result code 200 and closes.
 */
package com.valronex.android.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.ToastUtils;
import com.valronex.android.R;
import com.valronex.android.base.TitleBackActivity;
import com.valronex.android.http.HttpJsonBean;
import com.valronex.android.mode.CardBean;
import com.valronex.android.mode.UserBean;
import com.valronex.android.tools.baidu.RecognizeService;
import com.valronex.android.tools.image.SelectPicture;
import com.valronex.android.ui.presenter.black.BlackAddImp;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.parkingwang.keyboard.KeyboardInputController;
import com.parkingwang.keyboard.OnInputChangedListener;
import com.parkingwang.keyboard.PopupKeyboard;
import com.parkingwang.keyboard.view.InputView;

import java.util.ArrayList;

public class BlackDetailsActivity extends TitleBackActivity implements BlackAddImp.BlackAddImpPresenter {

    @BindView(R.id.input_view)
    InputView inputView;
    @BindView(R.id.btn_Takepictures)
    TextView btnTakepictures;
    @BindView(R.id.tv_crad)
    TextView tvCrad;
    @BindView(R.id.btn_switch)
    Button btnSwitch;
    @BindView(R.id.tv_parking)
    TextView tvParking;
    @BindView(R.id.tv_parkName)
    TextView tvParkName;
    @BindView(R.id.btn_select)
    RelativeLayout btnSelect;
    @BindView(R.id.edit_Remarks)
    EditText editRemarks;
    @BindView(R.id.btn_confirm)
    TextView btnConfirm;
    private PopupKeyboard mPopupKeyboard;
    private BlackAddImp blackAddImp;
    private BasePopupView popupView;
    /**
     * Parks from UserBean.getUserInfo; parkList holds their names at the same indices, so a list
     * position picks the matching park here.
     */
    private ArrayList<UserBean.ParksBean> arrayList = new ArrayList<>();
    /**
     * Stays null until a park is picked from the bottom list.
     */
    private String parkId = null;
    private String[] parkList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blackdetails);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        setBack();
        setTitle("黑名单登记");
        blackAddImp = new BlackAddImp(this, this);
        // parkList is sized and filled from arrayList once, so the picker shows the parks in the
        // same order as arrayList.
        arrayList = (ArrayList<UserBean.ParksBean>) UserBean.getUserInfo(this).getParks();
        parkList = new String[arrayList.size()];
        for (int i = 0; i < arrayList.size(); i++) {
            parkList[i] = arrayList.get(i).getPname();
        }
        btnSwitch = (Button) findViewById(R.id.btn_switch);
        tvCrad = (TextView) findViewById(R.id.tv_crad);

        // 初始化车牌键盘
        mPopupKeyboard = new PopupKeyboard(this);
        // 附加到InputView
        mPopupKeyboard.attach(inputView, this);
        // The keyboard closes itself when the plate is complete, whether by typing the last
        // character or by auto-completion.
        mPopupKeyboard.getController()
                .addOnInputChangedListener(new OnInputChangedListener() {
                    @Override
                    public void onChanged(String number, boolean isCompleted) {
                        if (isCompleted) {
                            mPopupKeyboard.dismiss(BlackDetailsActivity.this);
                        }
                    }

                    @Override
                    public void onCompleted(String number, boolean isAutoCompleted) {
                        mPopupKeyboard.dismiss(BlackDetailsActivity.this);
                    }
                })
                .setSwitchVerify(false)
                .setDebugEnabled(false)
                .bindLockTypeProxy(new KeyboardInputController.ButtonProxyImpl(btnSwitch) {
                    @Override
                    public void onNumberTypeChanged(boolean isEnergyType) {
                        super.onNumberTypeChanged(isEnergyType);
                        // Each number-type change from the keyboard, whose lock-type switch is
                        // btnSwitch, rewrites tvCrad between the two vehicle-type labels.
                        if (isEnergyType) {
                            tvCrad.setText("新能源");
                        } else {
                            tvCrad.setText("普通车");
                        }

                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 自动获得焦点
        inputView.performFirstFieldView();

    }

    @OnClick({R.id.btn_Takepictures, R.id.tv_crad, R.id.btn_switch, R.id.btn_select, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_Takepictures:

                // Request code 200 is the one onActivityResult checks before sending the photo to
                // plate recognition.
                SelectPicture.toCameraActivity(BlackDetailsActivity.this, 200);

                break;
            case R.id.btn_select:
                new XPopup.Builder(this)
                        .isDestroyOnDismiss(true)
                        .asBottomList("选择停车场", parkList, null, 2,
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        // position indexes arrayList directly, relying on parkList
                                        // being built from it in the same order.
                                        parkId = arrayList.get(position).getPid();
                                        tvParkName.setText(arrayList.get(position).getPname());
                                    }
                                })
                        .show();
                break;
            case R.id.btn_confirm:
                // addBlackPark runs only when isEmpty returns true for the plate, park name and
                // remark views; otherwise nothing is sent.
                if (blackAddImp.isEmpty(inputView, tvParkName, editRemarks)) {
                    blackAddImp.addBlackPark(inputView, parkId, editRemarks);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful camera result that carries data is processed; a cancelled capture does
        // nothing.
        if (requestCode == 200 && resultCode == RESULT_OK && data != null) {
            myProgressDialog.setMessage("正在识别中");
            myProgressDialog.show();
            RecognizeService.recLicensePlate(this, data.getStringExtra("result"), new RecognizeService.ServiceListener() {
                @Override
                public void onResult(String result) {
                    // The progress dialog is closed first so it is gone on both the failure branch
                    // and the success branch.
                    myProgressDialog.dismiss();
                    HttpJsonBean<CardBean> bean = new HttpJsonBean<>(result, CardBean.class);

                    // A response that does not parse into a CardBean, or has no words_result, is
                    // treated as a recognition failure and offers to retake the photo, which
                    // re-enters this method with request code 200.
                    if (bean.getBean() == null || bean.getBean().getWords_result() == null) {
                        popupView = new XPopup.Builder(BlackDetailsActivity.this).asConfirm("温馨提示", "识别错误，请重新拍照识别", "取消", "拍照",
                                new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        SelectPicture.toCameraActivity(BlackDetailsActivity.this, 200);

                                    }
                                }, null, false);

                        popupView.show();
                    } else {
                        // An 8-character number goes to updateNumberLockType with the flag true;
                        // any other length, such as 7, goes to updateNumber.
                        if (bean.getBean().getWords_result().getNumber().length() == 8) {
                            mPopupKeyboard.getController()
                                    .updateNumberLockType(bean.getBean().getWords_result().getNumber(), true);
                        } else {
                            mPopupKeyboard.getController()
                                    .updateNumber(bean.getBean().getWords_result().getNumber());
                        }
                    }


                }
            });
        }
    }

    @Override
    public void fail(int code, String msg) {

    }

    @Override
    public void success(int code, String msg) {
        ToastUtils.showShortToastSafe(this, msg);
        // Result code 200 is returned to the launching activity before finish closes this screen;
        // the toast shows msg from the presenter.
        setResult(200);
        finish();
    }
}

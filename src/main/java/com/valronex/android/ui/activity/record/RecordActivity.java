/*
 * Shows one parking record and lets the operator act on it. Startup takes the record id from the
 * intent, asks RecordImp for the detail, and setInfo fills the views and hides buttons according
 * to car status and payment status. From there the operator can confirm departure (placeOrder then
 * finishes or opens ChargeActivity), leave without paying, print a ticket through
 * BluetoothActivity, edit the phone number, change the plate, and add or delete record photos.
 * Most actions read the shared leavParkBean, carNumber, mDataList and selectedPosition fields, so
 * they expect setInfo to have run first. Request code 200 serves both the charge page and the
 * camera, and onActivityResult tells them apart by result code.
 */
package com.valronex.android.ui.activity.record;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.TimeUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valronex.android.R;
import com.valronex.android.base.TitleBackActivity;
import com.valronex.android.http.HttpBean;
import com.valronex.android.http.HttpInterface;
import com.valronex.android.http.HttpJsonBean;
import com.valronex.android.http.Httpask;
import com.valronex.android.mode.PrinBean;
import com.valronex.android.mode.UserBean;
import com.valronex.android.mode.query.QueryBean;
import com.valronex.android.mode.record.LeavParkBean;
import com.valronex.android.mode.record.PlaceOrderBean;
import com.valronex.android.print.BitmapUtil;
import com.valronex.android.print.blue.BluetoothActivity;
import com.valronex.android.tools.Atteribute;
import com.valronex.android.tools.image.SelectPicture;
import com.valronex.android.tools.record.MySharedPreferences;
import com.valronex.android.ui.activity.Picture_Activity;
import com.valronex.android.ui.activity.charge.ChargeActivity;
import com.valronex.android.ui.presenter.file.UpLoadFileImp;
import com.valronex.android.ui.presenter.record.RecordImp;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 记录明细
 */
public class RecordActivity extends TitleBackActivity implements RecordImp.RecordPresenter, DeleteUrl {
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_parking)
    TextView tvParking;
    @BindView(R.id.tv_parkingName)
    TextView tvParkingName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_CarState)
    TextView tvCarState;
    @BindView(R.id.tv_update)
    TextView tvUpdate;
    @BindView(R.id.btn_dayin)
    TextView btn_dayin;
    @BindView(R.id.tv_Advance)
    TextView tvAdvance;
    @BindView(R.id.tv_Fare)
    TextView tvFare;
    @BindView(R.id.tv_Actualpayment)
    TextView tvActualpayment;
    @BindView(R.id.tv_CarNumber)
    TextView tvCarNumber;
    @BindView(R.id.tv_Duration)
    TextView tvDuration;
    @BindView(R.id.tv_InTime)
    TextView tvInTime;
    @BindView(R.id.btn_edit_phone)
    ImageView btnEditPhone;
    @BindView(R.id.btn_lev)
    TextView btn_lev;
    @BindView(R.id.btn_Tolldeparture)
    TextView btn_Tolldeparture;
    @BindView(R.id.ry_img_list)
    RecyclerView ry_img_list;
    @BindView(R.id.tv_img_list)
    TextView tvImgList;
    /**
     * Photos shown in the horizontal list. setInfo replaces it with the record's list, and addImg
     * and deleteUrl then read it by position.
     */
    private ArrayList<LeavParkBean.CarImageListBean> mDataList;
    RecordAdapter recordAdapter;
    /**
     * Path of the last compressed camera photo, set just before it is uploaded.
     */
    String ImagePath = null;
    private RecordImp recordImp;
    private LeavParkBean leavParkBean;
    private UpLoadFileImp upLoadFileImp;
    String carStatus;
    private String carNumber;
    /**
     * Adapter position of the photo last long-pressed. deleteUrl reads it after the dialog is
     * confirmed.
     */
    int selectedPosition;
    /**
     * Holds the departure confirm popup while it is shown.
     */
    private BasePopupView popupView;
    /**
     * Record id taken from the intent bean or extra. It is used once, to request the detail.
     */
    private String carRecordId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        ButterKnife.bind(this);
        init();
    }


    /**
     * The adapter is built before the detail request, because setInfo calls
     * recordAdapter.setNewData when the reply arrives.
     */
    private void init() {
        setBack();
        setTitle("记录详情");
        mDataList = new ArrayList<>();
        // The activity serves as both the context and the callback that receives setInfo, success,
        // fail, placeOrder and statefail.
        recordImp = new RecordImp(this, this);
        // A caller may pass a whole bean or only the plate and record id as string extras. Both
        // paths set carNumber and carRecordId.
        leavParkBean = (LeavParkBean) getIntent().getSerializableExtra("leavParkBean");
        initAdapter();
        if (leavParkBean != null) {
            carNumber = leavParkBean.getCarNumber();
            carRecordId = leavParkBean.getCarRecordId();
        } else {
            carNumber = getIntent().getStringExtra("carNumber");
            carRecordId = getIntent().getStringExtra("carRecordId");
        }
        // The reply arrives in setInfo, or in statefail, which closes the page.
        recordImp.getQueryStateDetail(carRecordId);
    }

    private void initAdapter() {
        // One span in horizontal orientation lays the photos out as a single scrolling row.
        ry_img_list.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false));
        recordAdapter = new RecordAdapter(R.layout.record_item_view, mDataList, this);
        recordAdapter.openLoadAnimation();
        recordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(RecordActivity.this, Picture_Activity.class);
                // The viewer gets the whole list plus the tapped url, so it can start at that
                // photo.
                intent.putExtra("urlList", mDataList);
                intent.putExtra("url", mDataList.get(position).imageUrl);
                startActivity(intent);
            }
        });
        recordAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is stored in the field because the dialog's callback reaches
                // deleteUrl without it.
                selectedPosition = position;
                // This returns true, so the long press is consumed and the plain click that opens
                // the picture does not follow it.
                new LandOutDlg(RecordActivity.this, () -> deleteUrl()).show();
                return true;
            }
        });
        ry_img_list.setAdapter(recordAdapter);
    }

    @Override
    public void setInfo(int code, LeavParkBean leavParkBean) {
        // Later actions read the fetched bean in place of the one from the intent.
        this.leavParkBean = leavParkBean;
        imageCircularGlide(this, leavParkBean.getInImg(), ivLogo);
        tvParkingName.setText(leavParkBean.getParkName());
        // Floor and carport number are joined with no separator, for example floor "B1" and
        // carport "023" show "B1023".
        tvParking.setText(leavParkBean.getFloor() + leavParkBean.getCarportNumber());
        tvPhone.setText(leavParkBean.getPhone());
        tvInTime.setText(leavParkBean.getInTime());
        // Any status other than "in", null included, counts as departed. The state view then shows
        // the out time, and updating the plate or adding photos is hidden.
        if (leavParkBean.getCarStatus() == null || !leavParkBean.getCarStatus().equals("in")) {
            tvCarState.setText(leavParkBean.getOutTime());
            tvUpdate.setVisibility(View.GONE);
            tvImgList.setVisibility(View.GONE);
        }
        // Status 1 hides every action, including print, departure and unpaid exit. Status 3 keeps
        // print and departure but hides plate update, unpaid exit and adding photos. Any other
        // value leaves the views as the layout has them.
        switch (leavParkBean.getPaymentStatus()) {
            case 1:
                btn_dayin.setVisibility(View.GONE);
                tvUpdate.setVisibility(View.GONE);
                btn_Tolldeparture.setVisibility(View.GONE);
                btn_lev.setVisibility(View.GONE);
                tvImgList.setVisibility(View.GONE);
                break;
            case 3:
                tvUpdate.setVisibility(View.GONE);
                btn_lev.setVisibility(View.GONE);
                tvImgList.setVisibility(View.GONE);
                break;
        }
        // Amounts are shown as returned, prefixed with the yuan sign, for example a prepay of 5
        // shows "￥5".
        tvAdvance.setText("￥" + leavParkBean.getPrepay());
        tvFare.setText("￥" + leavParkBean.getMoney());
        tvActualpayment.setText("￥" + leavParkBean.getPayment());
        tvCarNumber.setText(leavParkBean.getCarNumber());
        tvDuration.setText(leavParkBean.getParkingTime());
        mDataList = (ArrayList<LeavParkBean.CarImageListBean>) leavParkBean.getCarImageList();
        recordAdapter.setNewData(mDataList);
        // A record that already has five images gets no add button, as after the fifth upload.
        if (mDataList != null && mDataList.size() >= 5) tvImgList.setVisibility(View.GONE);
    }

    /**
     * Called after upDatePhone succeeds. Only the view changes, and leavParkBean keeps its old
     * phone.
     */
    @Override
    public void success(int code, String phone) {
        tvPhone.setText(phone);
    }

    @Override
    public void fail(int code, String msg) {
        // Shared failure callback. It only shows the message and keeps the page open.
        ToastUtils.showShortToastSafe(this, msg);
    }

    @Override
    public void placeOrder(int code, PlaceOrderBean placeOrderBean) {
        // Status 1 means nothing is left to charge, so the page ends with result 200. Otherwise
        // ChargeActivity opens with the order and bill id under request 200, and onActivityResult
        // closes this page when that returns 200.
        if (placeOrderBean.getPaymentStatus() == 1) {
            ToastUtils.showShortToastSafe(this, "支付成功");
            setResult(200);
            finish();
        } else {
            startActivityForResult(new Intent(this, ChargeActivity.class).putExtra("placeOrderBean", placeOrderBean).putExtra("billid", leavParkBean.getBillId()), 200);
        }
    }

    @Override
    public void statefail(int code, String msg) {
        // Without detail data the page cannot work, so it closes after the message.
        ToastUtils.showShortToastSafe(this, msg);
        finish();
    }


    /**
     * One handler covers all seven bound views and branches on the id.
     */
    @OnClick({R.id.btn_edit_phone, R.id.btn_lev, R.id.iv_logo, R.id.tv_update, R.id.tv_img_list, R.id.btn_dayin, R.id.btn_Tolldeparture})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_Tolldeparture:
                // Confirming asks for the departure bill; placeOrder handles the reply.
                popupView = new XPopup.Builder(this)
                        .asConfirm("温馨提示", "车牌号:" + leavParkBean.getCarNumber() + "是否确认离场", "否", "是", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // carNumber is passed because a plate changed through
                                // CarUpdateActivity is stored in that field.
                                recordImp.getPlaceOrder(leavParkBean.getCarRecordId(), carNumber);

                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {

                            }
                        }, false);
                popupView.show();
                break;
            case R.id.btn_dayin:
                toDayin(leavParkBean);
                break;
            case R.id.btn_edit_phone:
                // The popup is destroyed on dismiss. The entered text is sent as typed with the
                // current plate, and success updates the phone view.
                new XPopup.Builder(this)
                        .hasStatusBarShadow(false)
                        .isDestroyOnDismiss(true)
                        .autoOpenSoftInput(true)
                        .isDarkTheme(false)
                        .setPopupCallback(new DemoXPopupListener())
                        .asInputConfirm("手机号", null, null, "请输入手机号",
                                new OnInputConfirmListener() {
                                    @Override
                                    public void onConfirm(String text) {
                                        recordImp.upDatePhone(carNumber, text);
                                    }
                                })
                        .show();
                break;
            case R.id.btn_lev:
                leavePark();
                break;
            case R.id.iv_logo:
                // The viewer opens only when the record has an entry image url.
                if (leavParkBean != null && !TextUtils.isEmpty(leavParkBean.getInImg()))
                    startActivity(new Intent(this, Picture_Activity.class).putExtra("url", leavParkBean.getInImg()));
                break;
            case R.id.tv_img_list:
                // The camera returns under request 200 with RESULT_OK, which onActivityResult
                // keeps apart from the charge page's result 200.
                SelectPicture.toCameraActivity(this, 200);
                break;
            case R.id.tv_update:
                // The plate is taken from the view, so an earlier change is carried forward. The
                // new plate returns under request 1001.
                startActivityForResult(new Intent(this, CarUpdateActivity.class).putExtra("carNumber", tvCarNumber.getText().toString())
                        .putExtra("parkId", leavParkBean.getParkId()).putExtra("carSessionId", leavParkBean.getCarSessionId()), 1001);
                break;
        }
    }


    private void toDayin(LeavParkBean leavParkBean) {
        // Builds the ticket data and hands it to BluetoothActivity; nothing is printed here. The
        // QR link carries the stored park id and the plate. The address joins the stored park
        // name, "--" and the carport number, and the fee rule also comes from shared preferences.
        String QRCode = "https://api.parking.example/qrcode/carMove.html?pid=" + MySharedPreferences.Read(this, Atteribute.PID, Atteribute.PID) + "&carNumber=" + leavParkBean.getCarNumber();
        String parkingName = MySharedPreferences.Read(this, Atteribute.PIDNAME, Atteribute.PIDNAME);
        String inTime = leavParkBean.getInTime();
        String parkAddress = MySharedPreferences.Read(this, Atteribute.PIDNAME, Atteribute.PIDNAME) + "--" + leavParkBean.getCarportNumber();
        String rule = MySharedPreferences.Read(this, Atteribute.feeRule, Atteribute.feeRule);
        PrinBean prinBean = new PrinBean();
        prinBean.setQRCode(QRCode);
        prinBean.setParkingName(parkingName);
        prinBean.setCarNumber(leavParkBean.getCarNumber());
        prinBean.setInTime(inTime);
        prinBean.setParkAddress(parkAddress);
        prinBean.setRule(rule);
        Intent intent = new Intent(this, BluetoothActivity.class);
        intent.putExtra("PrinBean", prinBean);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The charge page's 200 result is checked first. The camera's RESULT_OK is -1, so it
        // passes this branch and reaches the last one.
        if (requestCode == 200 && resultCode == 200) {
            setResult(200);
            finish();
        } else if (requestCode == 1001 && data != null) {
            // Only data is checked, not resultCode. The returned plate goes into both the field
            // and the view in one statement.
            tvCarNumber.setText(carNumber = data.getStringExtra("carNumber"));
            // The departure prompt and the ticket read the plate from the bean.
            leavParkBean.setCarNumber(carNumber);
        } else if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            // The progress dialog opens before compression and stays up until addImg's ok or error
            // callback dismisses it.
            if (data != null) {
                myProgressDialog.setMessage("正在上传中");
                myProgressDialog.show();
                // The camera's path comes in the "result" extra. The compressed file's path is
                // what addImg encodes and sends.
                ImagePath = BitmapUtil.compressImage(data.getStringExtra("result"));
                Log.e("TAG", "onActivityResult: >>>." + ImagePath);
                addImg(ImagePath);
            }
        }
    }


    @Override
    public void deleteUrl() {
        // Uses the stored position both to find the image id and to tell deleteImg which row to
        // remove afterward.
        deleteImg(mDataList.get(selectedPosition).id, selectedPosition);
    }

    /**
     * Ends the record without payment, using the park id and the plate as shown. Only a reply that
     * parses into a bean closes the page with result 200. An empty reply does nothing and shows no
     * message.
     */
    public void leavePark() {
        Httpask httpask = new Httpask(this);
        HashMap<String, String> map = new HashMap<>();
        map.put("parkId", leavParkBean.getParkId());
        map.put("carNumber", tvCarNumber.getText().toString());
        httpask.carOutUnPay(map, new HttpInterface() {
            @Override
            public void ok(String json, HttpBean httpBean) {
                HttpJsonBean<QueryBean> jsonBean = new HttpJsonBean<QueryBean>(httpBean.getData(), QueryBean.class);
                if (jsonBean.getBean() != null) {
                    setResult(200);
                    RecordActivity.this.finish();
                    ToastUtils.showShortToast(RecordActivity.this, "欠费离场成功");
                }
            }

            @Override
            public void error(int code, String errMsg) {
                ToastUtils.showShortToast(RecordActivity.this, errMsg);
            }
        });
    }

    //删除图片接口
    public void deleteImg(String id, int selectedPosition) {
        // The parameter hides the field of the same name, so the row removed is the one captured
        // when deleteUrl ran.
        Httpask httpask = new Httpask(this);
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        httpask.deleteImg(map, new HttpInterface() {
            @Override
            public void ok(String json, HttpBean httpBean) {
                ToastUtils.showShortToast(RecordActivity.this, "删除成功");
                // After a delete the button is shown again without checking the current count, but
                // only on a record that setInfo left open for uploads.
                if ("in".equals(leavParkBean.getCarStatus()) && leavParkBean.getPaymentStatus() != 1 && leavParkBean.getPaymentStatus() != 3)
                    tvImgList.setVisibility(View.VISIBLE);
                // The adapter row is removed only after the server confirms the delete. On error
                // the list stays as it was.
                recordAdapter.remove(selectedPosition);
                recordAdapter.notifyDataSetChanged();
            }

            @Override
            public void error(int code, String errMsg) {
                ToastUtils.showShortToast(RecordActivity.this, errMsg);
            }
        });
    }

    //添加图片接口
    public void addImg(String imgPath) {
        // Sends the record ids, a unique key and the photo as Base64. When the file cannot be
        // read, imageToBase64 returns null and "file" is sent as null.
        Httpask httpask = new Httpask(this);
        HashMap<String, String> map = new HashMap<>();
        map.put("parkId", leavParkBean.getParkId());
        map.put("carNumber", tvCarNumber.getText().toString());
        map.put("carRecordId", leavParkBean.getCarRecordId());
        map.put("carSessionId", leavParkBean.getCarSessionId());
        map.put("key", createKey());
        map.put("file", imageToBase64(imgPath));
        httpask.addImg(map, new HttpInterface() {
            @Override
            public void ok(String json, HttpBean httpBean) {
                // The dialog opened in onActivityResult is closed in both callbacks, so it never
                // stays up after a reply.
                myProgressDialog.dismiss();
                HttpJsonBean<QueryBean> jsonBean = new HttpJsonBean<QueryBean>(httpBean.getData(), QueryBean.class);
                if (jsonBean.getBean() != null) {
                    // The new row is built from the id and url in the reply, not from the local
                    // file. With four photos, a successful upload makes five and hides the add
                    // button.
                    LeavParkBean.CarImageListBean carImageListBean = new LeavParkBean.CarImageListBean();
                    carImageListBean.id = jsonBean.getBean().getId();
                    carImageListBean.imageUrl = jsonBean.getBean().getImageUrl();
                    mDataList.add(carImageListBean);
                    // The add button is hidden once the record holds five images or more.
                    if (mDataList.size() >= 5) {
                        tvImgList.setVisibility(View.GONE);
                    } else {
                        tvImgList.setVisibility(View.VISIBLE);
                    }
                    recordAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void error(int code, String errMsg) {
                myProgressDialog.dismiss();
                ToastUtils.showShortToast(RecordActivity.this, errMsg);
            }
        });
    }

    /**
     * 生成图片key：uid + "_" + 当前毫秒时间
     */
    public String createKey() {
        // For uid "u1" and a clock reading of 123456 ms, the key is "u1_123456", so two uploads in
        // different milliseconds get different keys.
        return UserBean.getUserInfo(this).getUid() + "_" + TimeUtils.getCurTimeMills();
    }

    /*
     * 图片文件转Base64字符串，路径为空或读取失败时返回null
     * @param imgFile 图片路径
     */
    public static String imageToBase64(String imgFile) {
        // Reads the whole file into a buffer sized by available(), with a single read call.
        // NO_CLOSE only affects Base64 stream wrappers, so encodeToString behaves as with default
        // flags: padded and wrapped with line breaks. An empty or null path returns null.
        if (TextUtils.isEmpty(imgFile))
            return null;
        InputStream is = null;
        byte[] data = null;
        String result = null;
        try {
            is = new FileInputStream(imgFile);
            //创建一个字符流大小的数组。
            data = new byte[is.available()];
            //写入数组
            is.read(data);
            //用默认的编码格式进行编码
            result = Base64.encodeToString(data, Base64.NO_CLOSE);
        } catch (Exception e) {
            // Any failure, a missing file for example, leaves result null for the caller.
            e.printStackTrace();
        } finally {
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }


    /**
     * Popup callback used by the phone input: it logs each stage of the popup's life under the tag
     * "tag", and its onBackPressed returns true.
     */
    public static class DemoXPopupListener extends SimpleCallback {

        @Override
        public void onCreated(BasePopupView popupView) {
            Log.e("tag", "弹窗创建了");
        }

        @Override
        public void onShow(BasePopupView popupView) {
            Log.e("tag", "onShow");
        }

        @Override
        public void onDismiss(BasePopupView popupView) {
            Log.e("tag", "onDismiss");
        }

        @Override
        public void beforeDismiss(BasePopupView popupView) {
            Log.e("tag", "准备消失的时候执行");
        }

        @Override
        public void onKeyBoardStateChanged(BasePopupView popupView, int height) {
            super.onKeyBoardStateChanged(popupView, height);
            Log.e("tag", "onKeyBoardStateChanged height: " + height);
        }

        @Override
        public boolean onBackPressed(BasePopupView popupView) {
            return true;
        }
    }
}

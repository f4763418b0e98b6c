/*
 * Runs the checkout screen for a vehicle leaving. It reads an order (PlaceOrderBean) or card-in
 * record (InCardBean) from the intent and shows the entry time, the amount and a QR code. It
 * offers two ways to pay: an ETC deduction run on a worker thread, and scanning a payment code
 * with the zxing capture activity, whose result goes to ChargeImp.scanPay. MyThread reports back
 * through mHandler, which sends the transaction to ChargeImp.callBackETC. ChargeImp answers
 * through the presenter callbacks, and success ends the screen with result 200. A result for
 * request code 2 instead connects a Bluetooth printer through the inherited print support.
 */
package com.valronex.android.ui.activity.charge;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.utils.ConvertUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.valronex.android.R;
import com.valronex.android.mode.home.InCardBean;
import com.valronex.android.mode.record.PlaceOrderBean;
import com.valronex.android.print.DeviceConnFactoryManager;
import com.valronex.android.print.PrintActivity;
import com.valronex.android.print.ThreadPool;
import com.valronex.android.tools.UtilsTime;
import com.valronex.android.ui.presenter.record.ChargeImp;
import com.pelvano.etc.sdk.YimiEtcSdk;
import com.pelvano.etc.sdk.model.Config;
import com.pelvano.etc.sdk.model.Result;
import com.pelvano.etc.sdk.model.TransactionInfo;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;
import com.yzq.zxinglibrary.encode.CodeCreator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ChargeActivity extends PrintActivity implements  View.OnClickListener,ChargeImp.ChargePresenter{
    private InCardBean inCardBean;
    private TextView tv_inCarportTime, tv_money, btn_scan,btn_Printing;
    private TextView btn_ETC;
    private ImageView iv_zxing;
    private PlaceOrderBean placeOrderBean;
    private ChargeImp chargeImp;
    /**
     * Amount in hundredths of the whole-unit price, as the ETC transfer step expects; for example
     * a payment of 12 becomes 1200. It stays 0 when neither bean arrives.
     */
    private int money = 0;
    /**
     * Passed unchanged to scanPay and callBackETC to identify the bill.
     */
    private String billid;
    private String carNumber;
    private TextView tv_scanstring;
    /**
     * Holds the last code drawn; each createQRCode call assigns it inline.
     */
    String QRCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge);
        init();
    }

    /**
     * Reads the extras, binds views and picks what to show. The order bean wins over the card
     * bean: it is checked second when setting money and first when choosing the display.
     */
    private void init() {
        setTitle("收费离场");
        chargeImp = new ChargeImp(this, this);
        inCardBean = (InCardBean) getIntent().getSerializableExtra("inCardBean");
        if (inCardBean != null) {
            // Whole-unit payment times 100, so 5 becomes 500.
            money = inCardBean.getPayment() * 100;
        }
        placeOrderBean = (PlaceOrderBean) getIntent().getSerializableExtra("placeOrderBean");
        if (placeOrderBean != null) {
            // If both extras are present, this overwrites the amount taken from the card bean.
            money = placeOrderBean.getBill().getFactPrice() * 100;
        }
        billid = getIntent().getStringExtra("billid");
        carNumber = getIntent().getStringExtra("carNumber");
        iv_zxing = findViewById(R.id.iv_zxing);
        tv_inCarportTime = findViewById(R.id.tv_inCarportTime);
        btn_Printing = findViewById(R.id.btn_Printing);
        btn_Printing.setOnClickListener(this);
        tv_money = findViewById(R.id.tv_money);
        btn_ETC = findViewById(R.id.btn_ETC);
        btn_ETC.setOnClickListener(this);
        btn_scan = findViewById(R.id.btn_scan);
        btn_scan.setOnClickListener(this);
        tv_scanstring = findViewById(R.id.tv_scanstring);
        if (placeOrderBean != null) {
            if (placeOrderBean.getBill() != null) {
                // A fact price of 0 leaves nothing to collect, so the QR code, ETC and scan
                // controls are hidden.
                if (placeOrderBean.getBill().getFactPrice() == 0) {
                    initBack(200, true);
                    setHide();
                } else
                    setBack();
            }
            tv_inCarportTime.setText(placeOrderBean.getTempBill().getInCarportTime());
            tv_money.setText("￥" + placeOrderBean.getBill().getFactPrice());
            Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            // The code is drawn 215 dp square, converted to pixels for this screen, with the
            // launcher icon passed as the logo.
            Bitmap bitmap = CodeCreator.createQRCode(QRCode = placeOrderBean.getQrCode(), ConvertUtils.dp2px(this, 215), ConvertUtils.dp2px(this, 215), logo);
            iv_zxing.setImageBitmap(bitmap);
        } else if (inCardBean != null) {
            setBack();
            tv_inCarportTime.setText(inCardBean.getInTime());
            tv_money.setText("￥" + inCardBean.getPayment());
            Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            Bitmap bitmap = CodeCreator.createQRCode(QRCode = inCardBean.getQrCode(), ConvertUtils.dp2px(this, 215), ConvertUtils.dp2px(this, 215), logo);
            iv_zxing.setImageBitmap(bitmap);
        } else {
            // With neither bean there is no amount or code to show, so the payment controls are
            // hidden.
            setHide();
        }
        // Card records never offer ETC, even after setBack has run above.
        if (inCardBean != null)
            btn_ETC.setVisibility(View.INVISIBLE);
    }
    @Override
    public void placeOrder(int code, PlaceOrderBean orderBean) {
        placeOrderBean = orderBean;
        if (placeOrderBean.getBill().getFactPrice() == 0) {
            initBack(200, true);
            setHide();
        } else
            setBack();
        tv_inCarportTime.setText(placeOrderBean.getTempBill().getInCarportTime());
        tv_money.setText("￥" + placeOrderBean.getBill().getFactPrice());
        Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        Bitmap bitmap = CodeCreator.createQRCode(QRCode = placeOrderBean.getQrCode(), ConvertUtils.dp2px(this, 215), ConvertUtils.dp2px(this, 215), logo);
        iv_zxing.setImageBitmap(bitmap);
    }
    @Override
    public void fail(int code, String message) {
    }
    /**
     * INVISIBLE keeps each view's layout space, so the rest of the screen does not shift.
     */
    private void setHide() {
        iv_zxing.setVisibility(View.INVISIBLE);
        btn_ETC.setVisibility(View.INVISIBLE);
        btn_scan.setVisibility(View.INVISIBLE);
        tv_scanstring.setVisibility(View.INVISIBLE);
    }
    /**
     * Opens the scanner with request code 200. onActivityResult matches that code to read the
     * decoded text from the "codedContent" extra.
     */
    private void toScan() {
        Intent intent = new Intent(this, CaptureActivity.class);
        ZxingConfig config = new ZxingConfig();
        config.setPlayBeep(true);//是否播放扫描声音
        config.setShake(true);//是否震动
        config.setDecodeBarCode(true);//是否扫描条形码
        config.setReactColor(R.color.color_2667FF);//设置扫描框四个角的颜色
        config.setFrameLineColor(R.color.color_2667FF);//设置扫描框边框颜色
        config.setScanLineColor(R.color.color_2667FF);//设置扫描线的颜色
        config.setFullScreenScan(true);//是否全屏扫描
        intent.putExtra("zxingConfig", config);
        startActivityForResult(intent, 200);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ETC:
                try {
                    // A deduction starts only when isFastClick returns true. Otherwise a wait
                    // toast is shown and no thread starts.
                    if (UtilsTime.isFastClick()) {
                        try {
                            // The dialog shown here is dismissed only by mHandler. Every exit of
                            // MyThread therefore posts a message, either through toact or with
                            // what 1.
                            myProgressDialog.setMessage("正在扣费中");
                            myProgressDialog.show();
                            MyThread thread = new MyThread();
                            thread.start();
                        }catch (Exception e){
                            toact("Exception:"+e.getMessage());
                        }
                    } else {
                        ToastUtils.showShortToast(ChargeActivity.this, "请稍等 正在处理");
                    }
                } catch (Exception e) {
                    ToastUtils.showShortToast(ChargeActivity.this, e.getMessage());
                }finally {
                    // Runs after every ETC tap, whether or not a deduction was started; only the
                    // first starts the logcat reader.
                    logTxt();
                }
                break;
            case R.id.btn_scan:
                toScan();
                break;
            default:
        }
    }
    /**
     * Stores the text in Msg and posts what 0. The handler shows Msg rather than msg.obj, so if
     * two messages are queued, both toasts show the latest text.
     */
    private void toact(String message) {
        Msg = message;
        Message msg = mHandler.obtainMessage();
        msg.what = 0;
        msg.obj=message;
        mHandler.sendMessage(msg);

    }
    /**
     * Written on MyThread and read on the main thread through mHandler; transferResult must stay
     * set until the what == 1 message is handled.
     */
    Result openResult, configResult, transferResult, closeResult;
    /**
     * The error text handler case 0 shows. It is written on MyThread and read on the main thread.
     */
    private String Msg;
    // The one logcat process of this screen, started by the first ETC tap and ended at destroy.
    private Process logcat;

    /**
     * Runs the ETC steps in a fixed order: open, config, transfer, close. Any step that returns
     * null or a non-zero code stops the sequence and reports that step; a failed config or
     * transfer closes the device first.
     */
    public class MyThread extends Thread {
        @Override
        public void run() {
            try {
                openResult = YimiEtcSdk.Api().open();
                if (openResult == null) {
                    toact("open步骤:返回result为空");
                    return;
                }
                if (openResult.getCode() != 0) {
                    toact("open步骤:" + openResult.getMsg() + "code:" + openResult.getCode() + "data:" + openResult.getData());
                    return;
                }
                //设置功率
                Config c = new Config();
                // Sets the transmit power before the transfer. If config fails, close runs before
                // the report.
                c.setTxPower((short) 3);
                configResult = YimiEtcSdk.Api().config(c);
                if (configResult == null) {
                    YimiEtcSdk.Api().close();
                    toact("config步骤:返回result为空");
                    return;
                }
                if (configResult.getCode() != 0) {
                    YimiEtcSdk.Api().close();
                    toact("config步骤:" + configResult.getMsg() + "code:" + configResult.getCode() + "data:" + configResult.getData());
                    return;
                }
                //请求扣款,单位分
                transferResult = YimiEtcSdk.Api().transfer(money);
                if (transferResult == null) {
                    YimiEtcSdk.Api().close();
                    toact("transfer步骤:返回result为空");
                    return;
                }
                if (transferResult.getCode() != 0) {
                    YimiEtcSdk.Api().close();
                    toact("transfer步骤:" + transferResult.getMsg() + "code:" + transferResult.getCode() + "data:" + transferResult.getData());
                    return;
                }
                //关闭设备
                closeResult = YimiEtcSdk.Api().close();
                if (closeResult == null) {
                    toact("close步骤:返回result为空");
                    return;
                }
                if (closeResult.getCode() != 0) {
                    toact("close步骤:" + closeResult.getMsg() + "code:" + closeResult.getCode());
                    return;
                }
                // Reached only when open, config, transfer and close all returned code 0.
                Message msg = mHandler.obtainMessage();
                msg.what=1;
                mHandler.sendMessage(msg);
            } catch (Exception e) {
                // Reported like a failed step, so the progress dialog closes and the user sees why.
                e.printStackTrace();
                toact("Exception:" + e.getMessage());
            }
        }
    }

    /**
     * Created without a Looper argument, so it binds to the looper of the thread that builds the
     * activity (the main thread). That is why dialogs and toasts can be touched here.
     */
    Handler mHandler=new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    myProgressDialog.dismiss();
                    ToastUtils.showShortToast(ChargeActivity.this, Msg);
                    break;
                case 1:
                    myProgressDialog.dismiss();
                    ToastUtils.showShortToast(ChargeActivity.this, "ETC扣费成功");
                    // The transfer data is cast to TransactionInfo. When it is null, the raw
                    // result is shown as JSON and nothing is reported to ChargeImp.
                    TransactionInfo t = (TransactionInfo) transferResult.getData();
                    if (t == null)
                        ToastUtils.showShortToast(ChargeActivity.this, "获取单号失败:" + JSON.toJSONString(transferResult));
                    else
                        chargeImp.callBackETC(billid, t.getTransNo() , money + "", JSON.toJSONString(t));
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        if (logcat != null) logcat.destroy();
        super.onDestroy();
    }

    @Override
    public void success(int code, String message) {
        ToastUtils.showShortToastSafe(ChargeActivity.this, message);
        setResult(200);
        finish();
    }

    @Override
    public void hide(int code, String message) {
        setHide();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, so a cancelled scan or device pick does nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 200:
                    if (data == null) {
                        return;
                    }
                    // Unlike ETC, scanPay receives the whole-unit price as text: a fact price of
                    // 12 sends "12", not 1200.
                    String result = data.getStringExtra("codedContent");
                    if(placeOrderBean!=null){
                        chargeImp.scanPay(result,placeOrderBean.getBill().getFactPrice()+"",billid,placeOrderBean.getSign());
                    }else if (inCardBean!=null){
                        chargeImp.scanPay(result,inCardBean.getPayment()+"",billid,inCardBean.getSign());
                    }
                    break;
            }
            // Request code 2 carries the chosen Bluetooth device in the "address" extra.
            if (requestCode == 2) {
                //连接蓝牙
                closePort();//断开其他连接
                String address = data.getStringExtra("address");
                new DeviceConnFactoryManager.Build()
                        //设置端口连接方式
                        .setId(printId)
                        .setConnMethod(DeviceConnFactoryManager.CONN_METHOD.BLUETOOTH)
                        //设置端口号
                        .setMacAddress(address)
                        .build();
                Log.i("TAG", "onActivityResult: 连接蓝牙"+printId);
                // openPort runs on the shared pool, keeping the connection attempt off the main
                // thread.
                threadPool = ThreadPool.getInstantiation();
                threadPool.addTask(new Runnable() {
                    @Override
                    public void run() {
                        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[printId].openPort();
                    }
                });
            }
        }
    }
    /**
     * Copies logcat output into payWriteLog.txt in the app files dir, on its own thread until the
     * stream ends; onDestroy ends the process, and so the stream.
     */
    public void logTxt(){
        // This guard limits each activity instance to one logcat process, however many times ETC
        // is tapped.
        if (logcat != null) return;
        try {
            //获取管道输入流
            final InputStream is = (logcat = Runtime.getRuntime().exec("logcat")).getInputStream();

            new Thread() {
                @Override
                public void run() {
                    // FileOutputStream opens without append mode, so each new copier truncates the
                    // file before writing.
                    String log = new File(getFilesDir(), "payWriteLog.txt").getPath();
                    FileOutputStream fileStream = null;
                    try {
                        //读取输入流中的数据写入到文件中
                        fileStream = new FileOutputStream(log);
                        // Each 1 KB chunk is flushed as it is read, so the file holds everything
                        // read up to the moment the process ends.
                        byte[] buffer = new byte[1024];
                        int len = -1;
                        while (-1 != (len = is.read(buffer))) {
                            fileStream.write(buffer, 0, len);
                            fileStream.flush();
                        }
                    } catch (Exception e) {
                        Log.e("writelog", "read logcat process failed. message: " + e.getMessage());
                    } finally {
                        if (null != fileStream) {
                            try {
                                fileStream.close();
                            } catch (IOException e) {
                            }
                        }
                    }
                }
            }.start();
        } catch (Exception e) {
            // If exec throws, logcat stays null, so the next ETC tap tries again.
            Log.e("writelog", "open logcat process failed. message: " + e.getMessage());
        }
    }
}

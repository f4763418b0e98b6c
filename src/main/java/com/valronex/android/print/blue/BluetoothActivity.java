/*
 * Lists nearby Bluetooth printers, connects to the one the user taps, and prints a parking ticket
 * to it as ESC/POS commands. onCreate asks for location permission, sets up the list and the
 * library listeners, and restores a saved connection from preferences. It then scans, or first
 * sends the user to turn Bluetooth on. Bonded devices and discovery broadcasts both feed the
 * shared lists, which the adapter copies. A tap starts a connect, and the library's callbacks come
 * back through mHandler one second later as setConnected or setDisConected. The flags isConnect
 * and isConnecting are shared by the activity and the adapter; they decide whether taps are
 * refused and which row shows a spinner.
 */
package com.valronex.android.print.blue;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.utils.ToastUtils;
import com.google.gson.Gson;
import com.valronex.android.R;
import com.valronex.android.base.TitleBackActivity;
import com.valronex.android.mode.PrinBean;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import site.haoyin.lib.CXComm;
import site.haoyin.lib.bluetooth.CXBlueTooth;
import site.haoyin.lib.bluetooth.listener.IBlueToothListener;
import site.haoyin.lib.bluetooth.listener.IReceiveDataListener;
import site.haoyin.lib.cpcl.CXCpcl;
import site.haoyin.lib.escpos.CXEscpos;
import site.haoyin.lib.tspl.CXTspl;
import site.haoyin.lib.utils.ByteUtil;

public class BluetoothActivity extends TitleBackActivity {

    @BindView(R.id.btn_disconnet)
    Button mBtn_disconnet;
    @BindView(R.id.btn_senddata)
    Button mBtn_senddata;
    @BindView(R.id.title_bar)
    RelativeLayout mTitle_bar;
    @BindView(R.id.iv_left)
    ImageView mImg_left;
    @BindView(R.id.tv_title)
    TextView mTv_title;
    @BindView(R.id.iv_right)
    ImageView mImg_right;
    @BindView(R.id.recyclerview)
    RecyclerView mRecycleView;
    @BindView(R.id.tv_content)
    TextView mTv_content;
    @BindView(R.id.rl_connectdevicename)
    RelativeLayout mRl_connectdevicename;


    private ProgressDialog mProgressDialog;

    /**
     * isConnecting is true from a row tap until the library reports back. isConnect is true while
     * a printer is connected. The adapter reads both on every bind and every tap.
     */
    private boolean isConnecting = false;
    private boolean isConnect = false;

    private ConnectDeviceRecyleViewAdapter mAdapter;

    /**
     * This is the device restored from preferences when the activity opens already connected. Scan
     * results are filtered against it, or against deviceScanBean once a printer is connected in this
     * session, so the connected printer is not listed again.
     */
    private DeviceScanBean deviceScanBeanSharePre;
    /**
     * The device last tapped; the adapter's click handler sets this activity field. setConnected
     * then saves it as JSON to preferences. clickDeviceScanBean marks the row whose connect is in
     * progress; it is cleared on connect and on the disconnect button.
     */
    private DeviceScanBean deviceScanBean;
    private DeviceScanBean clickDeviceScanBean;

    private Unbinder bind;
    private Context mContext;

    private static final int MSG_START_SCAN = 1001;
    private static final int MSG_STOP_SCAN = 1002;
    private static final int MSG_START_ACTIVITY = 1004;
    private static final int MSG_CONNECT_FAIL = 1005;
    private static final int MSG_CONNECTED = 1006;
    private static final int MSG_DISCONNECTED = 1007;

    private CXBlueTooth BT;
    private CXComm cxcomm;
    private CXTspl cxTspl;
    private CXCpcl cxCpcl;

    private static final int REQUEST_ENABLE_BT = 1;

    private ArrayList<byte[]> mQueue;
    /**
     * Master list of found devices, kept free of duplicate MAC addresses by startScan and the
     * receiver. The adapter holds its own copy, so changes here appear only after setData.
     */
    private ArrayList<DeviceScanBean> lists = new ArrayList<>();
    private static String TAG = BluetoothActivity.class.getSimpleName();
    private List<String> deniedPermissions = new ArrayList<>();

    @BindView(R.id.tv_none)
    TextView mTv_none;
    /**
     * The ticket content taken from the launching intent; if it is null, the send button shows a
     * toast instead of printing.
     */
    private PrinBean prinBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth);
        bind = ButterKnife.bind(this);

        requestPermissions();

        initUI();

        initRecyleView();


        BT = CXBlueTooth.getInstance();
        cxcomm = BT;
        // Incoming printer data is cut to the length ByteUtil.returnActualLength reports, then
        // decoded as UTF-8 and only logged.
        cxcomm.recv(new IReceiveDataListener() {

            @Override
            public void onReceiveData(byte[] data) {
                try {
                    int actualDataLen = ByteUtil.returnActualLength(data);
                    byte[] actualData = new byte[actualDataLen];
                    System.arraycopy(data, 0, actualData, 0, actualData.length);
                    String content = new String(actualData, "utf-8");
                    Log.e(TAG, "actualDataLen:" + actualData.length + "content==" + content);

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });

        // Each callback posts a message delayed by one second instead of touching views, so
        // setConnected and setDisConected run on mHandler's thread. An error is handled the same
        // way as a disconnect.
        BT.setBlueToothListener(new IBlueToothListener() {

            @Override
            public void onConnected() {
                mHandler.sendEmptyMessageDelayed(MSG_CONNECTED, 1000);
            }

            @Override
            public void onDisConnected() {
                mHandler.sendEmptyMessageDelayed(MSG_DISCONNECTED, 1000);

            }

            @Override
            public void onError() {
                mHandler.sendEmptyMessageDelayed(MSG_DISCONNECTED, 1000);
            }
        });

        setTitle("打印小票");
        setBack();


        // Registered before openBle so the ACTION_FOUND broadcasts from the first scan are caught;
        // onDestroy unregisters it.
        registerReceiver(receiver, getIntentFilter());

        // A saved device only counts if the library still reports a connection. In that case the
        // panel shows its name and MAC, and deviceScanBeanSharePre keeps it for filtering scan
        // results. A JSON parse failure is swallowed and leaves the panel visible.
        String conectDevice = SharePreferecnceUtils.getConectDevice();
        if (!TextUtils.isEmpty(conectDevice)) {

            if (BT.isConnected()) {
                mRl_connectdevicename.setVisibility(View.VISIBLE);
                mBtn_disconnet.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_setting_check));
                mBtn_senddata.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_setting_check));
                isConnect = true;
                try {
                    Gson gson = new Gson();
                    deviceScanBeanSharePre = gson.fromJson(conectDevice, DeviceScanBean.class);
                    mTv_content.setText(deviceScanBeanSharePre.getDeviceName() + "\r\n" + deviceScanBeanSharePre.getMacAddress());
                } catch (Exception e) {

                }
            } else {
                mRl_connectdevicename.setVisibility(View.GONE);
                mBtn_disconnet.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_setting_normal));
                mBtn_senddata.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_setting_normal));

            }


        }

        openBle();

        // Read last, because it is needed only when the send button is pressed.
        prinBean = (PrinBean) getIntent().getSerializableExtra("PrinBean");

    }

    /**
     * Runs from MSG_CONNECTED. A null mContext means onDestroy has run, so view updates are
     * skipped but the device is still saved. Example: tap printer P, conn succeeds, onConnected
     * fires, and one second later P is written to preferences, shown in the panel and removed from
     * the adapter's rows.
     */
    private void setConnected() {
        isConnecting = false;
        isConnect = true;
        clickDeviceScanBean = null;

        if (deviceScanBean != null) {

            if (mContext != null && !TextUtils.isEmpty(deviceScanBean.getDeviceName()) && !TextUtils.isEmpty(deviceScanBean.getMacAddress())) {
                mTv_content.setText(deviceScanBean.getDeviceName() + "\r\n" + deviceScanBean.getMacAddress());
            }

            if (mContext != null) mRl_connectdevicename.setVisibility(View.VISIBLE);
            Gson gson = new Gson();
            String data = gson.toJson(deviceScanBean);
            Log.e(TAG, "data==" + data);
            SharePreferecnceUtils.setConnectDevicee(data);
        }
        if (mContext != null) {
            mBtn_disconnet.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_setting_check));
            mBtn_senddata.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_setting_check));
            if (deviceScanBean != null) {
                mAdapter.setConnectList(deviceScanBean);
            }

        }

        CXBlueTooth.getInstance().setConnected(true);
    }

    /**
     * Clears both flags before the refresh, so every row drops its spinner, and, as the disconnect
     * button does, hides the connected panel and lists the printer again. The saved preference is
     * kept; only the disconnect button clears it.
     */
    private void setDisConected() {
        isConnecting = false;
        isConnect = false;

        if (mContext != null) {
            mRl_connectdevicename.setVisibility(View.GONE);
            mBtn_disconnet.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_setting_normal));
            mBtn_senddata.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_setting_normal));
        }
        mAdapter.setData(lists);
        mAdapter.notifyDataSetChanged();

        CXBlueTooth.getInstance().setConnected(false);
    }


    /**
     * 申请定位权限
     */
    private void requestPermissions() {
        // Android 6.0申请运行时权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Clears earlier denials so the result callback reports only this round. The array
            // built just below is a local that shadows this field.
            deniedPermissions.clear();
            List<String> permissions = findDeniedPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
            if (permissions.size() > 0) {
                String[] deniedPermissions = permissions.toArray(new String[permissions.size()]);//转换成String数组
                // Request code 101 must match the check in onRequestPermissionsResult; no request
                // is made when both permissions are already granted.
                requestPermissions(deniedPermissions, 101);
            }
            checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Collects the denied permissions into one toast text. Each group's label is added once;
        // the two location permissions share one label, deduplicated with contains. Example: both
        // location permissions are denied, so permissionsInfo holds the location label once and
        // the toast appends the settings hint.
        if (requestCode == 101) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permissions[i]);
                } else {
                    if (permissions[i].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    }
                }
            }
            String permissionsInfo = null;
            for (String permission : deniedPermissions) {
                if (permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    if (TextUtils.isEmpty(permissionsInfo)) {
                        permissionsInfo = getString(R.string.permissions_read);
                    } else {
                        permissionsInfo = permissionsInfo + "," + getString(R.string.permissions_read);
                    }

                } else if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (TextUtils.isEmpty(permissionsInfo)) {
                        permissionsInfo = getString(R.string.permissions_write);
                    } else {
                        permissionsInfo = permissionsInfo + "," + getString(R.string.permissions_write);
                    }
                } else if (permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION) || permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    if (TextUtils.isEmpty(permissionsInfo)) {
                        permissionsInfo = getString(R.string.permissions_gps);
                    } else {
                        if (!permissionsInfo.contains(getString(R.string.permissions_gps))) {
                            permissionsInfo = permissionsInfo + "," + getString(R.string.permissions_gps);
                        }
                    }
                }
            }

            if (!TextUtils.isEmpty(permissionsInfo)) {
                Toast.makeText(this, permissionsInfo + getString(R.string.permissions_setting), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Returns the permissions not yet granted, in argument order; the list is empty when all of
     * them are granted.
     */
    public List<String> findDeniedPermissions(String... permissions) {
        List<String> denyPermissions = new ArrayList<>();
        for (String value : permissions) {
            if (checkSelfPermission(value) != PackageManager.PERMISSION_GRANTED) {
                denyPermissions.add(value);
            }
        }
        return denyPermissions;
    }


    /**
     * Scans right away if Bluetooth is on; otherwise a prompt screen runs first and scanning
     * resumes from onActivityResult.
     */
    private void openBle() {
        if (CXBlueTooth.getInstance().isBlueToothOpen()) {
            startScan();
        } else {
            Log.e("openBle", "false");
            Intent intent = new Intent(this, OpenBleActivity.class);
            // REQUESTCODE_OPEN_BLE comes back to onActivityResult. There, RESULTCODE_OPEN_BLE asks
            // the system to enable Bluetooth and RESULTCODE_CLOSE_BLE closes this screen.
            startActivityForResult(intent, Constants.REQUESTCODE_OPEN_BLE);


        }
    }

    private void initRecyleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        // Rows never change the list's own size, so RecyclerView can skip re-measuring it when
        // items change.
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setLayoutManager(layoutManager);

        // The adapter starts empty; startScan and the receiver fill it through setData.
        mAdapter = new ConnectDeviceRecyleViewAdapter(this);
        mRecycleView.setAdapter(mAdapter);

    }

    private void initUI() {
        // mContext is cleared in onDestroy. The delayed connect callbacks test it to learn whether
        // the views are still usable.
        mContext = this;

        mImg_right.setImageResource(R.mipmap.ic_refresh);
        mImg_right.setVisibility(View.VISIBLE);
        mTv_title.setText(R.string.connectdevice_title);

    }


    /**
     * Nulls the field after dismissing, so repeated calls from MSG_STOP_SCAN do nothing.
     */
    public void dismissDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    private IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        return filter;
    }


    /**
     * lay_right is the refresh icon set up in initUI and starts another scan; lay_left closes the
     * screen.
     */
    @OnClick({R.id.lay_left, R.id.lay_right, R.id.btn_disconnet, R.id.btn_senddata})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_left:
                finish();
                break;
            case R.id.lay_right:
                startScan();
                break;
            case R.id.btn_disconnet:
                // Acts only while connected. It resets the UI directly and clears the saved
                // device, so the next launch restores nothing. If the library then reports
                // onDisConnected, setDisConected repeats this reset one second later.
                if (isConnect) {
                    mBtn_disconnet.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_setting_normal));
                    mBtn_senddata.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_setting_normal));
                    isConnect = false;
                    isConnecting = false;
                    clickDeviceScanBean = null;
                    CXBlueTooth.getInstance().disconnect();

                    mRl_connectdevicename.setVisibility(View.GONE);

                    mAdapter.setData(lists);
                    mAdapter.notifyDataSetChanged();
                    SharePreferecnceUtils.setConnectDevicee("");
                }
                break;
            case R.id.btn_senddata:
                // Printing needs both a connected printer and ticket content; each missing case
                // shows its own toast and returns.
                if (!isConnect) {
                    ToastUtils.showShortToast(this, "请先连接蓝牙设备");
                    return;
                }
                if(prinBean==null){
                    ToastUtils.showShortToast(this, "打印内容为空");
                    return;
                }

                sendEscposData(prinBean.getParkingName(),prinBean.getCarNumber(),prinBean.getInTime(),prinBean.getParkAddress(),prinBean.getRule(),prinBean.getQRCode());

                break;
        }
    }

    /**
     * Builds one ticket in order: reset the printer, feed three lines, print a centered title,
     * print the left-aligned fields, print the QR code, then the footer and an eight-line feed.
     * Mode and justification commands act on the text after them, so this order decides the
     * layout.
     */
    private void sendEscposData(String parkingName,String carNumber,String inTime,String parkAddress,String rule,String qrcode) {

        CXEscpos cxEscpos = CXEscpos.getInstance(cxcomm, 0);
        cxEscpos.InitializePrinter();

        cxEscpos.PrintAndFeedLines((byte) 0x03);

        cxEscpos.SelectJustification(CXEscpos.JUSTIFICATION.CENTER);
        // The title uses a different flag set; the call after the line feed turns all four flags
        // off so the body prints in the plain mode.
        cxEscpos.SelectPrintModes(CXEscpos.FONT.FONTA, CXEscpos.ENABLE.OFF, CXEscpos.ENABLE.ON, CXEscpos.ENABLE.ON, CXEscpos.ENABLE.OFF);
        cxEscpos.Text(parkingName+"\n");

        cxEscpos.PrintAndLineFeed();
        cxEscpos.SelectPrintModes(CXEscpos.FONT.FONTA, CXEscpos.ENABLE.OFF, CXEscpos.ENABLE.OFF,  CXEscpos.ENABLE.OFF, CXEscpos.ENABLE.OFF);
        cxEscpos.SelectJustification(CXEscpos.JUSTIFICATION.LEFT);

        cxEscpos.Text("车牌号："+carNumber+"\n");
        cxEscpos.Text("入场时间："+inTime+"\n");
        cxEscpos.Text("泊位区域："+parkAddress+"\n");
        cxEscpos.Text("收费规则："+rule+"\n\n");

        // The QR steps must run in this order: error level, module size, store the data, then
        // print the stored symbol.
        cxEscpos.addSelectErrorCorrectionLevelForQRCode((byte) 0x31);
        cxEscpos.addSelectSizeOfModuleForQRCode((byte) 0x06);
        cxEscpos.addStoreQRCodeData(qrcode);
        cxEscpos.addPrintQRCode();
        cxEscpos.PrintAndLineFeed();

        cxEscpos.Text("\n");
        cxEscpos.Text("咨询电话：4001234567"+"\n\n");
        cxEscpos.Text("示例企业名称\n");

        cxEscpos.SelectJustification(CXEscpos.JUSTIFICATION.CENTER);
        cxEscpos.PrintAndFeedLines((byte) 0x08);

    }




    /**
     * Set by the radio buttons; the default is ESC/POS.
     */
    private enum PRINTERLANGUAGE {
        // 定义枚举的值
        CPCL, TSPL, ESCPOS
    }

    private PRINTERLANGUAGE printerlanguage = PRINTERLANGUAGE.ESCPOS;

    @OnClick({R.id.radio_tspl, R.id.radio_escpos, R.id.radio_cpcl})
    public void onRadioButtonClick(RadioButton radiobutton) {
        switch (radiobutton.getId()) {
            case R.id.radio_escpos:
                printerlanguage = PRINTERLANGUAGE.ESCPOS;
                break;
            case R.id.radio_cpcl:
                printerlanguage = PRINTERLANGUAGE.CPCL;
                break;
            case R.id.radio_tspl:
                printerlanguage = PRINTERLANGUAGE.TSPL;
                break;
        }

    }

    /**
     * Created with the activity, so it runs on the activity's thread whatever thread the library
     * calls back on. MSG_STOP_SCAN only dismisses the dialog.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START_SCAN:
                    startScan();
                    break;
                case MSG_STOP_SCAN:
                    dismissDialog();
                    break;
                case MSG_CONNECTED:
                    setConnected();
                    break;
                case MSG_DISCONNECTED:
                    setDisConected();
                    break;
            }
        }
    };

    /**
     * Starts discovery, merges the bonded devices into lists, pushes lists to the adapter, spins
     * the refresh icon and schedules MSG_STOP_SCAN. The icon stops at ACTION_DISCOVERY_FINISHED,
     * not at that message. Example: bonded devices {A, B} while lists already holds A gives lists
     * {A, B}, with only B added here.
     */
    public void startScan() {
        CXBlueTooth.getInstance().scanDevices();

        Set<BluetoothDevice> paireDevices = CXBlueTooth.getInstance().getBondedDevices();
        Log.e(TAG, "paireDevices SIZE==" + paireDevices.size());
        if (paireDevices.size() > 0) {
            for (BluetoothDevice device : paireDevices) {
                // 跳过已在列表中的设备
                boolean same = false;
                // Duplicates are matched by MAC address, the same key the receiver and
                // setConnectList use.
                for (DeviceScanBean deviceScanBean : lists) {
                    if (deviceScanBean.getBluetoothDevice().getAddress().equals(device.getAddress())) {
                        same = true;
                        break;
                    }

                }
                if (!same) {
                    // Bonded devices with an empty or null name are not listed.
                    if (!TextUtils.isEmpty(device.getName()))
                        lists.add(new DeviceScanBean(device, 0, new byte[]{}));
                } else {
                    // A bonded device that is already listed is skipped; later ones are still checked.
                    continue;
                }
            }
        }

        // With nothing found, the adapter is left unchanged and the "none" text stays visible.
        if (lists.size() != 0) {

            mAdapter.setData(lists);
            mTv_none.setVisibility(View.GONE);
        }


        Animation loadAnimation = AnimationUtils.loadAnimation(mContext, R.anim.loading_animation);
        mImg_right.startAnimation(loadAnimation);
        // API 19 及以下为动画使用硬件层
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            mImg_right.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        // Each call queues another message five seconds later; onDestroy removes any still
        // pending.
        mHandler.sendEmptyMessageDelayed(MSG_STOP_SCAN, 5000);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从打开蓝牙提示页面返回
        if (requestCode == Constants.REQUESTCODE_OPEN_BLE) {
            // OpenBleActivity's result either asks the system to enable Bluetooth, unless it is
            // already on, or closes this screen.
            if (resultCode == Constants.RESULTCODE_OPEN_BLE) {
                    /*手动打开蓝牙*/
                if (!CXBlueTooth.getInstance().isBlueToothOpen()) {
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                }

            } else if (resultCode == Constants.RESULTCODE_CLOSE_BLE) {
                BluetoothActivity.this.finish();
            }
            //选择是否打开蓝牙
        } else if (requestCode == REQUEST_ENABLE_BT) {
            // When the request to enable Bluetooth returns
            if (requestCode == REQUEST_ENABLE_BT) {
                // Once Bluetooth is enabled, scanning starts. A refusal closes the screen, because
                // nothing can be found without Bluetooth.
                if (resultCode == Activity.RESULT_OK) {
                    startScan();
                }
                if (resultCode == Activity.RESULT_CANCELED) {
                    BluetoothActivity.this.finish();
                }
            } else {
                BluetoothActivity.this.finish();
            }
        }

    }


    /*RecyclerView的Adapter*/
    public class ConnectDeviceRecyleViewAdapter extends RecyclerView.Adapter<ConnectDeviceRecyleViewAdapter.ViewHolder> {
        /**
         * The adapter's own copy of the activity's list; positions index into this copy, not into
         * the activity's lists.
         */
        private ArrayList<DeviceScanBean> lists = new ArrayList<>();

        private Context mContext;

        public ConnectDeviceRecyleViewAdapter(Context context) {
            this.mContext = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.connectdevice_recycleview_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            logShow("onBindViewHolder");
            holder.mTv_content.setText(lists.get(position).getDeviceName() + "\r\n" + lists.get(position).getMacAddress());
            // Only the last row gets the long divider; every other row gets the short one.
            if (position == lists.size() - 1) {
                holder.view_short.setVisibility(View.GONE);
                holder.view_long.setVisibility(View.VISIBLE);
            } else {
                holder.view_short.setVisibility(View.VISIBLE);
                holder.view_long.setVisibility(View.GONE);
            }

            // The spinner shows only while connecting and only on the row whose MAC matches
            // clickDeviceScanBean. Every other case hides it and clears its animation, because a
            // recycled holder may still be animating for an earlier row.
            if (isConnect) {
                holder.mImg_loading.setVisibility(View.GONE);
                holder.mImg_loading.clearAnimation();
            } else {
                if (isConnecting) {
                    if (clickDeviceScanBean != null && clickDeviceScanBean.getMacAddress().equals(lists.get(position).getMacAddress())) {
                        holder.mImg_loading.setVisibility(View.VISIBLE);
                        Animation loadAnimation = AnimationUtils.loadAnimation(mContext, R.anim.loading_animation);
                        holder.mImg_loading.startAnimation(loadAnimation);
                        // API 19 及以下为动画使用硬件层
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                            holder.mImg_loading.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                        }
                    } else {
                        holder.mImg_loading.setVisibility(View.GONE);
                        holder.mImg_loading.clearAnimation();
                    }
                } else {
                    holder.mImg_loading.setVisibility(View.GONE);
                    holder.mImg_loading.clearAnimation();
                }
            }
            // 点击事件
            holder.mRl_recycleview_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap is refused while a device is connected or a connect is in progress.
                    // Otherwise it stops discovery, drops any old link, starts connecting, and
                    // refreshes so the tapped row shows its spinner.
                    if (isConnect) {
                        ToastUtil.showLong(getString(R.string.just_connect_onedevice));
                    } else {

                        if (isConnecting) {
                            ToastUtil.showLong(getString(R.string.just_connect_onedevice));
                        } else {
                            if (lists.size() != 0) {
                                // position is the value captured when this row was bound. The
                                // result goes into the activity's deviceScanBean, which
                                // setConnected later saves.
                                deviceScanBean = lists.get(position);
                                if (deviceScanBean != null) {
                                    if (deviceScanBean.getBluetoothDevice() != null) {
                                        CXBlueTooth.getInstance().stopScan();
                                        // isConnecting is set before conn is called, so a second
                                        // tap during this connect gets the toast.
                                        isConnecting = true;
                                        CXBlueTooth.getInstance().disconnect();
                                        CXBlueTooth.getInstance().conn(deviceScanBean.getBluetoothDevice());
                                        clickDeviceScanBean = deviceScanBean;
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return lists.size();
        }

        /**
         * Drops rows whose MAC matches the given device, then redraws. With null nothing is
         * removed, but the list is still redrawn.
         */
        public void setConnectList(DeviceScanBean deviceScanBean) {
            for (int i = 0; i < lists.size(); i++) {
                if (deviceScanBean != null && lists.get(i) != null) {
                    if (deviceScanBean.getMacAddress().equals(lists.get(i).getMacAddress())) {
                        lists.remove(i);
                    }
                }
            }
            notifyDataSetChanged();
        }

        /**
         * Copies the given list's elements, so later additions to the activity's list show only
         * after the next call.
         */
        public void setData(ArrayList<DeviceScanBean> lists) {
            this.lists.clear();
            this.lists.addAll(lists);
            notifyDataSetChanged();
        }

        private void logShow(String info) {
            Log.e(TAG, info);
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.rl_recycleview_item)
            RelativeLayout mRl_recycleview_item;
            @BindView(R.id.tv_content)
            TextView mTv_content;
            @BindView(R.id.view_short)
            View view_short;
            @BindView(R.id.view_long)
            View view_long;
            @BindView(R.id.img_loading)
            ImageView mImg_loading;

            ViewHolder(View v) {
                super(v);
                ButterKnife.bind(this, v);
            }
        }
    }

    /**
     * Handles discovery broadcasts; it is registered in onCreate and unregistered in onDestroy.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.e(TAG, "onReceive: " + action);

            // 发现设备
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                Log.e(TAG, "onReceive: ACTION_FOUND");
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                // 过滤相同的data
                for (DeviceScanBean deviceScanBean : lists) {
                    // A device already listed by MAC address is ignored, whether it came from the
                    // bonded set or from an earlier broadcast.
                    if (deviceScanBean.getBluetoothDevice().getAddress().equals(device.getAddress())) {
                        return;
                    }
                }
                // Both branches list only classic or dual-mode devices that are not smartphones.
                // The connected branch also removes the connected device again, because setData
                // brings back every entry in lists.
                if (isConnect) {
                    if (device.getType() == BluetoothDevice.DEVICE_TYPE_CLASSIC || device.getType() == BluetoothDevice.DEVICE_TYPE_DUAL) {
                        int deviceClass = device.getBluetoothClass().getDeviceClass();
                        if (deviceClass != BluetoothClass.Device.PHONE_SMART) {
                            lists.add(new DeviceScanBean(device, 0, new byte[]{}));
                            mAdapter.setData(lists);
                            if (lists.size() != 0) {
                                mTv_none.setVisibility(View.GONE);
                            }
                            // While connected, the connected device (tapped in this session, else
                            // the restored one) is removed again after each refresh so it stays
                            // out of the list.
                            mAdapter.setConnectList(deviceScanBean != null ? deviceScanBean : deviceScanBeanSharePre);
                        }
                    }
                } else {
                    if (device.getType() == BluetoothDevice.DEVICE_TYPE_CLASSIC || device.getType() == BluetoothDevice.DEVICE_TYPE_DUAL) {
                        int deviceClass = device.getBluetoothClass().getDeviceClass();
                        if (deviceClass != BluetoothClass.Device.PHONE_SMART) {
                            lists.add(new DeviceScanBean(device, 0, new byte[]{}));
                            mAdapter.setData(lists);
                            if (lists.size() != 0) {
                                mTv_none.setVisibility(View.GONE);
                            }
                        }
                    }
                }

            }


            // 扫描完成
            else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                // Discovery ending stops the refresh icon started in startScan; the null check
                // covers a broadcast that arrives after unbind.
                if (mImg_right != null) {
                    mImg_right.clearAnimation();
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Views are unbound and mContext is cleared before the cleanup below, so a connect
        // callback that arrives later skips its view work.
        super.onDestroy();
        bind.unbind();
        mContext = null;

        // Pending scan messages are removed here. The delayed connect and disconnect messages are
        // not, which is why setConnected and setDisConected check mContext.
        mHandler.removeMessages(MSG_START_SCAN);
        mHandler.removeMessages(MSG_STOP_SCAN);

        // 取消扫描
        CXBlueTooth.getInstance().stopScan();
        // Pairs with the registerReceiver call in onCreate; discovery is stopped first so no more
        // broadcasts are requested.
        unregisterReceiver(receiver);
        if (mImg_right != null) {
            mImg_right.clearAnimation();
        }
    }


}

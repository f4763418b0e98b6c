/*
 * Drives a parking workbench screen: a three-column grid of six count tiles, a parking-lot
 * selector, logout and feedback buttons, and two camera buttons that read a licence plate from a
 * photo. onActivityCreated wires the click listeners and then runs init, initView, initData and
 * initAdapter. The HomePageImp presenter's report and bill callbacks overwrite tile values in
 * place and refresh the adapter. A capture with request code 200 leads to a car-state query, and
 * its answer in setLeavParkBean either opens a record screen or goes through RecorDetails to
 * upload the photo. The fields parkId, ImagePath and carNumber carry values between these separate
 * callbacks.
 */
package com.valronex.android.ui.fragment.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.utils.ScreenUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valronex.android.ApplicationI;
import com.valronex.android.R;
import com.valronex.android.base.BaseFragment;
import com.valronex.android.http.HttpJsonBean;
import com.valronex.android.mode.CardBean;
import com.valronex.android.mode.UserBean;
import com.valronex.android.mode.home.HomeBean;
import com.valronex.android.mode.home.HomeDataBean;
import com.valronex.android.mode.record.LeavParkBean;
import com.valronex.android.paylist.PayNoActivity;
import com.valronex.android.paylist.PayTiveActivity;
import com.valronex.android.paylist.PayYesActivity;
import com.valronex.android.print.BitmapUtil;
import com.valronex.android.tools.Atteribute;
import com.valronex.android.tools.SpaceItemDecoration;
import com.valronex.android.tools.baidu.RecognizeService;
import com.valronex.android.tools.image.SelectPicture;
import com.valronex.android.tools.record.MySharedPreferences;
import com.valronex.android.ui.activity.home.AppointmentActivity;
import com.valronex.android.ui.activity.home.FreeActivity;
import com.valronex.android.ui.activity.home.ParkInActivity;
import com.valronex.android.ui.activity.home.RecorDetailsActivity;
import com.valronex.android.ui.activity.home.SendNotificationActivity;
import com.valronex.android.ui.activity.login.FeedbackActivity;
import com.valronex.android.ui.activity.login.PassWordActivity;
import com.valronex.android.ui.activity.record.RecordActivity;
import com.valronex.android.ui.adapter.home.HomeAdapter;
import com.valronex.android.ui.presenter.file.UpLoadBean;
import com.valronex.android.ui.presenter.file.UpLoadFileImp;
import com.valronex.android.ui.presenter.home.HomePageImp;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.util.ArrayList;

/**
 * 工作台
 */

public class HomePageFragment extends BaseFragment implements View.OnClickListener, HomePageImp.HomePagePresenter, UpLoadFileImp.UpLoadFilePresenter {
    private RecyclerView mRecyclerView;
    //入车识别按钮
    private TextView btn_distinguish;
    /**
     * The six tiles shown in the grid. The adapter holds this same list instance, so the setters
     * below change tile values by editing its beans and then notifying the adapter.
     */
    private ArrayList<HomeBean> mDataList;
    /**
     * Parks of the logged-in user, replaced in init. Its index order matches parkList, so a
     * position chosen in the selector maps straight back to a park here.
     */
    private ArrayList<UserBean.ParksBean> arrayList =new ArrayList<>();
    /**
     * Park names for the bottom-list selector, built in init in the same order as arrayList.
     */
    private String[] parkList;
    private ImageView parkLogo;//停车场图标
    private TextView title_txt_id,tv_parkingName,btn_luochetongzhi,tv_btnlogin,tv_btnFeedback;
    /**
     * Starting value for every tile, shown until the report and bill callbacks arrive.
     */
    private static final String[] nubber = new String[]{
            "0", "0", "0", "0", "0", "0"
    };
    private static final Integer[] id = {
            0, 1, 2, 3, 4, 5
    };
    /**
     * Tile titles in display order. A title's index becomes the tile id that toJump switches on
     * and that setParkingReport and setParkBill write to.
     */
    private static final String[] TITLE = new String[]{
            "空闲车位", "已预约车位", "停车中", "本月累计", "本月收费", "本月未缴"
    };
    /**
     * Background per tile: the last tile, the unpaid one, uses the yellow card and the other five
     * share card_bg.
     */
    private static final int[] IMG =new int[]{
            R.drawable.card_bg, R.drawable.card_bg, R.drawable.card_bg, R.drawable.card_bg, R.drawable.card_bg, R.drawable.card_yellow_bg
    };
    private HomePageImp homePageImp;
    private UpLoadFileImp upLoadFileImp;
    private BaseQuickAdapter homeAdapter;
    private RelativeLayout btn_select;
    /**
     * Holds whichever confirm dialog was built most recently; every dialog path reassigns it
     * before calling show.
     */
    private BasePopupView popupView;
    /**
     * parkId stays null until init finds at least one park. ImagePath is set by the camera result
     * and later read by RecorDetails for upload. carNumber is set by RecorDetails and read by
     * success.
     */
    private String parkId=null,ImagePath=null,carNumber=null;

    /**
     * Attaches the given bundle as the fragment's arguments before it is returned.
     */
    public static HomePageFragment newInstance(Bundle args) {

        HomePageFragment fragment = new HomePageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //加载布局
        View view = inflater.inflate(R.layout.fragment_home, null);
        //  初始化组件
        mRecyclerView = view.findViewById(R.id.rv_list);
        title_txt_id = view.findViewById(R.id.title_txt_id);
        btn_distinguish = view.findViewById(R.id.btn_distinguish);
        parkLogo = view.findViewById(R.id.sv);
        tv_parkingName = view.findViewById(R.id.tv_parkingName);
        btn_select = view.findViewById(R.id.btn_select);
        btn_luochetongzhi=view.findViewById(R.id.btn_luochetongzhi);
        tv_btnlogin=view.findViewById(R.id.tv_btnlogin);
        tv_btnFeedback=view.findViewById(R.id.tv_btnFeedback);
        // Makes the root view clickable so it consumes touches on empty areas instead of letting
        // them reach views underneath.
        view.setClickable(true);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //设置点击事件
        btn_distinguish.setOnClickListener(this);
        btn_select.setOnClickListener(this);
        btn_luochetongzhi.setOnClickListener(this);
        tv_btnlogin.setOnClickListener(this);
        tv_btnFeedback.setOnClickListener(this);
        // init must run first: it creates homePageImp and the park list that the later steps and
        // onResume depend on. initData must run before initAdapter, because the adapter wraps the
        // same mDataList instance that setParkingReport and setParkBill later update in place.
        init();//初始化参数
        initView();//初始化布局组件
        initData();//初始化数据
        initAdapter();//adapter适配器
    }

    /**
     * Builds both presenters and selects the first park as the default. It stores that park's id
     * and name in preferences, shows its name and logo, and requests garage info. With no parks,
     * all of that is skipped, parkId stays null and the selector list is empty.
     */
    private void init() {
        homePageImp=new HomePageImp(getActivity(),this);
        upLoadFileImp=new UpLoadFileImp(getActivity(),this);
        arrayList= (ArrayList<UserBean.ParksBean>) UserBean.getUserInfo(getActivity()).getParks();
        // Guarding on size keeps get(0) from running on an empty park list.
        if (arrayList.size()!=0) {
            parkId = arrayList.get(0).getPid();
            MySharedPreferences.Writ(getActivity(),Atteribute.PID,Atteribute.PID,parkId);
            MySharedPreferences.Writ(getActivity(),Atteribute.PIDNAME,Atteribute.PIDNAME,arrayList.get(0).getPname());
            tv_parkingName.setText(arrayList.get(0).getPname());
            Glide.with(getActivity()).load(arrayList.get(0).getImg()).into(parkLogo);
            homePageImp.getGarageInfo();
        }
        // The array is sized to the list, so an empty list gives an empty selector.
        parkList=new String[arrayList.size()];
        for (int i = 0; i < arrayList.size(); i++) {
            parkList[i]=arrayList.get(i).getPname();
        }
        parkLogo.setOnClickListener(this);
    }

    /**
     * 初始化布局组件
     */
    private void initView() {
        //设置RecyclerView管理器
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));//参数2为span（跨度）
        //添加自定义分割线
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(0, 15));
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        // HomeAdapter receives mDataList directly, so initData must already have filled it.
        homeAdapter = new HomeAdapter(R.layout.home_item_view, mDataList);

        //动画
        homeAdapter.openLoadAnimation();

        //为BaseQuickAdapter设置列表项被点击的监听事件
        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The list is never reordered, so the clicked position is also the tile's index.
                // toJump then dispatches on the bean's id rather than on the position.
                toJump(mDataList.get(position));
            }
        });

        mRecyclerView.setAdapter(homeAdapter);
    }

    /**
     * Tiles 0 to 2 open park-specific screens and pass the current parkId. Tiles 3 to 5 open the
     * payment lists without it. Any other id does nothing.
     */
    private void toJump(HomeBean homeBean) {
        switch (homeBean.getId()) {
            case 0:
                startActivity(new Intent(getActivity(), FreeActivity.class).putExtra("parkId",parkId));
                break;
            case 1:
                //预约车位
                startActivity(new Intent(getActivity(), AppointmentActivity.class).putExtra("parkId",parkId));
                break;
            case 2:
                //停车中
                startActivity(new Intent(getActivity(), ParkInActivity.class).putExtra("parkId",parkId));
                break;
            case 3:
                //本月累计
                startActivity(new Intent(getActivity(), PayTiveActivity.class));
                break;
            case 4:
                //本月收费
                startActivity(new Intent(getActivity(), PayYesActivity.class));
                break;
            case 5:
                //本月未缴
                startActivity(new Intent(getActivity(), PayNoActivity.class));
                break;
        }
    }

    //控件点击事件
    @Override
    public void onClick(View view) {
        // The two camera buttons differ only by request code: 200 is the entry recognition, 300 is
        // the notification flow. onActivityResult branches on that code.
        switch (view.getId()) {
            case R.id.btn_distinguish:
                SelectPicture.toCameraActivity(HomePageFragment.this,200);
                break;
            case R.id.btn_luochetongzhi:
                SelectPicture.toCameraActivity(HomePageFragment.this,300);
                break;
            // The list popup takes at most 70% of the screen height and is destroyed when
            // dismissed.
            case R.id.btn_select://选择停车场 
                new XPopup.Builder(getActivity())
                        .maxHeight((int) (ScreenUtils.getScreenHeight(getActivity())*0.7))
                        .isDestroyOnDismiss(true)
                        .asBottomList("选择停车场", parkList, null, 2,
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        // Position indexes arrayList because parkList was built
                                        // from it in the same order. For example, picking the
                                        // second name gives arrayList.get(1).getPid().
                                        parkId=arrayList.get(position).getPid();
                                        Glide.with(getActivity()).load(arrayList.get(position).getImg()).into(parkLogo);
                                        tv_parkingName.setText(arrayList.get(position).getPname());
                                        // Switching parks refreshes the report for the new parkId,
                                        // persists the choice the same way init does, and
                                        // re-requests garage info.
                                        homePageImp.getParkingReport(parkId);
                                        MySharedPreferences.Writ(getActivity(),Atteribute.PID,Atteribute.PID,parkId);
                                        MySharedPreferences.Writ(getActivity(),Atteribute.PIDNAME,Atteribute.PIDNAME,arrayList.get(position).getPname());
                                        homePageImp.getGarageInfo();
                                    }
                                })
                        .show();
                break;
            case R.id.tv_btnFeedback:
                //用户反馈
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            case R.id.tv_btnlogin:
                //退出登录
                popupView= new XPopup.Builder(getContext())
                        .asConfirm("温馨提示", "确定要退出登录嘛",
                                "取消", "确定",
                                new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        // Logout clears the stored login flag, calls exit on the
                                        // application instance, and then starts the password
                                        // screen.
                                        MySharedPreferences.DeleteInfo(getActivity(),Atteribute.ISLOGIN);
                                        ApplicationI.getInstance().exit();
                                        startActivity(new Intent(getActivity(), PassWordActivity.class));
                                    }
                                }, null, false);
                popupView.show();
                break;
                
        }

    }

    /**
     * 照相回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or a missing result intent falls through both branches and does
        // nothing.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK&&data!=null) {
            myProgressDialog.setMessage("正在识别中");
            myProgressDialog.show();
            // The compressed photo path is kept in a field because RecorDetails uploads it later,
            // after the car-state answer comes back.
            ImagePath= BitmapUtil.compressImage(data.getStringExtra("result"));
            RecognizeService.recLicensePlate(getActivity(), ImagePath, new RecognizeService.ServiceListener() {
                @Override
                public void onResult(String result) {
                    myProgressDialog.dismiss();
                    HttpJsonBean bean=new HttpJsonBean(result, CardBean.class);
                    // Recognition counts as successful only if the JSON parsed into a CardBean and
                    // words_result is present. Otherwise a dialog offers to retake the photo with
                    // the same request code 200.
                    if (bean.getBean()!=null&&((CardBean)bean.getBean()).getWords_result()!=null) {
                        // Queries the car's state by the recognised plate number, passing null as
                        // the second argument.
                        homePageImp.getQueryState(((CardBean) bean.getBean()).getWords_result().getNumber(),null);
                    }else{
                        popupView= new XPopup.Builder(getContext())
                                .asConfirm("温馨提示", "识别错误，请重新拍照识别",
                                        "取消", "拍照",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                SelectPicture.toCameraActivity(HomePageFragment.this,200);
                                            }
                                        }, null, false);
                        popupView.show();
                    }
                }
            });
        }else if(requestCode == 300 && resultCode == Activity.RESULT_OK&&data!=null){
            myProgressDialog.setMessage("正在识别中");
            myProgressDialog.show();
            // This branch also overwrites ImagePath, but on success it only forwards the plate to
            // SendNotificationActivity and starts no upload.
            ImagePath= BitmapUtil.compressImage(data.getStringExtra("result"));
            RecognizeService.recLicensePlate(getActivity(), ImagePath, new RecognizeService.ServiceListener() {
                @Override
                public void onResult(String result) {
                    myProgressDialog.dismiss();
                    HttpJsonBean bean=new HttpJsonBean(result, CardBean.class);
                    // Same success test as the 200 branch; a failure reopens the camera with
                    // request code 300 instead.
                    if (bean.getBean()!=null&&((CardBean)bean.getBean()).getWords_result()!=null) {
                        startActivity(new Intent(getActivity(), SendNotificationActivity.class).
                                putExtra("carNumber",((CardBean)bean.getBean()).getWords_result().getNumber()));
                    }else{
                        popupView= new XPopup.Builder(getContext())
                                .asConfirm("温馨提示", "识别错误，请重新拍照识别",
                                        "取消", "拍照",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                SelectPicture.toCameraActivity(HomePageFragment.this,300);
                                            }
                                        }, null, false);
                        popupView.show();
                    }
                }
            });
        }
    }

    /**
     * Builds one bean per title, using the loop index as the id. For example, i = 5 gives the
     * title 本月未缴, value "0" and card_yellow_bg.
     */
    private void initData() {
        mDataList = new ArrayList<>();
        for (int i = 0; i < TITLE.length; i++) {
            HomeBean homeBean = new HomeBean();
            homeBean.setName(TITLE[i]);
            homeBean.setId(i);
            homeBean.setVanlue(nubber[i]);
            homeBean.setBg(IMG[i]);
            mDataList.add(homeBean);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Re-fetches the report every time the fragment resumes, using the currently selected
        // parkId, which can be null when the user has no parks.
        homePageImp.getParkingReport(parkId);
    }



    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void success(int requstCode,UpLoadBean upLoadBean) {
        upLoadBean.setCarNumber(carNumber);
        startActivity(new Intent(getActivity(),RecorDetailsActivity.class).putExtra("upLoadBean", upLoadBean));
    }

    @Override
    public void fail(int code,String msg) {
        // Any upload or presenter failure is reported only as a short toast of its message.
        ToastUtils.showShortToastSafe(getActivity(),msg);
    }

    @Override
    public void setParkingReport(HomeDataBean homeDataBean) {
        // The indices follow TITLE order: 0 free, 1 reserved, 2 parking, 3 monthly total. Tiles 4
        // and 5 are filled separately by setParkBill.
        mDataList.get(0).setVanlue(homeDataBean.getFreeCarportCount());
        mDataList.get(1).setVanlue(homeDataBean.getReserveCarportCount());
        mDataList.get(2).setVanlue(homeDataBean.getParkingCarportCount());
        mDataList.get(3).setVanlue(homeDataBean.getMonthParkingCarCount());
        homeAdapter.notifyDataSetChanged();
    }

    @Override
    public void setParkBill(HomeDataBean homeDataBean) {
        // Fills the last two tiles, paid and unpaid, which setParkingReport leaves untouched.
        mDataList.get(4).setVanlue(homeDataBean.getPaid());
        mDataList.get(5).setVanlue(homeDataBean.getUnpaid());
        homeAdapter.notifyDataSetChanged();
    }

    @Override
    public void scan(int requstCode,String msg) {

    }
    @Override
    public void setLeavParkBean(LeavParkBean leavParkBean) {
        // Picks one of three paths from the car status. "in" opens RecordActivity. "out" with a
        // payment status other than 1 asks whether to collect the fee. Everything else, including
        // a null status or "out" with payment status 1, goes straight to RecorDetails.
        if (leavParkBean.getCarStatus() != null && leavParkBean.getCarStatus().equals("in")) {
            //需要显示进场信息界面
            startActivity(new Intent(getActivity(), RecordActivity.class).putExtra("leavParkBean", leavParkBean));
        } else if (leavParkBean.getCarStatus() != null && leavParkBean.getCarStatus().equals("out")&&leavParkBean.getPaymentStatus()!=1) {
            //需要显示结算信息界面
            popupView = new XPopup.Builder(getContext())
                    .asConfirm("温馨提示", leavParkBean.getCarNumber()+"车辆有费用未结清，是否收取费用", "否", "是",
                            new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    startActivity(new Intent(getActivity(), RecordActivity.class).putExtra("leavParkBean", leavParkBean));
                                }
                            }, new OnCancelListener() {
                                @Override
                                public void onCancel() {
                                    // Declining to collect treats the car the same way as the
                                    // final else branch.
                                    RecorDetails(200,leavParkBean.getCarNumber());
                                }
                            }, false);
            popupView.show();
        } else {
            RecorDetails(200,leavParkBean.getCarNumber());
        }
    }

    @Override
    public void RecorDetails(int code, String CarNumber) {
        // Saves the plate for success to attach, then uploads the photo from the most recent
        // capture. If no capture has happened yet, ImagePath is still null at this point.
        carNumber=CarNumber;
        upLoadFileImp.UpLoadImage(ImagePath);
    }
}

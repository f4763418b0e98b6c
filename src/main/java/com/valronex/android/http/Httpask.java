/*
 * Gives one named method per server endpoint, each forwarding the caller's form parameters and
 * callback unchanged to a single Httprequest built from the Context given at construction. Every
 * call is therefore a form-encoded POST whose result arrives later on the HttpInterface, never as
 * a return value. No method checks its arguments, and the parameter names each endpoint expects
 * are decided by the callers that fill the map. The shared Httprequest casts its Context to
 * Activity when a response carries code -1001, so this class should be built with an Activity.
 */
package com.valronex.android.http;

import android.content.Context;

import java.util.HashMap;

public class Httpask {
    /**
     * Made once per instance and reused by every endpoint method, so all requests from one Httpask
     * share the same Context.
     */
    private Httprequest httprequest;

    /**
     * The Context is kept by Httprequest for the lifetime of this object; passing an Activity lets
     * the session-expiry check compare the current screen with the login screen.
     */
    public Httpask(Context context) {
        this.httprequest = new Httprequest(context);
    }

    /**
     * 登陆
     */
    public void userlogin(HashMap<String, String> map, final HttpInterface hi) {
        this.httprequest.loadDataPost("https://api.parking.example/app/login/password", map, hi);
    }

    /**
     * 添加黑名单
     */
    public void addBlack(HashMap<String, String> map, final HttpInterface hi) {
        this.httprequest.loadDataPost("https://api.parking.example/parkinglot/api/blackCar/saveBlackCar", map, hi);
    }

    /**
     * 黑名单列表
     */
    public void getBlackList(HashMap<String, String> map, final HttpInterface hi) {
        this.httprequest.loadDataPost("https://api.parking.example/parkinglot/api/blackCar/queryBlackCarPage", map, hi);
    }

    /**
     * 楼层列表
     */
    public void getFloorList(HashMap<String, String> map, final HttpInterface hi) {
        this.httprequest.loadDataPost("https://api.parking.example/parkinglot/api/carport/findFloorByParkId", map, hi);
    }

    /**
     * 空闲车位列表
     */
    public void getFreeList(HashMap<String, String> map, final HttpInterface hi) {
        this.httprequest.loadDataPost("https://api.parking.example/engine/api/carportSession/queryEmptyCarportPaged", map, hi);
    }

    /**
     * 预约车位列表
     */
    public void getAppointmentList(HashMap<String, String> map, final HttpInterface hi) {
        this.httprequest.loadDataPost("https://api.parking.example/reserve/api/reserve/queryReserveCarportPaged", map, hi);
    }

    /**
     * 车辆在停列表
     */
    public void getParkList(HashMap<String, String> map, final HttpInterface hi) {
        this.httprequest.loadDataPost("https://api.parking.example/engine/api/carSession/queryOnParkingCarPaged", map, hi);
    }

    /**
     * 待缴列表
     */
    public void getPayList(HashMap<String, String> map, final HttpInterface hi) {
        this.httprequest.loadDataPost("https://api.parking.example/bill/app/bill/queryPayBillTempPage", map, hi);
    }
    /**
     * 车位状态
     * */
    public void getQueryState(HashMap<String, String> map, final HttpInterface hi) {
        this.httprequest.loadDataPost("https://api.parking.example/engine/api/carSession/findCarOrder", map, hi);
    }
    /**
     * 车位状态详情
     * */
    public void getQueryStateDetail(HashMap<String, String> map, final HttpInterface hi) {
        this.httprequest.loadDataPost("https://api.parking.example/engine/api/carSession/findCarOrderDetail", map, hi);
    }
    /**
     *修改手机号
     * */
    public void upDatePhone(HashMap<String, String> map, final HttpInterface hi) {
        this.httprequest.loadDataPost("https://api.parking.example/engine/api/carSession/updateCarRecordPhone", map, hi);
    }
    /**
     * 下单支付
     * */
    public void getPlaceOrder(HashMap<String, String> map, final HttpInterface hi) {
        this.httprequest.loadDataPost("https://api.parking.example/bill/app/tollside/bill/leavPark", map, hi);
    }
    /**
     * 待支付在线缴费列表
     * */
    public void getPayBillList(HashMap<String, String> map, final HttpInterface hi) {
        this.httprequest.loadDataPost("https://api.parking.example/bill/app/bill/queryPayBillSharePageCount", map, hi);
    }
    /**
     * 出入口车辆统计
     * */
    public void getParkingReport(HashMap<String, String> map, final HttpInterface hi) {
        this.httprequest.loadDataPost("https://api.parking.example/engine/api/parkingReport/findParkingReport", map, hi);
    }
    /**
     * 今日停车收入统计
     * */
    public void findParkBil(HashMap<String, String> map, final HttpInterface hi) {
        this.httprequest.loadDataPost("https://api.parking.example/bill/app/bill/findParkBillMoneyCount", map, hi);
    }
    /**
     *扫码支付
     * */
    public void scanPay(HashMap<String, String> map, final HttpInterface hi) {
        this.httprequest.loadDataPost("https://api.parking.example/pay/authcode", map, hi);
    }
    /**
     * ETC 下单
     * */
    public void etcPlaceOrder(HashMap<String, String> map, final HttpInterface hi) {
        this.httprequest.loadDataPost("https://api.parking.example/bill/etc/bill/placeOrder", map, hi);
    }
    /**
     * 上传图片
     * */
    public void UpLoadImage(HashMap<String, String> map, final HttpInterface hi) {
        this.httprequest.loadDataPost("https://api.parking.example/engine/api/common/uploadImageFile", map, hi);
    }
    /**
     * 入场扫卡
     * */
    public void ApproachCard(HashMap<String, String> map, final HttpInterface hi) {
        this.httprequest.loadDataPost("https://api.parking.example/engine/api/carSession/createCarOrder", map, hi);
    }
    /**
     * 发送短信提醒
     * */
    public void getSendSMS(HashMap<String, String> map, final HttpInterface hi) {
        this.httprequest.loadDataPost("https://api.parking.example/sms/sms/send/carnumber", map, hi);
    }
    /**
     * 本月已缴车辆列表
     * */
    public void getPayYesList(HashMap<String, String> map, final HttpInterface hi) {
        this.httprequest.loadDataPost("https://api.parking.example/bill/app/bill/seleCurrentMonthPaidBill", map, hi);
    }
    /**
     * 本月未缴车辆列表
     * */
    public void getPayNoList(HashMap<String, String> map, final HttpInterface hi) {
        this.httprequest.loadDataPost("https://api.parking.example/bill/app/bill/seleCurrentMonthUnPaidBill", map, hi);
    }
    /**
     * 场内及进场数量
     * */
    public void getPayTiveList(HashMap<String, String> map, final HttpInterface hi) {
        this.httprequest.loadDataPost("https://api.parking.example/engine/api/carRecord/queryCountCarRecordPaged", map, hi);
    }
    /**
     * 更换车牌
     * */
    public void updateCarNumber(HashMap<String, String> map, final HttpInterface hi) {
        this.httprequest.loadDataPost("https://api.parking.example/engine/api/carSession/updateCarNumber", map, hi);
    }
    /**
     * 获取出场的待缴费车辆列表
     * */
    public void carOutUnPay(HashMap<String, String> map, final HttpInterface hi) {
        this.httprequest.loadDataPost("https://api.parking.example/engine/api/carSession/carOutUnPay", map, hi);
    }
    /**
     * 删除图片
     * */
    public void deleteImg(HashMap<String, String> map, final HttpInterface hi) {
        this.httprequest.loadDataPost("https://api.parking.example/engine/api/carSession/deleteCarImage", map, hi);
    }
    /**
     * 新增图片
     * */
    public void addImg(HashMap<String, String> map, final HttpInterface hi) {
        this.httprequest.loadDataPost("https://api.parking.example/engine/api/carSession/uploadCarImage", map, hi);
    }
    /**
     * 车场信息
     * */
    public void getGarageInfo(HashMap<String, String> map, final HttpInterface hi) {
        this.httprequest.loadDataPost("https://api.parking.example/parkinglot/api/park/findByParkId", map, hi);
    }


}

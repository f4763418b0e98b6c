/*
 * Plain holder for values read from an OBU: identifier, status, balance, plate, info type and
 * several record strings. Every field is a String stored exactly as set, with no parsing, so any
 * numeric use of balance or status needs a conversion by the caller.
 */
package com.pelvano.etc.sdk.model;

public class ObuInfo {

    /**OBU 车牌号码*/
    private String carNumber;
    /**OBU 内记录的卡片状态信息*/
    private String ic0015;
    /**OBU 内记录的应用信息*/
    private String ic0019;
    /**信息类型*/
    private String infoType;
    /**OBU余额*/
    private String money;
    /**OBU 编号*/
    private String obuId;
    /**OBU 状态*/
    private String obuStatus;
    /**OBU 内记录的系统信息*/
    private String sysInfo;
    /**OBU 内记录的车辆信息*/
    private String vehicleInfo;


    public String getCarNumber() {
        return carNumber;
    }

    public String getIc0015() {
        return ic0015;
    }

    public String getIc0019() {
        return ic0019;
    }

    public String getInfoType() {
        return infoType;
    }

    /**
     * The balance comes back as text; no numeric conversion or validation happens here.
     */
    public String getMoney() {
        return money;
    }

    public String getObuId() {
        return obuId;
    }

    public String getObuStatus() {
        return obuStatus;
    }

    public String getSysInfo() {
        return sysInfo;
    }

    /**
     * A plain string, unlike the structured ObuVehicleInfo; it is not parsed into one here.
     */
    public String getVehicleInfo() {
        return vehicleInfo;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public void setIc0015(String ic0015) {
        this.ic0015 = ic0015;
    }

    public void setIc0019(String ic0019) {
        this.ic0019 = ic0019;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setObuId(String obuId) {
        this.obuId = obuId;
    }

    public void setObuStatus(String obuStatus) {
        this.obuStatus = obuStatus;
    }

    public void setSysInfo(String sysInfo) {
        this.sysInfo = sysInfo;
    }

    public void setVehicleInfo(String vehicleInfo) {
        this.vehicleInfo = vehicleInfo;
    }
}

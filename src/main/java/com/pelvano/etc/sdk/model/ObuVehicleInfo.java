/*
 * Holds one vehicle's registration data as strings and can be filled two ways: through setters, as
 * ByteUtils.parseVehicleInfo does with decimal values, or through the constructor that slices a
 * hex string at fixed character offsets. The two paths give different text for the same data:
 * color bytes 00 01 become "1" via parseVehicleInfo but "0001" via the constructor.
 */
package com.pelvano.etc.sdk.model;

import com.pelvano.etc.sdk.codec.ApduStatus;

public class ObuVehicleInfo {

   /**车牌号码*/
   private String vehicleLicencePlate;
   /**车辆颜色*/
   private String vehicleColor;
   /**车辆类型*/
   private String vehicleType;
   /**用户类型*/
   private String userType;
   /**车辆外形尺寸*/
   private String vehicleDimension;
   /**轮胎数量*/
   private String vehicleWheelNumber;
   /**轴数量*/
   private String vehicleAxleNumber;
   /**轮轴组数量*/
   private String vehicleWheelBase;
   /**车辆核定载质量*/
   private String vehicleLoad;
   /**车辆特征参数*/
   private String vehicleCharacter;
   /**
    * Hex characters 86 to 118 of the constructor input, 16 bytes kept undecoded.
    */
   private String vehicleEngineNumber;
   /**
    * Hex characters 118 to 158, the last 20 bytes of the layout, kept undecoded.
    */
   private String remark;

    public ObuVehicleInfo() {
    }

    /**
     * Offsets are in hex characters, two per byte, so the input needs at least 158 characters. A
     * shorter or null string makes a later substring throw, since only the plate decode sits in
     * the try block.
     */
    public ObuVehicleInfo(String vehicleInfo) {
        try {
            // The first 12 bytes go to ApduStatus.decodeNonZeroGbk; if it throws, the stack trace
            // is printed and the plate stays null while the other fields are still filled.
            this.vehicleLicencePlate = ApduStatus.decodeNonZeroGbk(vehicleInfo.substring(0, 24));
        }catch (Exception e){
            e.printStackTrace();
        }
        // From here every value is the raw hex slice: color 2 bytes, type and user type 1 byte
        // each, dimension 4 bytes.
        this.vehicleColor = vehicleInfo.substring(24, 28);
        this.vehicleType =vehicleInfo.substring(28, 30);
        this.userType = vehicleInfo.substring(30, 32);
        this.vehicleDimension = vehicleInfo.substring(32, 40);
        this.vehicleWheelNumber = vehicleInfo.substring(40, 42);
        this.vehicleAxleNumber = vehicleInfo.substring(42, 44);
        // Wheelbase takes 2 bytes, load 3 bytes and the character field 16 bytes.
        this.vehicleWheelBase = vehicleInfo.substring(44,48);
        this.vehicleLoad = vehicleInfo.substring(48, 54);
        this.vehicleCharacter = vehicleInfo.substring(54, 86);
        this.vehicleEngineNumber = vehicleInfo.substring(86, 118);
        this.remark = vehicleInfo.substring(118, 158);
    }

    public static void main(String args[]) {

    }

    public String getRemark() {
        return remark;
    }

    public String getUserType() {
        return userType;
    }

    public String getVehicleAxleNumber() {
        return vehicleAxleNumber;
    }

    public String getVehicleCharacter() {
        return vehicleCharacter;
    }

    public String getVehicleColor() {
        return vehicleColor;
    }

    public String getVehicleDimension() {
        return vehicleDimension;
    }

    public String getVehicleEngineNumber() {
        return vehicleEngineNumber;
    }

    public String getVehicleLicencePlate() {
        return vehicleLicencePlate;
    }

    public String getVehicleLoad() {
        return vehicleLoad;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public String getVehicleWheelBase() {
        return vehicleWheelBase;
    }

    public String getVehicleWheelNumber() {
        return vehicleWheelNumber;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setVehicleAxleNumber(String vehicleAxleNumber) {
        this.vehicleAxleNumber = vehicleAxleNumber;
    }

    public void setVehicleCharacter(String vehicleCharacter) {
        this.vehicleCharacter = vehicleCharacter;
    }

    public void setVehicleColor(String vehicleColor) {
        this.vehicleColor = vehicleColor;
    }

    public void setVehicleDimension(String vehicleDimension) {
        this.vehicleDimension = vehicleDimension;
    }

    public void setVehicleEngineNumber(String vehicleEngineNumber) {
        this.vehicleEngineNumber = vehicleEngineNumber;
    }

    public void setVehicleLicencePlate(String vehicleLicencePlate) {
        this.vehicleLicencePlate = vehicleLicencePlate;
    }

    public void setVehicleLoad(String vehicleLoad) {
        this.vehicleLoad = vehicleLoad;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public void setVehicleWheelBase(String vehicleWheelBase) {
        this.vehicleWheelBase = vehicleWheelBase;
    }

    public void setVehicleWheelNumber(String vehicleWheelNumber) {
        this.vehicleWheelNumber = vehicleWheelNumber;
    }
}

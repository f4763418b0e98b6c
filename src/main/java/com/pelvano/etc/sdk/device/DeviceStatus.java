/*
 * Holds private device readings such as voltage and signal strength, plus error code, firmware,
 * model and timestamp.
 */
package com.pelvano.etc.sdk.device;

public class DeviceStatus {
	private short current;
	private short voltage;
	private short temperature;
	private short powerLevel;
	private short rssi;
	private short battery;
	private short  errorCode;
	private String firmware;
	private String model;
	private long timestamp;
};

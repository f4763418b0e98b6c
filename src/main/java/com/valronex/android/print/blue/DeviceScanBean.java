package com.valronex.android.print.blue;

import android.bluetooth.BluetoothDevice;

/**
 * A printer found by the scan. Its name and address are plain fields, so the bean can be saved as
 * JSON; the device itself is not saved.
 */
public class DeviceScanBean {
    /**
     * Kept out of the JSON, so a bean read back from JSON has null here. Use macAddress to
     * reconnect.
     */
    private transient BluetoothDevice bluetoothDevice;
    private String deviceName;
    private String macAddress;

    /**
     * rssi and scanRecord are not kept.
     */
    public DeviceScanBean(BluetoothDevice device, int rssi, byte[] scanRecord) {
        this.bluetoothDevice = device;
        // The name can be null when the device has not reported one.
        this.deviceName = device.getName();
        this.macAddress = device.getAddress();
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getMacAddress() {
        return macAddress;
    }
}

/*
 * Keeps one Bluetooth printer connection per slot in a static four-element array, filled by
 * Build.build at the builder's id. openPort and closePort share the socket field and are
 * synchronized on the manager, so an open and a close on the same printer never overlap. openPort
 * always closes any earlier socket first, so calling it again reconnects.
 */
package com.valronex.android.print;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.IOException;
import java.util.UUID;

/**
 * A printer connection, registered by id in a static array; openPort() connects to the printer
 * over Bluetooth SPP, closePort() ends it.
 */
public class DeviceConnFactoryManager {
    private static final String TAG = DeviceConnFactoryManager.class.getSimpleName();
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Slots are indexed by printer id, so only ids 0 to 3 fit. A later build with the same id
     * replaces the earlier manager.
     */
    private static final DeviceConnFactoryManager[] deviceConnFactoryManagers = new DeviceConnFactoryManager[4];

    public enum CONN_METHOD {
        BLUETOOTH
    }

    private final int id;
    private final CONN_METHOD connMethod;
    private final String macAddress;
    private BluetoothSocket socket;

    private DeviceConnFactoryManager(Build build) {
        this.id = build.id;
        this.connMethod = build.connMethod;
        this.macAddress = build.macAddress;
    }

    public static DeviceConnFactoryManager[] getDeviceConnFactoryManagers() {
        return deviceConnFactoryManagers;
    }

    /**
     * Connects to the printer; blocks, so run it off the main thread. false when it failed.
     */
    public synchronized boolean openPort() {
        closePort();
        try {
            // On a device without Bluetooth the adapter is null. The resulting exception is caught
            // below, and the method returns false.
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            adapter.cancelDiscovery();
            BluetoothDevice device = adapter.getRemoteDevice(macAddress);
            socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
            socket.connect();
            return true;
        } catch (Exception e) {
            Log.e(TAG, "printer " + id + " (" + connMethod + " " + macAddress + ") not connected", e);
            // Closes the half-made socket, so socket is null after any failed open.
            closePort();
            return false;
        }
    }

    public synchronized void closePort() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                Log.e(TAG, "close", e);
            }
            // The field is cleared even when close threw, so the next open starts from no socket.
            socket = null;
        }
    }

    public static class Build {
        private int id;
        private CONN_METHOD connMethod;
        private String macAddress;

        public Build setId(int id) {
            this.id = id;
            return this;
        }

        public Build setConnMethod(CONN_METHOD connMethod) {
            this.connMethod = connMethod;
            return this;
        }

        public Build setMacAddress(String macAddress) {
            this.macAddress = macAddress;
            return this;
        }

        /**
         * Makes the connection and registers it at index id.
         */
        public DeviceConnFactoryManager build() {
            DeviceConnFactoryManager manager = new DeviceConnFactoryManager(this);
            // id must be 0 to 3, or this throws ArrayIndexOutOfBoundsException. A manager already
            // in the slot is replaced without closePort being called on it.
            deviceConnFactoryManagers[id] = manager;
            return manager;
        }
    }
}

/*
 * Reads and writes the saved printer JSON through MySharedPreferences, using CONNECT_DEVICE as
 * both the file and the key. The getter and the setter must keep that same pair to see each
 * other's value.
 */
package com.valronex.android.print.blue;

import com.valronex.android.ApplicationI;
import com.valronex.android.tools.record.MySharedPreferences;

/**
 * The printer last connected, saved as JSON text ("" when none).
 */
public class SharePreferecnceUtils {
    private static final String CONNECT_DEVICE = "CONNECT_DEVICE";

    public static String getConectDevice() {
        return MySharedPreferences.Read(ApplicationI.getInstance(), CONNECT_DEVICE, CONNECT_DEVICE);
    }

    public static void setConnectDevicee(String json) {
        MySharedPreferences.Writ(ApplicationI.getInstance(), CONNECT_DEVICE, CONNECT_DEVICE, json);
    }
}

/*
 * Shared constants: result and request codes for the Bluetooth-enable prompt, an intent action
 * prefixed with the app package name, and two template codes.
 */
package com.valronex.android.print.blue;

import com.valronex.android.ApplicationI;

/**
 * PACKAGE reads the package name through ApplicationI.getInstance() when this class loads, so the
 * application instance must exist before PACKAGE or ACTION_SPPCONNECT is first read.
 */
public class Constants {
	/**
	 * 蓝牙相关
	 */
	public static final String PACKAGE = ApplicationI.getInstance().getPackageName();
	public static final int RESULTCODE_OPEN_BLE = 32;
	public static final int RESULTCODE_CLOSE_BLE = 33;
	public static final int REQUESTCODE_OPEN_BLE = 34;

	/**
	 * intent常量
	 */
	public static final String ACTION_SPPCONNECT = PACKAGE + "_action_sppconnect";

	public final static int template_edit_to_print = 17;
	public final static int template_background = 30;
}

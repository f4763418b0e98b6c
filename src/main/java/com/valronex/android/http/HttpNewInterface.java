/*
 * Callback contract like HttpInterface but paired with HttpNewBean; ok gets the raw JSON and bean,
 * and error by default toasts msg.
 */
package com.valronex.android.http;

import com.blankj.utilcode.utils.ToastUtils;
import com.valronex.android.ApplicationI;

public abstract class HttpNewInterface {
    public abstract void ok(String json,HttpNewBean bean);
    public void error(int code, String msg) {
        ToastUtils.showShortToastSafe(ApplicationI.getInstance(),msg);
    }
}

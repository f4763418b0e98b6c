/*
 * Callback contract for requests: ok receives the raw JSON body with its parsed HttpBean, and
 * error shows msg as a short toast unless overridden.
 */
package com.valronex.android.http;

import com.blankj.utilcode.utils.ToastUtils;
import com.valronex.android.ApplicationI;

public abstract class HttpInterface {
    public abstract void ok(String json, HttpBean bean);
    public void error(int code, String msg) {
        ToastUtils.showShortToastSafe(ApplicationI.getInstance(),msg);
    }
}

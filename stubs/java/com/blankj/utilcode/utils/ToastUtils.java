// Stand-in for AndroidUtilCode 1.x ToastUtils (com.blankj.utilcode.utils): short toasts on the main thread.
package com.blankj.utilcode.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Shows a short toast; callable from any thread. */
    public static void showShortToastSafe(final Context context, final CharSequence text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showShortToast(context, text);
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    showShortToast(context, text);
                }
            });
        }
    }

    /** Shows a short toast; to be called on the main thread. */
    public static void showShortToast(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}

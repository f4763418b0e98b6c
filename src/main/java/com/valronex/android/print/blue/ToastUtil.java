/*
 * Shows short or long toasts from a string or a string resource id, using the application context
 * so callers need no Context of their own.
 */
package com.valronex.android.print.blue;

import android.content.Context;
import android.widget.Toast;

import com.valronex.android.ApplicationI;

public class ToastUtil {


    public static void showShort(int strResId) {
        // A resource id is resolved to text first, so an invalid id throws there. Like any Toast,
        // this must be called on a thread with a Looper, normally the main thread.
        Context context = ApplicationI.getInstance().getApplicationContext();
        Toast.makeText(context, context.getString(strResId), Toast.LENGTH_SHORT).show();
    }

    public static void showShort(String text) {

        Toast.makeText(ApplicationI.getInstance().getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }


    public static void showLong(String text) {
        Toast.makeText(ApplicationI.getInstance().getApplicationContext(), text, Toast.LENGTH_LONG).show();
    }

    public static void showLong(int strId) {
        Context context = ApplicationI.getInstance().getApplicationContext();
        Toast.makeText(context, context.getString(strId), Toast.LENGTH_LONG).show();
    }


}

/*
 * Shows an AlertDialog with a fixed title, a message and two buttons, and forwards button clicks
 * to a WindowButton callback.
 */
package com.valronex.android.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.valronex.android.interfaces.WindowButton;

public class DialgTools {
    /**
     * The context must be able to show windows, such as an Activity.
     */
    public Context context;

    public DialgTools(Context context) {
        this.context = context;
    }

    /**
     * leftBotton labels the positive button, which calls confirm; right labels the negative
     * button, which calls cancel. Each callback runs before the dialog is dismissed.
     */
    public void showWindowButton(String text, String leftBotton, String right, final WindowButton windowButton) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(text);
        builder.setTitle("温馨提示");
        builder.setPositiveButton(leftBotton, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                windowButton.confirm();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(right, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                windowButton.cancel();
                dialog.dismiss();
            }
        });
        // No cancel listener is set, so closing the dialog with back or an outside touch calls
        // neither callback.
        builder.create().show();
    }
}

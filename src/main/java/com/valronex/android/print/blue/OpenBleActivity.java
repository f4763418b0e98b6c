/*
 * Shows a prompt to turn on Bluetooth and reports the choice to the starting activity through
 * result codes. The open button returns RESULTCODE_OPEN_BLE; the cancel button and the back key
 * both return RESULTCODE_CLOSE_BLE, and each then finishes the activity.
 */
package com.valronex.android.print.blue;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.valronex.android.R;

public class OpenBleActivity extends Activity {
    private static final String TAG = "OpenBleActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touching outside no longer closes the activity, so every exit goes through a path that
        // sets one of the two result codes.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.activity_open_ble);

        ((TextView) findViewById(R.id.tv_open)).setOnClickListener(openListener);
        ((TextView) findViewById(R.id.tv_cancel)).setOnClickListener(cancelListener);

    }

    View.OnClickListener openListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            setResult(Constants.RESULTCODE_OPEN_BLE);
            finish();
        }
    };
    View.OnClickListener cancelListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            setResult(Constants.RESULTCODE_CLOSE_BLE);
            finish();
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here so the caller receives RESULTCODE_CLOSE_BLE instead of the default
        // RESULT_CANCELED.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(Constants.RESULTCODE_CLOSE_BLE);
            finish();
            return true;
        }
        // Every other key keeps the default handling.
        return super.onKeyDown(keyCode, event);
    }
}

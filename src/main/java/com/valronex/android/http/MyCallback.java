package com.valronex.android.http;

import android.util.Log;

/**
 * Answer of MyRequst.fire, always called on the main thread: onSuccess for a 2xx reply, onFail for
 * a reply with another status, onError when no reply arrived.
 */
public abstract class MyCallback {
    private static final String TAG = MyCallback.class.getSimpleName();

    /**
     * Runs on the main thread. An exception thrown here is caught and logged by MyRequst, not
     * rethrown.
     */
    public abstract void onSuccess(MyResponse response) throws Exception;

    /**
     * The default only logs the status; override it to show the failure.
     */
    public void onFail(MyResponse response) throws Exception {
        Log.e(TAG, "HTTP " + response.getStatusCode());
    }

    public void onError(Exception e) {
        Log.e(TAG, "no response", e);
    }
}

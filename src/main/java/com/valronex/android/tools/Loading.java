package com.valronex.android.tools;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Base of the presenters: a progress dialog on the given screen, shown while a request runs.
 */
public class Loading {
    protected ProgressDialog myProgressDialog;

    public Loading(Context context) {
        // Needs an Activity context for the dialog to be shown.
        myProgressDialog = new ProgressDialog(context);
    }
}

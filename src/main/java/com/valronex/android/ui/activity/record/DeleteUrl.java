/*
 * Single no-argument callback; LandOutDlg calls it once the user confirms.
 */
package com.valronex.android.ui.activity.record;

public interface DeleteUrl {
    void deleteUrl();
}

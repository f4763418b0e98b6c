// Stand-in for XPopup's BasePopupView (com.lxj.xpopup.core): a popup shown as an android.app.Dialog.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

/**
 * Unlike XPopup, where BasePopupView is itself a View (a FrameLayout), this stub is a plain class
 * that wraps an android.app.Dialog.
 */
public abstract class BasePopupView {
    protected final Context context;
    protected final PopupInfo info;
    private Dialog dialog;
    private int keyboardHeight;

    protected BasePopupView(Context context, PopupInfo info) {
        this.context = context;
        this.info = info;
    }

    /** Builds the dialog that shows this popup. */
    protected abstract Dialog createDialog();

    /** Places the shown window on the screen; centred unless a popup says otherwise. */
    protected void placeWindow(Window window) {
    }

    public BasePopupView show() {
        if (dialog == null) {
            dialog = createDialog();
            dialog.setOnShowListener(d -> {
                if (info.callback != null) info.callback.onShow(this);
            });
            dialog.setOnDismissListener(d -> {
                if (info.callback != null) {
                    info.callback.beforeDismiss(this);
                    info.callback.onDismiss(this);
                }
                if (info.isDestroyOnDismiss) dialog = null;
            });
            // Back reaches the callback first; true keeps the popup open.
            dialog.setOnKeyListener((d, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK
                    && event.getAction() == KeyEvent.ACTION_UP
                    && info.callback != null && info.callback.onBackPressed(this));
            if (info.autoOpenSoftInput) {
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
            if (info.callback != null) info.callback.onCreated(this);
        }
        dialog.show();
        Window window = dialog.getWindow();
        if (!info.hasShadowBg) window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        if (info.hasStatusBarShadow) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0x66000000);
        }
        placeWindow(window);
        if (info.maxHeight > 0) {
            View decor = window.getDecorView();
            int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
            int width = context.getResources().getDisplayMetrics().widthPixels;
            decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.AT_MOST));
            if (decor.getMeasuredHeight() > info.maxHeight) {
                window.setLayout(window.getAttributes().width, info.maxHeight);
            }
        }
        // Here keyboard height reaches the callback only from API 30, where the IME inset is read;
        // XPopup also reports keyboard changes on older versions.
        if (info.callback != null && Build.VERSION.SDK_INT >= 30) {
            window.getDecorView().setOnApplyWindowInsetsListener((v, insets) -> {
                int height = insets.getInsets(WindowInsets.Type.ime()).bottom;
                if (height != keyboardHeight) {
                    keyboardHeight = height;
                    info.callback.onKeyBoardStateChanged(this, height);
                }
                return v.onApplyWindowInsets(insets);
            });
        }
        return this;
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}

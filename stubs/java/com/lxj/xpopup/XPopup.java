// Stand-in for XPopup (com.lxj.xpopup): its Builder and the popups the app opens, as AlertDialogs.
package com.lxj.xpopup;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class XPopup {

    public static class Builder {
        private final Context context;
        private final PopupInfo info = new PopupInfo();

        public Builder(Context context) {
            this.context = context;
        }

        /** The popup is never taller than this many pixels. */
        public Builder maxHeight(int maxHeight) {
            info.maxHeight = maxHeight;
            return this;
        }

        /** Dismissing drops the dialog; a later show() builds it anew. */
        public Builder isDestroyOnDismiss(boolean destroy) {
            info.isDestroyOnDismiss = destroy;
            return this;
        }

        /** Whether the screen behind the popup is dimmed. */
        public Builder hasShadowBg(boolean hasShadowBg) {
            info.hasShadowBg = hasShadowBg;
            return this;
        }

        /** Bottom, the one position there is, opens an attach list below its view. */
        public Builder popupPosition(PopupPosition position) {
            // The position passed in is not kept here; XPopup stores it in its popup settings.
            return this;
        }

        /** The view an attach list opens at. */
        public Builder atView(View view) {
            info.atView = view;
            return this;
        }

        /** Whether the status bar is darkened while the popup shows. */
        public Builder hasStatusBarShadow(boolean hasStatusBarShadow) {
            info.hasStatusBarShadow = hasStatusBarShadow;
            return this;
        }

        /** An input popup opens the soft keyboard when it shows. */
        public Builder autoOpenSoftInput(boolean autoOpen) {
            info.autoOpenSoftInput = autoOpen;
            return this;
        }

        public Builder isDarkTheme(boolean dark) {
            info.isDarkTheme = dark;
            return this;
        }

        public Builder setPopupCallback(XPopupCallback callback) {
            info.callback = callback;
            return this;
        }

        private AlertDialog.Builder alert() {
            return new AlertDialog.Builder(context, info.isDarkTheme
                    ? android.R.style.Theme_Material_Dialog_Alert
                    : android.R.style.Theme_Material_Light_Dialog_Alert);
        }

        /**
         * A list along the bottom of the screen; the item at checkedPosition (-1: none) is marked.
         * Choosing an item calls the listener and closes the list. The icons (iconIds) are not drawn.
         */
        public BasePopupView asBottomList(final CharSequence title, final String[] data, int[] iconIds,
                                          final int checkedPosition, final OnSelectListener listener) {
            return new BasePopupView(context, info) {
                @Override
                protected Dialog createDialog() {
                    AlertDialog.Builder b = alert().setSingleChoiceItems(data, checkedPosition, (d, which) -> {
                        if (listener != null) listener.onSelect(which, data[which]);
                        d.dismiss();
                    });
                    if (!TextUtils.isEmpty(title)) b.setTitle(title);
                    return b.create();
                }

                @Override
                protected void placeWindow(Window window) {
                    window.setGravity(Gravity.BOTTOM);
                    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                }
            };
        }

        /**
         * Confirm (positive button) and cancel (negative button, left out when isHideCancel).
         * Null button texts read 确定 and 取消.
         */
        public BasePopupView asConfirm(final CharSequence title, final CharSequence content,
                                       final CharSequence cancelText, final CharSequence confirmText,
                                       final OnConfirmListener confirmListener,
                                       final OnCancelListener cancelListener, final boolean isHideCancel) {
            return new BasePopupView(context, info) {
                @Override
                protected Dialog createDialog() {
                    AlertDialog.Builder b = alert().setTitle(title).setMessage(content)
                            .setPositiveButton(TextUtils.isEmpty(confirmText) ? "确定" : confirmText, (d, w) -> {
                                if (confirmListener != null) confirmListener.onConfirm();
                            });
                    if (!isHideCancel) {
                        b.setNegativeButton(TextUtils.isEmpty(cancelText) ? "取消" : cancelText, (d, w) -> {
                            if (cancelListener != null) cancelListener.onCancel();
                        });
                    }
                    return b.create();
                }
            };
        }

        /**
         * A list opened below atView (centred without one). Choosing an item calls the listener and
         * closes the list. Icons and custom layouts (iconIds, bindLayoutId, bindItemLayoutId) are not used.
         */
        public BasePopupView asAttachList(final String[] data, int[] iconIds, final OnSelectListener listener,
                                          int bindLayoutId, int bindItemLayoutId) {
            return new BasePopupView(context, info) {
                @Override
                protected Dialog createDialog() {
                    return alert().setItems(data, (d, which) -> {
                        if (listener != null) listener.onSelect(which, data[which]);
                    }).create();
                }

                @Override
                protected void placeWindow(Window window) {
                    if (info.atView == null) return;
                    int[] location = new int[2];
                    info.atView.getLocationOnScreen(location);
                    WindowManager.LayoutParams params = window.getAttributes();
                    params.gravity = Gravity.TOP | Gravity.START;
                    params.x = location[0];
                    params.y = location[1] + info.atView.getHeight();
                    window.setAttributes(params);
                }
            };
        }

        /**
         * A text field (id android.R.id.edit) holding inputContent, showing hint when empty. The
         * positive button hands its text to the listener; the negative one only closes.
         */
        public BasePopupView asInputConfirm(final CharSequence title, final CharSequence content,
                                            final CharSequence inputContent, final CharSequence hint,
                                            final OnInputConfirmListener listener) {
            return new BasePopupView(context, info) {
                @Override
                protected Dialog createDialog() {
                    final EditText edit = new EditText(context);
                    edit.setId(android.R.id.edit);
                    edit.setSingleLine();
                    edit.setText(inputContent);
                    edit.setHint(hint);
                    edit.requestFocus();
                    FrameLayout frame = new FrameLayout(context);
                    int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
                    frame.setPadding(pad, 0, pad, 0);
                    frame.addView(edit);
                    return alert().setTitle(title).setMessage(content).setView(frame)
                            .setPositiveButton("确定", (d, w) -> {
                                if (listener != null) listener.onConfirm(edit.getText().toString());
                            })
                            .setNegativeButton("取消", null)
                            .create();
                }
            };
        }
    }
}

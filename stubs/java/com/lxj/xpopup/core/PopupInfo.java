// Stand-in part of XPopup (com.lxj.xpopup.core): the settings an XPopup.Builder hands to its popups.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public int maxHeight;
    public boolean isDestroyOnDismiss;
    public boolean hasShadowBg = true;
    public View atView;
    public boolean hasStatusBarShadow;
    public boolean autoOpenSoftInput;
    public boolean isDarkTheme;
    public XPopupCallback callback;
}

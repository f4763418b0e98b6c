// Stand-in for XPopup's XPopupCallback (com.lxj.xpopup.interfaces): the life of a popup.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public interface XPopupCallback {
    /** Once, when the popup's dialog has been built. */
    void onCreated(BasePopupView popupView);

    /** Each time the popup is on screen. */
    void onShow(BasePopupView popupView);

    /** The popup is closing (before onDismiss). */
    void beforeDismiss(BasePopupView popupView);

    /** The popup has closed. */
    void onDismiss(BasePopupView popupView);

    /** The soft keyboard under the popup changed to height pixels (0 = hidden). */
    void onKeyBoardStateChanged(BasePopupView popupView, int height);

    /** Back was pressed on the popup; true keeps it open. */
    boolean onBackPressed(BasePopupView popupView);
}

// Stand-in for XPopup's OnCancelListener (com.lxj.xpopup.interfaces): the cancel button was pressed.
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}

// Stand-in for XPopup's OnInputConfirmListener (com.lxj.xpopup.interfaces): the typed text was confirmed.
package com.lxj.xpopup.interfaces;

public interface OnInputConfirmListener {
    void onConfirm(String text);
}

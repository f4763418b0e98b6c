// Stand-in for XPopup's PopupPosition (com.lxj.xpopup.enums): where an attached popup opens.
package com.lxj.xpopup.enums;

public enum PopupPosition {
    /** Below the view it is attached to. */
    Bottom
}

// Stand-in for XPopup's OnCancelListener: the cancel button of a popup.
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}

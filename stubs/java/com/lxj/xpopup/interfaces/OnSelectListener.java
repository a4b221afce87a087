// Stand-in for XPopup's OnSelectListener: a chosen row of a list popup.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}

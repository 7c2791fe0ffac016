package com.lxj.xpopup.interfaces;

/** Stand-in for the XPopup library: the cancel button. */
public interface OnCancelListener {
    void onCancel();
}

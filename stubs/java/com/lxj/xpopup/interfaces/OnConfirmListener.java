package com.lxj.xpopup.interfaces;

/** Stand-in for the XPopup library: the confirm button. */
public interface OnConfirmListener {
    void onConfirm();
}

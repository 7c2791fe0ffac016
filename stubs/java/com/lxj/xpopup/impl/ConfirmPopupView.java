package com.lxj.xpopup.impl;

import android.app.AlertDialog;

/** Stand-in for the XPopup library: the confirm popup. */
public class ConfirmPopupView {
    private final AlertDialog dialog;

    public ConfirmPopupView(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public ConfirmPopupView show() {
        dialog.show();
        return this;
    }
}

/*
 * Holds a context and an OnVipBackListen for a discount VIP popup; the listener's two callbacks
 * separate the discounted purchase from going back.
 */
package com.ralvotia.violin.view;

import android.content.Context;

/**
 * 开会员优惠弹窗：优惠购买或返回，由 OnVipBackListen 回调
 */
public class VipCenterPopup {
    private final Context context;
    private OnVipBackListen onVipBackListen;

    public VipCenterPopup(Context context) {
        this.context = context;
    }

    public void setOnVipBackListen(OnVipBackListen onVipBackListen) {
        this.onVipBackListen = onVipBackListen;
    }

    public interface OnVipBackListen {
        //优惠购买
        void toFavorableComment();

        //返回
        void toBack();
    }
}

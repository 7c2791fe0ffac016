package com.anythink.core.api;

import android.content.Context;

/** Ad stand-in for the AnyThink (TopOn) SDK: set up, but never has an ad to show. */
public class ATSDK {
    public static void setPersonalizedAdStatus(int status) {
    }

    public static void init(Context context, String appId, String appKey) {
    }
}

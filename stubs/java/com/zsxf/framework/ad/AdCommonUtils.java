package com.zsxf.framework.ad;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

/** Ad stand-in for the maker's common ad path: there is never an ad to show, so a request fails. */
public class AdCommonUtils {

    public static void sendAdRequest(ReqAdParamBean param, Context context, Activity activity, ViewGroup container, AdCallBackListener listener) {
        listener.fail("no ad: " + param.getAdPlatform());
    }
}

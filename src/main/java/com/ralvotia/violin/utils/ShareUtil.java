/*
 * Starts Umeng analytics for the app. The channel name comes from UmUtils, falls back to
 * UM_CHANNELNO when empty, and is saved under SelfConfig.APP_CHANNEL_NO before UMConfigure.init
 * runs with it. Page tracking is set to automatic, and the device OAID is requested asynchronously
 * and saved under "app_aoid". Any exception during setup is logged and swallowed, so callers never
 * see a failure.
 */
package com.ralvotia.violin.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

/**
 * 友盟初始化
 */
public class ShareUtil {

    public static String UM_CHANNELNO ="Umeng";
    public static  String UM_APP_KEY = "YOUR_UMENG_APP_KEY";

    public static void init(final Context context) {

        String umChannel = UM_CHANNELNO;
        try {

            umChannel = UmUtils.getChannelName(context);
            if(TextUtils.isEmpty(umChannel)){
                umChannel = UM_CHANNELNO;
            }

            SPUtils.getInstance().put(SelfConfig.APP_CHANNEL_NO, umChannel);
            UMConfigure.init(context, UM_APP_KEY, umChannel, UMConfigure.DEVICE_TYPE_PHONE, null);
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
            UMConfigure.getOaid(context, new OnGetOaidListener() {
                @Override
                public void onGetOaid(String oaid) {
                    // A null or empty OAID is stored as "", so the key is written whenever the
                    // listener fires.
                    if(StringUtils.isEmpty(oaid)){
                        SPUtils.getInstance().put("app_aoid", "");
                    }else{
                        SPUtils.getInstance().put("app_aoid", oaid);
                    }
                }
            });
        } catch (Exception e) {
            // Log.e rejects a null message, so an exception without one logs "null".
            Log.e("友盟初始化异常", String.valueOf(e.getMessage()));
            e.printStackTrace();
        }

    }

}

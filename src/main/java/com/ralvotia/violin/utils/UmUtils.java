/*
 * Reads the channel name from the app's manifest meta-data.
 */
package com.ralvotia.violin.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class UmUtils {

    /**
     * 读取清单里的渠道名 UMENG_CHANNEL，读不到时返回空串
     */
    public static String getChannelName(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                // A value stored as a non-string type, such as a plain number, also comes back as
                // "".
                return info.metaData.getString("UMENG_CHANNEL", "");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}

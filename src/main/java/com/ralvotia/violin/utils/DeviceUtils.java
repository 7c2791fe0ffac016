/*
 * Reports this device to the server on each call. It reads or creates a device UUID, picks a
 * device number and records the install channel, then sends these with the manufacturer name and a
 * fixed app id through RequsetDevice.addData. Any exception is caught and logged, so none reaches
 * the caller.
 */
package com.ralvotia.violin.utils;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.ralvotia.violin.widget.DeviceUuidFactory;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqAddDevice;
import com.zsxf.framework.request.RequsetDevice;

import okhttp3.Call;

public class DeviceUtils {

    private static String TAG = "DeviceUtils";


    /**
     * 设备上报
     */
    public static void addDevice(final Context context) {
        try {
            ReqAddDevice req = new ReqAddDevice();

            String manufacturer = Build.MANUFACTURER;

            /* 设备基本信息初始化  */
            DeviceUuidFactory deviceUuidFactory = DeviceUuidFactory.getInstance(context);
            // The UUID is also saved under the "UUID" key in SharedPreferences.
            final String udid = String.valueOf(deviceUuidFactory.getDeviceUuid());
            SharedPreferencesUtil.putString(context, "UUID", udid);
            final SPUtils instance = SPUtils.getInstance();

            String aoid = instance.getString("app_aoid", "");

            String device_no = udid;

            // A non-empty stored app_aoid replaces the UUID as the reported device number.
            if (!StringUtils.isEmpty(aoid)) {
                device_no = aoid;
            }


            String app_channel_no = UmUtils.getChannelName(context);

            // The channel name is cached in SPUtils under SelfConfig.APP_CHANNEL_NO before it is
            // sent.
            SPUtils.getInstance().put(SelfConfig.APP_CHANNEL_NO, app_channel_no);
            req.setChannelId(app_channel_no);
            req.setDeviceNo(device_no);
            req.setDeviceName(manufacturer);
            req.setAppId("Violin");
            RequsetDevice.addData(req, new StringCallback() {

                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(String response, int id) {

                }
            });
        } catch (Exception e) {
            Log.e(TAG, "设备上报异常err =" + e.getMessage());

        }
    }


}

/*
 * Keeps the application context in a static field set during onCreate, initializes the utility
 * library, and leaves Logger with one Android log adapter.
 */
package com.ralvotia.violin;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.ralvotia.violin.utils.DeviceUtils;
import com.ralvotia.violin.utils.TemplateInfoUtils;

public class App extends Application {
    /**
     * Null until onCreate runs.
     */
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        Utils.init(this);
        // Clearing first leaves exactly one adapter registered.
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter());
    }

    public static Context getContext() {
        return context;
    }

    /**
     * 同意隐私政策后初始化配置：设备上报、获取模板
     */
    public static void initConfig() {
        // Reads the static context, so this must run only after onCreate.
        DeviceUtils.addDevice(context);
        TemplateInfoUtils.init();
    }
}

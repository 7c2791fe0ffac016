/*
 * Helpers for the system bars of an activity window. transparencyBar lets content draw under a
 * transparent status bar. setMyBarHeight then moves a custom title bar down by the status bar
 * height. setStatusBar and setNavbarColor only recolor the bars.
 */
package com.ralvotia.violin.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * 状态栏、导航栏工具类
 */
public class StatusBarUtil {

    /**
     * 透明状态栏，内容延伸到状态栏下
     */
    public static void transparencyBar(Activity activity) {
        Window window = activity.getWindow();
        // setStatusBarColor has no effect while the translucent flag is set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // This flag is required for the window to draw its own bar colors.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 导航栏颜色与页面一致
     */
    public static void setNavbarColor(Activity activity) {
        activity.getWindow().setNavigationBarColor(Color.WHITE);
    }

    /**
     * 设置状态栏颜色
     */
    public static void setStatusBar(Activity activity, int colorId) {
        // colorId is a color resource id, not a color value.
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorId));
    }

    /**
     * 自定义标题栏加上状态栏的高度
     */
    public static void setMyBarHeight(View bar, Context context) {
        int height = getStatusBarHeight(context);
        // Adds to the existing top padding, so each call adds again, for example 8 px plus a 24 px
        // bar gives 32 px.
        bar.setPadding(bar.getPaddingLeft(), bar.getPaddingTop() + height, bar.getPaddingRight(), bar.getPaddingBottom());
    }

    private static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is missing, and the height is then 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}

/*
 * Stores music settings in the default SPUtils preferences under fixed keys; breath_shock reads as
 * true when unset, and bg_position falls back to the library's default int.
 */
package com.ralvotia.violin.utils;

import com.blankj.utilcode.util.SPUtils;

/**
 * 音乐设置工具类
 */
public class MusicBeanUtils {

    //音乐呼吸提示开关 true开 false 关
    public static void setBreathShock(boolean isBreathShock) {
        SPUtils.getInstance().put("breath_shock", isBreathShock);
    }

    public static boolean getBreathShock() {
        return SPUtils.getInstance().getBoolean("breath_shock", true);
    }


    //音乐背景
    public static void setBgPosition(int position) {
        SPUtils.getInstance().put("bg_position", position);
    }

    //高级木质
    public static void setPremiumWooden(boolean isPremiumWood) {
        SPUtils.getInstance().put("premium_wooden", isPremiumWood);
    }

    /**
     * Reads the value written by setBgPosition, so both must use the same bg_position key.
     */
    public static int getPosition() {
        return SPUtils.getInstance().getInt("bg_position");
    }
}

/*
 * Exposes the stored pay switch as a boolean; a missing value compares unequal, so pay stays off.
 */
package com.ralvotia.violin.config;

import com.blankj.utilcode.util.SPUtils;

public class InitAdConfig {

    /**
     * 是否开启付费：启动页保存的 app.pay.switch 为 "0" 时开启
     */
    public static boolean isOpenPayFlag() {
        return "0".equals(SPUtils.getInstance().getString("app.pay.switch"));
    }
}

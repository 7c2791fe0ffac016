package com.umeng.analytics;

/** Analytics stand-in for the Umeng SDK: page collection is not recorded. */
public class MobclickAgent {
    public enum PageMode {
        AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
    }
}

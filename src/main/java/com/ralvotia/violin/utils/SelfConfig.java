/*
 * Holds shared identifier strings in static fields; APP_CHANNEL_NO is the preference key under
 * which ShareUtil stores the analytics channel. The final fields are compile-time constants, while
 * the non-final ones can be reassigned at runtime by any class.
 */
package com.ralvotia.violin.utils;

public class SelfConfig {

    public static final  String CSJ_BANNER = "945979227";

    public static final String MY_APP_ID  = "self_tours";
    public static final String APP_CHANNEL_NO = "app_channel_no";
    public static final String COURSE_OTHERS = "course_others";

    public static  String csj_appId = "YOUR_CSJ_APP_ID";
    public static String ad_code_shezhi_jili = "945981410";
    public static String ad_code_kaiping = "887455337";
    public static  String GDT_APPID = "YOUR_GDT_APP_ID";
    public static  String GDT_JILI_POS_ID = "6051055281054869";
    public static  String GDT_SPLASH_POS_ID = "3081358211713347";
    //插屏ID1
    public static final String CSJ_PLUG_IN_SCREEN = "945978701";
    //插屏ID2
    public static final String CSJ_PLUG_IN_SCREEN_TWO = "945912855";
}

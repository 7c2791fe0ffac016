package com.zsxf.framework.pay;

/** Stand-in for the maker's client framework: which pay channels are set up: Alipay, and WeChat through its H5 page. */
public class InitPayConfig {
    public static boolean ALI_INIT_FLAG = true;
    public static boolean WX_INIT_FLAG = false;
    public static boolean WX_H5_INIT_FLAG = true;
}

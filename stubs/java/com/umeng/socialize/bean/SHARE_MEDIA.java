package com.umeng.socialize.bean;

/** Sign-in stand-in for the Umeng social SDK: the sign-in platforms. */
public enum SHARE_MEDIA {
    QQ, WEIXIN
}

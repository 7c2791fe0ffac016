package com.umeng.commonsdk.listener;

/** Analytics stand-in for the Umeng SDK: the OAID answer. */
public interface OnGetOaidListener {
    void onGetOaid(String oaid);
}

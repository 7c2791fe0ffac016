/*
 * Read-only holder for a like or unlike result: code, message, and the like count in data.
 */
package com.ralvotia.violin.bean;

/**
 * 点赞/取消点赞的返回：code、msg 和该视频的点赞数
 */
public class DianZanBean {
    private int code;
    private String msg;
    private int data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getData() {
        return data;
    }
}

package com.zsxf.framework.bean;

/** Stand-in for the maker's client framework: the code and message of every answer. */
public class RespCommon {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}

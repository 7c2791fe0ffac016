package com.zsxf.framework.bean.resp;

import com.zsxf.framework.bean.RespCommon;

/** Stand-in for the maker's client framework: the login answer, whose data is the token. */
public class RespLoginBean extends RespCommon {
    private String data;

    public String getData() {
        return data;
    }
}

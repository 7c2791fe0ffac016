package com.zsxf.framework.request;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqLoginBean;

/** Stand-in for the maker's client framework: login by account. */
public class RequestLogin {

    public static void login(ReqLoginBean req, StringCallback callback) {
        RequestBase.post("/user/login", req, callback);
    }
}

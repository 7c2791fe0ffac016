package com.zsxf.framework.request;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqUser;

/** Stand-in for the maker's client framework: user info by token. */
public class RequestGetUserInfo {

    public static void getUserInfo(ReqUser req, StringCallback callback) {
        RequestBase.post("/user/info", req, callback);
    }
}

package com.zsxf.framework.request;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqConfig;

/** Stand-in for the maker's client framework: config rows by keyword. */
public class RequestConfig {

    public static void getData(ReqConfig req, StringCallback callback) {
        RequestBase.post("/config", req, callback);
    }
}

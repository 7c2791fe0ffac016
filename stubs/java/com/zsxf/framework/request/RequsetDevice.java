package com.zsxf.framework.request;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqAddDevice;

/** Stand-in for the maker's client framework: device report. */
public class RequsetDevice {

    public static void addData(ReqAddDevice req, StringCallback callback) {
        RequestBase.post("/device/add", req, callback);
    }
}

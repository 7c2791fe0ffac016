package com.zsxf.framework.request;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqVideoBean;
import com.zsxf.framework.bean.req.ReqVideoExtBean;

/** Stand-in for the maker's client framework: videos and lessons. */
public class RequestGetVideo {

    public static void getData(ReqVideoBean req, StringCallback callback) {
        RequestBase.post("/video/list", req, callback);
    }

    public static void geVideoExt(ReqVideoExtBean req, StringCallback callback) {
        RequestBase.post("/video/ext", req, callback);
    }
}

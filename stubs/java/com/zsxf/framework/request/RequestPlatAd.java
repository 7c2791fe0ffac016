package com.zsxf.framework.request;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqPlatAdBean;

/** Stand-in for the maker's client framework: ad params of a slot. */
public class RequestPlatAd {

    public static void getAdsenseData(ReqPlatAdBean req, StringCallback callback) {
        RequestBase.post("/ad/splash", req, callback);
    }
}

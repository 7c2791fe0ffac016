package com.zsxf.framework.request;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqOrderBean;

/** Stand-in for the maker's client framework: order creation and successful orders. */
public class RequestGetOrderInfo {

    public static void getData(ReqOrderBean req, StringCallback callback) {
        RequestBase.post("/order/create", req, callback);
    }

    public static void getSuccListData(ReqOrderBean req, StringCallback callback) {
        RequestBase.post("/order/succList", req, callback);
    }
}

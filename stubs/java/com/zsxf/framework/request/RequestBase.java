package com.zsxf.framework.request;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

/** Stand-in for the maker's client framework: posts a request bean as JSON to the backend; the body reaches the callback. */
public class RequestBase {
    /** The backend's host, a reserved .test name that runs reach through the proxy setting. */
    public static final String HOST = "http://api.violin-backend.test";

    static void post(String path, Object bean, StringCallback callback) {
        OkHttpUtils.postString().url(HOST + path).content(new Gson().toJson(bean)).build().execute(callback);
    }
}

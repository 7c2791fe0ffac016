/*
 * Downloads a URL with an OkHttpUtils GET request and passes the response to the caller's
 * FileCallBack.
 */
package com.ralvotia.violin.utils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

/**
 * 文件下载
 */
public class DownloadUtils {


    /**
     * 文件下载
     */
    public static void download(String url, FileCallBack fileCallBack) {
        OkHttpUtils.get().url(url).build().execute(fileCallBack);
    }

}

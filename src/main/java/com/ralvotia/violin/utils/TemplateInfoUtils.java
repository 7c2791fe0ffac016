/*
 * Loads template texts once from the video request for category "3279" and keeps them in a static
 * map keyed by each row's keywords, so get can look them up by title. The fetch is asynchronous,
 * so get returns null until a successful reply has been stored, and also for any unknown title.
 * gotData is set only after a reply is parsed, so a failed or errored request lets the next init
 * try again, and init calls made before the first reply each send their own request.
 */
package com.ralvotia.violin.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.VideoInfoBean;
import com.zsxf.framework.bean.req.ReqVideoBean;
import com.zsxf.framework.bean.resp.RespVideoBean;
import com.zsxf.framework.request.RequestGetVideo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class TemplateInfoUtils {
    private static Map<String, TemplateInfo> templateMap = new HashMap<>();
    private final static String TAG = "TemplateInfoUtils";
    private static boolean gotData = false;
    /**
     * Returns at once after a successful load; otherwise it sends a new request and returns before
     * the reply arrives.
     */
    public static void init(){

        if(gotData){
            return;
        }
        try {
            ReqVideoBean userBean = new ReqVideoBean();
            userBean.setAppId("Violin");
            userBean.setCategoryId("3279");
            RequestGetVideo.getData(userBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d(TAG, "TAG"+" 网络错误:"+e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.d(TAG, "返回:"+response);
                    response = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(response)) {
                        RespVideoBean resp = new Gson().fromJson(response, RespVideoBean.class);
                        if(resp != null && "0".equals(resp.getCode()) && resp.getRows() != null){
                            // A null rows list is skipped above, and gotData stays false.
                            List<VideoInfoBean> beans = resp.getRows();
//                            keywords （名称）;params1（前缀）;params2（情况说明）;params3（提示文本）
                            for(VideoInfoBean one: beans){
                                TemplateInfo info = new TemplateInfo();
                                info.title = one.getKeywords();
                                info.prefix = one.getParams1();
                                info.situation = one.getParams2();
                                info.hint = one.getParams3();
                                // Rows with the same keywords overwrite earlier ones, and a null
                                // keyword becomes the map's null key.
                                templateMap.put(one.getKeywords(), info);
                            }
                            gotData = true;
                        }
                    }
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static TemplateInfo get(String title){
        return templateMap.get(title);
    }

    /**
     * Holder filled by init from one row; its fields are package-private and exposed only through
     * getters.
     */
    public static class TemplateInfo{
        String title;
        String prefix;
        String situation;
        String hint;

        public String getTitle() {
            return title;
        }

        public String getPrefix() {
            return prefix;
        }

        public String getSituation() {
            return situation;
        }

        public String getHint() {
            return hint;
        }
    }
}

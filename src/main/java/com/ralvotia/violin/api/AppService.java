/*
 * Retrofit interface for the like endpoints and the paged home video list. Fixed query values sit
 * in each path, and the method parameters add the rest.
 */
package com.ralvotia.violin.api;

import com.ralvotia.violin.bean.DianZanBean;
import com.ralvotia.violin.bean.VideoOneTypeResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface AppService {

    /**
     * Uses the same update path as cancelDianZan; type=0 here instead of 1, and the token is sent
     * as a header.
     */
    @PUT("/api/collect/update?app_id=piano&type=0")
    @Headers("content-type: application/json")
    Call<DianZanBean> toDianZan(@Header("token") String id, @Query("video_id") int video_id);

    @PUT("/api/collect/update?app_id=piano&type=1")
    Call<DianZanBean> cancelDianZan(@Header("token") String id, @Query("video_id") int video_id);


    /**
     * Each page holds 10 videos, and page_index selects the page within category_id.
     */
    @GET("/api/video/list?app_id=piano&order_by=1&page_size=10&video_type=0")
    Call<VideoOneTypeResponse> getHomeData(@Query("category_id") int category_id, @Query("page_index") int page_index);


}

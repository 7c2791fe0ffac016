/*
 * Lists all videos of one category passed in by intent, requesting pages of PAGE_SIZE through
 * RequestGetVideo. Only load-more is enabled, so each pull calls getData. getData requests
 * pageIndex, replaces the adapter data on page 1 and appends after it, and advances pageIndex only
 * after a successful response. Clicks on course items open VideoListActivity, with a VIP gate when
 * the pay switch is on, and other items open VideoFreeActivity with the bean as JSON.
 */
package com.ralvotia.violin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.ralvotia.violin.R;
import com.ralvotia.violin.adapter.MoreListAdapter;
import com.ralvotia.violin.config.InitAdConfig;
import com.ralvotia.violin.currentActivity.VipActivity;
import com.ralvotia.violin.utils.ResponseUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.VideoInfoBean;
import com.zsxf.framework.bean.req.ReqVideoBean;
import com.zsxf.framework.bean.resp.RespVideoBean;
import com.zsxf.framework.request.RequestGetVideo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 某一分类的全部视频，上拉加载更多；toFrom 0 为课程，1 为免费视频
 */
public class More_knowledgeActivity extends AppCompatActivity {
    private static final String TAG = "More_knowledgeActivity";
    private static final int PAGE_SIZE = 10;

    private RefreshLayout refreshLayout;
    private MoreListAdapter adapter;
    /**
     * Shared with the adapter; onItemClick indexes it by adapter position and the end check reads
     * its size.
     */
    private List<VideoInfoBean> videoInfoBeans = new ArrayList<>();
    /**
     * videoId is sent as the category id of the request.
     */
    private String videoId, classificationName;
    /**
     * Passed to the adapter with the first page, and compared in onItemClick through the adapter's
     * callback.
     */
    private int toFrom;
    /**
     * 1-based number of the next page to request.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarColor(R.color.touming).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_more_knowledge);
        videoId = getIntent().getStringExtra("videoId");
        // Defaults to 0, the course case.
        toFrom = getIntent().getIntExtra("toFrom", 0);
        classificationName = getIntent().getStringExtra("ClassificationName");
        ((TextView) findViewById(R.id.tv_title)).setText(classificationName);
        findViewById(R.id.img_back).setOnClickListener(v -> finish());

        RecyclerView rvMore = findViewById(R.id.rv_more);
        // A grid with one span, so one item per row.
        rvMore.setLayoutManager(new GridLayoutManager(this, 1));
        adapter = new MoreListAdapter(this, videoInfoBeans);
        rvMore.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);

        refreshLayout = findViewById(R.id.swipe_refresh);
        // Only load-more triggers getData.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getData());
        // Loads page 1.
        getData();
    }

    private void getData() {
        ReqVideoBean reqVideoBean = new ReqVideoBean();
        reqVideoBean.setCategoryId(videoId);
        reqVideoBean.setAppId("Violin");
        reqVideoBean.setOrderBy("1");
        // Both values go as strings, for example "1" and "10".
        reqVideoBean.setPageIndex(pageIndex + "");
        reqVideoBean.setPageSize(PAGE_SIZE + "");
        RequestGetVideo.getData(reqVideoBean, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d(TAG, "TAG 网络错误:" + e.getMessage());
                // The load is marked failed; pageIndex is unchanged, so the next pull retries the
                // same page.
                refreshLayout.finishLoadMore(false);
            }

            @Override
            public void onResponse(String response, int id) {
                response = ResponseBaseUtils.getRealResponse(response);
                if (!ResponseUtils.isSuccess(response)) {
                    // Same as onError: the page is not counted.
                    refreshLayout.finishLoadMore(false);
                    return;
                }
                RespVideoBean respVideoBean = new Gson().fromJson(response, RespVideoBean.class);
                List<VideoInfoBean> rows = respVideoBean.getRows();
                // 第一页替换列表，之后的页追加
                if (pageIndex == 1) {
                    adapter.updateData(rows, toFrom);
                } else {
                    adapter.addData(rows);
                }
                // Advanced only here, after the rows were applied.
                pageIndex++;
                refreshLayout.finishLoadMore();
                // 已是最后一页，不再上拉加载
                if (rows.size() < PAGE_SIZE || videoInfoBeans.size() >= Integer.parseInt(respVideoBean.getTotal())) {
                    refreshLayout.setEnableLoadMore(false);
                }
            }
        });
    }

    private void onItemClick(int position, int from) {
        VideoInfoBean bean = videoInfoBeans.get(position);
        if (from == 0) {
            // With pay on and no VIP, only the first item plays; every other position opens
            // VipActivity.
            if (InitAdConfig.isOpenPayFlag() && !ResponseUtils.isVipUser() && position != 0) {
                startActivity(new Intent(this, VipActivity.class));
                return;
            }
            Intent toVideo = new Intent(this, VideoListActivity.class);
            toVideo.putExtra("videoTitle", bean.getTitle());
            toVideo.putExtra("videoId", bean.getVideoId());
            toVideo.putExtra("CoverImage", bean.getCoverImage());
            toVideo.putExtra("upVote", bean.getUpVote());
            toVideo.putExtra("getParams1", bean.getParams1());
            toVideo.putExtra("getParams2", bean.getParams2());
            toVideo.putExtra("Description", bean.getDescription());
            toVideo.putExtra("ClassificationName", classificationName);
            // Always 0 on this path.
            toVideo.putExtra("toFrom", 0);
            startActivity(toVideo);
        } else {
            // The whole bean travels as one JSON string extra.
            startActivity(new Intent(this, VideoFreeActivity.class).putExtra("toVideo", new Gson().toJson(bean)));
        }
    }
}

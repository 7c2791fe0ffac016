/*
 * Shows one course screen: a cover with a play button, the course title and lesson count, an HTML
 * description, a lesson list and a grid of recommended courses. Course fields come from two
 * possible sources. They are either read straight from intent extras, or, when the "toFrom" extra
 * is non-zero, taken from the first course that a category query returns. Either path then runs
 * the same three loads: description, first lesson page and recommendations. The lesson list is
 * shown by two adapters, a vertical directory and a horizontal strip, and both index into the same
 * videoInfoBeans list. Picking a lesson in one highlights it in the other and plays it through the
 * single VideoView.
 */
package com.ralvotia.violin.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.ralvotia.violin.App;
import com.ralvotia.violin.R;
import com.ralvotia.violin.adapter.VideoListAdapter;
import com.ralvotia.violin.adapter.VideoListAdapter1;
import com.ralvotia.violin.adapter.VideoListAdapter2;
import com.ralvotia.violin.config.InitAdConfig;
import com.ralvotia.violin.currentActivity.VipActivity;
import com.ralvotia.violin.utils.BiliUtil;
import com.ralvotia.violin.utils.GetImgUtil;
import com.ralvotia.violin.utils.ResponseUtils;
import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.player.VideoView;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.VideoExtBean;
import com.zsxf.framework.bean.VideoInfoBean;
import com.zsxf.framework.bean.req.ReqVideoBean;
import com.zsxf.framework.bean.req.ReqVideoExtBean;
import com.zsxf.framework.bean.resp.RespVideoBean;
import com.zsxf.framework.bean.resp.RespVideoExtBean;
import com.zsxf.framework.request.RequestGetVideo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class VideoListActivity extends AppCompatActivity {
    private static final String TAG = "VideoListActivity";
    /**
     * Course fields, filled from intent extras or from row 0 of the category query; getParams1 is
     * shown as the lesson count and getParams2 selects a bundled cover image.
     */
    private String videoTitle,coverImage,upVote,description,videoId,getParams1, classificationName,getParams2;
    private ImageView iv_music_bg ;
    private ConstraintLayout  ic_play_btn,directory;
    private TextView titles,tv_directory,tv_details,tvIntroduce,tvTitle;

    private LinearLayout cl_details;
    private View vi_directory,vi_details;
    private TextView tvMoreDirectory, tvDetails;
    private WebView wb ;
    private StandardVideoController controller1;
    private VideoListAdapter1 adapter;
    private VideoListAdapter detailsAdapter;
    private VideoListAdapter2 recommendAdapter;
    private RefreshLayout refreshLayout;
    private RecyclerView gv_one,gv_two,gv_there;
    private VideoView mDk;
    /**
     * Stays -1 until a lesson page arrives, so the play button does nothing before any lesson
     * exists.
     */
    private int currentIndex = -1;
    /**
     * pageIndex starts at 1 and is incremented only after a successful lesson page, so the next
     * request asks for the following page; pageMax holds the lesson total the server reports.
     */
    private int pageMax = 0, recommendPageMax = 0, recommendPageIndex = 1,pageIndex = 1;
    /**
     * loadFlag blocks a second load-more request while one is in flight; hasData decides whether a
     * swipe loads more or reports the end.
     */
    boolean loadFlag = true;
    boolean hasData = true;
    private ControlWrapper wrapper;

    /**
     * Lesson rows used by both lesson adapters' click handlers and by setDataDetail, all by
     * position; list keeps the recommendation rows for their click handler.
     */
    private List<VideoExtBean> videoInfoBeans = new ArrayList<>();
    private List<VideoInfoBean> list = new ArrayList<>();
    private List<VideoInfoBean> videoMasterBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarColor(R.color.touming).statusBarDarkFont(true).init();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setContentView(R.layout.activity_video_list);
        // Views must be bound before initData fills them, and the adapters created in initData
        // must exist before initListen attaches click handlers to them.
        initView();
        initData();
        initListen();
    }



    private void initView() {
        mDk = findViewById(R.id.dk);

        ic_play_btn = findViewById(R.id.cl_play_btn);
        iv_music_bg = findViewById(R.id.img_music_bg);
        titles = findViewById(R.id.Titles);
        tv_details = findViewById(R.id.tv_details);
        vi_details = findViewById(R.id.vi_details);
        tv_directory = findViewById(R.id.tv_directory);
        vi_directory = findViewById(R.id.vi_directory);
        gv_one = findViewById(R.id.gv_one);
        wb = findViewById(R.id.wb);
        gv_two = findViewById(R.id.gv_two);
        gv_there = findViewById(R.id.gv_there);
        directory = findViewById(R.id.directory);
        cl_details = findViewById(R.id.cl_details);
        refreshLayout = findViewById(R.id.swipe_refresh);
        tvDetails = findViewById(R.id.tvDetails);
        tvMoreDirectory = findViewById(R.id.tvMoreDirectory);
        tvIntroduce = findViewById(R.id.tvIntroduce);
        tvTitle = findViewById(R.id.tvTitle);
        controller1 = new StandardVideoController(this);

    }

    private void initData() {

        // A one-column grid gives the vertical lesson directory; the horizontal
        // LinearLayoutManager below gives the lesson strip.
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        gv_there.setLayoutManager(manager);
        adapter =  new VideoListAdapter1(this,videoInfoBeans);
        gv_there.setAdapter(adapter);

        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        //设置布局管理器
        gv_one.setLayoutManager(manager1);

        // Both lesson adapters start on the same empty list and are refreshed together once the
        // first page loads.
        detailsAdapter =  new VideoListAdapter(this,videoInfoBeans);
        gv_one.setAdapter(detailsAdapter);
        GridLayoutManager manager2 = new GridLayoutManager(this, 2);
        gv_two.setLayoutManager(manager2);

        recommendAdapter = new VideoListAdapter2(this, list);
        gv_two.setAdapter(recommendAdapter);

        // With no "toFrom" extra this is 0, so the course fields are taken from extras; any other
        // value makes videoId a category id to be resolved first.
        int toFrom = getIntent().getIntExtra("toFrom",0);
        videoId = getIntent().getStringExtra("videoId");
        classificationName = getIntent().getStringExtra("ClassificationName");
        tvTitle.setText(classificationName);

        if(toFrom != 0){

            getMasterListData(videoId);
        }else{
            videoTitle = getIntent().getStringExtra("videoTitle");
            coverImage = getIntent().getStringExtra("CoverImage");
            upVote = getIntent().getStringExtra("upVote");
            description = getIntent().getStringExtra("Description");
             getParams1 = getIntent().getStringExtra("getParams1");
             getParams2 = getIntent().getStringExtra("getParams2");

            titles.setText(videoTitle);
            tvDetails.setText("共"+getParams1+"课时"+"   "+upVote+"人已学习");
            // A non-zero result is a local image resource used instead of downloading coverImage
            // with Glide.
            Integer img = GetImgUtil.getImg(getParams2);
            if (img != 0) {
                iv_music_bg.setImageResource(img);
            } else {
                Glide.with(this).load(coverImage).into(iv_music_bg);
            }
            getDescription();
            getLessonListData();
            getRecommendListData();
        }
    }

    public void getDescription(){
        if(StringUtils.isEmpty(description)){//没有介绍的时候就隐藏控件
            tvIntroduce.setVisibility(View.GONE);
            wb.setVisibility(View.GONE);
        }else{
            tvIntroduce.setVisibility(View.VISIBLE);
            wb.setVisibility(View.VISIBLE);
            // JavaScript, DOM storage and database support are switched on so the description HTML
            // can use them.
            WebSettings webSettings = wb.getSettings();
            webSettings.setDatabaseEnabled(true);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setAppCacheEnabled(true);
            webSettings.setDomStorageEnabled(true);
            // Adds an inline style to each image tag so pictures shrink to the WebView width, e.g.
            // "<img src=a>" becomes "<img style='max-width:100%;height:auto' src=a>".
            String s = description.replace("<img", "<img style='max-width:100%;height:auto'");
            try {
                // The HTML is passed base64-encoded so characters such as '#' or '%' in the
                // description are not read by loadData as URL syntax.
                String encodedHtml = Base64.encodeToString(s.getBytes("UTF-8"), Base64.DEFAULT);
                wb.loadData(encodedHtml, "text/html; charset=utf-8", "base64");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks for up to 4 courses of the category, but only the first row is used; the request does
     * not set a page index.
     */
    private void getMasterListData(String categoryId){
        try {
            ReqVideoBean reqVideoBean=new ReqVideoBean();
            reqVideoBean.setCategoryId(categoryId);
            reqVideoBean.setAppId("Violin");
            reqVideoBean.setOrderBy("1");
            reqVideoBean.setPageSize("4");
            RequestGetVideo.getData(reqVideoBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d(TAG, "TAG 网络错误:" + e.getMessage());

                }

                @Override
                public void onResponse(String response, int id) {
                    // The body is unwrapped first, and a row is used only when both the success
                    // check and a code of "0" pass.
                    final String baseResponse = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(baseResponse)) {
                        RespVideoBean video = new Gson().fromJson(baseResponse, RespVideoBean.class);
                        if (video != null && "0".equals(video.getCode()) && !video.getRows().isEmpty()) {
                            videoMasterBeans = video.getRows();
                            // A category without courses is skipped above. Row 0 supplies every
                            // course field, and its videoId replaces the category id passed in.
                            videoId = videoMasterBeans.get(0).getVideoId();
                            videoTitle = videoMasterBeans.get(0).getTitle();
                            coverImage = videoMasterBeans.get(0).getCoverImage();
                            upVote = videoMasterBeans.get(0).getUpVote();
                            description = videoMasterBeans.get(0).getDescription();
                            getParams1 = videoMasterBeans.get(0).getParams1();
                            titles.setText(videoTitle);
                            tvDetails.setText("共"+getParams1+"课时"+"   "+upVote+"人已学习");
                            Integer img = GetImgUtil.getImg(videoMasterBeans.get(0).getParams2());
                            if (img != 0) {
                                iv_music_bg.setImageResource(img);
                            } else {
                                Glide.with(VideoListActivity.this).load(coverImage).into(iv_music_bg);
                            }
                            getDescription();
                            getLessonListData();
                            getRecommendListData();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the page at pageIndex, 20 lessons per page; on first use this is page 1.
     */
    public void getLessonListData() {
        try {
            ReqVideoExtBean reqVideoExtBean = new ReqVideoExtBean();
            reqVideoExtBean.setVideoId(videoId);
            reqVideoExtBean.setAppId("Violin");
            reqVideoExtBean.setPageIndex(pageIndex + "");
            reqVideoExtBean.setPageSize(20 + "");
            RequestGetVideo.geVideoExt(reqVideoExtBean, new StringCallback() {
                @Override
                public void onResponse(String response, int id) {
                    final String baseResponse = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(baseResponse)) {
                        RespVideoExtBean video = new Gson().fromJson(baseResponse, RespVideoExtBean.class);
                        if (video != null && "0".equals(video.getCode()) && !video.getRows().isEmpty()) {
                            // The reported total is parsed as a number. A total of exactly 20
                            // closes load-more, e.g. 20 lessons all fit on this first page of 20.
                            pageMax = Integer.parseInt(video.getTotal());
                            if (pageMax == 20) {
                                hasData = false;
                            }
                            // Selects lesson 0 and prepares it without autoplay, so the cover and
                            // play button stay visible until the user taps.
                            currentIndex = 0;
                            pageIndex++;
                            // The field now points to the returned rows, and the later load-more
                            // pages are appended to that list.
                            videoInfoBeans = video.getRows();
                            adapter.updateData(video.getRows(),0);
                            detailsAdapter.updateData(video.getRows(),0);
                            titles.setText(video.getRows().get(0).getTitle());
                            setDataDetail(currentIndex,false);
                        }
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Recommendations come from a fixed category id, 4 per request, always at recommendPageIndex
     * since nothing here advances it.
     */
    private void getRecommendListData(){
        try {
            ReqVideoBean reqVideoBean=new ReqVideoBean();
            reqVideoBean.setCategoryId("3444");
            reqVideoBean.setAppId("Violin");
            reqVideoBean.setPageIndex(recommendPageIndex+"");
            reqVideoBean.setPageSize("4");
            reqVideoBean.setOrderBy("1");
            RequestGetVideo.getData(reqVideoBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d(TAG, "TAG 网络错误:" + e.getMessage());

                }

                @Override
                public void onResponse(String response, int id) {
                    final String baseResponse = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(baseResponse)) {
                        RespVideoBean video = new Gson().fromJson(baseResponse, RespVideoBean.class);
                        if (video != null && "0".equals(video.getCode())) {
                            // Unlike the lesson loads, an empty row list is accepted here and
                            // simply empties the grid.
                            recommendPageMax = Integer.parseInt(video.getTotal());
                            list = video.getRows();
                            recommendAdapter.updateData(video.getRows());
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves the playable address for the lesson at clickIndex and hands it to playVideo. An
     * empty list or an index beyond the list ends the call silently. Lessons whose author field
     * matches the marker string and that carry a source link get their address from
     * BiliUtil.getUrl. All other lessons play their own link directly.
     */
    public void setDataDetail(int clickIndex, boolean auto) {
        try {
            if (videoInfoBeans == null || videoInfoBeans.size() == 0) {
                return;
            }
            if (videoInfoBeans.size() <= clickIndex) {
                return;
            }
            VideoExtBean clickBean = videoInfoBeans.get(clickIndex);
            if (StringUtils.equals(clickBean.getAuthor(), "bilibili") && !StringUtils.isEmpty(clickBean.getSourceLink())) {
                // The first argument joins the video id and the lesson id with an underscore, e.g.
                // video 12 and lesson 7 give "12_7".
                BiliUtil.getUrl(clickBean.getVideoId() + "_" + clickBean.getId(),
                        clickBean.getSourceLink(), new BiliUtil.BiliListener() {
                            @Override
                            public void success(String path) {
                                Log.d("eeeeeeeeeee", "path：" + path);
                                // Playback is posted to the UI thread because the player views are
                                // touched there.
                                runOnUiThread(() -> playVideo(clickBean, path, auto));
                            }

                            @Override
                            public void error(String msg) {
                                Log.d("eeeeeeeeeee", "msg：" + msg);
                                // The callback may arrive off the main thread, so the Toast is
                                // shown on the UI thread.
                                runOnUiThread(() -> Toast.makeText(App.getContext(), "播放地址出错啦", Toast.LENGTH_SHORT).show());
                            }
                        });

            } else {
                // This branch calls playVideo on the caller's own thread, with no posting.
                playVideo(clickBean, clickBean.getLink(), auto);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh controller titled with the lesson, attaches it and wraps it for the
     * back-button full-screen check. It then releases the old stream before setting the new
     * address. With auto false the player is only loaded, and the cover and play button remain on
     * top.
     */
    public void playVideo(VideoExtBean clickBean, String path, boolean auto) {
        try {
            StandardVideoController controller = new StandardVideoController(VideoListActivity.this);
            controller.addDefaultControlComponent(clickBean.getTitle(), false);
            mDk.setVideoController(controller);
            wrapper = new ControlWrapper(mDk, controller);
            // Release comes before setUrl so the previous lesson stops before the new address is
            // set.
            mDk.release();
            mDk.setUrl(path);
            // With auto true the cover and play button are hidden and playback starts at once.
            if (auto) {
                iv_music_bg.setVisibility(View.GONE);
                ic_play_btn.setVisibility(View.GONE);
                mDk.start();
            } else {
                iv_music_bg.setVisibility(View.VISIBLE);
                ic_play_btn.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initListen() {
        // A tap on the directory plays the lesson, moves the strip's highlight to match and shows
        // the lesson title.
        adapter.setOnItemClickListener(new VideoListAdapter1.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // When the pay flag is on and the user is not a VIP, every lesson but the first
                // opens VipActivity instead. For example, position 0 plays and position 3 shows
                // the VIP screen.
                if (InitAdConfig.isOpenPayFlag() && !ResponseUtils.isVipUser() && position != 0) {
                    startActivity(new Intent(VideoListActivity.this, VipActivity.class));
                } else {
                    currentIndex = position;
                    setDataDetail(currentIndex, true);
                    detailsAdapter.updateDirectory(position);
                    titles.setText(videoInfoBeans.get(position).getTitle());
                }
            }
        });

        // Replays the selected lesson with autoplay, which also hides the cover and this button.
        ic_play_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentIndex >= 0) {
                    setDataDetail(currentIndex, true);
                }
            }
        });
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Pull-to-refresh is off, so only load-more at the bottom of the list triggers a request.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (hasData) {
                // The spinner closes after one second whether or not the request has answered; a
                // swipe while a request is running only closes the spinner.
                if (loadFlag) {
                    loadFlag = false;
                    getMoreLessonListData();
                    refreshLayout.finishLoadMore(1000);
                } else {
                    refreshLayout.finishLoadMore(1000);
                }
            } else {
                // The no-more-data variant of finishLoadMore marks the end of the list, and the
                // toast tells the user.
                refreshLayout.finishLoadMore(2000, true, true);
                Toast.makeText(this, "没有更多数据", Toast.LENGTH_SHORT).show();
            }
        });
        // Switches to the details tab: its underline and panel show, its label turns bold 18sp
        // black, and the directory tab is dimmed to 16sp grey and hidden.
        tv_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vi_details.setVisibility(View.VISIBLE);
                cl_details.setVisibility(View.VISIBLE);
                tv_details.setTextColor(Color.BLACK);
                tv_details.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                tv_details.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                vi_directory.setVisibility(View.GONE);
                directory.setVisibility(View.GONE);
                tv_directory.setTextColor(0xffa1a1a1);
                tv_directory.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tv_directory.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            }
        });
        // Has the same effect as tapping the directory tab below: the directory shows and the
        // details tab is dimmed.
        tvMoreDirectory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vi_directory.setVisibility(View.VISIBLE);
                directory.setVisibility(View.VISIBLE);
                tv_directory.setTextColor(Color.BLACK);
                tv_directory.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                tv_directory.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));


                vi_details.setVisibility(View.GONE);
                cl_details.setVisibility(View.GONE);
                tv_details.setTextColor(0xffa1a1a1);
                tv_details.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tv_details.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        });

        tv_directory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vi_directory.setVisibility(View.VISIBLE);
                directory.setVisibility(View.VISIBLE);
                tv_directory.setTextColor(Color.BLACK);
                tv_directory.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                tv_directory.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));


                vi_details.setVisibility(View.GONE);
                cl_details.setVisibility(View.GONE);
                tv_details.setTextColor(0xffa1a1a1);
                tv_details.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tv_details.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        });
        // This is the mirror of the directory listener, for the horizontal strip, and it uses the
        // same paywall rule.
        detailsAdapter.setOnItemClickListener(new VideoListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (InitAdConfig.isOpenPayFlag() && !ResponseUtils.isVipUser() && position != 0) {
                    startActivity(new Intent(VideoListActivity.this, VipActivity.class));
                } else {
                    currentIndex = position;
                    setDataDetail(currentIndex, true);
                    adapter.updateDirectory(position);
                    titles.setText(videoInfoBeans.get(position).getTitle());
                }
            }
        });
        recommendAdapter.setOnItemClickListener(new VideoListAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The whole recommendation row is passed to VideoFreeActivity as JSON under
                // "toVideo".
                String listStr = new Gson().toJson(list.get(position));
                Intent intent = new Intent(VideoListActivity.this, VideoFreeActivity.class);
                intent.putExtra("toVideo", listStr);
                startActivity(intent);
            }
        });
    }

    public void getMoreLessonListData() {//加载更多并更新数据
        try {
            // The request uses the same video id and page size as the first load, and the page
            // number comes from pageIndex.
            ReqVideoExtBean reqVideoExtBean = new ReqVideoExtBean();
            reqVideoExtBean.setVideoId(videoId);
            reqVideoExtBean.setAppId("Violin");
            reqVideoExtBean.setPageIndex(pageIndex + "");
            reqVideoExtBean.setPageSize(20 + "");
            RequestGetVideo.geVideoExt(reqVideoExtBean, new StringCallback() {
                @Override
                public void onResponse(String response, int id) {
                    // The guard is reopened for every answer and every error, so a failed load
                    // can be retried with the next swipe.
                    loadFlag = true;
                    final String baseResponse = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(baseResponse)) {
                        RespVideoExtBean video = new Gson().fromJson(baseResponse, RespVideoExtBean.class);
                        if (video != null && "0".equals(video.getCode())) {
                            // New rows are appended to the shared list and to the directory
                            // adapter only; the horizontal strip is not updated here.
                            videoInfoBeans.addAll(video.getRows());
                            adapter.addData(video.getRows());
                            // More pages remain only if this page was full and the count differs
                            // from the total. For example, with a total of 45, pages of 20 and 20
                            // give 40 and keep loading, and a page of 5 ends it.
                            if (video.getRows().size() >= 20 && videoInfoBeans.size() != pageMax) {
                                hasData = true;
                            } else {
                                hasData = false;
                            }
                            // The page number advances after every successful answer, even an
                            // empty one.
                            pageIndex++;
                        }
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    // The guard is reopened on failure too, so the next swipe can retry the same
                    // page.
                    loadFlag = true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released with the screen so its stream does not outlive the activity.
        mDk.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses whenever the screen leaves the foreground.
        mDk.pause();
    }


    @Override
    public void onBackPressed() {
        // With no lesson prepared there is no wrapper yet, so back simply closes the screen.
        if (wrapper == null) {
            finish();
            return;
        }
        // In full screen, back first leaves full screen, and a second press closes the activity.
        if (wrapper.isFullScreen()) {
            wrapper.toggleFullScreen(this);
            return;
        }
        finish();
    }
}

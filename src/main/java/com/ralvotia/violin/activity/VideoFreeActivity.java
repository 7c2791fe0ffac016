/*
 * Shows one video's cover, title and stats, passed in as JSON through the launching Intent, with a
 * list of more videos fetched from the server beneath it. onCreate runs initView, initData and
 * initListen in that order, because each step uses views or the adapter made by the one before.
 * Tapping the play button or a list item goes through setDataDetail, which either resolves a
 * bilibili address first or plays the stored link straight away, and then calls playVideo. The
 * selected item is kept in mCurrentMusicBean, which the click handlers, the URL callbacks and
 * playVideo's caller all read.
 */
package com.ralvotia.violin.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.ralvotia.violin.App;
import com.ralvotia.violin.R;
import com.ralvotia.violin.adapter.MoreListAdapter;
import com.ralvotia.violin.config.InitAdConfig;
import com.ralvotia.violin.utils.BiliUtil;
import com.ralvotia.violin.utils.GetImgUtil;
import com.ralvotia.violin.utils.ResponseUtils;
import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.player.VideoView;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.VideoInfoBean;
import com.zsxf.framework.bean.req.ReqVideoBean;
import com.zsxf.framework.bean.resp.RespVideoBean;
import com.zsxf.framework.request.RequestGetVideo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class VideoFreeActivity extends AppCompatActivity {

    private static final String TAG = "VideoFreeActivity";


    /**
     * The player surface; it is released in playVideo before each new URL and again in onDestroy,
     * and paused in onPause.
     */
    private VideoView mDk;
    private ConstraintLayout ic_play_btn;
    private ImageView iv_music_bg;
    private Bundle bundle;
    private StandardVideoController controller1;
    /**
     * Wraps the player and its controller so that onBackPressed can check and leave full screen.
     */
    private ControlWrapper wrapper;
    private TextView execlTitles;
    private RecyclerView gv_video;
    /**
     * Rows behind list clicks; getData swaps in the server's rows, so clicks index the list most
     * recently received.
     */
    List<VideoInfoBean> videoInfoBeans = new ArrayList<>();

    private MoreListAdapter adapter;
    private TextView tvDescribe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is styled before setContentView inflates the layout.
        ImmersionBar.with(this)
                .statusBarColor(R.color.touming)
                .statusBarDarkFont(true).init();
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setContentView(R.layout.activity_video);
        initView();
        initData();
        initListen();
    }

    /**
     * The item whose details are on screen and which the play button starts; it is set from the
     * Intent and replaced on each list click.
     */
    private VideoInfoBean mCurrentMusicBean;



    private void initView() {
        bundle = getIntent().getExtras();
        mDk = findViewById(R.id.dk);
        ic_play_btn = findViewById(R.id.ic_play_btn);
        iv_music_bg = findViewById(R.id.iv_music_bg);
        execlTitles = findViewById(R.id.execlTitles);
        controller1 = new StandardVideoController(this);
        wrapper = new ControlWrapper(mDk, controller1);
        gv_video = findViewById(R.id.gv_video);
        tvDescribe = findViewById(R.id.tvDescribe);
    }

    private void initData() {
        // A span count of 1 lays the more-videos grid out as a single column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,1);
        gv_video.setLayoutManager(gridLayoutManager);
        adapter = new MoreListAdapter(this, videoInfoBeans);
        gv_video.setAdapter(adapter);


        String videoInfoBean = getIntent().getStringExtra("toVideo");

        // Gson parses the toVideo extra into the bean that every later step reads.
        mCurrentMusicBean = new Gson().fromJson(videoInfoBean, VideoInfoBean.class);
        // A nonzero value from GetImgUtil for params2 is used as a drawable resource; zero falls
        // back to loading the cover image URL with Glide.
        Integer img = GetImgUtil.getImg(mCurrentMusicBean.getParams2());
        if (img != 0){
            iv_music_bg.setImageResource(img);
        }else {
            Glide.with(this)
                    .load(mCurrentMusicBean.getCoverImage())   //加载图片的地址
                    .into(iv_music_bg);  //展示图片的view
        }

        execlTitles.setText(mCurrentMusicBean.getTitle());
        // For example, a duration of 03:20 and 150 up-votes give the text 时长：03:20   150人已观看.
        tvDescribe.setText("时长："+mCurrentMusicBean.getDuration()+"   "+ mCurrentMusicBean.getUpVote()+"人已观看");
        getData();
    }

    // 请求更多视频列表
    private void getData() {
        try {
            // The request uses fixed category, order and app values, so every visit fetches the
            // same list.
            ReqVideoBean reqVideoBean = new ReqVideoBean();
            reqVideoBean.setCategoryId("3444");
            reqVideoBean.setOrderBy("1");
            reqVideoBean.setAppId("Violin");
            RequestGetVideo.getData(reqVideoBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A network failure is only logged, and the list keeps whatever it showed
                    // before.
                    Log.d(TAG, "TAG 网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    // The raw body is unwrapped first; rows are taken only when the success check
                    // passes, the parse is not null and the code is "0".
                    response = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(response)) {
                        RespVideoBean respVideoBean = new Gson().fromJson(response, RespVideoBean.class);
                        if (null != respVideoBean) {
                            if ("0".equals(respVideoBean.getCode())) {
                                videoInfoBeans = respVideoBean.getRows();
                                // The field and the adapter both get the new rows, so click
                                // positions match what is shown.
                                adapter.updateData(respVideoBean.getRows(),1);
                            }
                        }
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initListen() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ic_play_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setDataDetail();
            }
        });
        // A list click copies the item's cover, title and stats into the header, then plays it as
        // the play button would.
        adapter.setOnItemClickListener(new MoreListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, int id) {
                mCurrentMusicBean = videoInfoBeans.get(position);
                Glide.with(VideoFreeActivity.this)
                        .load(mCurrentMusicBean.getCoverImage())   //加载图片的地址
                        .into(iv_music_bg);  //展示图片的view
                execlTitles.setText(mCurrentMusicBean.getTitle());
                tvDescribe.setText("时长："+mCurrentMusicBean.getDuration()+"   "+ mCurrentMusicBean.getUpVote()+"人已观看");
                setDataDetail();
            }
        });
    }

    public void setDataDetail(){
        if (InitAdConfig.isOpenPayFlag()){
            // Only items whose author is exactly "bilibili" and that have a non-empty source link
            // get an address lookup; any other item plays its stored link.
            if (StringUtils.equals(mCurrentMusicBean.getAuthor(),"bilibili")&&!StringUtils.isEmpty(mCurrentMusicBean.getSourceLink())){
                // The lookup key joins video id and ad flag with an underscore; id 12 and flag 1
                // give "12_1".
                BiliUtil.getUrl(mCurrentMusicBean.getVideoId()+"_"+mCurrentMusicBean.getAdFlag(), mCurrentMusicBean.getSourceLink(), new BiliUtil.BiliListener() {
                    @Override
                    public void success(String url) {
                        // The player is touched only on the UI thread, and the lambda reads
                        // mCurrentMusicBean when it runs rather than when the lookup began.
                        VideoFreeActivity.this.runOnUiThread(() -> playVideo(mCurrentMusicBean,url));
                    }
                    @Override
                    public void error(String err) {
                        // This callback can run on a background thread with no Looper, and a Toast
                        // needs one, so the Toast is shown on the UI thread.
                        VideoFreeActivity.this.runOnUiThread(() -> Toast.makeText(App.getContext(),"播放地址出错啦", Toast.LENGTH_SHORT).show());
                    }
                });
            }else {
                playVideo(mCurrentMusicBean,mCurrentMusicBean.getLink());
            }
        }else {
            // The same two cases apply when the pay flag is off.
            if (StringUtils.equals(mCurrentMusicBean.getAuthor(),"bilibili")&&!StringUtils.isEmpty(mCurrentMusicBean.getSourceLink())){
                BiliUtil.getUrl(mCurrentMusicBean.getVideoId()+"_"+mCurrentMusicBean.getAdFlag(), mCurrentMusicBean.getSourceLink(), new BiliUtil.BiliListener() {
                    @Override
                    public void success(String url) {
                        VideoFreeActivity.this.runOnUiThread(() -> playVideo(mCurrentMusicBean,url));
                    }
                    @Override
                    public void error(String err) {
                        VideoFreeActivity.this.runOnUiThread(() -> Toast.makeText(App.getContext(),"播放地址出错啦", Toast.LENGTH_SHORT).show());
                    }
                });
            }else {
                playVideo(mCurrentMusicBean,mCurrentMusicBean.getLink());
            }
        }

    }

    public void playVideo(VideoInfoBean bean,String url) {
        try {
            // The title shown by the controller comes from the bean passed in here, not from the
            // current selection field. The previous item's components go first, so none stack.
            controller1.removeAllControlComponent();
            controller1.addDefaultControlComponent(bean.getTitle(), false);
            mDk.setVideoController(controller1);
            // The cover and play button are hidden so the player surface shows.
            iv_music_bg.setVisibility(View.GONE);
            ic_play_btn.setVisibility(View.GONE);
            // Releasing first stops any earlier playback before the new URL is set and started.
            mDk.release();
            mDk.setUrl(url);
            mDk.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDk.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses whenever the activity leaves the foreground.
        mDk.pause();
    }
    @Override
    public void onBackPressed() {
        if (wrapper == null) {
            finish();
        }else {
            // In full screen, Back only leaves full screen; a second press then closes the
            // activity.
            if (wrapper.isFullScreen()) {
                wrapper.toggleFullScreen(this);
            } else {
                finish();
            }
        }
    }
}

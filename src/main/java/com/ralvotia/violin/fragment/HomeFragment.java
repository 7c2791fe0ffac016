/*
 * Builds the home screen. It inflates the layout, sets up two two-column grids whose adapters are
 * filled by video requests for two category ids, and links taps on grid items, four category
 * entries and two "more" headers to other screens. onCreateView fixes the order: views are looked
 * up first, then adapters are created and requests sent, then listeners are attached to those
 * adapters. When the pay flag is on and the user is not VIP, the category entries and every
 * master-class item except the first open VipActivity instead of the video list. Free items and
 * the "more" headers are never gated.
 */
package com.ralvotia.violin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvotia.violin.R;
import com.ralvotia.violin.activity.More_knowledgeActivity;
import com.ralvotia.violin.activity.VideoFreeActivity;
import com.ralvotia.violin.activity.VideoListActivity;
import com.ralvotia.violin.adapter.HomeListAdapter;
import com.ralvotia.violin.config.InitAdConfig;
import com.ralvotia.violin.currentActivity.VipActivity;
import com.ralvotia.violin.utils.ResponseUtils;
import com.google.gson.Gson;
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
 * 小提琴的首页
 */
public class HomeFragment extends Fragment {

    private static final String TAG = "HomeFragment";
    
    /**
     * Entry views for the four tutorial categories. Each opens VideoListActivity with its own
     * toFrom value and category id, or opens VipActivity when gated.
     */
    private LinearLayout llIntroduction;
    private LinearLayout llAdvanced;
    private LinearLayout llTutorial;
    private LinearLayout llGradingTest;

    private ConstraintLayout clMasterMore;
    private RecyclerView rvMaster;

    private ConstraintLayout clFreeMore;
    private RecyclerView rvFree;

    /**
     * These lists are given to the adapters when the adapters are created. The item click handlers
     * read the tapped bean from these lists by position.
     */
    private List<VideoInfoBean> videoMasterBeans = new ArrayList<>();
    private List<VideoInfoBean> videoFreeBeans = new ArrayList<>();

    /**
     * The adapters are created in initData and dereferenced in initListen, so initData must run
     * before initListen.
     */
    private HomeListAdapter adapterMaster;
    private HomeListAdapter adapterFree;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment attaches the returned view to the container
        // itself.
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        // initView must run first, because initData configures the RecyclerViews it finds.
        initView(view);
        initData();
        initListen();

        return view;
    }

    private void initView(View v) {
        llIntroduction = v.findViewById(R.id.LlIntroduction);
        llAdvanced = v.findViewById(R.id.LlAdvanced);
        llTutorial = v.findViewById(R.id.LlTutorial);
        llGradingTest = v.findViewById(R.id.LlGradingTest);

        clMasterMore = v.findViewById(R.id.ClMasterMore);
        rvMaster = v.findViewById(R.id.RvMaster);

        clFreeMore = v.findViewById(R.id.ClFreeMore);
        rvFree = v.findViewById(R.id.RvFree);



    }

    private void initData(){
        // Two columns with a page size of 4 show the results as two rows of two.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),2);
        rvMaster.setLayoutManager(gridLayoutManager);
        adapterMaster = new HomeListAdapter(getActivity(),videoMasterBeans);
        rvMaster.setAdapter(adapterMaster);

        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(getActivity(),2);
        rvFree.setLayoutManager(gridLayoutManager2);
        adapterFree = new HomeListAdapter(getActivity(),videoFreeBeans);
        rvFree.setAdapter(adapterFree);

        // The master id 3438 and the free id 3444 are sent again by the matching "more" click
        // handlers in initListen.
        getMasterListData("3438");
        getFreeListData("3444");
    }
    /**
     * 获取大师课堂的列表
     */
    private void getMasterListData(String id){
        // Exceptions thrown while building or sending the request are only printed, and the grid
        // then stays as it was.
        try {
            ReqVideoBean reqVideoBean = new ReqVideoBean();
            reqVideoBean.setCategoryId(id); //视频种类Id
            reqVideoBean.setAppId("Violin"); //项目Id
            reqVideoBean.setOrderBy("1"); //排序方式
            reqVideoBean.setPageSize("4"); //分页大小

            // Results come back through the callback, not as a return value.
            RequestGetVideo.getData(reqVideoBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A network failure is only logged, and the master grid keeps whatever it was
                    // showing.
                    Log.d(TAG, "TAG 网络错误:"+e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    // The raw response is unwrapped first. Rows are used only when the success
                    // check passes and the parsed code is "0"; any other outcome leaves the grid
                    // unchanged.
                    String realData = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(realData)) {
                        RespVideoBean respVideoBean = new Gson().fromJson(realData, RespVideoBean.class);
                        // The null check covers Gson returning null from fromJson.
                        if (respVideoBean != null && "0".equals(respVideoBean.getCode())) {
                            adapterMaster.updateData(respVideoBean.getRows());
                        }
                    }

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 获取免费赏析是的列表
     */
    private void getFreeListData(String id){
        try {
            ReqVideoBean reqVideoBean = new ReqVideoBean();
            reqVideoBean.setCategoryId(id); //视频种类Id
            reqVideoBean.setAppId("Violin"); //项目Id
            reqVideoBean.setOrderBy("1"); //排序方式
            reqVideoBean.setPageSize("4"); //分页大小

            // Handled the same way as the master request, except that the rows go to the free
            // grid.
            RequestGetVideo.getData(reqVideoBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d(TAG, "TAG 网络错误:"+e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    String realData = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(realData)) {
                        RespVideoBean respVideoBean = new Gson().fromJson(realData, RespVideoBean.class);
                        if (respVideoBean != null && "0".equals(respVideoBean.getCode())) {
                            adapterFree.updateData(respVideoBean.getRows());
                        }
                    }

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 监听
     */
    private void initListen(){
        //大师课堂点击
        adapterMaster.setOnItemClickListener(new HomeListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // With the pay flag on and a non-VIP user, only position 0 opens the video. For
                // example, tapping position 2 opens VipActivity, while tapping position 0 still
                // goes to VideoListActivity.
                if (InitAdConfig.isOpenPayFlag() && !ResponseUtils.isVipUser() && position!= 0) {
                    startActivity(new Intent(getActivity(), VipActivity.class));
                }else {
                    // The position indexes videoMasterBeans, the list given to adapterMaster, and
                    // each extra copies one field of that bean.
                    Intent toVideo = new Intent(getActivity(), VideoListActivity.class);
                    toVideo.putExtra("videoTitle",videoMasterBeans.get(position).getTitle());
                    toVideo.putExtra("videoId",videoMasterBeans.get(position).getVideoId());
                    toVideo.putExtra("CoverImage",videoMasterBeans.get(position).getCoverImage());
                    toVideo.putExtra("upVote",videoMasterBeans.get(position).getUpVote());
                    toVideo.putExtra("getParams1",videoMasterBeans.get(position).getParams1());
                    toVideo.putExtra("getParams2",videoMasterBeans.get(position).getParams2());
                    toVideo.putExtra("Description",videoMasterBeans.get(position).getDescription());
                    toVideo.putExtra("ClassificationName","大师课堂");
                    // toFrom 0 marks the master-class origin; the category entries below send 1 to
                    // 4.
                    toVideo.putExtra("toFrom",0);

                    startActivity(toVideo);

                }

            }
        });

        //免费赏析点击
        adapterFree.setOnItemClickListener(new HomeListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Free items skip the VIP gate and pass the whole bean as a single JSON string
                // under the toVideo extra.
                Intent toVideo = new Intent(getContext(),VideoFreeActivity.class);
                String strData =  new Gson().toJson(videoFreeBeans.get(position));
                toVideo.putExtra("toVideo",strData);
                startActivity(toVideo);

            }
        });

        //入门教程
        llIntroduction.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The whole category is gated: while the pay flag is on, every tap by a non-VIP
                // user opens VipActivity.
                if (InitAdConfig.isOpenPayFlag() && !ResponseUtils.isVipUser()) {
                    startActivity(new Intent(getActivity(), VipActivity.class));
                }else {
                    // The category id 3442 goes under the videoId key, the same key that
                    // master-class items use for a video id.
                    startActivity(new Intent(getActivity(), VideoListActivity.class).putExtra("toFrom", 1)
                            .putExtra("videoId","3442").putExtra("ClassificationName","入门教程"));
                }
            }
        });

        //进阶教程
        llAdvanced.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (InitAdConfig.isOpenPayFlag() && !ResponseUtils.isVipUser()) {
                    startActivity(new Intent(getActivity(), VipActivity.class));
                }else {
                    startActivity(new Intent(getActivity(), VideoListActivity.class).putExtra("toFrom", 2)
                            .putExtra("videoId","3443").putExtra("ClassificationName","进阶教程"));
                }
            }
        });
        //演奏教程
        llTutorial.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (InitAdConfig.isOpenPayFlag() && !ResponseUtils.isVipUser()) {
                    startActivity(new Intent(getActivity(), VipActivity.class));
                }else {
                    startActivity(new Intent(getActivity(), VideoListActivity.class).putExtra("toFrom", 3)
                            .putExtra("videoId","3440").putExtra("ClassificationName","演奏教程"));

                }
            }
        });
        //考级转区
        llGradingTest.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (InitAdConfig.isOpenPayFlag() && !ResponseUtils.isVipUser()) {
                    startActivity(new Intent(getActivity(), VipActivity.class));
                }else {
                    startActivity(new Intent(getActivity(), VideoListActivity.class).putExtra("toFrom", 4)
                            .putExtra("videoId","3441").putExtra("ClassificationName","考级转区"));
                }
            }
        });
        //大师课堂更多
        clMasterMore.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The master-class "more" screen opens without the VIP check, with toFrom 0 and
                // the same category id as the master request.
                startActivity(new Intent(getActivity(), More_knowledgeActivity.class)
                        .putExtra("videoId","3438").putExtra("toFrom", 0).putExtra("ClassificationName","大师课堂"));

            }
        });
        //免费赏析更多
        clFreeMore.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The free list uses toFrom 1, the same value the introduction entry sends, but
                // the two go to different activities.
                startActivity(new Intent(getActivity(), More_knowledgeActivity.class)
                        .putExtra("videoId","3444").putExtra("toFrom", 1).putExtra("ClassificationName","免费赏析"));

            }
        });

    }

}

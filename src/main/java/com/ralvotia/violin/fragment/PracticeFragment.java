/*
 * Shows a single-column list of videos from one category, fetched with RequestGetVideo, and opens
 * a screen for the tapped video with its details. onCreateView finds the list, binds a
 * PracticeVideoListAdapter to VideoInfoBeans and starts the request, then wires the clicks. The
 * response is unwrapped, checked, parsed with Gson, and its rows are handed to adapter.updateData.
 * The click handler reads VideoInfoBeans by position. When payment is switched on, a non-VIP user
 * can open only the first item.
 */
package com.ralvotia.violin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvotia.violin.R;
import com.ralvotia.violin.activity.VideoListActivity;
import com.ralvotia.violin.adapter.PracticeVideoListAdapter;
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

public class PracticeFragment extends Fragment {

    private RecyclerView gvPractice;
    /**
     * List given to the adapter when it is built, and read by position in the click handler.
     */
    private List<VideoInfoBean> VideoInfoBeans = new ArrayList<>();
    private PracticeVideoListAdapter adapter;

    private static final String TAG = "PracticeFragment";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_practice, container, false);

        initView(view);
        initData();
        initListen();

        return view;
    }

    private void initView(View view) {
        gvPractice = view.findViewById(R.id.gvPractice);
    }

    private void initData() {
        // A span count of 1 makes the grid a plain vertical list.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getActivity(), 1);
        gvPractice.setLayoutManager(mGridLayoutManager);

        adapter = new PracticeVideoListAdapter(getActivity(), VideoInfoBeans);
        gvPractice.setAdapter(adapter);

        // Requests the category with this fixed id. The results arrive later through the callback
        // in getListData.
        getListData("3439");
    }

    private void initListen() {
        adapter.setOnItemClickListener(new PracticeVideoListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Position 0 is exempt from the VIP check. For example, with payment on and no
                // VIP, tapping position 2 opens the VIP screen, while position 0 opens the video.
                if (InitAdConfig.isOpenPayFlag() && !ResponseUtils.isVipUser() && position != 0) {
                    startActivity(new Intent(getActivity(), VipActivity.class));
                } else {
                    // Every extra is read from the same entry, and these keys are the names the
                    // target activity has to look up. toFrom is sent as the int 0.
                    Intent intent = new Intent(getActivity(), VideoListActivity.class);
                    intent.putExtra("videoTitle", VideoInfoBeans.get(position).getTitle());
                    intent.putExtra("videoId", VideoInfoBeans.get(position).getVideoId());
                    intent.putExtra("CoverImage", VideoInfoBeans.get(position).getCoverImage());
                    intent.putExtra("upVote", VideoInfoBeans.get(position).getUpVote());
                    intent.putExtra("getParams1", VideoInfoBeans.get(position).getParams1());
                    intent.putExtra("Description", VideoInfoBeans.get(position).getDescription());
                    intent.putExtra("ClassificationName", VideoInfoBeans.get(position).getTitle());
                    intent.putExtra("getParams2", VideoInfoBeans.get(position).getParams2());
                    intent.putExtra("toFrom", 0);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Builds the request bean from the category, an app id and an order-by value of "1", then
     * sends it, with both outcomes coming back through the StringCallback.
     */
    private void getListData(String categoryId) {
        try {
            ReqVideoBean reqBase = new ReqVideoBean();
            reqBase.setCategoryId(categoryId);
            reqBase.setAppId("YOUR_APP_ID");
            reqBase.setOrderBy("1");

            RequestGetVideo.getData(reqBase, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A network error is only logged, and the list keeps whatever it already
                    // showed.
                    Log.d(TAG, "TAG 网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    // The framework unwraps the response text first, and both the success check
                    // and the Gson parse then work on the unwrapped text.
                    response = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(response)) {
                        RespVideoBean toutiao = new Gson().fromJson(response,
                                RespVideoBean.class);
                        // Rows reach the adapter only when parsing returned an object whose code
                        // is the string "0"; any other code is dropped without a log.
                        if (toutiao != null && "0".equals(toutiao.getCode())) {
                            adapter.updateData(toutiao.getRows());
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building or sending the request are printed and otherwise
            // ignored.
            e.printStackTrace();
        }
    }

}

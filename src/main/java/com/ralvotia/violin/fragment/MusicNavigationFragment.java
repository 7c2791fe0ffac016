/*
 * Shows one scraped web listing as a three-column grid and opens the tapped entry, or a VIP screen
 * when payment is on and the user is not a VIP. onCreateView sets up the grid with an adapter
 * bound to the ListBeans list, starts a background fetch of the page at the url argument, then
 * wires the item clicks. The fetch parses each list item into a QpBean and swaps the whole batch
 * into ListBeans on the main thread, so the adapter and the click handler read the same list.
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
import com.ralvotia.violin.activity.QpActivity;
import com.ralvotia.violin.adapter.MusicListAdapter;
import com.ralvotia.violin.bean.QpBean;
import com.ralvotia.violin.config.InitAdConfig;
import com.ralvotia.violin.currentActivity.VipActivity;
import com.ralvotia.violin.utils.ResponseUtils;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class MusicNavigationFragment extends Fragment {

    private RecyclerView rvNavigation;
    /**
     * Backing list shared with the adapter. The fetch changes it only on the main thread, through
     * its posted runnable.
     */
    private List<QpBean> ListBeans = new ArrayList<>();
    private MusicListAdapter adapter;
    private String Url;

    public MusicNavigationFragment() {
    }

    /**
     * newInstance also puts the URL in the arguments Bundle, which a fragment rebuilt through the
     * no-argument constructor still has.
     */
    public MusicNavigationFragment(String url) {
        Url = url;
    }

    private static final String TAG = "MusicNavigationFragment";

    /**
     * type goes into the arguments as "type", and url as "url" as well as through the constructor.
     */
    public static MusicNavigationFragment newInstance(String type, String url) {
        MusicNavigationFragment fragment = new MusicNavigationFragment(url);
        Bundle args = new Bundle();
        args.putString("type", String.valueOf(type));
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_music_navigation, container, false);

        initView(view);
        initData();
        initListen();

        return view;
    }

    private void initView(View view) {
        rvNavigation = view.findViewById(R.id.rvNavigation);
    }

    private void initData() {
        // Three columns per row.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getActivity(), 3);
        rvNavigation.setLayoutManager(mGridLayoutManager);

        adapter = new MusicListAdapter(getActivity(), ListBeans);
        rvNavigation.setAdapter(adapter);

        // The url comes from the arguments, not from the Url field. The fetch runs off the main
        // thread, so the grid starts empty and fills in later.
        getHtml(getArguments().getString("url"));
    }

    private void initListen() {
        // position indexes ListBeans, the same list the adapter draws from, so it matches the
        // tapped cell.
        adapter.setOnItemClickListener(new MusicListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // An entry opens only when payment is off or the user is a VIP; otherwise the VIP
                // screen opens and no entry data is passed.
                if (InitAdConfig.isOpenPayFlag() && !ResponseUtils.isVipUser()) {
                    startActivity(new Intent(getActivity(), VipActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), QpActivity.class).putExtra("path", ListBeans.get(position).getPath()).putExtra("title", ListBeans.get(position).getTitle()));
                }
            }
        });
    }

    private void getHtml(String url) {
        // Jsoup's get makes a blocking network request, which Android forbids on the main thread,
        // so the request runs on a new thread.
        new Thread(() -> {
            try {
                Connection connect = Jsoup.connect(url);
                Document document = connect.get();

                // Each li inside an element of class image-list becomes one entry. The image comes
                // from data-original on the j-lazy element, and the link and text from the a
                // inside the title element. Jsoup's attr and text do not throw when nothing
                // matches, so missing parts give blank fields rather than errors.
                Elements elementImgData = document.getElementsByClass("image-list");
                List<QpBean> beans = new ArrayList<>();

                for (Element elementItemImgData : elementImgData.select("li")) {
                    String img = elementItemImgData.getElementsByClass("j-lazy").attr("data-original");

                    Elements elementText = elementItemImgData.getElementsByClass("title");
                    String path = elementText.select("a").attr("href");
                    String title = elementText.select("a").text();

                    QpBean qpBean = new QpBean();
                    qpBean.setImg(img);
                    qpBean.setPath(path);
                    qpBean.setTitle(title);

                    // Entries are collected on the worker thread, and the adapter's list is
                    // replaced with them on the main thread once the whole loop finishes.
                    beans.add(qpBean);
                }
                // The post to the UI thread is needed because views and the adapter's list may
                // only be touched there. If the fragment is no longer attached, requireActivity
                // throws and the catch below logs it.
                requireActivity().runOnUiThread(() -> {
                    ListBeans.clear();
                    ListBeans.addAll(beans);
                    adapter.notifyDataSetChanged();
                });
            } catch (Exception e) {
                // Any network or parse failure is only logged, and the current list stays as it
                // was.
                Log.e(TAG, "getHtml: " + e);
            }
        }).start();
    }

}

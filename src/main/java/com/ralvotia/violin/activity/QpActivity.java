/*
 * Shows the images of one sheet-music page. The title and page address come from the intent. The
 * page is fetched and parsed with Jsoup on a new thread, every img inside .article-content is
 * collected as an absolute address, and the list is handed to ImageAdapter on the UI thread.
 */
package com.ralvotia.violin.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.ralvotia.violin.R;
import com.ralvotia.violin.adapter.ImageAdapter;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.util.ArrayList;
import java.util.List;

/**
 * 曲谱详情：读取曲谱页，显示页面里的曲谱图片
 */
public class QpActivity extends AppCompatActivity {
    private static final String TAG = "QpActivity";
    private ImageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarColor(R.color.touming).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_qp);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        RecyclerView rvQp = findViewById(R.id.rv_qp);
        rvQp.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty and is filled once by getHtml.
        adapter = new ImageAdapter(R.layout.item_image, new ArrayList<>());
        rvQp.setAdapter(adapter);
        getHtml(getIntent().getStringExtra("path"));
    }

    /**
     * Jsoup 的 get() 会阻塞，放在子线程里读取
     */
    private void getHtml(String url) {
        new Thread(() -> {
            try {
                Document document = Jsoup.connect(url).get();
                List<String> images = new ArrayList<>();
                for (Element img : document.select(".article-content img")) {
                    // absUrl resolves relative src values against the page address.
                    images.add(img.absUrl("src"));
                }
                // The adapter must be changed on the UI thread.
                runOnUiThread(() -> adapter.setList(images));
            } catch (Exception e) {
                // Any failure, network or parsing, is only logged, and the list stays empty.
                Log.e(TAG, "getHtml: " + e);
            }
        }).start();
    }
}

/*
 * Shows a policy or agreement page. The title and a keyword come from the intent. getUrl requests
 * the config entry for that keyword along with app id, channel and app code. On success, the first
 * entry's configValue is loaded into the WebView.
 */
package com.ralvotia.violin.currentActivity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.ralvotia.violin.R;
import com.ralvotia.violin.utils.ResponseUtils;
import com.ralvotia.violin.utils.SelfConfig;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ConfigBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqConfig;
import com.zsxf.framework.request.RequestConfig;

import okhttp3.Call;

/**
 * 隐私政策、用户协议：按 keyword 取配置里的地址，用 WebView 显示
 */
public class CommentActivity extends AppCompatActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        webView = findViewById(R.id.web_view);
        // With a WebViewClient set, links open inside this WebView instead of an external browser.
        webView.setWebViewClient(new WebViewClient());
        getUrl(getIntent().getStringExtra("keyword"));
    }

    private void getUrl(String keyword) {
        ReqConfig reqConfig = new ReqConfig();
        reqConfig.setAppId("Violin");
        // Channel saved under APP_CHANNEL_NO, or "Umeng" when none is stored.
        reqConfig.setChannelNumber(SPUtils.getInstance().getString(SelfConfig.APP_CHANNEL_NO, "Umeng"));
        // The app code is sent as the literal "1.0.3".
        reqConfig.setAppCode("1.0.3");
        reqConfig.setKeyword(keyword);
        RequestConfig.getData(reqConfig, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                response = ResponseBaseUtils.getRealResponse(response);
                if (ResponseUtils.isSuccess(response)) {
                    ConfigBean config = new Gson().fromJson(response, ConfigBean.class);
                    // Only the first entry is used; null or empty data leaves the page blank.
                    if (config.getData() != null && config.getData().size() > 0) {
                        webView.loadUrl(config.getData().get(0).getConfigValue());
                    }
                }
            }
        });
    }
}

/*
 * Loads one splash ad for a code id. When the ad loads in time, it is shown in the given
 * container. Timeouts, no-fill, late loads and dismissal are forwarded to StartListener with the
 * ad object, so the caller decides what happens next.
 */
package com.ralvotia.violin.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;

/**
 * TopOn 开屏广告：加载并展示，各种结果都回调到 StartListener
 */
public class AdToponUtils {
    private Activity activity;
    private Context context;
    private String tag;

    public AdToponUtils(Activity activity, Context context, String tag) {
        this.activity = activity;
        this.context = context;
        this.tag = tag;
    }

    /**
     * onAdLoaded is called only for ads that arrive after the timeout; an ad that loads in time is
     * shown directly.
     */
    public interface StartListener {
        void onAdLoaded(ATSplashAd splashAd);

        void onNoAdError(ATSplashAd splashAd);

        void onAdLoadTimeout(ATSplashAd splashAd);

        void onAdDismiss(ATSplashAd splashAd);
    }

    public void showSplashAd(String codeId, String position, FrameLayout container, String setting, StartListener listener) {
        // A one-element array lets the anonymous listener reach the ad, which is still being
        // constructed when the listener is created.
        final ATSplashAd[] splashAd = new ATSplashAd[1];
        splashAd[0] = new ATSplashAd(context, codeId, new ATSplashAdListener() {
            @Override
            public void onAdLoaded(boolean isTimeout) {
                // 超时后才加载成功的广告不再展示
                if (isTimeout) {
                    listener.onAdLoaded(splashAd[0]);
                } else {
                    splashAd[0].show(activity, container);
                }
            }

            @Override
            public void onAdLoadTimeout() {
                listener.onAdLoadTimeout(splashAd[0]);
            }

            @Override
            public void onNoAdError(String error) {
                // position is used only in this log line.
                Log.d(tag, "onNoAdError: " + position + " " + error);
                listener.onNoAdError(splashAd[0]);
            }

            @Override
            public void onAdDismiss() {
                listener.onAdDismiss(splashAd[0]);
            }
        });
        // Callbacks arrive after this returns.
        splashAd[0].loadAd();
    }
}

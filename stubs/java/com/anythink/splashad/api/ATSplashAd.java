package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAppDownloadListener;

/** Ad stand-in for the AnyThink (TopOn) SDK: a splash slot that never has an ad to show. */
public class ATSplashAd {
    private ATSplashAdListener listener;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        this.listener = listener;
    }

    /**
     * Answers no ad at once, inside this call; the AnyThink SDK loads over the network and answers
     * later.
     */
    public void loadAd() {
        if (listener != null) {
            listener.onNoAdError("no ad");
        }
    }

    public void show(Activity activity, ViewGroup container) {
    }

    public void setAdListener(ATSplashAdListener listener) {
        this.listener = listener;
    }

    public void setAdDownloadListener(ATAppDownloadListener listener) {
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {
    }
}

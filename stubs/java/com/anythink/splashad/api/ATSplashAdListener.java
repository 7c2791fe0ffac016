package com.anythink.splashad.api;

/** Ad stand-in for the AnyThink (TopOn) SDK: the outcomes of a splash ad. */
public interface ATSplashAdListener {
    void onAdLoaded(boolean isTimeout);

    void onAdLoadTimeout();

    void onNoAdError(String error);

    void onAdDismiss();
}

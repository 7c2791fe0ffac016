/*
 * Runs the splash screen: a consent dialog from YsDialog comes first, and only on acceptance does
 * the screen go full screen, initialise sharing, login and config, and start the remote requests.
 * The "app.ad.switch" request chooses the path. A value of "0" hides the logo and asks the
 * platform service for a splash placement, which is shown either through ATSDK (platform
 * "toponad") or through AdCommonUtils inside splash_container. Any other value, a failed request
 * or an exception skips the ad. Each of these endings calls goToMainActivity, and rejecting the
 * dialog exits the app instead.
 */
package com.ralvotia.violin.currentActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.anythink.core.api.ATSDK;
import com.anythink.splashad.api.ATSplashAd;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.ralvotia.violin.App;
import com.ralvotia.violin.MainActivity;
import com.ralvotia.violin.R;
import com.ralvotia.violin.utils.AdToponUtils;
import com.ralvotia.violin.utils.ResponseUtils;
import com.ralvotia.violin.utils.SelfConfig;
import com.ralvotia.violin.utils.ShareUtil;
import com.ralvotia.violin.utils.StatusBarUtil;
import com.ralvotia.violin.widget.DeviceUuidFactory;
import com.ralvotia.violin.widget.YsDialog;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.ad.AdCallBackListener;
import com.zsxf.framework.ad.AdCommonUtils;
import com.zsxf.framework.ad.ReqAdParamBean;
import com.zsxf.framework.bean.ConfigBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqConfig;
import com.zsxf.framework.bean.req.ReqPlatAdBean;
import com.zsxf.framework.bean.resp.RespPlatAdBean;
import com.zsxf.framework.request.RequestConfig;
import com.zsxf.framework.request.RequestPlatAd;
import com.zsxf.framework.util.EmptyUtils;

import okhttp3.Call;

public class StarActivity extends AppCompatActivity {
    /**
     * Frame that either ad path draws its splash view into; every ad callback empties it before
     * leaving.
     */
    private FrameLayout splash_container;
    private FrameLayout rl_splash;
    /**
     * Only set from the AdToponUtils listener callbacks, so it stays null on the AdCommonUtils
     * path and when no ad is requested; onDestroy checks for that.
     */
    private ATSplashAd splashAd;
    /**
     * Hidden only when the ad switch is "0", so the ad can take the screen.
     */
    private LinearLayout app_logo;


    /**
     * Both context and activity point to this same instance; they are kept in fields so the
     * anonymous callbacks can hand them to the ad helpers and DeviceUuidFactory.
     */
    private Context context;
    private Activity activity;
    private static final String TAG = "StarActivity";

    @Override
    protected void onCreate(
            @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selfstart);
        // 透明状态栏
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_00000000);
        splash_container = findViewById(R.id.splash_container);
        rl_splash = findViewById(R.id.main_view);

        app_logo = findViewById(R.id.app_logo);
        context = this;
        activity = this;
        // Everything below waits for the dialog: success() starts the startup work, while error()
        // closes the whole app so that no request is sent without acceptance.
        YsDialog.showYsDialog(rl_splash, this, new YsDialog.YsDialogListener() {
            @Override
            public void success() {
                // Full screen is switched on only after consent, before any splash ad can be
                // drawn.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);

                //初始化分享
                ShareUtil.init(StarActivity.this);

                //调用更新登录信息和获取配置信息
                ResponseUtils.updateLogin();
                App.initConfig();

                // Only checkIsShowAd decides navigation; the getConfig calls after it just write
                // results into SPUtils and may still be running when MainActivity opens.
                checkIsShowAd();
                getConfig("app.qq.group.switch");
                getConfig("app.frequently.switch");
                getConfig("app.wx.group.switch");
                getConfig("app.pay.preferential");
                getConfig("app.filing.switch");
            }

            @Override
            public void error() {
                AppUtils.exitApp();
            }
        });
    }

    /**
     * The 1000 ms delay is posted on a new Handler, so the splash stays visible for a moment after
     * whichever callback ended the flow.
     */
    private void goToMainActivity() {
        new Handler().postDelayed(() -> {
            toMainActivity();
        }, 1000);
    }

    private void toMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the splash from the back stack, so pressing back in MainActivity does
        // not return here.
        finish();
    }

    /**
     * Fetches one remote config keyword and stores its value in SPUtils under that same keyword,
     * e.g. "app.pay.preferential" answered with data [{configValue:"1"}] stores "1" under
     * "app.pay.preferential".
     */
    private void getConfig(String configkey) {
        try {
            ReqConfig reqConfig = new ReqConfig();
            reqConfig.setAppId("Violin");
            reqConfig.setKeyword(configkey);
            // Channel number comes from SPUtils, falling back to "Umeng" when none was saved.
            String appChannelNo = SPUtils.getInstance().getString(SelfConfig.APP_CHANNEL_NO, "Umeng");
            reqConfig.setChannelNumber(appChannelNo);
            reqConfig.setAppCode("3.0.0");
            RequestConfig.getData(reqConfig, new StringCallback() {
                // Network errors are ignored here, so the key keeps whatever value SPUtils already
                // held, if any.
                @Override
                public void onError(Call call, Exception e, int id) {
                }

                @Override
                public void onResponse(String response, int id) {
                    // The raw body is unwrapped by ResponseBaseUtils before the success check and
                    // JSON parsing; an unsuccessful response stores nothing.
                    response = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(response)) {
                        ConfigBean config = new Gson().fromJson(response, ConfigBean.class);
                        // Fixed default that is stored when a successful response has a null or
                        // empty data list.
                        String configValue = "jIpJeOd8X160KXJZaLxDjBGn509gEuAK";
                        // Only the first entry of the data list is read; any further entries are
                        // ignored.
                        if (config != null && config.getData() != null && config.getData().size() > 0) {
                            configValue = config.getData().get(0).getConfigValue();
                        }

                        SPUtils.getInstance().put(configkey, configValue);

                        // For "app.frequently.switch" the first entry's remark is also stored
                        // under the separate key "frequently", guarded by the same null and size
                        // checks.
                        if (StringUtils.equals(configkey, "app.frequently.switch") && config != null && config.getData() != null && config.getData().size() > 0) {
                            SPUtils.getInstance().put("frequently", config.getData().get(0).getRemark());
                            Log.d("getConfig", "onResponse: configkey：" + configkey + "   bean.getData().get(0).getRemark()" + config.getData().get(0).getRemark());
                        }
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    // 判断开关，是否需要广告
    private void checkIsShowAd() {
        // The keyword "app.ad.switch" is sent with app code "1.0.3", unlike the "3.0.0" used by
        // getConfig.
        try {
            ReqConfig reqConfig = new ReqConfig();
            reqConfig.setAppId("Violin");
            String appChannelNo = SPUtils.getInstance().getString(SelfConfig.APP_CHANNEL_NO, "Umeng");
            reqConfig.setChannelNumber(appChannelNo);
            reqConfig.setAppCode("1.0.3");
            reqConfig.setKeyword("app.ad.switch");
            RequestConfig.getData(reqConfig, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A network error skips the ad and goes straight on to the main screen.
                    goToMainActivity();
                }

                @Override
                public void onResponse(String response, int id) {
                    Logger.e("homan_ad_switch===" + response);
                    response = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(response)) {
                        ConfigBean config = new Gson().fromJson(response, ConfigBean.class);
                        // Defaults of "-1" for the switch and pay type and "csjad" for the ad type
                        // are what get stored when the data list is null or empty, and "-1" then
                        // leads to the no-ad branch.
                        String configValue = "-1";
                        String payType = "-1";
                        String result = "csjad";
                        if (config != null && config.getData() != null && config.getData().size() > 0) {
                            configValue = config.getData().get(0).getConfigValue();
                            result = config.getData().get(0).getAdType();
                            payType = config.getData().get(0).getPayType();
                            // An empty adType from the server also falls back to "csjad".
                            if (EmptyUtils.isEmpty(result)) {
                                result = "csjad";
                            }
                        }
                        //是否开启广告：0(开启)，1(关闭)
                        SPUtils.getInstance().put("app.pay.switch", payType);
                        // All three values are written before the branch below, whichever way it
                        // goes.
                        SPUtils.getInstance().put("app.ad.switch", configValue);
                        SPUtils.getInstance().put("app.ad.type", result);
                        // Only the exact string "0" turns ads on: "0" hides the logo and requests
                        // a placement, while "1" or the default "-1" lead to the main screen after
                        // the delay.
                        if (StringUtils.equals(configValue, "0")) {
                            //开启广告
                            app_logo.setVisibility(View.GONE);
                            //去找中台拿平台信息
                            getPlatformAd();
                        } else {
                            goToMainActivity();
                        }
                    } else {
                        // An unsuccessful response also skips the ad.
                        goToMainActivity();
                    }
                }
            });
        } catch (Exception e) {
            // Any exception while building or sending the request falls back to the main screen,
            // so startup never stops here.
            e.printStackTrace();
            goToMainActivity();
        }
    }

    /**
     * Asks the platform service for a "splash" placement and shows it with the SDK the response
     * names; every outcome, including errors and missing data, ends in goToMainActivity.
     */
    private void getPlatformAd() {
        try {
            ReqPlatAdBean reqPlatAdBean = new ReqPlatAdBean();
            reqPlatAdBean.setAdType("splash");
            reqPlatAdBean.setAppId("Violin");
            reqPlatAdBean.setAdsenseCode("YOUR_ADSENSE_CODE");
            String appChannelNo = SPUtils.getInstance().getString(SelfConfig.APP_CHANNEL_NO, "Umeng");
            reqPlatAdBean.setChannelNumber(appChannelNo);
            reqPlatAdBean.setAppCode("1.0.3");

            // The device number sent is the stored "app_aoid" when present, otherwise the device
            // UUID from DeviceUuidFactory.
            String deviceUuid = String.valueOf(DeviceUuidFactory.getInstance(context).getDeviceUuid());
            String aoid = SPUtils.getInstance().getString("app_aoid");
            reqPlatAdBean.setDeviceNo(StringUtils.isEmpty(aoid) ? deviceUuid : aoid);
            RequestPlatAd.getAdsenseData(reqPlatAdBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e(TAG, "ERROR:" + e.getMessage());
                    goToMainActivity();
                }

                @Override
                public void onResponse(String response, int id) {
                    response = ResponseBaseUtils.getRealResponse(response);
                    Log.d(TAG, "返回" + response);
                    if (ResponseUtils.isSuccess(response)) {
                        RespPlatAdBean respPlatAdBean = new Gson().fromJson(response, RespPlatAdBean.class);
                        // A successful response without a data object goes to the main screen
                        // through the else branch below.
                        if (respPlatAdBean != null && respPlatAdBean.getData() != null) {
                            ReqAdParamBean data = respPlatAdBean.getData();
                            // Download popups and permission requests are turned off on the
                            // placement before it reaches either SDK.
                            data.setDownloadPopup(false);
                            data.setReqPermission(false);
                            // The platform name is compared ignoring case. A match initialises
                            // ATSDK with the adAppId and the adKey, or the remark when adKey is
                            // empty; any other platform hands the whole data bean to
                            // AdCommonUtils.
                            if (StringUtils.equalsIgnoreCase(respPlatAdBean.getData().getAdPlatform(), "toponad")) {
                                //topon
                                ATSDK.setPersonalizedAdStatus(1);
                                //初始化SDK
                                ATSDK.init(context, respPlatAdBean.getData().getAdAppId(), StringUtils.isEmpty(respPlatAdBean.getData().getAdKey()) ? respPlatAdBean.getData().getRemark() : respPlatAdBean.getData().getAdKey());
                                //加载开屏广告
                                new AdToponUtils(activity, context, TAG).showSplashAd(respPlatAdBean.getData().getAdCodeId(), respPlatAdBean.getData().getAdPosition(), splash_container, respPlatAdBean.getData().getAdSetting(), new AdToponUtils.StartListener() {
                                    // All four listener methods behave the same: they keep the
                                    // returned ATSplashAd for onDestroy, empty the container and
                                    // go on. So a load, no fill, a timeout or a dismiss each end
                                    // the splash.
                                    @Override
                                    public void onAdLoaded(ATSplashAd splashAd) {
                                        StarActivity.this.splashAd = splashAd;
                                        splash_container.removeAllViews();
                                        goToMainActivity();
                                    }

                                    @Override
                                    public void onNoAdError(ATSplashAd splashAd) {
                                        StarActivity.this.splashAd = splashAd;
                                        splash_container.removeAllViews();
                                        goToMainActivity();
                                    }

                                    @Override
                                    public void onAdLoadTimeout(ATSplashAd splashAd) {
                                        StarActivity.this.splashAd = splashAd;
                                        splash_container.removeAllViews();
                                        goToMainActivity();
                                    }

                                    @Override
                                    public void onAdDismiss(ATSplashAd splashAd) {
                                        StarActivity.this.splashAd = splashAd;
                                        splash_container.removeAllViews();
                                        goToMainActivity();
                                    }
                                });
                            } else {
                                // Each of the five AdCommonUtils callbacks logs its message,
                                // empties the container and moves on to the main screen, so no
                                // outcome leaves the user on the splash.
                                AdCommonUtils.sendAdRequest(data, context, activity, splash_container, new AdCallBackListener() {
                                    @Override
                                    public void success(String str) {
                                        Log.d(TAG, "success: " + str);
                                        splash_container.removeAllViews();
                                        goToMainActivity();
                                    }

                                    @Override
                                    public void fail(String str) {
                                        Log.d(TAG, "fail: " + str);
                                        splash_container.removeAllViews();
                                        goToMainActivity();
                                    }

                                    @Override
                                    public void error(String str) {
                                        Log.d(TAG, "error: " + str);
                                        splash_container.removeAllViews();
                                        goToMainActivity();
                                    }

                                    @Override
                                    public void onTimeout(String str) {
                                        Log.d(TAG, "onTimeout: " + str);
                                        splash_container.removeAllViews();
                                        goToMainActivity();
                                    }

                                    @Override
                                    public void close(String str) {
                                        Log.d(TAG, "close: " + str);
                                        splash_container.removeAllViews();
                                        goToMainActivity();
                                    }
                                });
                            }
                        } else {
                            goToMainActivity();
                        }
                    } else {
                        // An unsuccessful platform response skips the ad.
                        goToMainActivity();
                    }
                }
            });
        } catch (Exception e) {
            // An exception while building the request, such as from DeviceUuidFactory or ATSDK, is
            // logged and also falls back to the main screen.
            e.printStackTrace();
            Log.d(TAG, "getPlatformAd" + e.getMessage());
            goToMainActivity();
        }
    }

    /**
     * When an ATSplashAd was kept, its ad, download and source-status listeners are cleared so the
     * ad no longer holds callbacks into this finished activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (splashAd != null) {
            splashAd.setAdListener(null);
            splashAd.setAdDownloadListener(null);
            splashAd.setAdSourceStatusListener(null);
        }
    }
}

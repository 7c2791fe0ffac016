/*
 * Drives third-party login for an Activity. authLogin opens LoginBaseActivity for a result, while
 * the Umeng auth listener turns a completed QQ or WEIXIN authorization into a login request. On
 * success the token is stored in ResponseUtils, and getUserInfo then fetches user type and expiry
 * date and posts a loginSuccess EventBus event. One PromptDialog shows progress, success and error
 * states across these asynchronous callbacks.
 */
package com.ralvotia.violin.utils;

import android.app.Activity;
import android.content.Intent;

import com.blankj.utilcode.util.StringUtils;
import com.ralvotia.violin.bean.MessageEvent;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.RespCommon;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqLoginBean;
import com.zsxf.framework.bean.req.ReqUser;
import com.zsxf.framework.bean.resp.RespLoginBean;
import com.zsxf.framework.bean.resp.RespUserInfoBean;
import com.zsxf.framework.request.RequestGetUserInfo;
import com.zsxf.framework.request.RequestLogin;
import com.zsxf.framework.ui.LoginBaseActivity;

import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录工具类
 */
public class LoginUtils {

    private Activity activity;
    private PromptDialog promptDialog;

    /**
     * The dialog is bound to the given Activity, which is also used to start the login screen and
     * to show popups.
     */
    public LoginUtils(Activity context) {
        this.activity = context;
        promptDialog = new PromptDialog(context);
    }


    /**
     * 授权登录
     */
    UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        // Every terminal callback dismisses the dialog first; on completion the platform decides
        // registerSource, and the auth data map is then turned into a login request.
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            promptDialog.dismiss();


            // registerSource defaults to "2"; only a platform named "QQ" changes it to "3", so
            // WEIXIN and any other platform send "2".
            String registerSource = "2";

            if ("QQ".equals(platform.toString())) {
                registerSource = "3";
            } else if ("WEIXIN".equals(platform.toString())) {
                registerSource = "2";
            }


            ReqLoginBean user = ResponseUtils.getUserInfo(data, registerSource);

            sendLogin(user);

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {

            promptDialog.dismiss();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

            promptDialog.dismiss();

        }
    };

    /**
     * Starts LoginBaseActivity with app id Violin and request code 1638; the result returns to the
     * Activity's onActivityResult with that code, not to this class.
     */
    public void authLogin() {


        Intent intent = new Intent(activity, LoginBaseActivity.class);
        intent.putExtra("myAppId", "Violin");
        intent.putExtra("requestCode", 1638);
        intent.putExtra("resultKey", "resultKey");
        activity.startActivityForResult(intent, 1638);

    }

    /**
     * 进行第三方登录接口请求
     */
    private void sendLogin(ReqLoginBean user) {
        try {

            user.setAppId("Violin");


            RequestLogin.login(user, new StringCallback() {

                @Override
                public void onError(Call call, Exception e, int id) {

                    promptDialog.showError("登录失败");
                }

                @Override
                public void onResponse(String response, int id) {

                    String realResponse = ResponseBaseUtils.getRealResponse(response);


                    // getRealResponse unwraps the raw body before the success check; a success is
                    // parsed as RespLoginBean, and anything else as RespCommon for its message.
                    if (ResponseUtils.isSuccess(realResponse)) {


                        promptDialog.showSuccess("登录成功");


                        RespLoginBean loginBean = new Gson().fromJson(realResponse, RespLoginBean.class);

                        // The token must be stored before getUserInfo runs, because that method
                        // only proceeds when ResponseUtils.isLogin is true and sends
                        // ResponseUtils.getUserToken.
                        ResponseUtils.setUserToken(loginBean.getData());
                        ResponseUtils.setUserDataUpdate("1");

                        getUserInfo();


                    } else {
                        RespCommon respCommon = new Gson().fromJson(realResponse, RespCommon.class);


                        // An empty server message shows a generic failure; otherwise the dialog is
                        // dismissed and the message appears in a confirm popup whose buttons do
                        // nothing.
                        if (StringUtils.isEmpty(respCommon.getMsg())) {
                            promptDialog.showError("登录失败");
                        } else {
                            promptDialog.dismiss();


                            new XPopup.Builder(activity).asConfirm("提示",
                                    respCommon.getMsg(),
                                    "",
                                    "确定"

                                    , () -> {

                            }, () -> {

                            }, false).show();

                        }

                    }


                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取用户信息
     */
    public static void getUserInfo() {

        try {

            // The method is static, so it needs no LoginUtils instance; nothing is sent unless
            // ResponseUtils.isLogin reports a login.
            if (ResponseUtils.isLogin()) {

                //登录成功获取下用户信息

                ReqUser reqUser = new ReqUser();
                reqUser.setAppId("Violin");
                reqUser.setToken(ResponseUtils.getUserToken());

                RequestGetUserInfo.getUserInfo(reqUser, new StringCallback() {
                    // A network error logs the user out through ResponseUtils.loginOut, whereas a
                    // non-success response leaves the stored login untouched.
                    @Override
                    public void onError(Call call, Exception e, int id) {


                        //获取不到数据掉登录处理
                        ResponseUtils.loginOut();
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        String realResponse = ResponseBaseUtils.getRealResponse(response);
                        if (ResponseUtils.isSuccess(realResponse)) {
                            RespUserInfoBean respUserInfoBean = new Gson().fromJson(realResponse, RespUserInfoBean.class);

                            RespUserInfoBean.UserInfo userInfo = respUserInfoBean.getData();


                            // User type and end date are saved before loginSuccess is posted, so
                            // subscribers that read them see the new values.
                            ResponseUtils.setUserType(userInfo.getUserType());
                            ResponseUtils.setExpiresDate(userInfo.getEndDate());


                            EventBus.getDefault().post(new MessageEvent("loginSuccess", ""));
                        }

                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

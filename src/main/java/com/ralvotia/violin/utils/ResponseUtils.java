/*
 * Keeps the signed-in user's state in SPUtils key-value storage and checks server JSON replies. A
 * reply counts as successful only when its code field is "0". The token under "login_token" acts
 * as the login switch: isLogin tests it, updateLogin sends it to refresh the stored user type and
 * expiry date, and loginOut blanks it. VIP status and the remaining-days figure read those
 * refreshed values, so they can lag until the asynchronous refresh answers. A separate
 * "user_data_update" flag records whether the profile was changed, and getUserInfo turns a social
 * login's field map into a login request.
 */
package com.ralvotia.violin.utils;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.RespCommon;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqLoginBean;
import com.zsxf.framework.bean.req.ReqUser;
import com.zsxf.framework.bean.resp.RespUserInfoBean;
import com.zsxf.framework.request.RequestGetUserInfo;

import java.util.Date;
import java.util.Map;

import okhttp3.Call;

public class ResponseUtils {

    /**
     * reponse 是否请求正确
     */
    public static boolean isSuccess(String response) {
        // Returns false for an empty string, for JSON that fails to parse, and for any code value
        // other than "0".
        try {
            if (EmptyUtils.isEmpty(response)) {
                return false;
            }
            String code = new Gson().fromJson(response, RespCommon.class).getCode();
            if ("0".equals(code)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void setUserToken(String token) {
        SPUtils.getInstance().put("login_token", token);
    }

    public static String getUserToken() {

        return SPUtils.getInstance().getString("login_token", "");
    }

    /**
     * A non-empty stored token is all that counts as logged in; only updateLogin checks it against
     * the server.
     */
    public static boolean isLogin() {
        String token = SPUtils.getInstance().getString("login_token", "");

        if (EmptyUtils.isNotEmpty(token)) {
            return true;
        }
        return false;

    }

    public static void setUserType(String type) {
        SPUtils.getInstance().put("user_type", type);
    }

    public static String getUserName() {

        return SPUtils.getInstance().getString("user_name", "");
    }

    public static void setUserName(String name) {
        SPUtils.getInstance().put("user_name", name);
    }
    public static void setUserAvatar(String name) {
        SPUtils.getInstance().put("user_avatar", name);
    }

    public static String getUserAvatar() {

        return SPUtils.getInstance().getString("user_avatar", "");
    }

    public static void setExpiresDate(String ExpiresDate) {
        SPUtils.getInstance().put("expires_date", ExpiresDate);
    }

    /**
     * Reformats the stored expiry through DateUtils with the given pattern; returns "" when
     * nothing is stored or the conversion throws.
     */
    public static String getExpiresDate(String simpleDateFormat) {
        try {
            String date = SPUtils.getInstance().getString("expires_date");
            if (EmptyUtils.isNotEmpty(date)) {
                return DateUtils.dateToString(date, simpleDateFormat);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Only the exact value "1" counts as VIP; loginOut resets the type to "0".
     */
    public static boolean isVipUser() {
        String type = SPUtils.getInstance().getString("user_type", "");
        if (EmptyUtils.isNotEmpty(type) && "1".equals(type)) {
            return true;
        }
        return false;
    }


    /**
     * Clears token, type and expiry but leaves the stored name, avatar and data-update flag as
     * they are.
     */
    public static void loginOut() {
        setUserToken("");
        setUserType("0");
        setExpiresDate("");
    }

    /**
     * 更新用户信息
     */
    public static void updateLogin() {
        try {
            // Nothing is sent without a token; the callback runs after this method returns, so the
            // surrounding try covers only building and sending the request.
            if (ResponseUtils.isLogin()) {
                ReqUser userBean = new ReqUser();
                userBean.setToken(ResponseUtils.getUserToken());
                userBean.setAppId("Violin");
                RequestGetUserInfo.getUserInfo(userBean, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network error keeps the stored login; only a rejected token logs out.
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The body is unwrapped first, so the code check and the parse below both
                        // run on the unwrapped text.
                        response = ResponseBaseUtils.getRealResponse(response);
                        if (ResponseUtils.isSuccess(response)) {
                            RespUserInfoBean resp = new Gson().fromJson(response, RespUserInfoBean.class);
                            RespUserInfoBean.UserInfo info = resp.getData();
                            ResponseUtils.setUserType(info.getUserType());
                            ResponseUtils.setExpiresDate(info.getEndDate());
                        } else {
                            // Any reply whose code is not "0" is treated as a rejected token and
                            // logs the user out.
                            ResponseUtils.loginOut();
                        }

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Reads the keys uid, gender, iconurl and screen_name, and a missing key leaves the matching
     * bean field null. Gender becomes "0" or "1" for the two recognised values and "2" for
     * anything else, including null.
     */
    public static ReqLoginBean getUserInfo(Map<String, String> map, String accountType){
        ReqLoginBean bean = new ReqLoginBean();

        String loginAccount = map.get("uid");
        String sex = map.get("gender");
        String avatar = map.get("iconurl");
        String nickName = map.get("screen_name");
        bean.setAccountType(accountType);
        bean.setAvatar(avatar);
        bean.setLoginAccount(loginAccount);
        bean.setNickName(nickName);
        bean.setAppId("Violin");

        if ("男".equals(sex)) {
            sex = "0";
        } else if ("女".equals(sex)) {
            sex = "1";
        } else {
            sex = "2";
        }
        //性别0男、1女、2未知
        bean.setSex(sex);
        return bean;
    }
    /**
     * Returns, as a string, the day count between now and the stored expiry as computed by
     * differentDays. It stays "0" when no expiry is stored or parsing fails. The expiry is
     * formatted with the same pattern it is parsed back with.
     */
    public static String  getExpiresDateDays(){
        String date = "0";
        try {

            String d = ResponseUtils.getExpiresDate("yyyy-MM-dd HH:mm:ss");
            if(com.zsxf.framework.util.EmptyUtils.isNotEmpty(d)){
                Date g = DateUtils.parseDate(d, "yyyy-MM-dd HH:mm:ss");
                Date n = new Date();
                //计算总天数
                int days = com.ralvotia.violin.utils.cmzutil.DateUtils.differentDays(n, g);
                date = String.valueOf(days);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 设置用户信息已被修改
     * @param state
     */
    public static void setUserDataUpdate(String state){
        SPUtils.getInstance().put("user_data_update", state);
    }
    /**
     * 清除用户信息更改状态
     */
    public static void clearUserDataUpdate(){
        SPUtils.getInstance().put("user_data_update", "0");
    }
    /**
     * 获取用户信息是否被修改过
     */
    public static boolean isUserDataUpdate(){
        // Only "1" means changed; a missing key reads as "0".
        String info = SPUtils.getInstance().getString("user_data_update", "0");
        if( "1".equals(info)){
            return true;
        }
        return false;
    }
}

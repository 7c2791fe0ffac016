package com.zsxf.framework.pay.alipay;

import android.app.Activity;

import com.google.gson.Gson;

import com.zsxf.framework.bean.RechageBean;
import com.zsxf.framework.bean.resp.RespOrderBean;
import com.zsxf.framework.request.RequestBase;

import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Billing stand-in for Alipay: no Alipay here, so every payment answers unpaid. Only a test may
 * set {@link #testPaid} to reach the paid side.
 */
public class AlipayUtils {
    public static boolean testPaid = false;
    private final NotifyListener listener;

    public AlipayUtils(Activity activity, NotifyListener listener) {
        this.listener = listener;
    }

    public void startPay(RespOrderBean order, RechageBean product) {
        if (testPaid) {
            listener.success(order.getData().getOutTradeNo());
        } else {
            listener.error("支付未完成");
        }
    }

    /** Tells the backend that the order is paid; waits for it, so a later user info sees it. */
    public static void notifyOrder(String prepayid) {
        Thread thread = new Thread(() -> {
            String json = new Gson().toJson(Collections.singletonMap("prepayid", prepayid));
            Request request = new Request.Builder().url(RequestBase.HOST + "/order/notify")
                    .post(RequestBody.create(json, MediaType.parse("application/json"))).build();
            try {
                new OkHttpClient().newCall(request).execute().close();
            } catch (Exception ignored) {
            }
        });
        thread.start();
        try {
            thread.join(10000);
        } catch (InterruptedException ignored) {
        }
    }
}

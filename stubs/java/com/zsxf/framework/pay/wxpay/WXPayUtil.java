package com.zsxf.framework.pay.wxpay;

import android.content.Context;
import android.widget.Toast;

import com.zsxf.framework.bean.RechageBean;
import com.zsxf.framework.bean.resp.RespOrderBean;

/** Billing stand-in for WeChat pay: no WeChat here, so a payment is never made. */
public class WXPayUtil {
    private static Context context;

    public static void registerApp(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void startPay(RespOrderBean order, RechageBean product) {
        Toast.makeText(context, "支付未完成", Toast.LENGTH_SHORT).show();
    }
}

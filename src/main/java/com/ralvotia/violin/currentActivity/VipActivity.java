/*
 * Shows a membership purchase screen with a horizontal product list, a WeChat/Alipay channel
 * selector, a header with the user's name and VIP badge, and a scrolling strip of recent paid
 * orders, and runs the order-and-pay flow from it. onCreate must call initView, initData and
 * initListen in that order, because the listeners attach to the adapter and popup that initData
 * creates. Products, user info, config and the order strip arrive through asynchronous callbacks
 * that write into shared fields. rechageList and currentPosition decide which product is bought,
 * and mPayment decides the channel. Paying requires login, so toPay falls back to authLogin, and
 * onActivityResult stores the returned token and refreshes the header.
 */
package com.ralvotia.violin.currentActivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.ralvotia.violin.R;
import com.ralvotia.violin.adapter.ByItemAutoAdapter;
import com.ralvotia.violin.currentAdapter.VipProductAdapter;
import com.ralvotia.violin.utils.EmptyUtils;
import com.ralvotia.violin.utils.ResponseUtils;
import com.ralvotia.violin.utils.SelfConfig;
import com.ralvotia.violin.utils.SharedPreferencesUtil;
import com.ralvotia.violin.utils.StatusBarUtil;
import com.ralvotia.violin.view.VipCenterPopup;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.shengfeng.wifiss.view.AutoPollRecyclerView;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ConfigBean;
import com.zsxf.framework.bean.RechageBean;
import com.zsxf.framework.bean.RespCommon;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.SuccOrderBean;
import com.zsxf.framework.bean.SuccOrderDataBean;
import com.zsxf.framework.bean.req.ReqConfig;
import com.zsxf.framework.bean.req.ReqOrderBean;
import com.zsxf.framework.bean.req.ReqRechageBean;
import com.zsxf.framework.bean.req.ReqUser;
import com.zsxf.framework.bean.resp.RespOrderBean;
import com.zsxf.framework.bean.resp.RespRechageBean;
import com.zsxf.framework.bean.resp.RespUserInfoBean;
import com.zsxf.framework.pay.InitPayConfig;
import com.zsxf.framework.pay.alipay.AlipayUtils;
import com.zsxf.framework.pay.alipay.NotifyListener;
import com.zsxf.framework.pay.wxpay.WXPayUtil;
import com.zsxf.framework.request.RequestConfig;
import com.zsxf.framework.request.RequestGetOrderInfo;
import com.zsxf.framework.request.RequestGetProductInfo;
import com.zsxf.framework.request.RequestGetUserInfo;
import com.zsxf.framework.ui.LoginBaseActivity;
import com.zsxf.framework.ui.PayWebBaseActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

/**
 * All screen state lives in fields that both response callbacks and click listeners read and
 * overwrite, so whichever writes last decides what the user sees.
 */
public class VipActivity extends AppCompatActivity {

    private LinearLayout llAlipay;    //支付宝选项
    private LinearLayout llWeixin;   //微信选项
    private ImageView wx_xuanzhong, zfb_xuanzhong;  //微信、支付宝是否选中
    private RecyclerView rechage_rec_view; //充值recycview

    private List<SuccOrderBean> pmdList = new ArrayList<>(); //跑马灯 list
    private VipProductAdapter adapter; //充值产品适配器
    /**
     * The same list instance is handed to VipProductAdapter, so appending to it and calling
     * notifyDataSetChanged refreshes the product row without a new adapter.
     */
    private List<RechageBean> rechageList = new ArrayList<>();
    private List<RechageBean> viprechageList = new ArrayList<>();  //开会员list
    /**
     * Index into rechageList of the chosen product. It starts at 0 so the first loaded product is
     * the default, and toPay range-checks it before using it.
     */
    private int currentPosition = 0;
    /**
     * initData, the two channel rows and every product selection rewrite this. The pay button
     * compares it with the InitPayConfig flags before calling toPay.
     */
    private int mPayment =1;  //支付方式  1 微信  2 支付宝
    private String TAG = "VipActivity";

    private PromptDialog promptDialog;
    private ConstraintLayout ll_top;
    private TextView pay;
    private ImageView iv_back, iv_kefu;
    private VipCenterPopup vipCenterPopup;
    /**
     * Set to true when the popup's favorable action starts a payment.
     */
    private boolean hasCoupon = false;

    private CircleImageView img_uservip;
    private TextView vip_username, vip_tv2;

    private LinearLayout autos;

    private TranslateAnimation translateAnimation;
    /**
     * Read from the fromVideo intent extra. When true, the product response preselects an
     * auto-renew item instead of the first one.
     */
    private boolean isFromVideo;
    private AppCompatCheckBox box1;
    /**
     * Row backgrounds that carry the selection highlight, separate from the clickable llAlipay and
     * llWeixin containers whose visibility is toggled.
     */
    private ConstraintLayout ll_weixin;
    private ConstraintLayout ll_alipay;
    private AutoPollRecyclerView autoPollRecyclerView;

    /*********跑马灯******************/
    private ByItemAutoAdapter byItemAutoAdapter;
    private TextView renewalDescription;
    private View my_topbar;

    /**
     * Template with a single %s, which is filled with the selected product's getSingleAmount() and
     * shown in renewalDescription for sign type 1 products.
     */
    private String renewal = "体验结束后%s元/月，自动续期可随时取消确认购买后，将向您的支付宝账户收款。购买连续包月项目，将自动续订，您的当前账户会在到期前24小时内扣费。在此之前，您可以在系统支付宝 我的>设置>支付设置>免密支付/自动扣款>找到对应的APP里进行退订。";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Configures a light-font status bar over a transparent color resource before the layout
        // is inflated.
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .statusBarColor(R.color.touming)
                .autoDarkModeEnable(false)
                .init();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setContentView(R.layout.activity_vip);
        my_topbar = findViewById(R.id.my_topbar);
        StatusBarUtil.setMyBarHeight(my_topbar, this);
        // Registers the WeChat pay app on entry, so it is registered before toPay can reach
        // WXPayUtil.startPay.
        WXPayUtil.registerApp(this);
        isFromVideo = getIntent().getBooleanExtra("fromVideo", false);
        // Order matters: initView binds views, initData creates the adapter and popup and starts
        // the requests, and initListen attaches to that adapter and popup, which would still be
        // null if it ran first.
        initView();
        initData();
        initListen();
    }


    /**
     * Only binds views by id and creates the prompt dialog; no data or listeners are attached
     * here, so every view field used later must be bound in this method.
     */
    private void initView() {
        img_uservip = findViewById(R.id.me_handimage);
        vip_username = findViewById(R.id.vip_tv3);

        rechage_rec_view = findViewById(R.id.rechage_rec_view);
        ll_alipay = findViewById(R.id.ll_alipay);
        zfb_xuanzhong = findViewById(R.id.zfb_xuanzhong);
        ll_weixin = findViewById(R.id.ll_weixin);
        wx_xuanzhong = findViewById(R.id.wx_xuanzhong);
        iv_back = findViewById(R.id.iv_back);
        iv_kefu = findViewById(R.id.iv_kefu);
        ll_top = findViewById(R.id.ll_top);
        promptDialog = new PromptDialog(this);
        pay = findViewById(R.id.pay);
        vip_tv2 = findViewById(R.id.vip_tv2);
        autos = findViewById(R.id.autos);
        vip_img = findViewById(R.id.vip_img);
        llAlipay = findViewById(R.id.llAlipay);
        llWeixin = findViewById(R.id.llWeixin);
        box1 = findViewById(R.id.box);
        renewalDescription = findViewById(R.id.renewalDescription);
        autoPollRecyclerView = findViewById(R.id.autoPollRecyclerView);

    }


    private void initData() {
        //获取优惠配置
        getValue("app.coupon.text");

        //判断是否登录
        if (ResponseUtils.isLogin()) {
            getUserInfo();
            ResponseUtils.clearUserDataUpdate();
        } else {
            vip_username.setText("登录/注册");
            Glide.with(this).load(R.drawable.default_img).fitCenter().into(img_uservip);
            vip_tv2.setText("请点击图像登录注册");
            vip_img.setVisibility(View.GONE);
        }


        // The adapter starts on the still-empty rechageList and is refreshed when
        // getProductDataList appends to it.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rechage_rec_view.setLayoutManager(manager);
        adapter = new VipProductAdapter(this, rechageList);
        rechage_rec_view.setAdapter(adapter);

        //获取充值产品信息
        getProductDataList();
        //获取开会员的优惠活动
        getProductDataVipList();

        //获取跑马灯订单数据
        getSuccOrderList();

        // Starts from WeChat, then the two checks below hide unconfigured channels and move the
        // default. If both WeChat flags are false and Alipay is on, mPayment becomes 2 and only
        // the Alipay row stays. If Alipay is off and a WeChat flag is on, it stays 1. With all
        // flags off both rows are hidden and mPayment stays 1, so tapping pay shows the
        // not-configured error.
        mPayment = 1;
        zfb_xuanzhong.setImageResource(R.drawable.unselected_ic);
        wx_xuanzhong.setImageResource(R.drawable.selected_ic);

        //判断显示微信或支付宝支付
        if (!InitPayConfig.WX_INIT_FLAG && !InitPayConfig.WX_H5_INIT_FLAG) {
            llWeixin.setVisibility(View.GONE);
            if (InitPayConfig.ALI_INIT_FLAG) {
                // 默认支付为支付宝
                mPayment = 2;
                zfb_xuanzhong.setImageResource(R.drawable.selected_ic);
                wx_xuanzhong.setImageResource(R.drawable.unselected_ic);
            }
        }
        if (!InitPayConfig.ALI_INIT_FLAG) {
            llAlipay.setVisibility(View.GONE);

            if (InitPayConfig.WX_INIT_FLAG || InitPayConfig.WX_H5_INIT_FLAG) {
                // 默认支付为微信
                mPayment = 1;
                zfb_xuanzhong.setImageResource(R.drawable.unselected_ic);
                wx_xuanzhong.setImageResource(R.drawable.selected_ic);
            }

        }
        //开会员优惠视图
        initPopup();

    }


    /**
     * Must run before initListen, which registers this popup's callbacks.
     */
    private void initPopup() {
        vipCenterPopup = new VipCenterPopup(this);
    }

    /**
     * Requests a server config entry by keyword, sending the app id, the stored channel number (a
     * fixed default when none is saved) and a fixed app code. On success it reads the remark of
     * the first returned entry. Network errors and setup exceptions are both swallowed, so a
     * failed lookup leaves the screen unchanged.
     */
    public void getValue(String value) {
        try {
            ReqConfig reqConfig = new ReqConfig();
            reqConfig.setAppId("Violin");
            reqConfig.setChannelNumber(SPUtils.getInstance().getString(SelfConfig.APP_CHANNEL_NO, "huawei"));
            reqConfig.setAppCode("1.0.3");
            reqConfig.setKeyword(value);
            RequestConfig.getData(reqConfig, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(String response, int id) {
                    String jsonData = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(jsonData)) {
                        ConfigBean mConfigRes = new Gson().fromJson(jsonData, ConfigBean.class);
                        // Guards against a null body or an empty data list before indexing element
                        // 0.
                        if (mConfigRes != null && mConfigRes.getData() != null && mConfigRes.getData().size() > 0) {
                            String remark = mConfigRes.getData().get(0).getRemark();
                        }
                    }
                }
            });

        } catch (Exception e) {

        }
    }

    /**
     * Attaches every click handler. This relies on adapter and vipCenterPopup already existing
     * from initData.
     */
    private void initListen() {

        //隐私政策
        findViewById(R.id.ll_zc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(VipActivity.this, CommentActivity.class).putExtra("title", "隐私政策").putExtra("keyword", "app.privacy.url"));
            }
        });
        //用户协议
        findViewById(R.id.ll_xy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(VipActivity.this, CommentActivity.class).putExtra("title", "用户协议").putExtra("keyword", "app.protocol.url"));
            }
        });
        //退出
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //客服
        iv_kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The group key is read from SPUtils under this name, with a fixed fallback when
                // nothing was saved.
                joinQQGroup(SPUtils.getInstance().getString("app.qq.group.switch", "YOUR_QQ_GROUP_KEY"));
            }
        });

        //开会员底部选择
        vipCenterPopup.setOnVipBackListen(new VipCenterPopup.OnVipBackListen() {
            @Override
            public void toFavorableComment() {
                // The popup path marks a coupon purchase and then applies the same channel check
                // as the pay button before paying with the current product and channel.
                hasCoupon = true;
                //需要支付的产品信息
                if (((InitPayConfig.WX_INIT_FLAG || InitPayConfig.WX_H5_INIT_FLAG) && mPayment == 1) || InitPayConfig.ALI_INIT_FLAG && mPayment == 2) {
                    toPay(mPayment);
                } else {
                    promptDialog.showError("未配置支付信息");
                }

            }

            @Override
            public void toBack() {
                finish();
            }

        });

        //选择支付宝
        llAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Makes Alipay the channel and swaps both check icons and row highlights.
                // Background 0 removes the other row's highlight.
                mPayment = 2;
                wx_xuanzhong.setImageResource(R.drawable.unselected_ic);
                zfb_xuanzhong.setImageResource(R.drawable.selected_ic);
                ll_alipay.setBackgroundResource(R.drawable.item_vip_pay_select);
                ll_weixin.setBackgroundResource(0);
            }
        });

        //选择微信
        llWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the Alipay handler for WeChat.
                mPayment = 1;
                wx_xuanzhong.setImageResource(R.drawable.selected_ic);
                zfb_xuanzhong.setImageResource(R.drawable.unselected_ic);
                ll_weixin.setBackgroundResource(R.drawable.item_vip_pay_select);
                ll_alipay.setBackgroundResource(0);
            }
        });

        //点击recycview 条目
        adapter.setOnItemClickListener(new VipProductAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Marks only the tapped index "1" and all others "0", then rebuilds the pay text
                // and channel rows from that product. The body runs once per list item, but every
                // pass reads rechageList.get(position), so the visible result equals a single
                // pass.
                for (int i = 0; i < rechageList.size(); i++) {
                    if (position == i) {
                        rechageList.get(i).setItemSelect("1");
                    } else {
                        rechageList.get(i).setItemSelect("0");
                    }
                    adapter.notifyDataSetChanged();
                    currentPosition = position;

                    RechageBean tempBean = rechageList.get(currentPosition);
                    pay.setText("开通" + tempBean.getName());



                    // The null check comes first because getSignType returns a boxed value, and
                    // unboxing null would throw. Sign type 1 is the auto-renew case: WeChat is
                    // hidden, Alipay is selected only if it is configured, and the renewal text
                    // and the autos section appear.
                    if (tempBean.getSignType()!=null&&tempBean.getSignType() == 1) {
                        //显示支付宝
                        llWeixin.setVisibility(View.GONE);
                        wx_xuanzhong.setImageResource(R.drawable.unselected_ic);
                        if (InitPayConfig.ALI_INIT_FLAG) {
                            mPayment = 2;
                            llAlipay.setVisibility(View.VISIBLE);
                            zfb_xuanzhong.setImageResource(R.drawable.selected_ic);
                            ll_alipay.setBackgroundResource(R.drawable.item_vip_pay_select);
                            ll_weixin.setBackgroundResource(0);
                        }
                        renewalDescription.setText(String.format(renewal, tempBean.getSingleAmount()));
                        autos.setVisibility(View.VISIBLE);
                    } else {
                        //如果配置支付或者微信转H5支付，默认为微信
                        if (InitPayConfig.WX_INIT_FLAG || InitPayConfig.WX_H5_INIT_FLAG) {
                            llWeixin.setVisibility(View.VISIBLE);
                            wx_xuanzhong.setImageResource(R.drawable.selected_ic);
                            mPayment = 1;
                            zfb_xuanzhong.setImageResource(R.drawable.unselected_ic);
                            ll_weixin.setBackgroundResource(R.drawable.item_vip_pay_select);
                            ll_alipay.setBackgroundResource(0);
                        }
                        // Any other sign type hides the auto-renew section. WeChat is re-shown and
                        // selected only when a WeChat flag is set.
                        autos.setVisibility(View.GONE);
                    }

                    if (StringUtils.isEmpty(tempBean.getRemark())) {
                        continue;
                    }
                    String tempText = tempBean.getRemark().trim();
                    if (StringUtils.isEmpty(tempText)) {
                        continue;
                    }

                }
            }
        });


        //点击授权登录
        ll_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A header tap opens login only for signed-out users; for signed-in users it does
                // nothing.
                if (!ResponseUtils.isLogin()) {
                    authLogin();
                }
            }
        });

        //支付
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same check as the popup: payment proceeds only through a channel whose
                // InitPayConfig flag is set.
                if (((InitPayConfig.WX_INIT_FLAG || InitPayConfig.WX_H5_INIT_FLAG) && mPayment == 1) || InitPayConfig.ALI_INIT_FLAG && mPayment == 2) {
                    toPay(mPayment);
                } else {
                    promptDialog.showError("未配置支付信息");
                }
            }
        });

        //跳转自动续期界面
        findViewById(R.id.to_auto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(VipActivity.this, AutoActivity.class));
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity, and a Home key event is consumed without finishing. Both
        // return true so default handling is skipped, and every other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 进行充值
     */
    private void toPay(int payType) {
        // This bounds check keeps get() from throwing when products have not loaded yet or
        // currentPosition is out of range.
        if (rechageList == null || rechageList.size() == 0 || currentPosition < 0 || currentPosition >= rechageList.size()) {
            promptDialog.showError("获取不到支付产品");
            return;
        }
        final RechageBean rechageBean = rechageList.get(currentPosition);
        // Sign type 1 products can only be bought with box1 checked. The early return leaves the
        // pay button enabled so the user can retry.
        if (rechageBean.getSignType() != null && rechageBean.getSignType() == 1 && !box1.isChecked()) {
            pay.setEnabled(true);
            Toast.makeText(this, "请勾选隐私政策和用户协议", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            // Signed-out users are sent to authLogin instead. After login, onActivityResult only
            // refreshes the header, so paying takes another tap.
            if (ResponseUtils.isLogin()) {
                if (rechageList == null || rechageList.size() == 0) {
                    promptDialog.showError("获取不到支付产品");
                }
                if (currentPosition >= 0 && currentPosition < rechageList.size()) {
                    //选中项不为null
                    ReqOrderBean reqPrePayIdBean = new ReqOrderBean();
                    reqPrePayIdBean.setPayType(payType);
                    reqPrePayIdBean.setProductId(rechageBean.getProductId());
                    reqPrePayIdBean.setAppId("Violin");
                    reqPrePayIdBean.setToken(ResponseUtils.getUserToken());
                    reqPrePayIdBean.setChannelNumber(SPUtils.getInstance().getString(SelfConfig.APP_CHANNEL_NO, "huawei"));

                    RequestGetOrderInfo.getData(reqPrePayIdBean, new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e(TAG, "getPrepayId error=====" + e.getMessage());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.d(TAG, "getPrepayId success=====" + response);
                            String jsonData = ResponseBaseUtils.getRealResponse(response);
                            if (EmptyUtils.isNotEmpty(jsonData)) {
                                RespCommon mResponse = new Gson().fromJson(jsonData, RespCommon.class);
                                // Code "0" means the order was created. The same JSON is then
                                // parsed a second time as RespOrderBean to reach the order data.
                                if (mResponse != null && "0".equals(mResponse.getCode())) {


                                    final RespOrderBean orderBean = new Gson().fromJson(jsonData, RespOrderBean.class);
                                    // payType is the value passed when toPay was called, so
                                    // switching the channel after tapping pay does not change the
                                    // route of this reply.
                                    if (payType == 1) {
                                        // A non-blank mwebUrl means WeChat is paid through a web
                                        // page: PayWebBaseActivity opens it with the trade number
                                        // and pay domain under request code 2184. Without it,
                                        // WXPayUtil.startPay is used with the order and the
                                        // product.
                                        if (!StringUtils.isTrimEmpty(orderBean.getData().getMwebUrl())) {
                                            //如果有H5地址，跳转到H5支付
                                            Intent intent = new Intent(VipActivity.this, PayWebBaseActivity.class);
                                            intent.putExtra("appId", "Violin");
                                            intent.putExtra("title", "正在支付...");
                                            intent.putExtra("url", orderBean.getData().getMwebUrl());
                                            intent.putExtra("outTradeNo", orderBean.getData().getOutTradeNo());
                                            intent.putExtra("domain", orderBean.getData().getPayDomain());
                                            intent.putExtra("requestCode", 2184);
                                            intent.putExtra("resultKey", "resultKey");
                                            startActivityForResult(intent, 2184);
                                        } else {
                                            WXPayUtil.startPay(orderBean, rechageBean);
                                        }
                                    } else if (payType == 2) {
                                        //如果是支付宝支付的话走支付宝支付逻辑
                                        AlipayUtils mAlipayUtils = new AlipayUtils(VipActivity.this, new NotifyListener() {
                                            @Override
                                            public void success(Object obj) {
                                                AlipayUtils.notifyOrder(orderBean.getData().getPrepayid());
                                                ResponseUtils.updateLogin();
                                                new XPopup.Builder(VipActivity.this)
                                                        .asConfirm("提示", "支付成功", "", "确定",
                                                                new OnConfirmListener() {
                                                                    @Override
                                                                    public void onConfirm() {

                                                                    }
                                                                }, new OnCancelListener() {
                                                                    @Override
                                                                    public void onCancel() {
                                                                    }
                                                                }, false)
                                                        .show();

                                            }

                                            @Override
                                            public void error(Object obj) {
                                                new XPopup.Builder(VipActivity.this)
                                                        .asConfirm("提示", "支付失败", "", "确定",
                                                                new OnConfirmListener() {
                                                                    @Override
                                                                    public void onConfirm() {

                                                                    }
                                                                }, new OnCancelListener() {
                                                                    @Override
                                                                    public void onCancel() {
                                                                    }
                                                                }, false)
                                                        .show();
                                            }
                                        });
                                        mAlipayUtils.startPay(orderBean, rechageBean);
                                    }
                                } else {
                                    // A non-zero code shows the server's message. Concatenating ""
                                    // turns a null message into the text "null" instead of
                                    // throwing.
                                    new XPopup.Builder(VipActivity.this)
                                            .asConfirm("提示", mResponse.getMsg() + "", "", "确定",
                                                    new OnConfirmListener() {
                                                        @Override
                                                        public void onConfirm() {

                                                        }
                                                    }, new OnCancelListener() {
                                                        @Override
                                                        public void onCancel() {
                                                        }
                                                    }, false)
                                            .show();
                                }
                            } else {
                                // An empty payload shows a generic retry dialog.
                                new XPopup.Builder(VipActivity.this)
                                        .asConfirm("提示", "支付异常,请稍微重试", "", "确定",
                                                new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {

                                                    }
                                                }, new OnCancelListener() {
                                                    @Override
                                                    public void onCancel() {
                                                    }
                                                }, false)
                                        .show();
                            }
                        }
                    });
                }
            } else {
                authLogin();
            }
        } catch (Exception e) {
            e.printStackTrace();
            promptDialog.showError("支付失败，请稍后重试");
        }
    }

    /**
     * Opens the framework login screen with the app id, app version, stored channel and platform.
     * 2457 is passed both as an extra and as the request code, and "resultKey" names the extra
     * that onActivityResult reads the token from.
     */
    public void authLogin() {
        startActivityForResult(new Intent(VipActivity.this, LoginBaseActivity.class)
                        .putExtra("myAppId", "Violin")
                        .putExtra("requestCode", 2457)
                        .putExtra("resultKey", "resultKey")
                        .putExtra("appVersion", "1.0.3")
                        .putExtra("channelNo", SPUtils.getInstance().getString(SelfConfig.APP_CHANNEL_NO, "huawei"))
                        .putExtra("platform", "android")
                , 2457);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2457 from authLogin is handled. Other codes, including 2184 from the
        // web pay screen, fall to default and do nothing.
        switch (requestCode) {
            case 2457:
                try {
                    if (requestCode == 2457 && data != null) {
                        String result = data.getStringExtra("resultKey");
                        // A non-empty result is the user token. It must be stored before
                        // getUserInfo, which checks isLogin and sends that token.
                        if (!StringUtils.isEmpty(result)) {
                            ResponseUtils.setUserToken(result);
                            getUserInfo();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Badge beside the user name: hidden for signed-out users, otherwise showing the member or
     * non-member icon that getUserInfo picks.
     */
    private ImageView vip_img;

    /**
     * Fetches the profile for the stored token, saves user type and end date in ResponseUtils,
     * then redraws the header. A failed request logs the user out.
     */
    private void getUserInfo() {
        try {
            if (ResponseUtils.isLogin()) {
                ReqUser reqPrePayIdBean = new ReqUser();
                reqPrePayIdBean.setAppId("Violin");
                reqPrePayIdBean.setToken(ResponseUtils.getUserToken());
                RequestGetUserInfo.getUserInfo(reqPrePayIdBean, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ResponseUtils.loginOut();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String jsonData = ResponseBaseUtils.getRealResponse(response);
                        if (ResponseUtils.isSuccess(jsonData)) {
                            RespUserInfoBean userInfo = new Gson().fromJson(jsonData, RespUserInfoBean.class);
                            RespUserInfoBean.UserInfo data = userInfo.getData();
                            ResponseUtils.setUserType(data.getUserType());
                            ResponseUtils.setExpiresDate(data.getEndDate());

                            vip_username.setText(data.getUserName());
                            if ((EmptyUtils.isEmpty(data.getAvatar()))) {
                                Glide.with(VipActivity.this).load(R.drawable.default_img).fitCenter().into(img_uservip);
                                vip_username.setText(data.getUserName());
                                vip_tv2.setText("请点击图像登录注册");
                                vip_img.setVisibility(View.GONE);
                            } else {
                                Glide.with(VipActivity.this).load(data.getAvatar()).fitCenter().into(img_uservip);
                                vip_tv2.setText("成为会员享受更多特权");
                                vip_img.setVisibility(View.VISIBLE);
                                vip_img.setImageResource(R.drawable.vip_n);
                            }

                            // isVipUser and getExpiresDate read the values saved just above, so
                            // those setters must run first. This block and the next both rewrite
                            // vip_tv2 and vip_img, so the later one wins. With user type "1" and
                            // an end date, the screen ends on the expiry text and the vip_2 icon,
                            // and the date is saved under mTime. With type "1" but no end date,
                            // the result of this isVipUser block stays. Any other type ends on the
                            // non-member text and the vip_n icon.
                            if (ResponseUtils.isVipUser()) {
                                vip_tv2.setText("会员有效期至：" + ResponseUtils.getExpiresDate("yyyy-MM-dd"));
                                vip_img.setVisibility(View.VISIBLE);
                                vip_img.setImageResource(R.drawable.vip_2);
                            } else {
                                vip_tv2.setText("成为会员享受更多特权");
                                vip_img.setVisibility(View.VISIBLE);
                                vip_img.setImageResource(R.drawable.vip_n);
                            }

                            if ("1".equals(data.getUserType())) {
                                if (EmptyUtils.isNotEmpty(data.getEndDate())) {
                                    vip_tv2.setText("会员有效期至：" + ResponseUtils.getExpiresDate("yyyy-MM-dd"));
                                    vip_img.setVisibility(View.VISIBLE);
                                    vip_img.setImageResource(R.drawable.vip_2);
                                    SharedPreferencesUtil.putString(getApplicationContext(), "mTime", ResponseUtils.getExpiresDate("yyyy-MM-dd"));
                                }
                            } else {
                                vip_tv2.setText("成为会员享受更多特权");
                                vip_img.setVisibility(View.VISIBLE);
                                vip_img.setImageResource(R.drawable.vip_n);
                            }

                        }
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats to two decimals, then strips trailing zeros and a bare point. 12.5 gives "12.50" and
     * then "12.5". 12.0 gives "12.00", then "12.", then "12". 100.0 gives "100.00" and then "100",
     * because the point stops the first regex from reaching the integer zeros.
     */
    public static String removeZeros(double d) {
        DecimalFormat df = new DecimalFormat("0.00");
        String formattedStr = df.format(d);
        // Stripping runs only when a point appears after the first character.
        if (formattedStr.indexOf(".") > 0) {
            // 正则表达
            formattedStr = formattedStr.replaceAll("0+?$", "");// 去掉后面无用的零
            formattedStr = formattedStr.replaceAll("[.]$", "");// 如小数点后面全是零则去掉小数点
        }
        return formattedStr;
    }

/********************************************跑马灯数据**************************************************************************/

    /**
     * 拉取成功的订单支付信息
     */
    private void getSuccOrderList() {
        try {
            ReqOrderBean reqPrePayIdBean = new ReqOrderBean();
            reqPrePayIdBean.setAppId("Violin");
            reqPrePayIdBean.setPageIndex("1");
            reqPrePayIdBean.setPageSize("20");
            RequestGetOrderInfo.getSuccListData(reqPrePayIdBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d(TAG, "网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    String jsonData = ResponseBaseUtils.getRealResponse(response);
                    Log.d(TAG, "返回:" + jsonData);
                    if (ResponseBaseUtils.isSuccess(jsonData)) {
                        final SuccOrderDataBean orderDataBean = new Gson().fromJson(jsonData, SuccOrderDataBean.class);
                        if (orderDataBean != null && CollectionUtils.isNotEmpty(orderDataBean.getRows())) {
                            // pmdList is the list the new adapter shows. Rows are only appended
                            // here, never cleared.
                            pmdList.addAll(orderDataBean.getRows());

                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(VipActivity.this, LinearLayoutManager.HORIZONTAL, false);
                            autoPollRecyclerView.setLayoutManager(linearLayoutManager);

                            byItemAutoAdapter = new ByItemAutoAdapter(VipActivity.this, pmdList);
                            autoPollRecyclerView.setAdapter(byItemAutoAdapter);
                            autoPollRecyclerView.start();
                        }
                    }
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "Error:" + e);
        }

    }

    /**
     * 加入QQ群
     *
     * @param key 由官方生成的群号和key
     * @return 返回true表示呼起手Q成功，返回fals表示呼起失败
     */
    public boolean joinQQGroup(String key) {
        // Builds a deep link by appending the key to a fixed URL-encoded address and starts
        // whatever app handles it. startActivity throws when no app can handle the link, and the
        // catch turns that into false.
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Keeps the first character, adds five asterisks, then the last two characters, so "12345"
     * becomes "1*****45". Strings that fail the non-empty check, or are shorter than three
     * characters, are returned as given.
     */
    private String getPhone(String strIpAddress) {
        if (com.zsxf.framework.util.EmptyUtils.isNotEmpty(strIpAddress)) {
            if (strIpAddress.length() >= 3) {
                return strIpAddress.substring(0, 1) + "*****" + strIpAddress.substring(strIpAddress.length() - 2);
            }
        }
        return strIpAddress;
    }

/******************************************************************************************************************************************/


    /**
     * 拉取充值产品
     */
    public void getProductDataList() {
        try {
            //请求参数
            ReqRechageBean reqRechageBean = new ReqRechageBean();
            reqRechageBean.setAppId("Violin");
            RequestGetProductInfo.getData(reqRechageBean, new StringCallback() {
                @Override
                public void onResponse(String response, int id) {
                    String jsonData = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(jsonData)) {
                        RespRechageBean mResponse = new Gson().fromJson(jsonData, RespRechageBean.class);
                        if (mResponse != null && "0".equals(mResponse.getCode())) {
                            if (mResponse.getData() != null && !mResponse.getData().isEmpty()) {
                                rechageList.addAll(mResponse.getData());
                                // currentPosition is read before the selection loops below run. In
                                // the video path the runnable then reapplies the text and channel
                                // through the item listener for the chosen index.
                                final RechageBean rechageBean = rechageList.get(currentPosition);
                                pay.setText("开通" + rechageBean.getName());

                                if (rechageBean.getSignType()!=null&&rechageBean.getSignType() == 1) {
                                    //显示支付宝
                                    llWeixin.setVisibility(View.GONE);
                                    wx_xuanzhong.setImageResource(R.drawable.unselected_ic);
                                    if (InitPayConfig.ALI_INIT_FLAG) {
                                        mPayment = 2;
                                        llAlipay.setVisibility(View.VISIBLE);
                                        zfb_xuanzhong.setImageResource(R.drawable.selected_ic);
                                        ll_alipay.setBackgroundResource(R.drawable.item_vip_pay_select);
                                        ll_weixin.setBackgroundResource(0);
                                    }
                                    renewalDescription.setText(String.format(renewal, rechageBean.getSingleAmount()));
                                    autos.setVisibility(View.VISIBLE);
                                } else {
                                    //如果配置支付或者微信转H5支付，默认为微信
                                    if (InitPayConfig.WX_INIT_FLAG || InitPayConfig.WX_H5_INIT_FLAG) {
                                        llWeixin.setVisibility(View.VISIBLE);
                                        wx_xuanzhong.setImageResource(R.drawable.selected_ic);
                                        mPayment = 1;
                                        zfb_xuanzhong.setImageResource(R.drawable.unselected_ic);
                                        ll_alipay.setBackgroundResource(0);
                                        ll_weixin.setBackgroundResource(R.drawable.item_vip_pay_select);
                                    }
                                    autos.setVisibility(View.GONE);
                                }

                                // Every signType 1 item is marked selected in turn. The last
                                // auto-renew item wins, currentPosition points to it, and the
                                // runnable selects it as a tap does, with its pay text and channel.
                                if (isFromVideo) {
                                    //是否是点击播放器跳转过来的
                                    for (int i = 0; i < rechageList.size(); i++) {
                                        if (rechageList.get(i).getSignType()!=null&&rechageList.get(i).getSignType() == 1) {
                                            rechageList.get(i).setItemSelect("1");
                                            currentPosition = i;
                                        } else {
                                            rechageList.get(i).setItemSelect("0");
                                        }
                                    }
                                    // Posts the scroll and the listener call to the UI thread.
                                    // This relies on the listener that initListen installed on the
                                    // adapter.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            rechage_rec_view.scrollToPosition(currentPosition);
                                            adapter.getOnItemClickListener().onItemClick(currentPosition);
                                            adapter.notifyDataSetChanged();
                                        }
                                    });

                                } else {
                                    //默认选中第一条
                                    for (int i = 0; i < rechageList.size(); i++) {
                                        if (i == 0) {
                                            rechageList.get(i).setItemSelect("1");
                                        } else {
                                            rechageList.get(i).setItemSelect("0");
                                        }
                                    }
                                    adapter.notifyDataSetChanged();
                                }

                            }
                        }
                    }
                }

                // Load errors are ignored and the list stays empty, so toPay then reports that no
                // product is available.
                @Override
                public void onError(Call call, Exception e, int id) {
                }
            });
        } catch (Exception e) {
        }
    }


    /**
     * 拉取开会员优惠产品
     */
    public void getProductDataVipList() {
        try {
            //请求参数
            ReqRechageBean reqRechageBean = new ReqRechageBean();
            reqRechageBean.setAppId("Violin");
            reqRechageBean.setUseType("0");
            reqRechageBean.setProductCode("vip_yh");
            RequestGetProductInfo.getData(reqRechageBean, new StringCallback() {
                @Override
                public void onResponse(String response, int id) {
                    String jsonData = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(jsonData)) {
                        RespRechageBean mResponse = new Gson().fromJson(jsonData, RespRechageBean.class);
                        if (mResponse.getData() != null) {
                            viprechageList = mResponse.getData();
                        }
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {

                }
            });
        } catch (Exception e) {

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private CountDownTimer timer;
    private static final float SCOLL_V = 0.2f;
}

/*
 * Tests the VIP centre against the test server. open waits for the three products. loggedIn also
 * taps the header, signs in through the sign-in activity and waits for the account name. The tests
 * check product selection, auto-renew rules, both payment paths, the privacy page, the purchase
 * marquee and LoginUtils. The class subscribes itself to EventBus only inside the last test, to
 * catch the login event.
 */
package com.ralvotia.violin.currentActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.ralvotia.violin.AppTest;
import com.ralvotia.violin.R;
import com.ralvotia.violin.bean.MessageEvent;
import com.ralvotia.violin.utils.LoginUtils;
import com.ralvotia.violin.utils.ResponseUtils;
import com.zsxf.framework.pay.alipay.AlipayUtils;
import com.zsxf.framework.ui.LoginBaseActivity;
import com.zsxf.framework.ui.PayWebBaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

public class VipActivityTest extends AppTest {
    /**
     * Holds the last MessageEvent received while this test object is registered on EventBus.
     */
    private MessageEvent event;

    private VipActivity open() {
        VipActivity vip = start(VipActivity.class, null);
        RecyclerView products = vip.findViewById(R.id.rechage_rec_view);
        waitFor(() -> products.getAdapter().getItemCount() == 3);
        return vip;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void pick(VipActivity vip, int position) {
        itemAt(vip.findViewById(R.id.rechage_rec_view), position).performClick();
    }

    private VipActivity loggedIn(String account) {
        VipActivity vip = open();
        vip.findViewById(R.id.ll_top).performClick();
        signIn(vip, account);
        waitFor(() -> text(vip, R.id.vip_tv3).equals(account));
        return vip;
    }

    @Test
    public void loggedOutHeaderAndProducts() {
        VipActivity vip = open();
        // Logged out, the header shows sign-in text and hides vip_img, and the pay button names
        // the first product.
        assertEquals("登录/注册", text(vip, R.id.vip_tv3));
        assertEquals("请点击图像登录注册", text(vip, R.id.vip_tv2));
        assertEquals(View.GONE, vip.findViewById(R.id.vip_img).getVisibility());
        assertEquals("开通月度会员", text(vip, R.id.pay));

        // Picking the annual product renames the pay button, selects only that item and keeps the
        // autos box hidden.
        pick(vip, 1);
        assertEquals("开通年度会员", text(vip, R.id.pay));
        assertEquals(View.GONE, vip.findViewById(R.id.autos).getVisibility());
        RecyclerView products = vip.findViewById(R.id.rechage_rec_view);
        assertTrue(itemAt(products, 1).isSelected());
        assertEquals("¥128", ((TextView) itemAt(products, 1).findViewById(R.id.tvPrice)).getText().toString());
        assertFalse(itemAt(products, 0).isSelected());
    }

    @Test
    public void emptyProductListAndFromVideoWithAnAutoRenewProductLaterInTheList() {
        // A deep copy lets the shared product rows be restored in finally, so other tests still
        // get three products.
        JsonArray saved = server.products.deepCopy();
        while (server.products.size() > 0) {
            server.products.remove(0);
        }
        try {
            VipActivity empty = start(VipActivity.class, null);
            settle();
            assertEquals(0, ((RecyclerView) empty.findViewById(R.id.rechage_rec_view)).getAdapter().getItemCount());
        } finally {
            server.products.addAll(saved);
        }
        // With fromVideo set, the page must preselect the auto-renew product at position 2 even
        // though it is not first, show autos and hide llWeixin.
        server.products.get(0).getAsJsonObject().remove("signType");
        try {
            VipActivity vip = start(VipActivity.class, new Intent().putExtra("fromVideo", true));
            RecyclerView products = vip.findViewById(R.id.rechage_rec_view);
            waitFor(() -> products.getAdapter().getItemCount() == 3);
            assertEquals("开通连续包月", text(vip, R.id.pay));
            assertEquals(View.GONE, vip.findViewById(R.id.llWeixin).getVisibility());
            assertEquals(View.VISIBLE, vip.findViewById(R.id.autos).getVisibility());
            assertTrue(itemAt(products, 2).isSelected());
        } finally {
            // Puts signType 0 back on product 0 for later tests.
            server.products.get(0).getAsJsonObject().addProperty("signType", 0);
        }
    }

    @Test
    public void payWhenLoggedOutOpensSignIn() {
        VipActivity vip = open();
        // Paying while logged out opens LoginBaseActivity for a result with request code 2457.
        vip.findViewById(R.id.pay).performClick();
        Intent next = shadowOf(vip).getNextStartedActivityForResult().intent;
        assertEquals(LoginBaseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2457, next.getIntExtra("requestCode", 0));
    }

    @Test
    public void loginRoundTripShowsTheUser() {
        VipActivity vip = loggedIn("violinist");
        assertTrue(ResponseUtils.isLogin());
        assertEquals("成为会员享受更多特权", text(vip, R.id.vip_tv2));
        assertFalse(ResponseUtils.isVipUser());
    }

    @Test
    public void wechatPayGoesToTheH5PageAndAlipayAnswersUnpaid() {
        VipActivity vip = loggedIn("payer");
        // Without choosing llAlipay, paying opens PayWebBaseActivity, and its url carries the same
        // outTradeNo as its extra.
        vip.findViewById(R.id.pay).performClick();
        waitFor(() -> shadowOf(vip).peekNextStartedActivityForResult() != null);
        Intent h5 = shadowOf(vip).getNextStartedActivityForResult().intent;
        assertEquals(PayWebBaseActivity.class.getName(), h5.getComponent().getClassName());
        assertTrue(h5.getStringExtra("url").contains("outTradeNo=" + h5.getStringExtra("outTradeNo")));

        // With testPaid false, the llAlipay path answers with a 支付失败 dialog and the user stays
        // non-VIP.
        vip.findViewById(R.id.llAlipay).performClick();
        vip.findViewById(R.id.pay).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("支付失败", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(ResponseUtils.isVipUser());
    }

    @Test
    public void paidAlipayMakesTheUserVip() {
        VipActivity vip = loggedIn("member");
        AlipayUtils.testPaid = true;
        // llAlipay is clicked again after picking the product, so the payment is made with
        // llAlipay on the annual product.
        vip.findViewById(R.id.llAlipay).performClick();
        pick(vip, 1);
        vip.findViewById(R.id.llAlipay).performClick();
        vip.findViewById(R.id.pay).performClick();
        waitFor(ResponseUtils::isVipUser);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("支付成功", shadowOf(dialog).getMessage().toString());
        // The expected expiry is today plus 365 days. 365L keeps the product in long, because
        // 365*24*3600*1000 = 31,536,000,000 would overflow int.
        String end = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 365L * 24 * 3600 * 1000));
        assertEquals(end, ResponseUtils.getExpiresDate("yyyy-MM-dd"));

        // A fresh VipActivity must read the new expiry back, and the server must record the order
        // as 年度会员.
        VipActivity again = start(VipActivity.class, null);
        waitFor(() -> text(again, R.id.vip_tv2).equals("会员有效期至：" + end));
        waitFor(() -> server.succOrders.get(0).get("name").getAsString().equals("年度会员"));
    }

    @Test
    public void autoRenewProductNeedsTheBoxTicked() {
        VipActivity vip = loggedIn("renewer");
        // Position 2 is the auto-renew product: its box appears, llWeixin hides and the
        // description begins with the renewal price.
        pick(vip, 2);
        assertEquals(View.VISIBLE, vip.findViewById(R.id.autos).getVisibility());
        assertEquals(View.GONE, vip.findViewById(R.id.llWeixin).getVisibility());
        assertTrue(text(vip, R.id.renewalDescription).startsWith("体验结束后18元/月"));
        // Paying without ticking the box shows a toast and sends no /order/create request.
        vip.findViewById(R.id.pay).performClick();
        assertEquals("请勾选隐私政策和用户协议", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests.stream().noneMatch(r -> r.startsWith("/order/create")));

        vip.findViewById(R.id.to_auto).performClick();
        assertEquals(AutoActivity.class.getName(), shadowOf(vip).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void privacyPageLoadsTheConfiguredUrl() {
        VipActivity vip = open();
        // ll_zc opens CommentActivity with keyword app.privacy.url, and that page loads the URL
        // configured for that key.
        vip.findViewById(R.id.ll_zc).performClick();
        Intent intent = shadowOf(vip).getNextStartedActivity();
        assertEquals("app.privacy.url", intent.getStringExtra("keyword"));
        CommentActivity page = start(CommentActivity.class, intent);
        assertEquals("隐私政策", text(page, R.id.tv_title));
        WebView web = page.findViewById(R.id.web_view);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals("http://api.violin-backend.test/page/privacy.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void marqueeMasksNames() {
        VipActivity vip = open();
        RecyclerView marquee = vip.findViewById(R.id.autoPollRecyclerView);
        waitFor(() -> marquee.getAdapter() != null);
        // Creates and binds a holder directly instead of waiting for the marquee to scroll.
        RecyclerView.ViewHolder holder = marquee.getAdapter().createViewHolder(marquee, 0);
        // The last three succOrders are the seeded ones. Position seeded + 2 + size must land on
        // the third seeded order, so the adapter wraps positions modulo the order count: with 5
        // orders, 2 + 2 + 5 = 9 maps to 4. Long names are masked with asterisks, while a short
        // name like ab is shown whole.
        int seeded = server.succOrders.size() - 3;
        marquee.getAdapter().bindViewHolder(holder, seeded);
        assertEquals("用户1*****783分钟前购买了", ((TextView) holder.itemView.findViewById(R.id.tv1)).getText().toString());
        marquee.getAdapter().bindViewHolder(holder, seeded + 2 + server.succOrders.size());
        assertEquals("用户ab1小时前购买了", ((TextView) holder.itemView.findViewById(R.id.tv1)).getText().toString());
        vip.findViewById(R.id.iv_back).performClick();
        assertTrue(vip.isFinishing());
    }

    /**
     * Receives the event posted after LoginUtils.getUserInfo; it is public and annotated so
     * EventBus can find it.
     */
    @Subscribe
    public void onEvent(MessageEvent e) {
        event = e;
    }

    @Test
    public void loginUtilsSignsInAndPostsLoginSuccess() {
        VipActivity vip = open();
        // authLogin opens sign-in with request code 1638, and the token from the sign-in result is
        // stored before user info is fetched.
        new LoginUtils(vip).authLogin();
        Intent intent = shadowOf(vip).peekNextStartedActivityForResult().intent;
        assertEquals(1638, intent.getIntExtra("requestCode", 0));
        ResponseUtils.setUserToken(signIn(vip, "utils-user").getStringExtra("resultKey"));
        // Registered only after sign-in, so the event checked comes from getUserInfo; unregistered
        // in finally so no finished test object stays subscribed.
        EventBus.getDefault().register(this);
        try {
            assertNull(event);
            LoginUtils.getUserInfo();
            waitFor(() -> event != null);
            assertEquals("loginSuccess", event.getMessage());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}

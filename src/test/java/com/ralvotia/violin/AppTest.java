package com.ralvotia.violin;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.ralvotia.violin.currentActivity.VipActivity;
import com.ralvotia.violin.utils.ResponseUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zsxf.framework.pay.alipay.AlipayUtils;
import com.zsxf.framework.ui.LoginBaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import standin.StandInServer;
import xyz.doikki.videoplayer.player.VideoView;

/** Runs a job on Robolectric against the stand-in server, starting each test logged out. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StandInServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = StandInServer.start();
        }
        server.requests.clear();
        server.down = false;
        SPUtils.getInstance().clear();
        AlipayUtils.testPaid = false;
    }

    @After
    public void unpay() {
        AlipayUtils.testPaid = false;
    }

    /** Runs the main looper until the condition holds, as answers arrive from the server. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out; requests: " + (server == null ? "" : server.requests));
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs the main looper until no request is in flight, so every answer has been handled. */
    protected static void settle() {
        Dispatcher calls;
        try {
            Field client = OkHttpUtils.class.getDeclaredField("client");
            client.setAccessible(true);
            calls = ((OkHttpClient) client.get(OkHttpUtils.getInstance())).dispatcher();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        do {
            waitFor(() -> calls.runningCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        } while (calls.runningCallsCount() > 0);
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    /** Lays the list out and returns the view of the item at the position. */
    protected static View itemAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The paywall as the launch screen stores it from the backend's ad-switch row. */
    protected static void payOn() {
        SPUtils.getInstance().put("app.pay.switch", "0");
    }

    /** Signs in and buys a product through the VIP centre with the test-only paid switch on. */
    protected static void becomeVip(String account) {
        VipActivity vip = start(VipActivity.class, null);
        vip.findViewById(R.id.ll_top).performClick();
        signIn(vip, account);
        waitFor(() -> ((RecyclerView) vip.findViewById(R.id.rechage_rec_view)).getAdapter().getItemCount() > 0
                && ((TextView) vip.findViewById(R.id.vip_tv3)).getText().toString().equals(account));
        AlipayUtils.testPaid = true;
        vip.findViewById(R.id.llAlipay).performClick();
        vip.findViewById(R.id.pay).performClick();
        waitFor(ResponseUtils::isVipUser);
        vip.finish();
    }

    /** Pulls the list up until the load-more listener runs. */
    protected static void loadMore(SmartRefreshLayout layout) {
        layout.autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The URL that the player was last given. */
    protected static String playing(VideoView player) {
        return (String) playerField(player, "mUrl");
    }

    /** Reads one of the player's own fields, which it does not expose. */
    protected static Object playerField(VideoView player, String name) {
        try {
            Field field = xyz.doikki.videoplayer.player.BaseVideoView.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(player);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Signs in on the sign-in stand-in that the activity opened, and hands its result back. */
    protected static Intent signIn(Activity from, String account) {
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        LoginBaseActivity login = start(LoginBaseActivity.class, intent);
        login.account.setText(account);
        login.login.performClick();
        waitFor(login::isFinishing);
        shadowOf(from).receiveResult(intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        return shadowOf(login).getResultIntent();
    }
}

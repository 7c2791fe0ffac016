/*
 * Tests the launch screen and the main tabs. agree starts StarActivity and accepts the consent
 * dialog. reachesMain advances the looper until an intent to MainActivity is queued and the launch
 * screen is finishing. Tests change the server's ad-switch row or first ad row, or take the server
 * down, and the After method restores all three.
 */
package com.ralvotia.violin.currentActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.ralvotia.violin.AppTest;
import com.ralvotia.violin.MainActivity;
import com.ralvotia.violin.R;
import com.ralvotia.violin.config.InitAdConfig;
import com.ralvotia.violin.fragment.HomeFragment;
import com.ralvotia.violin.fragment.MusicFragment;
import com.ralvotia.violin.fragment.PracticeFragment;
import com.ralvotia.violin.utils.ResponseUtils;
import com.ralvotia.violin.utils.TemplateInfoUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.security.Permission;
import java.time.Duration;

public class StarActivityTest extends AppTest {

    @After
    public void backendUp() {
        server.down = false;
        // Tests set configValue to 0 to turn ads on, so it is put back to 1.
        JsonObject adSwitch = server.configs.get(0).getAsJsonObject();
        adSwitch.addProperty("configValue", "1");
        server.ads.get(0).getAsJsonObject().addProperty("adPlatform", "toponad");
    }

    private static StarActivity agree() {
        StarActivity star = start(StarActivity.class, null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return star;
    }

    private static void reachesMain(StarActivity star) {
        waitFor(() -> {
            // The launch screen moves on only after delays or answers, so each poll advances the
            // looper by 100 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(star).peekNextStartedActivity() != null;
        });
        Intent next = shadowOf(star).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(star.isFinishing());
    }

    @Test
    public void agreeWithAdsOffStoresSwitchesReportsDeviceAndReachesMain() {
        StarActivity star = agree();
        // Waits until the config switches, the templates and the device report have all arrived.
        waitFor(() -> SPUtils.getInstance().contains("app.ad.switch") && SPUtils.getInstance().contains("frequently")
                && SPUtils.getInstance().contains("app.qq.group.switch") && TemplateInfoUtils.get("请假条") != null
                && server.devices.size() > 0);
        assertEquals("1", SPUtils.getInstance().getString("app.ad.switch"));
        assertEquals("0", SPUtils.getInstance().getString("app.pay.switch"));
        // isOpenPayFlag is true when app.pay.switch is stored as 0.
        assertTrue(InitAdConfig.isOpenPayFlag());
        assertEquals("qqGroupKey2024", SPUtils.getInstance().getString("app.qq.group.switch"));
        assertEquals("3", SPUtils.getInstance().getString("frequently"));
        assertEquals("ralvotia", server.devices.get(server.devices.size() - 1).get("channelId").getAsString());
        assertEquals("因病需请假一天", TemplateInfoUtils.get("请假条").getSituation());
        // An unknown template name gives null.
        assertNull(TemplateInfoUtils.get("不存在"));
        reachesMain(star);

        // A second launch after agreeing must show no new dialog, so the shown-dialog count stays
        // at 1.
        StarActivity again = start(StarActivity.class, null);
        assertEquals(ShadowAlertDialog.getShownDialogs().size(), 1);
        reachesMain(again);
    }

    @Test
    public void adsOnReachMainWithTopOnAndWithAnotherPlatform() {
        // A configValue of 0 turns ads on, so the launch screen requests /ad/splash before
        // reaching MainActivity.
        server.configs.get(0).getAsJsonObject().addProperty("configValue", "0");
        StarActivity star = agree();
        waitFor(() -> server.requests.stream().anyMatch(r -> r.startsWith("/ad/splash")));
        reachesMain(star);
        assertEquals(android.view.View.GONE, star.findViewById(R.id.app_logo).getVisibility());

        // A different adPlatform value must still reach MainActivity.
        server.ads.get(0).getAsJsonObject().addProperty("adPlatform", "csjad");
        reachesMain(start(StarActivity.class, null));
    }

    @Test
    public void backendDownStillReachesMainAndKeepsTheLogin() {
        // Login state set beforehand must survive a launch with the server down, and no ad switch
        // is stored because no config arrives.
        ResponseUtils.setUserToken("kept");
        ResponseUtils.setUserType("1");
        server.down = true;
        reachesMain(agree());
        // settle lets the failed requests finish, so the checks below see their final effect.
        settle();
        assertFalse(SPUtils.getInstance().contains("app.ad.switch"));
        assertEquals("kept", ResponseUtils.getUserToken());
        assertTrue(ResponseUtils.isVipUser());
    }

    @Test
    public void declineExits() {
        StarActivity star = start(StarActivity.class, null);
        SecurityManager before = System.getSecurityManager();
        // Exits throw instead of stopping the JVM, which lets the test observe the decline
        // button's exit; the empty checkPermission allows everything else.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            // The exit happens while the looper runs the queued work, so idle must throw the
            // SecurityException.
            assertThrows(SecurityException.class, () -> shadowOf(Looper.getMainLooper()).idle());
        } finally {
            // Restored in finally, so a failing assertion never leaves exits blocked for later
            // tests.
            System.setSecurityManager(before);
        }
        assertTrue(star.isFinishing());
        assertNull(shadowOf(star).getNextStartedActivity());
        assertFalse(SPUtils.getInstance().getBoolean("ys_agree"));
    }

    @Test
    public void mainTabsSwitchFragments() {
        MainActivity main = start(MainActivity.class, null);
        // Fragment 0 is HomeFragment; switching tabs hides the current fragment and shows the
        // chosen one rather than replacing it.
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof HomeFragment);
        main.findViewById(R.id.tab_music).performClick();
        assertTrue(main.getSupportFragmentManager().getFragments().get(0).isHidden());
        MusicFragment music = (MusicFragment) main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MusicFragment).findFirst().get();
        assertFalse(music.isHidden());
        main.findViewById(R.id.tab_practice).performClick();
        assertTrue(music.isHidden());
        assertNotNull(main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof PracticeFragment && !f.isHidden()).findFirst().orElse(null));
        main.findViewById(R.id.tab_home).performClick();
        assertFalse(main.getSupportFragmentManager().getFragments().get(0).isHidden());
    }
}

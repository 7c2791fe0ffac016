/*
 * Pins down the input and output rules of static helpers: date parsing and formatting, duration
 * strings, random strings, an input-length filter, drawable lookup by name, stored music settings,
 * and ResponseUtils login and VIP state. The settings and login tests begin by asserting default
 * values (true, -1, not logged in), so they need storage that is fresh at the start of each test.
 */
package com.ralvotia.violin.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.text.SpannedString;

import com.ralvotia.violin.AppTest;
import com.ralvotia.violin.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class UtilsRulesTest extends AppTest {

    @Test
    public void dateUtilsParseFormatAndCompareDays() {
        // With no pattern, dateToString keeps only the date part. An empty pattern gives the same
        // result. Unparsable or null input yields "" instead of throwing, whereas parseDate throws
        // on a pattern mismatch.
        assertEquals("2024-03-05", DateUtils.dateToString("2024-03-05 18:30:00"));
        assertEquals("2024-03-05 18:30", DateUtils.dateToString("2024-03-05 18:30:59", "yyyy-MM-dd HH:mm"));
        assertEquals("2024-03-05", DateUtils.dateToString("2024-03-05", ""));
        assertEquals("", DateUtils.dateToString("not a date"));
        assertEquals("", DateUtils.dateToString(null));
        assertEquals(new SimpleDateFormat("yyyyMMdd").format(DateUtils.parseDate("2024/03/05", "yyyy/MM/dd")), "20240305");
        assertThrows(RuntimeException.class, () -> DateUtils.parseDate("05.03.2024", "yyyy-MM-dd"));
        // stringTimeDayDiff returns true when both times fall on the same day, here 10:00 and
        // 23:59:59 on the 2nd, and false across midnight. Input without a day part throws.
        assertTrue(DateUtils.stringTimeDayDiff("2020-01-02 10:00", "2020-01-02 23:59:59"));
        assertFalse(DateUtils.stringTimeDayDiff("2020-01-02 10:00", "2020-01-03 00:00"));
        assertThrows(RuntimeException.class, () -> DateUtils.stringTimeDayDiff("2020-01", "2020-01-03"));
    }

    @Test
    public void timeFormats() {
        // Hours are not wrapped at 24: 90,000,000 ms is 25 h. 3,725,000 ms is 1 h 2 min 5 s;
        // convertAMillis drops the hours and gives "02:05". getDuration2 takes seconds, so 3725
        // gives the same 01:02:05.
        assertEquals("25:00:00", SetTimeUtil.convertMillis(90000000L));
        assertEquals("01:02:05", SetTimeUtil.convertMillis(3725000L));
        assertEquals("02:05", SetTimeUtil.convertAMillis(3725000L));
        assertEquals("01:02:05", SetTimeUtil.getDuration2(3725));
        assertEquals("01:02:05", MyUtils.getDuration2(3725));
        // removeZeros keeps at most two decimals and strips trailing zeros: 12.345001 becomes
        // 12.35, 2.50 becomes 2.5, and 3.0 becomes 3.
        assertEquals("2.5", MyUtils.removeZeros(2.50));
        assertEquals("3", MyUtils.removeZeros(3.0));
        assertEquals("12.35", MyUtils.removeZeros(12.345001));
    }

    @Test
    public void randomStringsUseTheirSymbolsAndLength() {
        // A seeded Random with alphabet "ab" gives 12 characters drawn only from it. The default
        // constructor gives 21 alphanumeric characters. Length 0 and a one-symbol alphabet throw
        // IllegalArgumentException, and a null Random throws NullPointerException.
        String s = new RandomUtils(12, new Random(7), "ab").getString();
        assertEquals(12, s.length());
        assertTrue(s.matches("[ab]+"));
        assertEquals(21, new RandomUtils().getString().length());
        assertTrue(new RandomUtils().getString().matches("[A-Za-z0-9]+"));
        assertThrows(IllegalArgumentException.class, () -> new RandomUtils(0));
        assertThrows(IllegalArgumentException.class, () -> new RandomUtils(5, new Random(), "a"));
        assertThrows(NullPointerException.class, () -> new RandomUtils(5, null));
    }

    @Test
    public void maxTextLengthCutsAndWarns() {
        MaxTextLengthUtils filter = new MaxTextLengthUtils(5, RuntimeEnvironment.getApplication());
        // Follows the InputFilter contract, where null keeps the typed text and a returned
        // sequence replaces it. With "abc" already present and a limit of 5, there is room for 2:
        // "ab" fits, and "abcd" is cut to "ab" with a toast. A full field returns "" to reject
        // input.
        assertNull(filter.filter("ab", 0, 2, new SpannedString("abc"), 3, 3));
        assertEquals("ab", filter.filter("abcd", 0, 4, new SpannedString("abc"), 3, 3).toString());
        assertEquals("不得超过5个字符", ShadowToast.getTextOfLatestToast());
        assertEquals("", filter.filter("x", 0, 1, new SpannedString("abcde"), 5, 5));
        // 选中区域会被替换，不计入已输入长度
        assertNull(filter.filter("xy", 0, 2, new SpannedString("abcde"), 1, 3));
    }

    @Test
    public void imagesByName() {
        // Known drawable names map to their resource ids; an empty name, null or a URL gives 0.
        assertEquals(R.drawable.practice1_pic, (int) GetImgUtil.getImg("practice1_pic"));
        assertEquals(R.drawable.shangxi_pic, (int) GetImgUtil.getImg("shangxi_pic"));
        assertEquals(R.drawable.shangxi6_pic, (int) GetImgUtil.getImg("shangxi6_pic"));
        assertEquals(0, (int) GetImgUtil.getImg(""));
        assertEquals(0, (int) GetImgUtil.getImg(null));
        assertEquals(0, (int) GetImgUtil.getImg("http://img/x.png"));
    }

    @Test
    public void musicSettingsDefaultsAndStore() {
        // Defaults are true and -1. The value stored by setBgPosition is what getPosition reads
        // back.
        assertTrue(MusicBeanUtils.getBreathShock());
        assertEquals(-1, MusicBeanUtils.getPosition());
        MusicBeanUtils.setBreathShock(false);
        MusicBeanUtils.setBgPosition(3);
        assertFalse(MusicBeanUtils.getBreathShock());
        assertEquals(3, MusicBeanUtils.getPosition());
    }

    @Test
    public void loginVipExpiryAndLogoutState() {
        // isSuccess is false for an empty string, non-JSON input or code "500", and true only for
        // code "0" among these cases.
        assertFalse(ResponseUtils.isLogin());
        assertFalse(ResponseUtils.isSuccess(""));
        assertFalse(ResponseUtils.isSuccess("<html>"));
        assertFalse(ResponseUtils.isSuccess("{\"code\":\"500\"}"));
        assertTrue(ResponseUtils.isSuccess("{\"code\":\"0\"}"));

        ResponseUtils.setUserToken("t1");
        ResponseUtils.setUserType("1");
        // An expiry ten days ahead, in yyyy-MM-dd HH:mm:ss, is reported as "10" days, and the
        // pattern argument reformats its date part.
        String end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 10L * 24 * 3600 * 1000));
        ResponseUtils.setExpiresDate(end);
        assertTrue(ResponseUtils.isLogin());
        assertTrue(ResponseUtils.isVipUser());
        assertEquals(end.substring(0, 10), ResponseUtils.getExpiresDate("yyyy-MM-dd"));
        assertEquals("10", ResponseUtils.getExpiresDateDays());

        // User type "2" is not VIP even with a valid expiry. An unparsable expiry yields "" and
        // "0" days.
        ResponseUtils.setUserType("2");
        assertFalse(ResponseUtils.isVipUser());
        ResponseUtils.setExpiresDate("garbage");
        assertEquals("", ResponseUtils.getExpiresDate("yyyy-MM-dd"));
        assertEquals("0", ResponseUtils.getExpiresDateDays());

        ResponseUtils.setUserName("张三");
        ResponseUtils.setUserType("1");
        // loginOut clears the login and VIP state but keeps the stored user name.
        ResponseUtils.loginOut();
        assertFalse(ResponseUtils.isLogin());
        assertFalse(ResponseUtils.isVipUser());
        assertEquals("张三", ResponseUtils.getUserName());

        assertFalse(ResponseUtils.isUserDataUpdate());
        ResponseUtils.setUserDataUpdate("1");
        assertTrue(ResponseUtils.isUserDataUpdate());
        ResponseUtils.clearUserDataUpdate();
        assertFalse(ResponseUtils.isUserDataUpdate());
    }

    @Test
    public void socialLoginMapsSexAndSource() {
        java.util.Map<String, String> map = new java.util.HashMap<>();
        map.put("uid", "u1");
        map.put("gender", "女");
        // The gender value "女" maps to sex "1", and a null gender maps to "2". The field is read
        // by name through Gson's JSON tree.
        assertEquals("1", new com.google.gson.Gson().toJsonTree(ResponseUtils.getUserInfo(map, "3")).getAsJsonObject().get("sex").getAsString());
        map.put("gender", null);
        assertEquals("2", new com.google.gson.Gson().toJsonTree(ResponseUtils.getUserInfo(map, "3")).getAsJsonObject().get("sex").getAsString());
    }
}

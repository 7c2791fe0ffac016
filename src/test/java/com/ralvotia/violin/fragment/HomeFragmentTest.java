/*
 * Hosts HomeFragment in a bare FragmentActivity under Robolectric, then checks what its master and
 * free lists show and which activity each tap starts. home() waits until both lists hold four
 * items before a test clicks anything. Each click is checked by popping the next started Intent
 * from the activity's shadow. payOn and becomeVip are called before clicks, so the same entry can
 * lead first to VipActivity and later to its content. Some tests start the target activity with
 * the captured Intent and wait for its own list to load.
 */
package com.ralvotia.violin.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ralvotia.violin.AppTest;
import com.ralvotia.violin.R;
import com.ralvotia.violin.activity.More_knowledgeActivity;
import com.ralvotia.violin.activity.VideoFreeActivity;
import com.ralvotia.violin.activity.VideoListActivity;
import com.ralvotia.violin.currentActivity.VipActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zsxf.framework.bean.VideoInfoBean;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeFragmentTest extends AppTest {

    private FragmentActivity home() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously so its views can be found at once; the
        // lists fill asynchronously, hence the wait.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment()).commitNow();
        RecyclerView master = host.findViewById(R.id.RvMaster);
        RecyclerView free = host.findViewById(R.id.RvFree);
        waitFor(() -> master.getAdapter().getItemCount() == 4 && free.getAdapter().getItemCount() == 4);
        return host;
    }

    private static String title(RecyclerView list, int position) {
        return ((TextView) itemAt(list, position).findViewById(R.id.tvVideo)).getText().toString();
    }

    /**
     * getNextStartedActivity removes the Intent it returns, so successive calls match clicks in
     * the order they were made.
     */
    private static String next(FragmentActivity host) {
        return shadowOf(host).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void listsFilledAndMasterItemsBehindThePaywall() {
        payOn();
        FragmentActivity host = home();
        RecyclerView master = host.findViewById(R.id.RvMaster);
        RecyclerView free = host.findViewById(R.id.RvFree);
        assertEquals("大师课堂：弓法精讲", title(master, 0));
        assertEquals("赏析：沉思", title(free, 3));

        // With the paywall on, master item 0 still opens and passes videoId 101, toFrom 0 and
        // getParams1 "25". Item 1 is routed to VipActivity, so the paywall applies per item.
        itemAt(master, 0).performClick();
        Intent course = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("101", course.getStringExtra("videoId"));
        assertEquals(0, course.getIntExtra("toFrom", -1));
        assertEquals("25", course.getStringExtra("getParams1"));
        itemAt(master, 1).performClick();
        assertEquals(VipActivity.class.getName(), next(host));

        itemAt(free, 2).performClick();
        Intent video = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoFreeActivity.class.getName(), video.getComponent().getClassName());
        // The free video is passed as a VideoInfoBean serialized to JSON under toVideo, so it is
        // parsed back to read its id.
        assertEquals("117", new Gson().fromJson(video.getStringExtra("toVideo"), VideoInfoBean.class).getVideoId());
    }

    @Test
    public void tutorialEntriesArePaywalledThenOpenTheirCategory() {
        payOn();
        FragmentActivity host = home();
        // Before becomeVip the advanced entry leads to VipActivity. Afterwards the same click
        // carries toFrom 2 and videoId 3443, which VideoListActivity then loads.
        host.findViewById(R.id.LlAdvanced).performClick();
        assertEquals(VipActivity.class.getName(), next(host));

        becomeVip("home-vip");
        host.findViewById(R.id.LlAdvanced).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(2, intent.getIntExtra("toFrom", 0));
        assertEquals("3443", intent.getStringExtra("videoId"));
        VideoListActivity course = start(VideoListActivity.class, intent);
        waitFor(() -> ((RecyclerView) course.findViewById(R.id.gv_there)).getAdapter().getItemCount() == 3);
        assertEquals("进阶教程", ((TextView) course.findViewById(R.id.tvTitle)).getText().toString());
        // The lesson count of 3 matches the three items the course list loaded.
        assertEquals("共3课时   2244人已学习", ((TextView) course.findViewById(R.id.tvDetails)).getText().toString());
    }

    @Test
    public void moreOpensTheCategoryAndLoadsTheNextPage() {
        payOn();
        FragmentActivity host = home();
        // The free "more" entry opens More_knowledgeActivity. It first shows 10 items, and
        // loadMore brings the count to 12, consistent with the 10-per-page, 12-total paging
        // checked in the data layer test.
        host.findViewById(R.id.ClFreeMore).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(More_knowledgeActivity.class.getName(), intent.getComponent().getClassName());
        More_knowledgeActivity more = start(More_knowledgeActivity.class, intent);
        RecyclerView list = more.findViewById(R.id.rv_more);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("免费赏析", ((TextView) more.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("时长：03:10", ((TextView) itemAt(list, 6).findViewById(R.id.tvDescribe)).getText().toString());
        loadMore(more.findViewById(R.id.swipe_refresh));
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("赏析：月光", ((TextView) itemAt(list, 11).findViewById(R.id.tv_one_item_child)).getText().toString());
        // Item 11 is the last row of the second page, and its click passes video id 126.
        itemAt(list, 11).performClick();
        Intent video = shadowOf(more).getNextStartedActivity();
        assertEquals("126", new Gson().fromJson(video.getStringExtra("toVideo"), VideoInfoBean.class).getVideoId());

        // The master "more" entry opens the same activity with 5 courses. Item 0 opens and passes
        // its classification name; item 1 is paywalled.
        host.findViewById(R.id.ClMasterMore).performClick();
        More_knowledgeActivity courses = start(More_knowledgeActivity.class, shadowOf(host).getNextStartedActivity());
        RecyclerView list2 = courses.findViewById(R.id.rv_more);
        waitFor(() -> list2.getAdapter().getItemCount() == 5);
        assertEquals("共25课时", ((TextView) itemAt(list2, 0).findViewById(R.id.tvDescribe)).getText().toString());
        itemAt(list2, 0).performClick();
        assertEquals("大师课堂", shadowOf(courses).getNextStartedActivity().getStringExtra("ClassificationName"));
        itemAt(list2, 1).performClick();
        assertEquals(VipActivity.class.getName(), shadowOf(courses).getNextStartedActivity().getComponent().getClassName());
    }
}

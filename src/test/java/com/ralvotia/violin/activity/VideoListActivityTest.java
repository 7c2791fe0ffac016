/*
 * Tests the course page and the free-video page against the test server. course opens a course
 * from intent extras and waits for its first 20 lessons. The tests then check the header, the
 * player URL, paging after a failed load, switching lessons, the paywall, tab toggling,
 * recommendations and the back key in full screen.
 */
package com.ralvotia.violin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ralvotia.violin.AppTest;
import com.ralvotia.violin.R;
import com.ralvotia.violin.currentActivity.VipActivity;
import com.ralvotia.violin.utils.BiliUtil;
import com.zsxf.framework.bean.VideoInfoBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.atomic.AtomicReference;

import xyz.doikki.videoplayer.player.VideoView;

public class VideoListActivityTest extends AppTest {

    @Before
    public void media() {
        // Every data source reports a 60000 ms duration with no preparation delay, so the player
        // can prepare without real media.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    private VideoListActivity course() {
        Intent intent = new Intent().putExtra("toFrom", 0).putExtra("videoId", "101").putExtra("videoTitle", "大师课堂：弓法精讲")
                .putExtra("upVote", "2293").putExtra("getParams1", "25").putExtra("getParams2", "classroom1_pic")
                .putExtra("Description", "<p>介绍</p>").putExtra("ClassificationName", "大师课堂");
        VideoListActivity course = start(VideoListActivity.class, intent);
        // The first page holds 20 lessons; the course has 25 (getParams1), so the other 5 arrive
        // only through load more.
        waitFor(() -> ((RecyclerView) course.findViewById(R.id.gv_there)).getAdapter().getItemCount() == 20);
        return course;
    }

    @Test
    public void lessonsPageAndPlay() {
        VideoListActivity course = course();
        RecyclerView lessons = course.findViewById(R.id.gv_there);
        assertEquals("第1课", ((TextView) course.findViewById(R.id.Titles)).getText().toString());
        // The detail line is built from getParams1 and upVote: 25 lessons and 2293 learners.
        assertEquals("共25课时   2293人已学习", ((TextView) course.findViewById(R.id.tvDetails)).getText().toString());
        VideoView player = course.findViewById(R.id.dk);
        assertEquals("http://media.violin-backend.test/v/101_1.mp4", playing(player));
        assertEquals(View.VISIBLE, course.findViewById(R.id.cl_play_btn).getVisibility());
        course.findViewById(R.id.cl_play_btn).performClick();
        assertEquals(View.GONE, course.findViewById(R.id.cl_play_btn).getVisibility());
        backLeavesFullScreen(course, player);

        // A load more while the server is down must leave paging usable; settle waits until that
        // failed call has finished before the server returns.
        server.down = true;
        loadMore(course.findViewById(R.id.swipe_refresh));
        settle();
        server.down = false;
        loadMore(course.findViewById(R.id.swipe_refresh));
        // The retried load more must bring the list to all 25 lessons.
        waitFor(() -> lessons.getAdapter().getItemCount() == 25);
        assertEquals("第25课", ((TextView) itemAt(lessons, 24).findViewById(R.id.ext_video_title)).getText().toString());

        // Lesson 2's URL is resolved asynchronously, hence the wait; lesson 23 plays a direct URL,
        // so its check follows the click at once.
        itemAt(lessons, 1).performClick();
        waitFor(() -> "http://upos.bilivideo.test/7788/BV1Vn4y1C7aA.mp4".equals(playing(player)));
        itemAt(lessons, 22).performClick();
        assertEquals("http://media.violin-backend.test/v/101_23.mp4", playing(player));
        assertEquals("第23课", ((TextView) course.findViewById(R.id.Titles)).getText().toString());
    }

    /**
     * Back in full screen must only leave full screen and must not finish the activity.
     */
    private static void backLeavesFullScreen(android.app.Activity screen, VideoView player) {
        player.startFullScreen();
        screen.onBackPressed();
        assertFalse(player.isFullScreen());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void categoryWithoutCoursesAndCourseWithoutLessonsStayOpen() {
        // One page uses toFrom 1 with an unknown id, the other uses toFrom 0 with a course that
        // has no lessons; both lists stay empty and the page stays open.
        VideoListActivity none = start(VideoListActivity.class, new Intent().putExtra("toFrom", 1).putExtra("videoId", "9999"));
        VideoListActivity empty = start(VideoListActivity.class, new Intent().putExtra("toFrom", 0).putExtra("videoId", "115"));
        settle();
        assertEquals(0, ((RecyclerView) none.findViewById(R.id.gv_there)).getAdapter().getItemCount());
        assertEquals(0, ((RecyclerView) empty.findViewById(R.id.gv_there)).getAdapter().getItemCount());
        assertFalse(empty.isFinishing());
    }

    @Test
    public void paywallTabsAndRecommended() {
        // With the pay switch stored as 0, tapping the fourth item in either list opens
        // VipActivity instead of playing.
        payOn();
        VideoListActivity course = course();
        itemAt(course.findViewById(R.id.gv_there), 3).performClick();
        assertEquals(VipActivity.class.getName(), shadowOf(course).getNextStartedActivity().getComponent().getClassName());
        itemAt(course.findViewById(R.id.gv_one), 3).performClick();
        assertEquals(VipActivity.class.getName(), shadowOf(course).getNextStartedActivity().getComponent().getClassName());

        // The directory and details tabs toggle which section is visible.
        course.findViewById(R.id.tv_directory).performClick();
        assertEquals(View.VISIBLE, course.findViewById(R.id.directory).getVisibility());
        assertEquals(View.GONE, course.findViewById(R.id.cl_details).getVisibility());
        course.findViewById(R.id.tv_details).performClick();
        assertEquals(View.GONE, course.findViewById(R.id.directory).getVisibility());

        RecyclerView recommended = course.findViewById(R.id.gv_two);
        // Recommendations load separately; tapping the second one opens VideoFreeActivity with its
        // VideoInfoBean as JSON in toVideo.
        waitFor(() -> recommended.getAdapter().getItemCount() == 4);
        itemAt(recommended, 1).performClick();
        Intent video = shadowOf(course).getNextStartedActivity();
        assertEquals(VideoFreeActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("赏析：流浪者之歌", new Gson().fromJson(video.getStringExtra("toVideo"), VideoInfoBean.class).getTitle());
    }

    @Test
    public void unknownBilibiliVideoReachesError() {
        AtomicReference<String> error = new AtomicReference<>();
        AtomicReference<String> url = new AtomicReference<>();
        // Calls BiliUtil directly with an id the server does not know; only error may run, and it
        // carries the server's message.
        BiliUtil.getUrl("x_1", "http://www.bilibili.com/video/BV1xx411c7mD", new BiliUtil.BiliListener() {
            @Override
            public void success(String u) {
                url.set(u);
            }

            @Override
            public void error(String msg) {
                error.set(msg);
            }
        });
        waitFor(() -> error.get() != null);
        assertEquals("啥都木有", error.get());
        assertNull(url.get());
    }

    @Test
    public void freeVideoPlaysAndSwitches() {
        // Uses the server's fifteenth video entry, passed as JSON in the same way the course page
        // passes it.
        VideoInfoBean first = new Gson().fromJson(server.videos.get(14), VideoInfoBean.class);
        VideoFreeActivity free = start(VideoFreeActivity.class, new Intent().putExtra("toVideo", new Gson().toJson(first)));
        assertEquals("赏析：G弦上的咏叹调", ((TextView) free.findViewById(R.id.execlTitles)).getText().toString());
        RecyclerView list = free.findViewById(R.id.gv_video);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        VideoView player = free.findViewById(R.id.dk);
        free.findViewById(R.id.ic_play_btn).performClick();
        assertEquals("http://media.violin-backend.test/v/115.mp4", playing(player));
        // Records the controller's child count, so the check after switching videos can show no
        // controller parts were added again.
        int parts = controller(player).getChildCount();

        itemAt(list, 2).performClick();
        assertEquals(parts, controller(player).getChildCount());
        assertEquals("赏析：卡农", ((TextView) free.findViewById(R.id.execlTitles)).getText().toString());
        assertEquals("http://media.violin-backend.test/v/117.mp4", playing(player));
        itemAt(list, 1).performClick();
        waitFor(() -> "http://upos.bilivideo.test/7788/BV1Vn4y1C7aA.mp4".equals(playing(player)));
        backLeavesFullScreen(free, player);
    }

    /**
     * Reads the player's private mVideoController through playerField.
     */
    private static ViewGroup controller(VideoView player) {
        return (ViewGroup) playerField(player, "mVideoController");
    }
}

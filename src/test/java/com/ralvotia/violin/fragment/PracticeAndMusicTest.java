/*
 * Tests PracticeFragment and MusicFragment, each hosted in a bare FragmentActivity. The practice
 * test checks list items, their nested tag lists, the free badge and paywall routing. The music
 * tests find each pager page by the fragment tag "f" + index, read that page's rvNavigation list,
 * and wait until all three pages hold three entries. They then check that the entries come back
 * after the view is rebuilt by detach and attach and after the activity is recreated. The last
 * test checks that the tabs switch pages and that scores are paywalled until becomeVip.
 */
package com.ralvotia.violin.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.ralvotia.violin.AppTest;
import com.ralvotia.violin.R;
import com.ralvotia.violin.activity.QpActivity;
import com.ralvotia.violin.activity.VideoListActivity;
import com.ralvotia.violin.currentActivity.VipActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;

public class PracticeAndMusicTest extends AppTest {

    private static FragmentActivity host(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches synchronously so views can be looked up immediately after this
        // returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    @Test
    public void practiceListWithTagsAndPaywall() {
        payOn();
        FragmentActivity host = host(new PracticeFragment());
        RecyclerView list = host.findViewById(R.id.gvPractice);
        // Item 0 shows the free badge and opens despite the paywall. Item 1 hides the badge and is
        // routed to VipActivity, so the badge marks the entries that stay open.
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        View first = itemAt(list, 0);
        assertEquals("每日练习：长弓", text(first, R.id.video_title));
        assertEquals(View.VISIBLE, first.findViewById(R.id.imgFree).getVisibility());
        RecyclerView tags = first.findViewById(R.id.gvTags);
        assertEquals(3, tags.getAdapter().getItemCount());
        assertEquals("右手", text(itemAt(tags, 1), R.id.tvTags));
        assertEquals(View.GONE, itemAt(list, 1).findViewById(R.id.imgFree).getVisibility());

        first.performClick();
        Intent course = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("每日练习：长弓", course.getStringExtra("ClassificationName"));
        // getParams2 carries a drawable name of the kind GetImgUtil resolves, rather than an image
        // URL.
        assertEquals("practice5_pic", course.getStringExtra("getParams2"));
        assertEquals(0, course.getIntExtra("toFrom", -1));
        itemAt(list, 1).performClick();
        assertEquals(VipActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    private static RecyclerView page(FragmentActivity host, int index) {
        Fragment page = host.getSupportFragmentManager().findFragmentByTag("f" + index);
        // requireView throws if the page has no view yet; loaded() checks that f2 exists before
        // calling this.
        return page.requireView().findViewById(R.id.rvNavigation);
    }

    /** All three score pages are up, with their three entries each. */
    private static boolean loaded(FragmentActivity host) {
        return host.getSupportFragmentManager().findFragmentByTag("f2") != null && page(host, 0).getAdapter().getItemCount() == 3
                && page(host, 1).getAdapter().getItemCount() == 3 && page(host, 2).getAdapter().getItemCount() == 3;
    }

    @Test
    public void musicPagesSurviveARebuiltViewAndARecreatedActivity() throws ReflectiveOperationException {
        // The controller is kept so recreate() can be called. controller.get() is read again
        // afterwards because recreate swaps in a new activity instance.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        MusicFragment music = new MusicFragment();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, music).commitNow();
        waitFor(() -> loaded(controller.get()));
        // Detach then attach destroys and rebuilds the fragment's view while keeping the same
        // instance; the pager must still report 3 pages.
        controller.get().getSupportFragmentManager().beginTransaction().detach(music).commitNow();
        controller.get().getSupportFragmentManager().beginTransaction().attach(music).commitNow();
        assertEquals(3, ((ViewPager2) controller.get().findViewById(R.id.vpMusic)).getAdapter().getItemCount());

        controller.recreate();
        waitFor(() -> loaded(controller.get()));

        // A standalone page is used so its private ListBeans list can be read by reflection and
        // watched across a view rebuild.
        MusicNavigationFragment page = MusicNavigationFragment.newInstance("入门", "http://www.tqwu.cn/xuexiziliao/tiqinpu");
        FragmentActivity host = host(page);
        Field field = MusicNavigationFragment.class.getDeclaredField("ListBeans");
        field.setAccessible(true);
        List<?> entries = (List<?>) field.get(page);
        waitFor(() -> entries.size() == 3);
        // Keeping the original first element lets the wait detect a refill even when the size
        // stays at 3.
        Object first = entries.get(0);
        host.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        // Once the list has been refilled it must hold 3 entries again; appending on reload would
        // leave 6 and fail the assert.
        waitFor(() -> entries.size() != 3 || entries.get(0) != first);
        assertEquals(3, entries.size());
    }

    @Test
    public void musicTabsShowTheirOwnPagesAndScoresArePaywalled() {
        payOn();
        FragmentActivity host = host(new MusicFragment());
        ViewPager2 pager = host.findViewById(R.id.vpMusic);
        waitFor(() -> loaded(host));
        assertEquals("小星星小提琴谱", text(itemAt(page(host, 0), 0), R.id.tvTitle));
        assertEquals("茉莉花小提琴谱", text(itemAt(page(host, 1), 0), R.id.tvTitle));
        assertEquals("G弦上的咏叹调小提琴谱", text(itemAt(page(host, 2), 2), R.id.tvTitle));

        // rlClassics selects page 2 and hides vwClassics; rlPopular selects page 1 and shows it
        // again.
        host.findViewById(R.id.rlClassics).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.GONE, host.findViewById(R.id.vwClassics).getVisibility());
        host.findViewById(R.id.rlPopular).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, host.findViewById(R.id.vwClassics).getVisibility());

        // The same score first routes to VipActivity. After becomeVip it passes its page path, and
        // QpActivity shows the title and loads one image.
        itemAt(page(host, 1), 1).performClick();
        assertEquals(VipActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        becomeVip("score-reader");
        itemAt(page(host, 1), 1).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals("http://www.tqwu.cn/qupu/qp5.html", intent.getStringExtra("path"));
        QpActivity score = start(QpActivity.class, intent);
        assertEquals("梁祝小提琴谱", ((TextView) score.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView images = score.findViewById(R.id.rv_qp);
        waitFor(() -> images.getAdapter().getItemCount() == 1);
    }
}

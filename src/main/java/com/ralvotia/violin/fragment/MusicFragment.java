/*
 * Shows a three-tab music screen, where a ViewPager2 holds one MusicNavigationFragment per tab and
 * three clickable header blocks switch between them. Each page is built from the same index in the
 * label array and the address array. onCreateView looks up the views, builds the pages and
 * adapter, then wires the clicks, in that order because initData and initListen both use the views
 * that initView found. Swiping is turned off, so setNavigation is the only path that changes the
 * page, and it restyles the headers and moves the pager together so they stay in step.
 */
package com.ralvotia.violin.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.ralvotia.violin.R;
import com.ralvotia.violin.adapter.MusicAdapter;

import java.util.ArrayList;
import java.util.List;

public class MusicFragment extends Fragment {

    private ViewPager2 vpMusic;
    private RelativeLayout rlIntroduction, rlPopular, rlClassics;
    private TextView tvIntroduction, tvPopular, tvClassics;
    private View vwIntroduction, vwClassics;
    /**
     * Pages for the pager, in tab order. Index i here must match index i in navigation and Url,
     * and the flag values that setNavigation receives.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Tab labels, handed to each page as its type argument, in the same order as Url.
     */
    private String[] navigation = new String[]{"入门", "热门", "经典"};
    /**
     * One listing address per tab, passed to the page at the same index, which fetches it.
     */
    private String[] Url = new String[]{"http://www.tqwu.cn/xuexiziliao/tiqinpu",
            "http://www.tqwu.cn/xuexiziliao/tiqinpu/page/2",
            "http://www.tqwu.cn/xuexiziliao/tiqinpu/page/3"};

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_music, container, false);

        // Order matters: initData sets the adapter and calls setNavigation, which needs every view
        // found first, and initListen registers on those same views.
        initView(view);
        initData();
        initListen();

        return view;
    }

    private void initView(View view) {
        rlIntroduction = view.findViewById(R.id.rlIntroduction);
        tvIntroduction = view.findViewById(R.id.tvIntroduction);
        vwIntroduction = view.findViewById(R.id.vwIntroduction);
        rlPopular = view.findViewById(R.id.rlPopular);
        tvPopular = view.findViewById(R.id.tvPopular);
        rlClassics = view.findViewById(R.id.rlClassics);
        tvClassics = view.findViewById(R.id.tvClassics);
        vwClassics = view.findViewById(R.id.vwClassics);
        vpMusic = view.findViewById(R.id.vpMusic);
    }

    private void initData() {
        // A rebuilt view starts from three new pages instead of adding to the old ones.
        fragments.clear();
        MusicNavigationFragment musicNavigationIntroductionFragment = MusicNavigationFragment.newInstance(navigation[0], Url[0]);
        MusicNavigationFragment musicNavigationPopularFragment = MusicNavigationFragment.newInstance(navigation[1], Url[1]);
        MusicNavigationFragment musicNavigationClassicsFragment = MusicNavigationFragment.newInstance(navigation[2], Url[2]);

        fragments.add(musicNavigationIntroductionFragment);
        fragments.add(musicNavigationPopularFragment);
        fragments.add(musicNavigationClassicsFragment);

        MusicAdapter musicAdapter = new MusicAdapter(getActivity(), fragments);
        vpMusic.setAdapter(musicAdapter);
        // With user input disabled, the header clicks are the only way to change page, so the
        // header styling cannot drift from the visible page.
        vpMusic.setUserInputEnabled(false);
        // With three pages, a limit of 3 puts every page within range of whichever one is current,
        // so the pager keeps all of them instead of dropping one on a tab switch.
        vpMusic.setOffscreenPageLimit(3);

        // Starts on the first tab, styling its header and selecting page 0.
        setNavigation(0);
    }

    private void initListen() {
        // Each header passes its own index to setNavigation, and 0, 1 and 2 match the page order
        // in fragments.
        rlIntroduction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNavigation(0);
            }
        });

        rlPopular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNavigation(1);
            }
        });

        rlClassics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNavigation(2);
            }
        });
    }

    /**
     * Every header is first reset to the unselected look, which is no background and dark 14sp
     * normal text. Only the chosen header then gets its drawable and white 18sp bold text. Without
     * the reset, a previously chosen header would keep its selected look. For example, flag 2
     * resets all three headers, styles the classics header, hides vwClassics and selects page 2.
     */
    private void setNavigation(int flag) {
        rlIntroduction.setBackgroundResource(0);
        tvIntroduction.setTextColor(Color.parseColor("#333333"));
        tvIntroduction.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvIntroduction.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        // The divider views are shown again here, so the one hidden by the previous selection
        // reappears.
        vwIntroduction.setVisibility(View.VISIBLE);

        rlPopular.setBackgroundResource(0);
        tvPopular.setTextColor(Color.parseColor("#333333"));
        tvPopular.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvPopular.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        rlClassics.setBackgroundResource(0);
        tvClassics.setTextColor(Color.parseColor("#333333"));
        tvClassics.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvClassics.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        vwClassics.setVisibility(View.VISIBLE);

        // A flag outside 0 to 2 matches no case, so every header keeps the reset look while the
        // pager still receives that value.
        switch (flag) {
            case 0:
                rlIntroduction.setBackgroundResource(R.drawable.item_music_introduction);
                tvIntroduction.setTextColor(Color.parseColor("#ffffff"));
                tvIntroduction.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                tvIntroduction.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                vwIntroduction.setVisibility(View.GONE);
                break;
            case 1:
                rlPopular.setBackgroundResource(R.drawable.item_music_popular);
                tvPopular.setTextColor(Color.parseColor("#ffffff"));
                tvPopular.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                tvPopular.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            case 2:
                rlClassics.setBackgroundResource(R.drawable.item_music_classics);
                tvClassics.setTextColor(Color.parseColor("#ffffff"));
                tvClassics.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                tvClassics.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                vwClassics.setVisibility(View.GONE);
                break;
        }
        // The pager moves after the styling is done, and setCurrentItem(int) scrolls smoothly by
        // default.
        vpMusic.setCurrentItem(flag);
    }

}

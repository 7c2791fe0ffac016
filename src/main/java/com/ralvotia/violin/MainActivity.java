/*
 * Hosts three fragments in one container and switches them from three tab TextViews. A fragment is
 * added on its first selection and afterwards only hidden or shown, so its views and state survive
 * tab switches. current holds the visible index and drives which fragment is hidden next.
 */
package com.ralvotia.violin;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.immersionbar.ImmersionBar;
import com.ralvotia.violin.fragment.HomeFragment;
import com.ralvotia.violin.fragment.MusicFragment;
import com.ralvotia.violin.fragment.PracticeFragment;

/**
 * 主页：首页、练习、曲谱三个标签
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Order must match the tabs array: home, practice, music.
     */
    private final Fragment[] fragments = {new HomeFragment(), new PracticeFragment(), new MusicFragment()};
    private TextView[] tabs;
    /**
     * -1 means nothing shown yet, so the first showTab hides nothing.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarColor(R.color.touming).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_main);
        tabs = new TextView[]{findViewById(R.id.tab_home), findViewById(R.id.tab_practice), findViewById(R.id.tab_music)};
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setOnClickListener(v -> showTab(index));
        }
        showTab(0);
    }

    private void showTab(int index) {
        // Tapping the active tab again does nothing.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
        }
        if (fragments[index].isAdded()) {
            transaction.show(fragments[index]);
        } else {
            transaction.add(R.id.fl_content, fragments[index]);
        }
        // commitNow applies synchronously, so isAdded is already true when this tab is chosen
        // again.
        transaction.commitNow();
        current = index;
        for (int i = 0; i < tabs.length; i++) {
            // The selected tab gets #E1561F and the others #999999.
            tabs[i].setTextColor(i == index ? Color.parseColor("#E1561F") : Color.parseColor("#999999"));
        }
    }
}

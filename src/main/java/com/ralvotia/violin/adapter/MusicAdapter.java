/*
 * ViewPager2 adapter that serves fragments from a caller-supplied list by position; the page count
 * is the list size.
 */
package com.ralvotia.violin.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * 曲谱页 ViewPager2 的适配器，每页一个 Fragment
 */
public class MusicAdapter extends FragmentStateAdapter {
    private List<Fragment> fragments;

    public MusicAdapter(@NonNull FragmentActivity fragmentActivity, List<Fragment> fragments) {
        super(fragmentActivity);
        // Kept by reference, so the caller's list decides page order and count.
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}

/*
 * Serves a fixed list of fragments to a ViewPager by position; the list is kept as given, so its
 * order sets the page order and its size the page count. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
 * lets only the page on screen reach RESUMED, and the others stay at STARTED.
 */
package com.vallarex.order.interests.view;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.vallarex.businessbase.BaseFragment;

import java.util.List;

/** The company page and the person page of the benefits screen. */
public class InterestsPagerAdapter extends FragmentPagerAdapter {
    private final List<BaseFragment> fragments;

    public InterestsPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}

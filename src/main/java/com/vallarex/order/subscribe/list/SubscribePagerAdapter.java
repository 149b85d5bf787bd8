/*
 * Serves a fixed list of status fragments as pager pages, with each page's title taken from the
 * titles array at the same index, so titles needs at least as many entries as fragments. Because
 * the adapter is built with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page in view is
 * resumed and the others stop at started.
 */
package com.vallarex.order.subscribe.list;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * One status tab of the service-order list per page, titled from the tab titles.
 */
public class SubscribePagerAdapter extends FragmentStatePagerAdapter {
    private final List<SubscribeChildFragment> fragments;
    private final String[] titles;

    public SubscribePagerAdapter(FragmentManager fm, List<SubscribeChildFragment> fragments, String[] titles) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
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

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}

package com.peltenix.fire.order;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.k;
import androidx.fragment.app.o;

import java.util.ArrayList;

/**
 * Serves a fixed list of child fragments and their tab titles by index.
 */
public class OrderPagerAdapter extends o {

    private ArrayList<OrderChildFragment> fragments;
    private String[] titles;

    public OrderPagerAdapter(k fm, ArrayList<OrderChildFragment> fragments, String[] titles) {
        super(fm, 1);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int a() {
        // No fragment list counts as zero pages.
        return fragments == null ? 0 : fragments.size();
    }


    @Override
    public CharSequence a(int position) {
        // titles must hold at least as many entries as fragments. A shorter array throws here.
        return titles[position];
    }

    @Override
    public Object a(ViewGroup container, int position) {
        return super.a(container, position);
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        super.a(container, position, object);
    }

    @Override
    public Fragment c(int position) {
        // The same prebuilt fragment instance is returned for a given position every time.
        return fragments.get(position);
    }
}

/*
 * Supplies a FragmentStatePagerAdapter's pages in one of two modes chosen by the constructor: a
 * fixed list of fragments, or one fragment built afresh per entry of tabTypes. In the second mode
 * getItemPosition returns POSITION_NONE. Every notifyDataSetChanged from refreshTabs or
 * setCooperations therefore makes the pager drop its pages and call getItem again, which reads the
 * current cooperations, status and benefitId.
 */
package com.peltenix.fire.common.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.peltenix.fire.keyaccount.beans.BenefitDetailVO;
import com.peltenix.fire.keyaccount.fragment.KeyAccountOrderFragment;
import com.peltenix.fire.keyaccount.fragment.KeyAccountUserFragment;
import com.vallarex.businessbase.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the key-account screens: either fixed fragments, or a benefit's tabs by type (0 the
 * cooperations, 1 the orders), rebuilt from the latest detail whenever the tabs change.
 */
public class KeyAccountPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<BaseFragment> fragments;
    private ArrayList<Integer> tabTypes;
    /**
     * Starts empty so that a user tab built before setCooperations gets an empty list, not null.
     */
    private List<BenefitDetailVO.Cooperation> cooperations = new ArrayList<>();
    private int status;
    private long benefitId;

    public KeyAccountPagerAdapter(FragmentManager fm, ArrayList<Integer> tabTypes, long benefitId) {
        super(fm);
        this.tabTypes = tabTypes;
        this.benefitId = benefitId;
    }

    public KeyAccountPagerAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public void refreshTabs() {
        notifyDataSetChanged();
    }

    public void setCooperations(List<BenefitDetailVO.Cooperation> cooperations, int status) {
        this.cooperations = cooperations;
        this.status = status;
        notifyDataSetChanged();
    }

    /**
     * Does not notify the pager; the new id reaches order pages only when they are next built, for
     * example after refreshTabs.
     */
    public void setBenefitId(long benefitId) {
        this.benefitId = benefitId;
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments != null) {
            return fragments.get(position);
        }
        // Any tab type other than 0 gets an order page.
        if (tabTypes.get(position) == 0) {
            return KeyAccountUserFragment.newInstance(cooperations, status);
        }
        return KeyAccountOrderFragment.newInstance(benefitId);
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : tabTypes.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Fixed fragments keep their places; built tabs are always reported as gone so they are
        // rebuilt with fresh data.
        return fragments != null ? POSITION_UNCHANGED : POSITION_NONE;
    }
}

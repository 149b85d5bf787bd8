/*
 * Feeds a ViewPager2 from a caller-supplied list of OrderChildFragment pages. The page count is
 * the list size, or zero when the list is null, and each position returns the fragment already
 * stored at that index rather than building a new one.
 */
package com.peltenix.fire.coupon;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.peltenix.fire.order.OrderChildFragment;

import java.util.ArrayList;

public class CouponFragmentAdapter extends FragmentStateAdapter {

    private ArrayList<OrderChildFragment> fragments;
    public CouponFragmentAdapter(@NonNull FragmentActivity fragmentActivity, ArrayList<OrderChildFragment> fragments) {
        super(fragmentActivity);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return this.fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return this.fragments == null ? 0 : this.fragments.size();
    }
}

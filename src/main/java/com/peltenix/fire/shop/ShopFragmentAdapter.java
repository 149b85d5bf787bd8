/*
 * Supplies a fixed list of child fragments to a ViewPager2. Each page's stable id is its
 * fragment's hashCode. A separate id list tells the state adapter which ids are still present.
 */
package com.peltenix.fire.shop;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

public class ShopFragmentAdapter extends FragmentStateAdapter {

    private ArrayList<ShopChildFragment> fragments;
    private ArrayList<Long> itemIds;

    public ShopFragmentAdapter(FragmentActivity fragmentActivity,
        ArrayList<ShopChildFragment> fragments, ArrayList<Long> itemIds) {
        super(fragmentActivity);
        this.fragments = fragments;
        this.itemIds = itemIds;
    }

    @Override
    public boolean containsItem(long itemId) {
        // The check runs against itemIds, not the fragments. If an id from getItemId is missing
        // from itemIds, FragmentStateAdapter treats that page as removed and may drop its saved
        // state.
        return itemIds.contains(itemId);
    }

    @Override
    public Fragment createFragment(int position) {
        // Returns the instance already held in the list instead of building a new fragment for
        // each position.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero pages, so createFragment and getItemId are never asked for a
        // position.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public long getItemId(int position) {
        return fragments.get(position).hashCode();
    }
}

/*
 * Supplies the four home pages to the ViewPager in a fixed order: home, shop, order and mine. It
 * keeps them both in a list and in typed fields. instantiateItem replaces list entries and fields
 * with the instances the FragmentManager returns, such as restored ones, so later lookups reach
 * the attached fragment. It also passes refreshes and activity results on to the pages.
 */
package com.peltenix.fire;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.peltenix.fire.mine.MineFragmentNew;
import com.peltenix.fire.order.OrderFragment;
import com.peltenix.fire.shop.ShopFragmentNew;
import com.peltenix.fire.work.HomeFragment;

import java.util.ArrayList;
import java.util.List;

public class HomeFragmentPagerAdapter extends FragmentPagerAdapter {


    /**
     * List index equals page position, so the order in initFragments gives home 0, shop 1, order 2
     * and mine 3.
     */
    private List<BaseHomeFragment> fragments = new ArrayList<>();
    private HomeFragment homeFragment;
    private ShopFragmentNew shopFragment;
    private OrderFragment orderFragment;
    private MineFragmentNew mineFragment;

    public HomeFragmentPagerAdapter(FragmentManager fm) {
        // Fragments are created once here; instantiateItem swaps in any instances the
        // FragmentManager restored.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        initFragments();
    }


    private void initFragments() {
        mineFragment = MineFragmentNew.newInstance();
        homeFragment = new HomeFragment();
        orderFragment = new OrderFragment();
        shopFragment = new ShopFragmentNew();
        fragments.add(homeFragment);
        fragments.add(shopFragment);
        fragments.add(orderFragment);
        fragments.add(mineFragment);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }


    @Override
    public BaseHomeFragment getItem(int i) {
        // Reached from super.instantiateItem only when the FragmentManager holds no fragment for
        // that position.
        return fragments.get(i);
    }

    public HomeFragment getHomeFragment() {
        return homeFragment;
    }

    public ShopFragmentNew getShopFragment() {
        return shopFragment;
    }

    public void refreshItem(int pos) {
        if (fragments == null) {
            return;
        }
        // An out-of-range pos throws from get instead of being ignored.
        BaseHomeFragment fragment = fragments.get(pos);
        if (null != fragment) {
            fragment.refreshData();
        }
    }

    public int getOrderPosition() {
        // Gives 2 with the order above; instantiateItem updates the list entry and the field
        // together, so the lookup keeps matching.
        return fragments.indexOf(orderFragment);
    }

    public int getShopPosition() {
        return fragments.indexOf(shopFragment);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BaseHomeFragment fragment = (BaseHomeFragment) super.instantiateItem(container, position);
        // The displaced entry is compared by identity to find which typed field to update; on the
        // getItem path it is the same instance, so the field is reassigned to itself.
        BaseHomeFragment old = fragments.set(position, fragment);
        if (old == homeFragment) {
            homeFragment = (HomeFragment) fragment;
        } else if (old == shopFragment) {
            shopFragment = (ShopFragmentNew) fragment;
        } else if (old == orderFragment) {
            orderFragment = (OrderFragment) fragment;
        } else if (old == mineFragment) {
            mineFragment = (MineFragmentNew) fragment;
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    public void refreshAll() {
        if (fragments == null) {
            return;
        }
        for (int i = 0; i < fragments.size(); i++) {
            // Refreshes pages in position order, including pages not currently visible.
            fragments.get(i).refreshData();
        }
    }

    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        if (fragments == null) {
            return;
        }
        for (int i = 0; i < fragments.size(); i++) {
            // Every page gets the result whatever the requestCode is.
            fragments.get(i).onParentActivityResult(requestCode, resultCode, data);
        }
    }

}

/*
 * Supplies ShopFragmentNew's ViewPager with one ShopChildFragment per category tab, built by
 * getItem from the tab at that position. Tabs and titles are replaced through the setters before
 * notifyDataSetChanged. Because getItemPosition always answers POSITION_NONE, every existing page
 * is then dropped and recreated. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible
 * page, which delays each page's first-resume load until it is shown.
 */
package com.peltenix.fire.shop;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.peltenix.fire.work.net.data.ProductTabData;
import com.vallarex.businessbase.config.AppDefaults;

import java.util.ArrayList;
import java.util.List;

/**
 * 案例分类分页适配器
 */

public class ShopPagerAdapter extends FragmentStatePagerAdapter {


    private List<ProductTabData> tabs;
    private String[] titles;

    public ShopPagerAdapter(FragmentManager fm, List<ProductTabData> tabs, String[] titles, String cityCode) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabs = tabs;
        this.titles = titles;
    }


    @Override
    public int getCount() {
        // A null tab list yields no pages instead of failing.
        return tabs == null ? 0 : tabs.size();
    }

    /**
     * 返回POSITION_NONE，notifyDataSetChanged时重新创建Fragment
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must be at least as long as tabs; bindTabs sizes it to match.
        return titles[position];
    }



    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }


    public void setTabs(List<ProductTabData> tabs) {
        this.tabs = tabs;
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        //第一页为推荐
        boolean isShowAll = false;
        // Position 0 is the inserted recommend tab, so its page gets isRecommend true and category
        // id 0. If its sub-category list is null, ShopChildFragment.onCreate keeps its empty
        // default.
        if (position == 0) {
            isShowAll = true;
        }
        // Each page reads the city from AppDefaults.defaultValue and gets its own tab's sub-category
        // list.
        return ShopChildFragment.newInstance(tabs.get(position).getVideoCaseCategoryId(), AppDefaults.defaultValue,isShowAll, (ArrayList<ProductTabData.VideoCaseCategoryDtoListBean>) this.tabs.get(position).getVideoCaseCategoryDtoList());
    }
}

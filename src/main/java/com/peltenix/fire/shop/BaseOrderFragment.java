/*
 * Runs the overridable loadData hook only on the first onResume, then clears firstResume so later
 * resumes skip it.
 */
package com.peltenix.fire.shop;

import com.vallarex.businessbase.BaseFragment;

public class BaseOrderFragment extends BaseFragment {

    public void loadData() {
        //加载页面
    }

    public boolean firstResume = true;

    @Override
    public void onResume() {
        super.onResume();
        //第一次进来要加载
        if (firstResume) {
            //加载数据
            loadData();
        }
        firstResume = false;
    }
}

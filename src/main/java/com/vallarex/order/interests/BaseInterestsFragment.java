/*
 * Fragment base that calls the overridable loadInitialData, which is empty by default, only on the
 * first onResume.
 */
package com.vallarex.order.interests;

import com.vallarex.businessbase.BaseFragment;

/**
 * 功能：所有权益列表fragment的基类，可以处理某些生命周期的数据加载逻辑
 */
public class BaseInterestsFragment extends BaseFragment {

    //onResume首次加载数据的标志位
    public boolean isFirstResume = true;

    @Override
    public void onResume() {
        super.onResume();
        if (isFirstResume) {
            loadInitialData();
        }
        // Cleared after each resume; setting isFirstResume back to true makes the next onResume
        // load again.
        isFirstResume = false;
    }

    /**
     * 处理onResume首次加载数据
     */
    public void loadInitialData() {

    }
}

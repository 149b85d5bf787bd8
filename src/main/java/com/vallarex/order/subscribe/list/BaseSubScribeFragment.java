/*
 * Calls the overridable loadData hook on every resume; the default loadData does nothing.
 */
package com.vallarex.order.subscribe.list;

import com.vallarex.businessbase.BaseFragment;

public class BaseSubScribeFragment extends BaseFragment {
    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    public void loadData() {

    }
}

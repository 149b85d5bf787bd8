/*
 * Gives order pages two empty hooks and calls refreshData on every onResume, so subclasses
 * overriding it reload whenever resumed.
 */
package com.peltenix.fire.order;

import com.vallarex.businessbase.BaseFragment;

public class BaseOrderFragment extends BaseFragment {


    public void onTabReselected() {

    }

    public void refreshData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

}

/*
 * Loads the store identification layout and otherwise defers click handling and teardown to the
 * base activity. The view setup hook runs right after the layout is set.
 */
package com.peltenix.fire.setting;

import android.os.Bundle;
import android.view.View;

import com.peltenix.fire.R;
import com.vallarex.businessbase.BaseFragmentActivity;

public class IdentificationActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_identification_activity);
        initView();
    }

    private void initView() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

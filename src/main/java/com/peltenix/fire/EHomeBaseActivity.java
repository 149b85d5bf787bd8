/*
 * Base activity whose onCreate sets the status bar mode, sets the layout from getLayoutId,
 * registers as a login listener, and then calls initViews, initData and afterInitViews in that
 * order. It unregisters the listener in onDestroy. Subclasses override the empty hooks.
 */
package com.peltenix.fire;

import android.os.Bundle;
import android.view.View;

import com.peltenix.euercenter.login.LoginCoordinator;
import com.peltenix.util.StatusBarUtils;
import com.vallarex.businessbase.BaseFragmentActivity;

public abstract class EHomeBaseActivity extends BaseFragmentActivity implements LoginCoordinator.LoginListener, View.OnClickListener {

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup runs inside onCreate, so subclass code placed after super.onCreate sees views and
        // data already set up.
        initialize();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LoginCoordinator.getInstance().removeListener(this);
    }

    private void initialize() {
        StatusBarUtils.setStatusBarLightMode(this);
        setContentView(getLayoutId());
        LoginCoordinator.getInstance().addListener((LoginCoordinator.LoginListener) this);
        // Views are looked up before initData, so data setup can use them.
        initViews();
        initData();
        afterInitViews();
    }

    @Override
    public void onLoginCancelled() {

    }

    @Override
    public void onLoggedOut() {

    }

    @Override
    public void onLoginSucceeded() {

    }

    protected void initViews() {

    }

    protected void afterInitViews() {

    }

    protected void initData() {

    }

    @Override
    public void onClick(View v) {

    }


}

/*
 * Confirms that a share went through and shows a share panel filled with the user's name and a
 * share link from config. The name comes from the login session or, if that is empty, from a
 * user-info request. The link comes from ConfigManager's callback. Two buttons leave the page: one
 * opens the benefits page through IOrderDetailProvider, the other goes home through IHomeProvider.
 * Each finishes this activity only after the provider call is made.
 */
package com.peltenix.fire.keyaccount.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.peltenix.euercenter.login.LoginSession;
import com.peltenix.fire.R;
import com.peltenix.fire.keyaccount.view.ShareBottomView;
import com.peltenix.util.ClickUtils;
import com.peltenix.util.StatusBarUtils;
import com.vallarex.businessbase.BaseFragmentActivity;
import com.vallarex.businessbase.config.ConfigManager;
import com.vallarex.businessbase.net.ConfigVO;
import com.peltenix.fire.mine.net.UserInfoPresenter;
import com.vallarex.businessbase.net.account.UserVO;
import com.vallarex.businessbase.provider.IHomeProvider;
import com.vallarex.businessbase.provider.IOrderDetailProvider;
import com.vallarex.businessbase.provider.ProviderManager;

/**
 * 成功的画面
 */
public class KeyAccountSuccessActivity extends BaseFragmentActivity {

    private TextView tvMyRight;
    private TextView tvBackHome;
    private ShareBottomView shareBottomView;

    private void loadShareUrl() {
        ConfigManager.getInstance().loadConfig(new ConfigManager.ConfigCallback() {
            @Override
            public void onConfigLoaded(ConfigVO configVO) {
                // The URL is set only when the config callback runs, so the panel has no link
                // until then.
                shareBottomView.setShareUrl(configVO.getBenefitShareUrl());
            }
        });
    }

    /**
     * 加载用户名
     */
    public void loadUserName() {
        // A cached name is used directly. Otherwise it is fetched and stored in LoginSession so
        // later pages skip the request. On failure the name is left unset.
        String userName = LoginSession.getInstance().getAlias();
        if (TextUtils.isEmpty(userName)) {
            UserInfoPresenter request = new UserInfoPresenter();
            request.setCallback(new UserInfoPresenter.UserInfoCallback() {
                @Override
                public void onSuccess(UserVO userVO) {
                    // A null user leaves both the session alias and the panel name unset.
                    if (userVO != null){
                        LoginSession.getInstance().setAlias(userVO.getAlias());
                        shareBottomView.setUserName(userVO.getAlias());
                    }
                }

                @Override
                public void onError(String message) {

                }
            });
            request.loadUserInfo();
        } else {
            shareBottomView.setUserName(userName);
        }
    }


    @Override
    public void onClick(View v) {
        // Fast repeat taps are ignored, so the target page is not opened twice.
        if (ClickUtils.isFastClick(v)) return;
        if (v.getId() == R.id.tvMyRight) {
            IOrderDetailProvider provider = ProviderManager.getProvider(IOrderDetailProvider.class);
            // The provider result is used without a null check, unlike the home branch.
            provider.lunchInterestsActivity(this, 1);
            finish();
        } else if (v.getId() == R.id.tvBackHome) {
            IHomeProvider homeProvider = ProviderManager.getProvider(IHomeProvider.class);
            // If no home provider is registered, the tap does nothing and the page stays open.
            if (homeProvider != null){
                homeProvider.lunchHome(this,false,0);
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.keyaccount_success_activity);
        StatusBarUtils.setStatusBarLightMode(this);

        tvMyRight = findViewById(R.id.tvMyRight);
        tvBackHome = findViewById(R.id.tvBackHome);
        shareBottomView = findViewById(R.id.shareBottomView);

        tvMyRight.setOnClickListener(this);
        tvBackHome.setOnClickListener(this);

        // Both loads start after the views are bound, because their callbacks write to
        // shareBottomView.
        loadUserName();

        loadShareUrl();

    }

    /**
     * The context must be an Activity because of the cast; request code 100 is used.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, KeyAccountSuccessActivity.class);
        ((Activity) context).startActivityForResult(intent, 100);
    }
}

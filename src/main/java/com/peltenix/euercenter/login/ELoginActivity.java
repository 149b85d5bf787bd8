/*
 * Hosts the login navigation graph under a transparent status bar. When it is destroyed it clears
 * the loginSX preference and reports the outcome to the LoginCoordinator singleton: success if
 * LoginSession says a user is logged in, cancellation otherwise. The back key is intercepted only
 * while the primary fragment of the nav host is EPhoneLoginFragment. If the loginSX flag is set
 * then, it launches home through the IHomeProvider, clears the flag and finishes.
 */
package com.peltenix.euercenter.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.peltenix.euercenter.R;
import com.peltenix.util.Logger;
import com.peltenix.util.SpUtils;
import com.peltenix.util.StatusBarUtils;
import com.vallarex.businessbase.BaseFragmentActivity;
import com.vallarex.businessbase.provider.IHomeProvider;
import com.vallarex.businessbase.provider.ProviderManager;

public class ELoginActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTransparentStatusBar(this);
        setContentView(R.layout.user_login_activity);
        readIntentExtras();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        intent.getIntExtra("request_code", 0);
        intent.getIntExtra("currIndex", 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is cleared on every destroy, so a later login screen starts with it false
        // unless something sets it again.
        SpUtils.putBoolean("loginSX", false);
        if (LoginSession.getInstance().isLoggedIn()) {
            LoginCoordinator.getInstance().notifyLoginSucceeded();
        } else {
            LoginCoordinator.getInstance().notifyLoginCancelled();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
                    // Back on the phone login screen: go home if the loginSX flag is set
                    if (fragment != null && fragment.getChildFragmentManager().getPrimaryNavigationFragment() instanceof EPhoneLoginFragment) {

                        // Defaults to false, so with the flag unset, back follows normal
                        // navigation.
                        boolean sx= SpUtils.getBoolean("loginSX", false);
                        Logger.log("loginSX "+sx);
                        if (sx) {

                            ProviderManager.getProvider(IHomeProvider.class).lunchHome(ELoginActivity.this);
                            SpUtils.putBoolean("loginSX", false);
                            finish();

                        }

                    }
                }
                break;
        }

        // Every key, including a back press that has just launched home and finished, still
        // reaches the superclass handler.
        return super.onKeyDown(keyCode, event);
    }
}

/*
 * Settings screen that receives an authentication status in its start intent and routes taps to
 * store certification, logout and the About screen. The store row first requires a login, then
 * opens a config-supplied web page or shows a toast, depending on the status value. Logout goes
 * through a lazily built confirmation dialog whose confirm button logs out, opens the login flow
 * and finishes this screen. The header shows the installed version, and its back button behaves
 * like the system back key.
 */
package com.peltenix.fire.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltenix.euercenter.login.LoginCoordinator;
import com.peltenix.euercenter.login.LoginSession;
import com.peltenix.fire.R;
import com.peltenix.util.DeviceUtils;
import com.peltenix.util.StatusBarUtils;
import com.peltenix.util.ToastUtils;
import com.peltenix.util.ClickUtils;
import com.peltenix.webview.WebActivity;
import com.vallarex.businessbase.BaseApplication;
import com.vallarex.businessbase.BaseFragmentActivity;
import com.vallarex.businessbase.config.ConfigManager;
import com.vallarex.businessbase.dialog.ConfirmDialog;
import com.vallarex.businessbase.net.ConfigVO;
import com.vallarex.businessbase.views.BaseTitleView;

public class SetActivity extends BaseFragmentActivity {

    private ConfirmDialog logoutDialog;
    /**
     * Read once from the "authStatus" extra in onCreate. Only the values 0 to 3 select an action
     * on the store row; any other value makes the tap do nothing.
     */
    private int authStatus;

    private void showLogoutDialog(Activity activity) {
        // Built once, so the confirm listener keeps the activity passed on that first call.
        if (logoutDialog == null) {
            logoutDialog = new ConfirmDialog(activity);
            logoutDialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginCoordinator.getInstance().logout();
                    // Logout runs before the login screen starts. Finishing this screen removes it
                    // from the back stack.
                    LoginCoordinator.getInstance().startLogin((Context) activity);
                    logoutDialog.dismiss();
                    activity.finish();
                }
            });
        }
        // A tap while the dialog is already open does nothing.
        if (logoutDialog.isShowing()) {
            return;
        }
        logoutDialog.showDialog("退出账号", "你确定要退出登录吗", "确定", "取消");
    }

    public static void start(Context context, int authStatus) {
        Intent intent = new Intent(context, SetActivity.class);
        intent.putExtra("authStatus", authStatus);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        if (v.getId() == R.id.tvStore) {
            // A logged-out user is sent to login instead, and the status is not consulted.
            if (!LoginSession.getInstance().isLoggedIn()) {
                LoginCoordinator.getInstance().startLogin((Context) this);
                return;
            }
            // Status 0 opens the identification URL from the config, 1 only shows a toast, and 2
            // or 3 open the certification result page. For example, status 3 loads
            // getCertificationResult().
            if (authStatus == 0) {
                ConfigManager.getInstance().loadConfig(new ConfigManager.ConfigCallback() {
                    @Override
                    public void onConfigLoaded(ConfigVO configVO) {
                        // The URL is known only once the config callback fires, so the page opens
                        // from inside it.
                        WebActivity.start(v.getContext(), configVO.getStoreIdentificationUrl());
                    }
                });
            } else if (authStatus == 1) {
                ToastUtils.showToast(this, "审核已通过");
            } else if (authStatus == 2 || authStatus == 3) {
                ConfigManager.getInstance().loadConfig(new ConfigManager.ConfigCallback() {
                    @Override
                    public void onConfigLoaded(ConfigVO configVO) {
                        WebActivity.start(v.getContext(), configVO.getCertificationResult());
                    }
                });
            }
        } else if (v.getId() == R.id.tvNext) {
            showLogoutDialog(this);
        } else if (v.getId() == R.id.lineAbout) {
            AboutActivity.start(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_set_activity);
        StatusBarUtils.setStatusBarLightMode(this);
        // A missing extra gives 0, which behaves the same as status 0.
        authStatus = getIntent().getIntExtra("authStatus", 0);
        ((BaseTitleView) findViewById(R.id.titleView)).setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        TextView tvNext = (TextView) findViewById(R.id.tvNext);
        TextView tvSafe = (TextView) findViewById(R.id.tvSafe);
        TextView tvStore = (TextView) findViewById(R.id.tvStore);
        TextView tvVersion = (TextView) findViewById(R.id.tvVersion);
        LinearLayout lineAbout = (LinearLayout) findViewById(R.id.lineAbout);
        tvSafe.setOnClickListener(this);
        tvStore.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        lineAbout.setOnClickListener(this);
        tvVersion.setText(String.format("版本%s", DeviceUtils.getAppInfo(BaseApplication.getInstance()).version));
    }

    @Override
    protected void onDestroy() {
        // Cancels the dialog if it was ever built, so it is not left attached to a finished
        // window.
        if (logoutDialog != null) {
            logoutDialog.cancel();
            logoutDialog = null;
        }
        super.onDestroy();
    }
}

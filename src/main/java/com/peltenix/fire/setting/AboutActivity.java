/*
 * Shows the app version and offers links to rate the app, update it, and open the user agreement
 * and privacy pages. onCreate binds the clicks and starts an update check. A non-null result is
 * kept in updateInfo, and the new-version image is shown unless a flag stored under the current
 * version string says the user already tapped update. Tapping update when there is a result saves
 * that flag, hides the image and opens the store page; without a result it only shows a toast. The
 * agreement and privacy links load the remote config first and open the URL it supplies in a web
 * page.
 */
package com.peltenix.fire.setting;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.peltenix.fire.R;
import com.peltenix.fire.api.request.UpdateRequest;
import com.peltenix.fire.net.vo.UpdateInfoVO;
import com.peltenix.util.DeviceUtils;
import com.peltenix.util.SpUtils;
import com.peltenix.util.StatusBarUtils;
import com.peltenix.util.ToastUtils;
import com.peltenix.util.ClickUtils;
import com.peltenix.webview.WebActivity;
import com.vallarex.businessbase.BaseApplication;
import com.vallarex.businessbase.BaseFragmentActivity;
import com.vallarex.businessbase.config.ConfigManager;
import com.vallarex.businessbase.dialog.ConfirmDialog;
import com.vallarex.businessbase.net.ConfigVO;

public class AboutActivity extends BaseFragmentActivity {

    private ConfirmDialog dialog;
    /**
     * Holds the installed version string, which also serves as the preferences key for the
     * seen-update flag. Each new installed version therefore starts with the flag unset.
     */
    private String lastVersion;
    private int upgradeType;
    private UpdateInfoVO updateInfo;
    private ImageView newVersionImage;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    private void checkUpdate() {
        new UpdateRequest().loadUpdate(new UpdateRequest.UpdateCallback() {
            @Override
            public void onSuccess(UpdateInfoVO result) {
                // A null result means no update is offered, so the image is hidden. onError does
                // nothing, which leaves the image as the layout set it.
                if (result != null) {
                    updateInfo = result;
                    upgradeType = result.getUpgradeType();
                    if (!SpUtils.getBoolean(lastVersion, false)) {
                        newVersionImage.setVisibility(View.VISIBLE);
                    }
                } else {
                    newVersionImage.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    public void openMarket() {
        try {
            // Builds a market URI for this app's package. If no app can handle it, startActivity
            // throws and the catch shows a toast instead.
            Uri uri = Uri.parse("market://details?id=" + DeviceUtils.getAppInfo(this).pkgName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, "您没有安装应用市场", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils reports as too fast are dropped before any branch runs.
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        if (v.getId() == R.id.tvComment) {
            openMarket();
        } else if (v.getId() == R.id.reUpdate) {
            if (updateInfo == null) {
                ToastUtils.showToast(this, "已是最新版本");
            } else {
                // Marking this version as seen keeps the image hidden on later visits until the
                // installed version changes.
                SpUtils.putBoolean(lastVersion, true);
                newVersionImage.setVisibility(View.GONE);
                openMarket();
            }
        } else if (v.getId() == R.id.tvUserProtocol) {
            // The agreement URL comes from a config delivered by callback, so the page opens only
            // after loadConfig answers.
            ConfigManager.getInstance().loadConfig(new ConfigManager.ConfigCallback() {
                @Override
                public void onConfigLoaded(ConfigVO configVO) {
                    WebActivity.start(AboutActivity.this, configVO.getVallarex_user_agreement());
                }
            });
        } else if (v.getId() == R.id.tvSecretProtocol) {
            ConfigManager.getInstance().loadConfig(new ConfigManager.ConfigCallback() {
                @Override
                public void onConfigLoaded(ConfigVO configVO) {
                    WebActivity.start(AboutActivity.this, configVO.getVallarex_user_privacy());
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_about_activity);
        StatusBarUtils.setStatusBarLightMode(this);
        TextView textView = (TextView) findViewById(R.id.tvAppVersion);
        TextView tvComment = (TextView) findViewById(R.id.tvComment);
        newVersionImage = (ImageView) findViewById(R.id.imgNewVersion);
        TextView tvUserProtocol = (TextView) findViewById(R.id.tvUserProtocol);
        TextView tvSecretProtocol = (TextView) findViewById(R.id.tvSecretProtocol);
        RelativeLayout reUpdate = (RelativeLayout) findViewById(R.id.reUpdate);
        tvUserProtocol.setOnClickListener(this);
        tvSecretProtocol.setOnClickListener(this);
        tvComment.setOnClickListener(this);
        reUpdate.setOnClickListener(this);
        // Must be set before checkUpdate, because the success callback reads it as the preferences
        // key.
        lastVersion = DeviceUtils.getAppInfo(BaseApplication.getInstance()).version;
        textView.setText(String.format("Version%s", lastVersion));
        checkUpdate();
    }

    @Override
    protected void onDestroy() {
        // Cancels the dialog if one was assigned, so it does not outlive the activity.
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
        super.onDestroy();
    }
}

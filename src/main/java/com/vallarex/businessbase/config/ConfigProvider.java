package com.vallarex.businessbase.config;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.peltenix.util.StringUtils;
import com.peltenix.webview.WebActivity;
import com.vallarex.businessbase.net.ConfigVO;
import com.vallarex.businessbase.provider.IConfigProvider;

/**
 * The IConfigProvider that ProviderManager loads: opens the customer service the config offers.
 */
public class ConfigProvider implements IConfigProvider {

    /**
     * Opens the service page when the config has one, else dials the service phone; does nothing
     * until the config has loaded.
     */
    @Override
    public void openService(final Context context) {
        ConfigManager.getInstance().loadConfig(new ConfigManager.ConfigCallback() {
            @Override
            public void onConfigLoaded(ConfigVO config) {
                if (StringUtils.isNotBlank(config.getServiceUrl())) {
                    WebActivity.start(context, config.getServiceUrl());
                } else if (StringUtils.isNotBlank(config.getServicePhoneNum())) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + config.getServicePhoneNum()));
                    if (!(context instanceof android.app.Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                }
            }
        });
    }
}

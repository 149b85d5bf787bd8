package com.peltenix.fire.common.share;

import android.app.Activity;
import android.content.Context;

import com.vallarex.share.ShareData;
import com.vallarex.businessbase.provider.IShareProvider;
import com.vallarex.businessbase.provider.ProviderManager;

/**
 * Shares through the app's share provider: the share dialog for a page, or its link copied.
 */
public class ShareHelper {

    public static void showShare(Activity activity, ShareData data) {
        IShareProvider provider = ProviderManager.getProvider(IShareProvider.class);
        provider.showShareNewDialog(activity, data.getTitle(), data.getMessage(), data.getShareWebUrl(), data.getSubUrl());
    }

    public static void shareLink(String url, Context context) {
        ProviderManager.getProvider(IShareProvider.class).copyUrl(context, url);
    }
}

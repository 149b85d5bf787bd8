/*
 * Signs the user out when the account has logged in elsewhere. It shows a centred notice, clears
 * the stored token through IAccountProvider and asks the provider to start login from the current
 * activity.
 */
package com.vallarex.businessbase.util;

import android.app.Activity;

import com.peltenix.util.ToastUtils;
import com.vallarex.businessbase.BaseApplication;
import com.vallarex.businessbase.provider.IAccountProvider;
import com.vallarex.businessbase.provider.ProviderManager;

/**
 * 强制退出帮助类
 */
public class ForcedLogoutHelper {
    public static void forceLogout(){
        ToastUtils.showCenterToast(BaseApplication.getApplicationInstance(),"您的账号在异地已登录，请重新登录");
        IAccountProvider iAccountProvider = ProviderManager.getProvider(IAccountProvider.class);
        // With no provider registered, only the notice appears and the token is left as it is.
        if (iAccountProvider != null) {
            iAccountProvider.clearToken();
            Activity currentActivity = BaseApplication.getInstance().getCurrentActivity();
            // With no current activity the token is still cleared, but no login screen is
            // requested.
            if (currentActivity != null) {
                iAccountProvider.requestLogin(currentActivity,null);
            }
        }
    }
}

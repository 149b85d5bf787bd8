/*
 * Login entry point for the provider interface: an Activity context starts login for a result, and
 * any other context starts it plainly.
 */
package com.peltenix.euercenter.login;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;

import com.vallarex.businessbase.provider.ILoginManager;

@Keep
public class LoginManagerImpl implements ILoginManager {
    @Override
    public void startLogin(Context context) {
        if (context instanceof Activity) {
            LoginCoordinator.getInstance().startLoginForResult((Activity) context);
        } else {
            LoginCoordinator.getInstance().startLogin(context);
        }
    }
}

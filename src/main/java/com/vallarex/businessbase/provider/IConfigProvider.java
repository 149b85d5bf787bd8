/*
 * Provider with one method opening a service for a context, resolved by ProviderManager through
 * ProviderTarget.
 */
package com.vallarex.businessbase.provider;

import android.content.Context;

import androidx.annotation.Keep;

@Keep
@ProviderTarget(implClassName = "com.vallarex.businessbase.config.ConfigProvider")
public interface IConfigProvider extends IBaseProvider {
    void openService(Context context);
}

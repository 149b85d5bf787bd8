/*
 * Provider contract bound to the named implementation class, offering a city-id based launch and a
 * test entry.
 */
package com.vallarex.businessbase.provider;

import android.content.Context;

import androidx.annotation.Keep;

@ProviderTarget(implClassName = "com.vallarex.service.provider.ServiceDetailProvider")
@Keep
public interface IServiceDetailProvider extends IBaseProvider {

    void lunchServiceDetail(Context context, long cityId);

    void serviceFuncTest(Context context);

}

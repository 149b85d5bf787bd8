/*
 * Debug provider resolved by ProviderManager: init takes the Application, two methods log HTTP
 * activity under a product flavor string, and one supplies an OkHttp interceptor.
 */
package com.vallarex.businessbase.provider;

import android.app.Application;

import androidx.annotation.Keep;

import okhttp3.Interceptor;

@Keep
@ProviderTarget(implClassName = "com.peltenix.appdebug.provider.DebugProviderImpl")
public interface IDebugProvider extends IBaseProvider {

    void init(Application application);

    void httpLogStart(String productFlavors);

    void httpLog(String productFlavors, String content);

    Interceptor getHttpLoggingInterceptor();
}

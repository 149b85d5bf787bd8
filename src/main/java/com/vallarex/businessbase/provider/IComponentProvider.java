/*
 * Provider returning a CustomView for a context; ProviderManager creates the class named in its
 * ProviderTarget.
 */
package com.vallarex.businessbase.provider;

import android.content.Context;

import androidx.annotation.Keep;

@Keep
@ProviderTarget(implClassName = "com.vallarex.dynamiccomponent.providerimpl.CompomentProvider")
public interface IComponentProvider extends IBaseProvider {
    CustomView getCustomView(Context context);
}

/*
 * Provider contract bound to the named implementation class, with one method taking a context and
 * an address code.
 */
package com.vallarex.businessbase.provider;

import android.content.Context;

import androidx.annotation.Keep;

@ProviderTarget(implClassName = "com.vallarex.address.map.MapAddressProvider")
@Keep
public interface IMapAddressProvider extends IBaseProvider {

    void lunchMapAddressActivity(Context context, String AddressCode);

}

/*
 * Provider contract, bound to the implementation class named in ProviderTarget, that takes a
 * customer id and a request code.
 */
package com.vallarex.businessbase.provider;

import android.content.Context;

import androidx.annotation.Keep;

@ProviderTarget(implClassName = "com.peltenix.fire.keyaccount.provider.KeyAccountDetailProvider")
@Keep
public interface IKeyAccountDetailProvider extends IBaseProvider {

    int REFRESH_DATA_CODE = 101;

    void lunch(Context context, long customerId, int requestCode);

}

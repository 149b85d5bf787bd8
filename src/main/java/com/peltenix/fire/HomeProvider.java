/*
 * Implements IHomeProvider by forwarding each lunchHome overload to the matching EHomeActivity
 * starter, and @Keep keeps the class through code shrinking.
 */
package com.peltenix.fire;

import android.content.Context;

import androidx.annotation.Keep;

import com.vallarex.businessbase.provider.IHomeProvider;

@Keep
public class HomeProvider implements IHomeProvider {

    @Override
    public void lunchHome(Context context) {
        EHomeActivity.startHome(context);
    }

    @Override
    public void lunchHome(Context context, boolean needFresh, int current) {
        EHomeActivity.startHomeAt(context, needFresh, current);
    }

    @Override
    public void lunchHome(Context context, boolean needFresh, int current, boolean isFreshAll) {
        EHomeActivity.startHomeRefreshAll(context, needFresh, current, isFreshAll);
    }

    @Override
    public void lunchHome(Context context, boolean needFresh, String orderId) {
        // This overload passes no tab, so the home screen shows tab 0 after opening the order.
        EHomeActivity.startHomeForOrder(context, needFresh, orderId);
    }
}

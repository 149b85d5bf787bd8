/*
 * Implements IServiceDetailProvider by forwarding each call to a static launcher. One call opens
 * ServiceDetailActivity for a sub-order id, and the other starts UnitTestActivity's test launcher.
 */
package com.vallarex.service.provider;

import android.content.Context;

import androidx.annotation.Keep;

import com.vallarex.businessbase.provider.IServiceDetailProvider;
import com.vallarex.service.activity.ServiceDetailActivity;
import com.vallarex.service.activity.UnitTestActivity;

@Keep
public class ServiceDetailProvider implements IServiceDetailProvider {

    @Override
    public void lunchServiceDetail(Context context, long subOrderId) {
        ServiceDetailActivity.start(context, subOrderId);
    }

    @Override
    public void serviceFuncTest(Context context) {
        UnitTestActivity.TestLauncher.start(context);
    }
}

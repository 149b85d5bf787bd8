/*
 * Shows the confirmation screen after a service booking. start packs the chosen date, time slot,
 * sub-order id and order id into the launching Intent, and onCreate reads them back to fill the
 * date line and wire four buttons. Each button hands off through a provider looked up from
 * ProviderManager and then closes this screen. Back and the title's left button instead set two
 * BusinessConfig refresh flags and finish every activity.
 */
package com.vallarex.service.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.peltenix.util.ClickUtils;
import com.peltenix.util.StatusBarUtils;
import com.vallarex.businessbase.BaseApplication;
import com.vallarex.businessbase.BaseFragmentActivity;
import com.vallarex.businessbase.config.BusinessConfig;
import com.vallarex.businessbase.provider.IHomeProvider;
import com.vallarex.businessbase.provider.IOrderDetailProvider;
import com.vallarex.businessbase.provider.ProviderManager;
import com.vallarex.service.R;
import com.vallarex.service.bean.SelectDateInfo;
import com.vallarex.service.bean.SelectTimeInfo;
import com.vallarex.service.utils.DateUtils;
import com.vallarex.standarduibase.view.StandardUIBaseTitleView;

public class ServiceSuccessActivity extends BaseFragmentActivity {


    /**
     * Both ids are read from the Intent in onCreate and default to 0 when absent; onClick turns
     * them into strings or passes them to the providers.
     */
    private long orderId;
    private long subOrderId;

    /**
     * Extra keys shared by start and onCreate, so a renamed key must change in both places.
     */
    public static String DATE_INFO_KEY = "SELECT_DATE_INFO";
    public static String TIME_INFO_KEY = "SELECT_TIME_INFO";
    public static String SUB_ORDER_ID_KEY = "SUB_ORDER_ID";

    public static String ORDER_ID_KEY = "ORDER_ID";

    /**
     * dateInfo or timeInfo may be null, which onCreate handles by hiding the date line; the ids
     * travel as long extras.
     */
    public static void start(Context context,SelectDateInfo dateInfo,SelectTimeInfo timeInfo,long subOrderId,long orderId){
        Intent intent = new Intent(context, ServiceSuccessActivity.class);
        intent.putExtra(DATE_INFO_KEY,dateInfo);
        intent.putExtra(TIME_INFO_KEY,timeInfo);
        intent.putExtra(SUB_ORDER_ID_KEY,subOrderId);
        intent.putExtra(ORDER_ID_KEY,orderId);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        BusinessConfig.needRefreshOrder = true;
        BusinessConfig.needRefreshHome = true;
        BaseApplication.getInstance().finishAll();
        finish();
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils reports as too fast are dropped before any navigation happens.
        if (ClickUtils.isFastClick(v)){
            return;
        }
        if (v.getId() == R.id.showServiceTv){
            IOrderDetailProvider provider = ProviderManager.getProvider(IOrderDetailProvider.class);
            // When no provider is registered, nothing happens and this screen stays open; finish
            // runs only after a launch call.
            if (provider != null){
                // The sub-order id is sent as text, e.g. 1024 becomes "1024"; an absent extra
                // yields "0".
                provider.lunchSubscribeDetail(ServiceSuccessActivity.this,subOrderId+"",true);
                finish();
            }
        }else if (v.getId() == R.id.goHomeTv){
            IHomeProvider provider = ProviderManager.getProvider(IHomeProvider.class);
            if (provider != null){
                // The same lunchHome overload is called with 0 here and with 2 for the order
                // button; the boolean is false in both.
                provider.lunchHome(ServiceSuccessActivity.this,false,0);
                finish();
            }
        }else if (v.getId() == R.id.goOrderTv){
            IHomeProvider provider = ProviderManager.getProvider(IHomeProvider.class);
            if (provider != null){
                provider.lunchHome(ServiceSuccessActivity.this,false,2);
                finish();
            }
        }else if (v.getId() == R.id.goOrderDetailTv){
            IHomeProvider provider = ProviderManager.getProvider(IHomeProvider.class);
            if (provider != null){
                // This branch uses the lunchHome overload that takes a String, passing the order
                // id instead of a number.
                provider.lunchHome(this,false,orderId+"");
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.peltenix.util.StatusBarUtils.setTransparentStatusBar(this);
        setContentView(R.layout.activity_service_success);

        SelectDateInfo dateInfo = (SelectDateInfo) getIntent().getSerializableExtra(DATE_INFO_KEY);
        SelectTimeInfo timeInfo = (SelectTimeInfo) getIntent().getSerializableExtra(TIME_INFO_KEY);
        subOrderId = getIntent().getLongExtra(SUB_ORDER_ID_KEY,0);
        orderId = getIntent().getLongExtra(ORDER_ID_KEY,0);

        StandardUIBaseTitleView titleView = findViewById(R.id.title);
        // Routing the title's left button through onBackPressed gives it the same flag setting and
        // stack clearing as the system back key.
        titleView.setLeftClickListener(v -> onBackPressed());

        TextView shotDateTv = findViewById(R.id.shotDateTv);
        TextView showServiceTv = findViewById(R.id.showServiceTv);
        TextView goHomeTv = findViewById(R.id.goHomeTv);

        TextView goOrderTv = findViewById(R.id.goOrderTv);
        TextView goOrderDetailTv = findViewById(R.id.goOrderDetailTv);
        // The date line needs both objects; if either is missing, it is set to GONE and takes no
        // layout space, rather than showing partial text.
        if (dateInfo != null && timeInfo != null){
            shotDateTv.setVisibility(View.VISIBLE);
            shotDateTv.setText(DateUtils.formatDateTime(dateInfo,timeInfo));
        }else{
            shotDateTv.setVisibility(View.GONE);
        }
        // All four buttons share this activity as listener, and onClick tells them apart by view
        // id.
        showServiceTv.setOnClickListener(this);
        goHomeTv.setOnClickListener(this);
        goOrderTv.setOnClickListener(this);
        goOrderDetailTv.setOnClickListener(this);

    }
}

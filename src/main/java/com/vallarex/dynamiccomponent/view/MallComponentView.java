/*
 * Custom view hosting the mall component list with pull-to-refresh. onShow restarts the adapter,
 * shows the loading view and requests components. The repository callback hides loading, ends the
 * refresh and, on success, passes the models with the current city code to MallComponentAdapter.
 * Pull-to-refresh reruns the same request, and onDestroy tears the adapter down.
 */
package com.vallarex.dynamiccomponent.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.peltenix.eframework.ui.BetterRecyclerView;
import com.vallarex.businessbase.provider.CustomView;
import com.vallarex.businessbase.views.CommonLoading;
import com.vallarex.businessbase.views.EBaseEmptyView;
import com.vallarex.dynamiccomponent.R;
import com.vallarex.dynamiccomponent.base.BaseMallComponentModel;
import com.vallarex.dynamiccomponent.data.ComponentRepository;
import com.vallarex.dynamiccomponent.mall.MallComponentAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class MallComponentView extends RelativeLayout implements CustomView {

    /**
     * Read when a success result arrives, so setCityCode must be called before the request
     * finishes for the models to carry it.
     */
    private String cityCode;
    private BetterRecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private MallComponentAdapter mallAdapter;
    private CommonLoading loadingView;
    private EBaseEmptyView emptyView;
    private ComponentRepository dataLoader;

    public MallComponentView(Context context) {
        super(context);
        init();
    }

    /**
     * Must run after recyclerView is looked up in init, since the adapter wraps that instance.
     */
    private void initAdapter() {
        mallAdapter = new MallComponentAdapter(recyclerView);
    }

    private void initRefresh() {
        refreshLayout.setEnableRefresh(true);
        // Load-more is switched off and its listener does nothing.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> requestData());
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) refreshLayout -> {
        });
    }

    private void init() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.compoment_mall_view, this, true);
        refreshLayout = rootView.findViewById(R.id.smartRefreshLayout);
        recyclerView = rootView.findViewById(R.id.rvMain);
        emptyView = rootView.findViewById(R.id.emptyView);
        loadingView = rootView.findViewById(R.id.loadingView);
        // Both start hidden; nothing in this class shows the empty view again, and only onShow
        // shows the loading view.
        emptyView.setVisibility(GONE);
        loadingView.setVisibility(GONE);
        initRefresh();
        initAdapter();
    }

    /**
     * The repository is created on first use and reused for later refreshes.
     */
    private void requestData() {
        if (dataLoader == null) {
            dataLoader = new ComponentRepository();
        }
        dataLoader.loadHomeComponents(new ComponentRepository.ComponentCallback() {
            @Override
            public void onFailure(String message) {
                refreshLayout.finishRefresh();
                loadingView.hide();
            }

            @Override
            public void onSuccess(List<BaseMallComponentModel> data) {
                loadingView.hide();
                refreshLayout.finishRefresh();
                mallAdapter.loadMallData(data, cityCode);
            }
        });
    }

    @Override
    public void onShow() {
        // onCreate runs on every show, not only the first, before a fresh load.
        if (mallAdapter != null) {
            mallAdapter.onCreate();
        }
        loadingView.show();
        requestData();
    }

    @Override
    public void onHide() {
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onDestroy() {
        if (mallAdapter != null) {
            mallAdapter.onDestroy();
        }
    }

    @Override
    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

}

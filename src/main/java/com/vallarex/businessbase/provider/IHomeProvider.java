package com.vallarex.businessbase.provider;

import android.content.Context;

import androidx.annotation.Keep;

/**
 * The index arguments use the *_FRAGMENT constants, 0 to 3. The launch overloads differ in whether
 * they take an index, a tab name, or nothing.
 */
@Keep
@ProviderTarget(implClassName = "com.peltenix.fire.HomeProvider")
public interface IHomeProvider extends IBaseProvider {
    //首页
    int HOME_FRAGMENT = 0;
    //商品
    int PRODUCT_FRAGMENT = 1;
    //订单列表
    int ORDER_FRAGMENT = 2;
    //我的页面
    int MINE_FRAGMENT = 3;

    /**
     * index
     * 0.首页
     * 1.商品
     * search:
     * 搜索
     */
    void lunchHome(Context context, boolean clearTask, int index, boolean search);

    /**
     * index:
     * 0.首页
     * 1.商品
     */
    void lunchHome(Context context, boolean clearTask, int index);

    /**
     * 跳转到输入的tab
     *
     * @param context         context
     * @param tab             tab
     * @param getEnterpriseId 获取数据再传下去
     */
    void lunchHome(Context context, boolean getEnterpriseId, String tab);

    /**
     * Overload with neither a tab nor an index argument.
     */
    void lunchHome(Context context);
}

/*
 * Flutter host provider resolved by ProviderManager: init sets up the module with the Application,
 * the two openPageByUrl overloads open a page by route URL with a parameter map, one of them also
 * taking a request code, and getFlutterDataKey returns the key used for passed data.
 */
package com.vallarex.businessbase.provider;

import android.app.Application;
import android.content.Context;

import androidx.annotation.Keep;

import java.util.HashMap;

@Keep
@ProviderTarget(implClassName = "com.vallarex.flutterhost.provider.FlutterHostProviderImpl")
public interface IFlutterHostProvider extends IBaseProvider {
    /**
     * flutter 模块初始化方法
     */
    void init(Application application);

    /**
     * 根据 url 打开flutter页面
     */
    boolean openPageByUrl(Context context, String routeUrl, HashMap<String, Object> params, int requestCode);

    /**
     * 根据 url 打开flutter页面
     */
    boolean openPageByUrl(Context context,String routeUrl,HashMap<String,Object> params);
    /**
     * flutter数据传递key
     */
    String getFlutterDataKey();


}

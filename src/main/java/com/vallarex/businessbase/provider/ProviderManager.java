/*
 * Resolves provider interfaces to the classes named in their ProviderTarget annotation, creating
 * each by reflection on first request and caching it in a static map keyed by the interface.
 * Lookups first read the concurrent map without a lock, then check again inside a lock on the map,
 * so concurrent first calls create one instance. Any failure is logged and yields null, so callers
 * must null-check, as RedReceiveDialog does.
 */
package com.vallarex.businessbase.provider;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.peltenix.util.Logger;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

/**
 * Provider管理类，用于获取Provider，使用方法如下：
 * <pre>
 *    IBaseProvider provider = ProviderManager.getProvider(IAccountProvider.class);
 * </pre>
 */
@Keep
public class ProviderManager {
    static final String TAG = ProviderManager.class.getSimpleName();
    private static Map<Class<?>, Object> sProviderMap = new ConcurrentHashMap<>();

    public static <T extends IBaseProvider> T getProvider(Class<T> cls) {
        T provider = (T) sProviderMap.get(cls);

        if (provider == null) {
            synchronized (sProviderMap) {
                try {
                    // Checked again under the lock, since another thread may have stored the
                    // instance after the first read.
                    provider = (T) sProviderMap.get(cls);
                    if (provider == null) {
                        ProviderTarget annotation = cls.getAnnotation(ProviderTarget.class);
                        if (annotation == null) {
                            // This and the exception for an empty name are caught below, so both
                            // end as a logged null rather than a crash.
                            throw new RuntimeException("Provider annotation is null of " + cls.getName());
                        }
                        String className = annotation.implClassName();
                        if (!TextUtils.isEmpty(className)) {
                            Class<?> clsImpl = Class.forName(className);
                            // newInstance needs an accessible no-argument constructor on the named
                            // class.
                            provider = (T) clsImpl.newInstance();
                            sProviderMap.put(cls, provider);
                        } else {
                            throw new RuntimeException("The impl class name for null of " + cls.getName());
                        }
                    }
                } catch (Throwable e) {
                    // Failures are not cached, so each later call for this interface tries
                    // reflection again.
                    Logger.e(TAG, "Can not instance provider of " + cls.getName());
                }
            }
        }
        return provider;
    }
}

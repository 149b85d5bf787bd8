/*
 * Static entry point of the network layer: init builds one OkHttp client and one Retrofit instance
 * from an HttpConfig and stores the config and application, and createService then hands out API
 * proxies from that Retrofit. Both createService and getErrorHandler need init to have run first,
 * since retrofit and config start out null.
 */
package com.peltenix.net;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class RetrofitClient {

    private static final Map<Class<?>, Object> serviceCache = new HashMap<>();

    public static Application application = null;
    private static HttpConfig config;
    private static Retrofit retrofit;

    public static ErrorHandler getErrorHandler() {
        return config.getErrorHandler();
    }

    /**
     * Keeps one proxy per service interface and returns it on later calls; the cast to T matches
     * because the key is the class it was created from.
     */
    public static <T> T createService(final Class<T> service) {
        Object createdService = serviceCache.get(service);
        if (createdService == null) {
            synchronized (serviceCache) {
                createdService = retrofit.create(service);
                serviceCache.put(service, createdService);
            }
        }
        return (T) createdService;
    }

    public static void init(HttpConfig config, String okHttpLogDir, Application application) {
        RetrofitClient.application = application;
        RetrofitClient.config = config;
        Context context = application.getApplicationContext();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Application interceptors run in the order added: the config's network client sees the
        // request before the common headers are added, and the config's client sees it after.
        Interceptor networkClient = config.getNetworkClient();
        if (networkClient != null) {
            builder.addInterceptor(networkClient);
        }
        File cacheFile = new File(context.getCacheDir(), "retrofit");
        // 1024 * 1024 * 200 bytes, 200 MiB, under the app cache directory in retrofit.
        Cache cache = new Cache(cacheFile, 1024 * 1024 * 200);
        builder.cache(cache);
        HeaderInterceptor headerInterceptor = new HeaderInterceptor(context, config);
        builder.addInterceptor(headerInterceptor);
        if (config.getClient() != null) {
            builder.addInterceptor(config.getClient());
        }
        builder.connectTimeout(30 * 1000, TimeUnit.MILLISECONDS);
        builder.readTimeout(30 * 1000, TimeUnit.MILLISECONDS);
        builder.connectionPool(ClientOption.create());
        builder.writeTimeout(30 * 1000, TimeUnit.MILLISECONDS);
        OkHttpClient okHttpClient = builder.build();
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
        Gson gson = gsonBuilder.create();
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // The second argument is used as the base URL; Retrofit rejects one whose path does not
        // end in a slash.
        retrofitBuilder.baseUrl(okHttpLogDir);
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson));
        retrofitBuilder.client(okHttpClient);
        // Results are delivered on the main thread, where the screens read them.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        retrofitBuilder.callbackExecutor(mainHandler::post);
        retrofit = retrofitBuilder.build();
    }
}

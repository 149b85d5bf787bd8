/*
 * Base Retrofit callback that turns every outcome into one onResult(data, error) call. Subclasses
 * fix T as the superclass type argument, from which the constructor builds the RetrofitResult<T>
 * type Gson needs to read cached answers. A parsed body is checked by shouldIntercept, then
 * delivered as data or as an error built from its code and message. A failure carries the
 * throwable's message; a missing body becomes LOAD_FAILRE online, or NETWORK_UNAVAIABLE offline
 * unless a cached POST answer is found. Each error goes to RetrofitClient's ErrorHandler before
 * onResult.
 */
package com.peltenix.net;

import android.text.TextUtils;

import com.peltenix.net.cache.RequestSigner;
import com.peltenix.util.Logger;
import com.peltenix.util.NetworkUtil;
import com.peltenix.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class RetrofitCallback<T> implements Callback<RetrofitResult<T>> {
    static final String TAG = "d";
    private Type responseType;
    /**
     * When set, delivery is skipped once the owner has been garbage-collected.
     */
    private WeakReference<Object> ownerRef;

    public RetrofitCallback() {
        this(null);
    }

    private RetrofitCallback(Object owner) {
        // For new RetrofitCallback<User>() {...} this yields RetrofitResult<User>; a subclass
        // whose direct superclass is not parameterized leaves responseType null, which disables
        // the cached fallback.
        Type superType = getClass().getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            responseType = TypeToken.getParameterized(RetrofitResult.class,
                    ((ParameterizedType) superType).getActualTypeArguments()[0]).getType();
        }
        if (owner != null) {
            ownerRef = new WeakReference<>(owner);

        } else {
            ownerRef = null;
        }
    }

    private RetrofitException networkError() {
        return new RetrofitException(ErrorMessages.NETWORK_UNAVAIABLE,
                ErrorMessages.getMessage(ErrorMessages.NETWORK_UNAVAIABLE));
    }

    private RetrofitException wrapError(Throwable t) {
        return new RetrofitException(null, t.getMessage(), t);
    }

    /**
     * 离线时按请求地址和请求体取出已缓存的POST结果并回调。
     */
    private boolean tryCachedResponse(Call<RetrofitResult<T>> call) {
        // Only a POST with a non-empty POST_CACHE header qualifies. The lookup key is the URL text
        // followed by the body text, so the same URL with body {"page":1} or {"page":2} reads
        // different entries; the body charset comes from its content type, defaulting to UTF-8.
        // Any exception, such as a body-less POST, ends as false.
        try {
            Request request = call.request();
            if (request != null && "POST".equals(request.method())
                    && !TextUtils.isEmpty(request.header("POST_CACHE"))) {
                final String urlStr = request.url().toString();
                RequestBody body = request.body();
                Charset charset = Charset.forName("UTF-8");
                MediaType contentType = body.contentType();
                Charset bodyCharset = contentType != null ? contentType.charset(Charset.forName("UTF-8")) : charset;
                Buffer buffer = new Buffer();
                body.writeTo(buffer);
                String bodyStr = urlStr + buffer.readString(bodyCharset);
                buffer.close();
                String responseStr = RequestSigner.getInstance().get(bodyStr);
                if (TextUtils.isEmpty(responseStr) || responseType == null) {
                    return false;
                }
                RetrofitResult<T> result = new Gson().fromJson(
                        responseStr, responseType);

                if (result == null) {
                    return false;
                }
                // Returns true once a cached answer, successful or not, has been delivered, so the
                // caller sends no network error.
                if (result.isSuccess()) {
                    deliver(result.getData(), null);
                } else {
                    deliver(null,
                            new RetrofitException(String.valueOf(result.getCode()), result.getMessage()));
                }
                return true;
            }
        } catch (Exception ignore) {
        }
        return false;
    }

    private RetrofitException loadFailedError() {
        return new RetrofitException(ErrorMessages.LOAD_FAILRE, ErrorMessages.getMessage(ErrorMessages.LOAD_FAILRE));
    }

    /**
     * The global handler runs first, then onResult; anything either throws is logged and swallowed
     * so it never reaches Retrofit's callback executor.
     */
    private void deliver(T data, RetrofitException error) {
        try {
            if (error != null) {
                ErrorHandler handler = RetrofitClient.getErrorHandler();
                if (handler != null) {
                    handler.onError(error);
                }
            }
            onResult(data, error);
        } catch (Throwable te) {
            Logger.log(TAG, "onResult failed: " + te.getMessage());
        }
    }

    public abstract void onResult(T data, RetrofitException error);

    @Override
    public final void onFailure(Call<RetrofitResult<T>> call, Throwable t) {
        if (ownerRef != null && ownerRef.get() == null) {
            return;
        }
        if (t != null) {
            Logger.log(t);
            deliver(null, wrapError(t));
        } else {
            RetrofitException error;
            if (!NetworkUtil.isNetworkAvailable(RetrofitClient.application)) {
                if (tryCachedResponse(call)) {
                    return;
                }
                error = networkError();
            } else {
                error = loadFailedError();
            }
            deliver(null, error);
        }
    }

    @Override
    public final void onResponse(Call<RetrofitResult<T>> call, Response<RetrofitResult<T>> response) {
        if (ownerRef != null && ownerRef.get() == null) {
            return;
        }
        if (response.raw().cacheResponse() != null) {
            response.raw().cacheResponse().isSuccessful();
        }
        RetrofitResult<T> result = response.body();
        boolean available = NetworkUtil.isNetworkAvailable(RetrofitClient.application);
        // The offline hint is shown even when a body arrived, as happens when the header
        // interceptor served it from cache.
        if (!available) {
            ToastUtils.showNetworkHint(RetrofitClient.application);
        }
        // Retrofit leaves the body null for non-2xx HTTP statuses and for 204 or 205 responses, so
        // those land here.
        if (result == null) {
            RetrofitException error;
            if (available) {
                error = loadFailedError();
            } else {
                if (tryCachedResponse(call)) {
                    return;
                }
                error = networkError();
            }
            deliver(null, error);
            return;
        }
        // Runs before the success check and before ErrorHandler, so an intercepted failure never
        // reaches the global handler either.
        if (shouldIntercept(result)) {
            return;
        }
        if (result.isSuccess()) {
            deliver(result.getData(), null);
        } else {
            deliver(null,
                    new RetrofitException(String.valueOf(result.getCode()), result.getMessage()));
        }
    }

    /**
     * 某些场景下，result需要拦截，另行处理。
     * 默认返回false。 返回true表示拦截，不再走 onResult。
     *
     * @param result result是网络请求返回结果
     * @return 返回true表示拦截，不再走 onResult。
     */
    protected boolean shouldIntercept(RetrofitResult<T> result){
        return false;
    }
}

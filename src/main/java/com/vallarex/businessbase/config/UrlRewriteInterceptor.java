/*
 * An OkHttp interceptor that rewrites request URLs before they are sent. URLs containing both
 * video-mall-app and video-mall-data lose the video-mall-app/ segment. Requests to
 * clipservice.example hosts, except res.clipservice.example, get their scheme, host and port
 * replaced by a base URL chosen from the hostname header. Everything else passes unchanged.
 */
package com.vallarex.businessbase.config;

import android.text.TextUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 描述: 按请求地址切换接口域名的拦截器
 */
public class UrlRewriteInterceptor implements Interceptor {
    private HttpUrl parseBaseUrl(String url) {
        String baseUrl = selectBaseUrl(url);
        return HttpUrl.parse(baseUrl);
    }

    private boolean isMallUrl(HttpUrl url) {
        String whole = url.url().toString();
        return whole != null && whole.contains("video-mall-app") && whole.contains("video-mall-data");
    }

    /**
     * Maps a hostname header value to a base URL: the red_burn key picks clipApiUrl, and anything
     * else, including an empty value, gives mallApiUrl.
     */
    private String selectBaseUrl(String flag) {
        if (TextUtils.isEmpty(flag) || flag.equals(ApiUrls.mallApiUrl)) {
            return ApiUrls.mallApiUrl;
        } else if (flag.equals(ApiUrls.redBurnKey)) {
            return ApiUrls.clipApiUrl;
        }
        return ApiUrls.mallApiUrl;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        HttpUrl oldUrl = original.url();
        Request.Builder builder;
        //检查是否为商城的地址，如果是，做替换
        if (isMallUrl(oldUrl)) {
            builder = original.newBuilder();
            String completeUrl = oldUrl.url().toString();
            // For example, .../api/video-mall-app/video-mall-data/list becomes
            // .../api/video-mall-data/list. String.replace removes every occurrence, not just the
            // first.
            String replaceUrl = completeUrl.replace("video-mall-app/", "");
            HttpUrl target = HttpUrl.parse(replaceUrl);
            if (target == null) {
                return chain.proceed(original);
            }
            builder.url(target);
        } else {
            String host = oldUrl.host();
            if (TextUtils.isEmpty(host) || !host.contains("clipservice.example") || host.contains("res.clipservice.example")) {
                return chain.proceed(original);
            }
            //按 hostname 请求头替换 scheme、host 和 port
            builder = original.newBuilder();
            // Only the first hostname value is used, but removeHeader drops all of them so none
            // reach the server. Without the header, the target is the mall URL.
            List<String> flags = original.headers("hostname");
            HttpUrl target = HttpUrl.parse(ApiUrls.mallApiUrl);

            if (flags.size() > 0) {
                builder.removeHeader("hostname");
                target = parseBaseUrl(flags.get(0));
            }
            if (target == null) {
                return chain.proceed(original);
            }
            // The old URL's path, query and fragment are kept; only the scheme, host and port
            // change.
            HttpUrl.Builder urlBuilder = oldUrl.newBuilder();
            urlBuilder.scheme(target.scheme());
            urlBuilder.host(target.host());
            urlBuilder.port(target.port());
            builder.url(urlBuilder.build());
        }

        Request newRequest = builder.build();
        return chain.proceed(newRequest);
    }
}

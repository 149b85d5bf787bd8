/*
 * Checks the two OkHttp interceptors the app's client uses. The header interceptor adds session,
 * device and city headers, and the URL rewrite interceptor changes paths and hosts. send() runs
 * one request through the interceptor under test. It returns the request as it reached the
 * recording interceptor at the end of the chain, so no network call is made.
 */
package com.peltenix.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.vallarex.businessbase.config.ApiUrls;
import com.vallarex.businessbase.config.UrlRewriteInterceptor;
import com.vallarex.businessbase.config.AppDefaults;
import com.velvotro.gfireusershell.TestBackend;
import com.velvotro.gfireusershell.application.NetworkConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The interceptors the app's client runs, each ahead of a last interceptor that records the
 * request it would send and answers it.
 */
@RunWith(RobolectricTestRunner.class)
public class HeaderInterceptorTest {

    @BeforeClass
    public static void startBackend() {
        TestBackend.server();
    }

    /**
     * Interceptors added with addInterceptor run in insertion order, so the recorder sees the
     * request after the tested interceptor changed it; the recorder answers 200 with "{}" itself.
     */
    private static Request send(Interceptor interceptor, Request request) throws IOException {
        AtomicReference<Request> sent = new AtomicReference<>();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .addInterceptor(chain -> {
                    sent.set(chain.request());
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .code(200).message("OK")
                            .body(ResponseBody.create(MediaType.parse("application/json"), "{}")).build();
                })
                .build();
        // The response is closed to release its body.
        client.newCall(request).execute().close();
        return sent.get();
    }

    @Test
    public void headerInterceptorAddsTheSessionAndDeviceHeaders() throws IOException {
        // The config holds the token the header interceptor sends as "caucen-token".
        NetworkConfig config = new NetworkConfig(RuntimeEnvironment.getApplication());
        Request sent = send(new HeaderInterceptor(RuntimeEnvironment.getApplication(), config),
                new Request.Builder().url(ApiUrls.mallApiUrl + "client/url/list").build());
        assertEquals(config.getToken(), sent.header("caucen-token"));
        assertEquals("android", sent.header("appId"));
        assertEquals("1", sent.header("app-type"));
        // The city header carries AppDefaults.defaultValue.
        assertEquals(AppDefaults.defaultValue, sent.header("x-city-code"));
        assertEquals("2", sent.header("client-source"));
        assertEquals("1.0.0", sent.header("version"));
    }

    @Test
    public void urlRewriteMovesDataPathsAndHostnameFlaggedCalls() throws IOException {
        UrlRewriteInterceptor rewrite = new UrlRewriteInterceptor();
        Request data = send(rewrite, new Request.Builder()
                .url("https://prod.videomall.example/api/video-mall-app/video-mall-data/x").build());
        // A path under the data service loses its "video-mall-app" segment while the host is kept.
        assertEquals("https://prod.videomall.example/api/video-mall-data/x", data.url().toString());

        // A request marked with redBurnKey in the "hostname" header is moved to a fixed host with
        // its path kept. The marker header is removed before sending.
        Request clip = send(rewrite, new Request.Builder()
                .url("https://api.clipservice.example/path").header("hostname", ApiUrls.redBurnKey).build());
        assertEquals("clip-release-mobile-api.clipservice.example", clip.url().host());
        assertEquals("/path", clip.url().encodedPath());
        assertNull(clip.header("hostname"));

        Request resource = send(rewrite, new Request.Builder()
                .url("https://res.clipservice.example/a.png").header("hostname", ApiUrls.redBurnKey).build());
        // A resource host keeps its host even with the marker header, so only some marked hosts
        // are rewritten.
        assertEquals("res.clipservice.example", resource.url().host());
    }
}

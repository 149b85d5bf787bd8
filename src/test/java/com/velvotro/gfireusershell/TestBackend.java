package com.velvotro.gfireusershell;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import com.peltenix.euercenter.login.LoginSession;

import stubserver.BackendServer;

/**
 * Test helper: one backend stand-in per sandbox, which the app is pointed at before it boots,
 * and a wait that runs the main looper until a network answer has arrived.
 */
public final class TestBackend {
    private static BackendServer server;

    private TestBackend() {
    }

    /** Starts the stand-in on first use and points ApiUrls at it; call from @BeforeClass. */
    public static synchronized BackendServer server() {
        if (server == null) {
            try {
                server = new BackendServer().start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("mall.api.url", server.baseUrl());
        }
        return server;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Measures and lays out a view at a phone's screen size, as a frame would. */
    public static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Signs the seeded or stand-in user in, as a finished login leaves the session. */
    public static void signIn(String mobile) {
        BackendServer backend = server();
        String token = backend.issueToken(backend.findUser("mobile", mobile));
        try {
            java.lang.reflect.Field field = LoginSession.class.getDeclaredField("token");
            field.setAccessible(true);
            field.set(LoginSession.getInstance(), token);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The stand-in's stored order with this id, or null once it is gone. */
    public static JsonObject storedOrder(long orderId) {
        for (JsonElement e : server().data.getAsJsonArray("orders")) {
            if (e.getAsJsonObject().get("orderId").getAsLong() == orderId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Adds a copy of a stored order under new ids and returns it, for a test to change. */
    public static JsonObject copyOrder(long from, long orderId, long suborderId) {
        JsonObject order = storedOrder(from).deepCopy();
        order.addProperty("orderId", orderId);
        order.addProperty("suborderId", suborderId);
        server().data.getAsJsonArray("orders").add(order);
        return order;
    }
}

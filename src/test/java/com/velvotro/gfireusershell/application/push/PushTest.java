/*
 * Feeds payloads to GPushIntentService the way the push SDK would and checks where they lead. An
 * orderServer payload starts SubscribeDetailActivity for its suborder, directly from the current
 * activity, or through PushRouterActivity when the activity list is empty. Unknown codes, null
 * payloads and non-JSON payloads start nothing. Of several client ids, only the first is kept in
 * PushClientHolder and reported to the backend.
 */
package com.velvotro.gfireusershell.application.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.igexin.sdk.message.GTTransmitMessage;
import com.vallarex.businessbase.BaseApplication;
import com.vallarex.order.subscribe.SubscribeDetailActivity;
import com.velvotro.gfireusershell.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Its code and data.suborderId are the parts the order tests check on the opened screen.
     */
    private static final String ORDER_PAYLOAD = "{\"code\":\"orderServer\",\"uid\":\"10001\",\"data\":{\"suborderId\":\"9102\"}}";
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        server = TestBackend.server();
    }

    /**
     * A null payload passes null bytes, which exercises the missing-payload case.
     */
    private static void push(String payload) {
        GTTransmitMessage message = new GTTransmitMessage();
        message.setPayload(payload == null ? null : payload.getBytes(StandardCharsets.UTF_8));
        // Each push uses a newly created service, so no state carries over between messages.
        GPushIntentService service = Robolectric.buildService(GPushIntentService.class).create().get();
        service.onReceiveMessageData(service, message);
    }

    @Test
    public void anOrderPayloadOpensThatServiceOrder() {
        FragmentActivity front = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        push(ORDER_PAYLOAD);
        Intent opened = shadowOf(front).getNextStartedActivity();
        assertEquals(SubscribeDetailActivity.class.getName(), opened.getComponent().getClassName());
        // String.valueOf makes the check pass whether the extra was stored as a string or a
        // number.
        assertEquals("9102", String.valueOf(opened.getExtras().get("subOrderId")));
    }

    @Test
    public void withNoScreenInFrontThePayloadGoesThroughTheRouterScreen() throws ReflectiveOperationException {
        // The app's activity list is static, so screens of earlier tests in this JVM are still on it.
        java.lang.reflect.Field activities = BaseApplication.ActivityStack.class.getDeclaredField("activities");
        activities.setAccessible(true);
        ((java.util.List<?>) activities.get(BaseApplication.getActivityStack())).clear();
        push(ORDER_PAYLOAD);
        // With no activity available, the router is started from the application context.
        Intent router = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PushRouterActivity.class.getName(), router.getComponent().getClassName());
        // create() is enough here, because the router starts the detail screen while it is being
        // created.
        PushRouterActivity activity = Robolectric.buildActivity(PushRouterActivity.class, router).create().get();
        assertEquals(SubscribeDetailActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUnknownCodeOrNoPayloadOpensNothing() {
        FragmentActivity front = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        push("{\"code\":\"other\",\"data\":{\"suborderId\":\"9102\"}}");
        push(null);
        push("not json");
        // All three pushes share one check, so a start from any of them fails the test.
        assertNull(shadowOf(front).getNextStartedActivity());
    }

    @Test
    public void onlyTheFirstClientIdIsStoredAndBound() {
        // The holder is static and shared across tests in the JVM, so it is reset first.
        PushClientHolder.clientId = null;
        GPushIntentService service = Robolectric.buildService(GPushIntentService.class).create().get();
        service.onReceiveClientId(service, "cid-first");
        service.onReceiveClientId(service, "cid-second");
        assertEquals("cid-first", PushClientHolder.clientId);
        // The first id's registration reaches the backend asynchronously; by the time it arrives,
        // the second id must not have been sent.
        TestBackend.waitFor(() -> server.pushClients.contains("cid-first"));
        assertEquals(false, server.pushClients.contains("cid-second"));
    }
}

/*
 * Checks the shared Retrofit error handler. Each of four login error codes must clear the session
 * and start ELoginActivity from the current activity. Any other code, or a null code, must leave
 * the session signed in and start nothing. signIn sets a token through the private setToken method
 * before each error is raised.
 */
package com.velvotro.gfireusershell.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.peltenix.euercenter.login.ELoginActivity;
import com.peltenix.euercenter.login.LoginSession;
import com.peltenix.net.ErrorHandler;
import com.peltenix.net.RetrofitClient;
import com.peltenix.net.RetrofitException;
import com.velvotro.gfireusershell.MainActivity;
import com.velvotro.gfireusershell.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class NetworkConfigTest {

    @BeforeClass
    public static void startBackend() {
        TestBackend.server();
    }

    /**
     * setToken is private, so it is called by reflection to reach a signed-in state without a
     * login flow.
     */
    private static void signIn() throws Exception {
        Method setToken = LoginSession.class.getDeclaredMethod("setToken", String.class);
        setToken.setAccessible(true);
        setToken.invoke(LoginSession.getInstance(), "token-1");
    }

    @Test
    public void eachLoginErrorCodeClearsTheSessionAndOpensLogin() throws Exception {
        ErrorHandler handler = RetrofitClient.getErrorHandler();
        for (String code : new String[]{"401", "ACCOUNT_TOKEN_EXPIRE", "ACCESS_TOKEN_ERROR", "NEED_LOGIN"}) {
            // A new activity on each pass becomes the current one, so the assertion reads only
            // this code's started intent.
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Signing in again on each pass is needed because the previous code cleared the
            // session.
            signIn();
            handler.onError(new RetrofitException(code, "expired"));
            assertFalse(code, LoginSession.getInstance().isLoggedIn());
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(code, ELoginActivity.class.getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void otherCodesAndMissingCodesDoNothing() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        signIn();
        RetrofitClient.getErrorHandler().onError(new RetrofitException("500", "server error"));
        // A missing code is handled the same way as an unrelated one: nothing happens.
        RetrofitClient.getErrorHandler().onError(new RetrofitException(null, "timeout"));
        assertTrue(LoginSession.getInstance().isLoggedIn());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

/*
 * Drives the login screens under Robolectric against a stub backend: phone entry, SMS code,
 * password, registration and reset, ending in the session token, plus the account providers and
 * the web bridge that read that session. Before each test the session and the stub's SMS codes are
 * cleared and a fresh ELoginActivity is built, so tests don't see each other's login or codes. The
 * helpers look up views in whichever navigation fragment is on top at the moment of each call, so
 * after a navigation they reach the new screen. Tests type and tap, then wait on stub state, toast
 * text or the activity finishing.
 */
package com.peltenix.euercenter.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.peltenix.euercenter.R;
import com.peltenix.euercenter.choose.ChooseTypeActivity;
import com.peltenix.euercenter.choose.net.data.TypeData;
import com.peltenix.util.PasswordEncryptor;
import com.peltenix.webview.WebActivity;
import com.vallarex.businessbase.provider.IAccountProvider;
import com.vallarex.businessbase.provider.ILoginManager;
import com.vallarex.businessbase.provider.ProviderManager;
import com.vallarex.businessbase.webbridge.SrightJsInterface;
import com.velvotro.gfireusershell.TestBackend;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    /**
     * Started once for the class; its smsCodes map records the code issued for each phone.
     */
    private static BackendServer server;
    /**
     * Kept so a test can destroy the login activity itself and see what follows its teardown.
     */
    private ActivityController<ELoginActivity> controller;
    private ELoginActivity activity;

    @BeforeClass
    public static void startBackend() {
        server = TestBackend.server();
    }

    @Before
    public void startLogin() {
        // Clearing both keeps a token or an issued code from an earlier test from satisfying this
        // test's waits.
        LoginSession.getInstance().clear();
        server.smsCodes.clear();
        controller = Robolectric.buildActivity(ELoginActivity.class).setup();
        activity = controller.get();
    }

    /**
     * The destination the nav host shows on top; it is re-read on every call rather than cached,
     * because each navigation replaces it.
     */
    private Fragment current() {
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private View view(int id) {
        // requireView throws if the fragment on top has no view yet.
        return current().requireView().findViewById(id);
    }

    private void enterPhone(String phone) {
        ((TextView) view(R.id.etInputPhone)).setText(phone);
        // loadingView is the submit button on the phone screen as on the password screens, so one
        // id drives both.
        view(R.id.loadingView).performClick();
    }

    /** Waits for the code that the SMS screen asked for and types it in, or a wrong one. */
    private void enterCode(String phone, boolean right) {
        // Both must hold, because the code is read from the stub right after; reading it before
        // the stub issued one would give null and fail at code.equals.
        TestBackend.waitFor(() -> current() instanceof ESmsFragment && server.smsCodes.containsKey(phone));
        // The wrong code always differs from the issued one: 000000, unless the issued code is
        // 000000 itself, then 111111.
        String code = server.smsCodes.get(phone);
        ((TextView) view(R.id.vciv_code)).setText(right ? code : code.equals("000000") ? "111111" : "000000");
    }

    /**
     * Serves the password-login, set-password and input-password screens alike, as each has
     * inputPwd and loadingView.
     */
    private void enterPassword(String password) {
        ((TextView) view(R.id.inputPwd)).setText(password);
        view(R.id.loadingView).performClick();
    }

    @Test
    public void passwordLoginStoresTheToken() throws InterruptedException {
        // tvLoginPass switches to password login; the phone is then typed into whatever screen
        // current() reports.
        view(R.id.tvLoginPass).performClick();
        ((TextView) view(R.id.etInputPhone)).setText("13800000001");
        enterPassword("wrong123");
        // Either level may be missing (no toast yet, or one without the custom view), so each step
        // checks for null; the wait ends on the wrong-password text 账号或密码错误.
        TestBackend.waitFor(() -> {
            View toast = ShadowToast.getLatestToast() == null ? null : ShadowToast.getLatestToast().getView();
            TextView text = toast == null ? null : toast.findViewById(R.id.tvCustom);
            return text != null && "账号或密码错误".contentEquals(text.getText());
        });
        assertTrue(view(R.id.loadingView).isEnabled()); // a wrong password can be tried again
        Thread.sleep(1100); // the button takes one tap a second
        enterPassword("abc12345");
        // A successful login finishes the activity; the stub issues this account tokens beginning
        // with token-10001-.
        TestBackend.waitFor(activity::isFinishing);
        assertTrue(LoginSession.getInstance().getToken().startsWith("token-10001-"));
    }

    @Test
    public void passwordScreenLogsInAndForgotPasswordOpensTheResetCode() {
        Bundle args = new Bundle();
        args.putString("phone", "13800000001");
        // Navigates straight to the password screen with the phone as argument, skipping phone
        // entry.
        NavHostFragment.findNavController(current()).navigate(R.id.inputPwdFragment, args);
        TestBackend.waitFor(() -> current() instanceof EInputPwdFragment);
        view(R.id.textViewReset).performClick();
        TestBackend.waitFor(() -> current() instanceof ESmsFragment);
        // Forgot password opens the code screen in reset mode; going back must restore a password
        // screen that still logs in.
        assertEquals("pwd_reset", current().requireArguments().getString("operateType"));
        activity.onBackPressed();
        TestBackend.waitFor(() -> current() instanceof EInputPwdFragment);
        enterPassword("abc12345");
        TestBackend.waitFor(activity::isFinishing);
        assertTrue(LoginSession.getInstance().isLoggedIn());
    }

    @Test
    public void smsLoginRefusesAWrongCodeThenTakesTheRightOne() {
        enterPhone("13800000001");
        // The wrong code shows 验证码错误 in tvWarning and leaves the session logged out; the right
        // code then goes into the same screen without asking for a new one.
        enterCode("13800000001", false);
        TextView warning = (TextView) view(R.id.tvWarning);
        TestBackend.waitFor(() -> "验证码错误".contentEquals(warning.getText()));
        assertFalse(LoginSession.getInstance().isLoggedIn());
        enterCode("13800000001", true);
        TestBackend.waitFor(activity::isFinishing);
        assertTrue(LoginSession.getInstance().getToken().startsWith("token-10001-"));
    }

    @Test
    public void theCountdownIsKeptAcrossReopeningTheCodeScreen() {
        enterPhone("13800000001");
        TestBackend.waitFor(() -> current() instanceof ESmsFragment && server.smsCodes.containsKey("13800000001"));
        String code = server.smsCodes.get("13800000001");
        // the countdown has started from 60s (its first tick may already read 59s)
        TestBackend.waitFor(() -> ((TextView) view(R.id.textViewCountDown)).getText().toString().matches("60s|59s"));
        // Back to the phone screen, then the same button again with the phone still filled in.
        activity.onBackPressed();
        TestBackend.waitFor(() -> current() instanceof EPhoneLoginFragment);
        view(R.id.loadingView).performClick();
        TestBackend.waitFor(() -> current() instanceof ESmsFragment);
        // A still-running countdown shows in place of resend, and the stub still holds the first
        // code.
        assertEquals(View.VISIBLE, view(R.id.textViewCountDown).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.buttonResend).getVisibility());
        assertEquals(code, server.smsCodes.get("13800000001"));
    }

    @Test
    public void registerSetsAPasswordThenStoreTypesAreSavedAndReadBack() {
        // After its code, this number leads to the set-password screen in pwd_set mode instead of
        // logging straight in.
        enterPhone("13900000002");
        enterCode("13900000002", true);
        TestBackend.waitFor(() -> current() instanceof ESetPwdFragment);
        assertEquals("pwd_set", current().requireArguments().getString("operateType"));
        enterPassword("pass1234");
        TestBackend.waitFor(activity::isFinishing);
        // The intent left behind on finishing opens the store-type chooser with source 0; below,
        // source 1 reopens it with the saved choices.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(0, next.getIntExtra("source", -1));
        // Matching PasswordEncryptor.encrypt against the stub's stored value shows the password
        // went out in that form, not as typed.
        assertEquals(PasswordEncryptor.encrypt("pass1234"), server.findUser("mobile", "13900000002").get("password").getAsString());

        // Built from the captured intent, so the chooser gets exactly the extras registration
        // passed.
        ChooseTypeActivity choose = Robolectric.buildActivity(ChooseTypeActivity.class, next).setup().get();
        RecyclerView types = choose.findViewById(R.id.recycle);
        TestBackend.waitFor(() -> types.getAdapter().getItemCount() == 3);
        // Rows need a layout pass before findViewHolderForAdapterPosition can return a holder to
        // click.
        TestBackend.layout(types);
        types.findViewHolderForAdapterPosition(1).itemView.performClick();
        choose.findViewById(R.id.loadingView).performClick();
        TestBackend.waitFor(choose::isFinishing);
        assertEquals(0, ShadowToast.getLatestToast().getYOffset()); // its 类型选择成功 shows on the screen

        // Reopened with source 1, the chooser lists the saved choice in recycleChoose; confirming
        // returns it under chooseList, and its category2Id 102 is the saved type read back.
        Intent mine = new Intent().putExtra("source", 1);
        ActivityController<ChooseTypeActivity> again = Robolectric.buildActivity(ChooseTypeActivity.class,
                mine.setClass(activity, ChooseTypeActivity.class)).setup();
        RecyclerView chosen = again.get().findViewById(R.id.recycleChoose);
        TestBackend.waitFor(() -> chosen.getAdapter().getItemCount() == 1);
        again.get().findViewById(R.id.loadingView).performClick();
        TestBackend.waitFor(again.get()::isFinishing);
        @SuppressWarnings("unchecked")
        ArrayList<TypeData> list = (ArrayList<TypeData>) shadowOf(again.get()).getResultIntent().getSerializableExtra("chooseList");
        assertEquals(102, list.get(0).getCategory2Id());
    }

    @Test
    public void resetPasswordThroughTheCodeChangesThePassword() {
        Bundle args = new Bundle();
        args.putString("phone", "13800000003");
        args.putString("operateType", "pwd_reset");
        // Opens the code screen directly in reset mode for an existing phone.
        NavHostFragment.findNavController(current()).navigate(R.id.smsFragment, args);
        enterCode("13800000003", true);
        TestBackend.waitFor(() -> current() instanceof ESetPwdFragment);
        enterPassword("newpass99");
        TestBackend.waitFor(activity::isFinishing);
        // Stays null until a callback runs; onError stores an empty string so the wait still ends,
        // and the startsWith check then fails.
        AtomicReference<String> token = new AtomicReference<>();
        // A separate repository logs in with the new password, so the reset is confirmed on the
        // stub rather than through the app's own state.
        new LoginRepository2().loginByPassword("newpass99", "13800000003", new LoginRepository2.AccountCallback() {
            @Override
            public void onSuccess(String signedIn) {
                token.set(signedIn);
            }

            @Override
            public void onError(String message) {
                token.set("");
            }
        });
        TestBackend.waitFor(() -> token.get() != null);
        assertTrue(token.get().startsWith("token-"));
    }

    @Test
    public void aMalformedPhoneIsRefusedBeforeAnyRequest() throws InterruptedException {
        // An empty phone and a seven-digit one are each refused with a toast; the screen stays on
        // phone entry and the stub stores no code for the short number.
        enterPhone("");
        assertEquals("请输入手机号", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvCustom)).getText().toString());
        Thread.sleep(1100); // the button takes one tap a second
        enterPhone("1380000");
        assertEquals("手机号不正确", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvCustom)).getText().toString());
        assertTrue(current() instanceof EPhoneLoginFragment);
        assertNull(server.smsCodes.get("1380000"));
    }

    @Test
    public void agreementAndPrivacyLinksOpenTheConfiguredPages() {
        view(R.id.tvUserProtocol).performClick();
        // peek waits without consuming the intent; getNext then consumes it, so the second peek
        // sees only the second link's intent.
        TestBackend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("key_url").endsWith("pages/agreement.html"));
        view(R.id.tvUserPrivacyProtocol).performClick();
        TestBackend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("key_url").endsWith("pages/privacy.html"));
    }

    @Test
    public void providersFollowTheSessionAndLogoutTellsTheListeners() {
        IAccountProvider account = ProviderManager.getProvider(IAccountProvider.class);
        // startLogin starts the login activity for a result from the given activity.
        ProviderManager.getProvider(ILoginManager.class).startLogin(activity);
        assertEquals(ELoginActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        AtomicBoolean succeeded = new AtomicBoolean();
        account.requestLogin(activity, new IAccountProvider.LoginCallback() {
            @Override
            public void onLoginSuccess() {
                succeeded.set(true);
            }

            @Override
            public void onLoginFailed() {
            }
        });
        // isLogin follows the session token: false before setToken, true right after, with no
        // login screen involved.
        assertFalse(account.isLogin());
        LoginSession.getInstance().setToken("token-x");
        assertTrue(account.isLogin());
        // The pending requestLogin callback reports success once the login activity is destroyed
        // while a token is in the session.
        controller.destroy();
        assertTrue(succeeded.get());

        AtomicBoolean loggedOut = new AtomicBoolean();
        // The listener removes itself in onLoggedOut, so it stays registered only until the logout
        // below.
        LoginCoordinator.getInstance().addListener(new LoginCoordinator.LoginListener() {
            @Override
            public void onLoginCancelled() {
            }

            @Override
            public void onLoggedOut() {
                loggedOut.set(true);
                LoginCoordinator.getInstance().removeListener(this);
            }

            @Override
            public void onLoginSucceeded() {
            }
        });
        // The listener has already run when logout returns, and afterwards the provider reports
        // logged out with an empty token.
        LoginCoordinator.getInstance().logout();
        assertTrue(loggedOut.get());
        assertFalse(account.isLogin());
        assertEquals("", account.getToken());
    }

    @Test
    public void webPagesAskTheBridgeForTheSessionToken() {
        Intent intent = new Intent(activity, WebActivity.class).putExtra("key_url", server.baseUrl() + "pages/agreement.html");
        WebActivity page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // The page's WebView is the first child of container; the bridge is looked up by the name
        // it is registered under.
        WebView webView = (WebView) ((ViewGroup) page.findViewById(R.id.container)).getChildAt(0);
        SrightJsInterface bridge = (SrightJsInterface) shadowOf(webView).getJavascriptInterface("srightNativeBridge");
        // The bridge reads the session on each call: empty while logged out, then the token set
        // afterwards, with no page reload.
        assertEquals("", bridge.getToken());
        LoginSession.getInstance().setToken("token-page");
        assertEquals("token-page", bridge.getToken());
    }
}

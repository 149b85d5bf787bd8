/*
 * Opens WebActivity on a page from the stub backend and checks the behaviour the activity puts on
 * its WebView. The title callback sets the toolbar. Order, phone and apk links are handed to other
 * activities, and other links stay in the page. The file chooser passes the picked image back to
 * the page. The @Before method rebuilds the activity and finds its WebView for each test. The
 * tests then call the WebView's clients directly, because the shadow WebView does not run the
 * page.
 */
package com.peltenix.webview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvotro.gfireusershell.TestBackend;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    private String url;
    private WebActivity activity;
    private WebView webView;

    @BeforeClass
    public static void startBackend() {
        TestBackend.server();
    }

    @Before
    public void openThePage() {
        url = TestBackend.server().baseUrl() + "pages/agreement.html";
        // The page URL is passed under the "key_url" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("key_url", url);
        activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        LinearLayout container = activity.findViewById(R.id.container);
        // The WebView is the first child of the container, which is how the tests reach the one
        // the activity set up.
        webView = (WebView) container.getChildAt(0);
    }

    /** A link the user follows in the page, as the WebView hands it to its client. */
    static WebResourceRequest link(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void webActivityLoadsTheGivenPageAndShowsItsTitle() {
        // The shadow records the last URL the activity asked the WebView to load.
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertEquals(true, webView.getSettings().getJavaScriptEnabled());
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "用户服务协议书全文");
        assertEquals("用户服务协议书全文", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void linksToOrdersCallsAndApksLeaveThePage() {
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link("https://h5/pages/order?orderId=9")));
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.peltenix.fire.EHomeActivity", home.getComponent().getClassName());
        // An order link goes to the home activity, which receives the link under "key_url", and
        // true tells the WebView not to load it.
        assertEquals("https://h5/pages/order?orderId=9", home.getStringExtra("key_url"));

        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link("tel:4000000000")));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        // A tel: link is handed to an ACTION_VIEW intent with the same data.
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());

        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link("https://dl/app.apk?v=2")));
        Intent apk = shadowOf(activity).getNextStartedActivity();
        // An apk link is opened by a browsable intent.
        assertTrue(apk.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals("https://dl/app.apk?v=2", apk.getDataString());

        // A link to the same page returns false, so the WebView loads it itself.
        assertEquals(false, shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link(url + "#more")));
    }

    @Test
    public void theFileChooserHandsThePickedFileToThePage() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AtomicReference<Uri[]> picked = new AtomicReference<>();
        ValueCallback<Uri[]> callback = picked::set;
        // The chooser is opened with null params, and the callback stores the array the page would
        // receive.
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, callback, null);
        // The album option starts an ACTION_PICK for result.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPopAlbum).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        File photo = new File(activity.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The callback receives a one-element array with the picked Uri.
        assertArrayEquals(new Uri[]{Uri.fromFile(photo)}, picked.get());
    }
}

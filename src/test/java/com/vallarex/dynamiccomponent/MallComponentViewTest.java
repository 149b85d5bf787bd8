/*
 * Builds the mall feed from the component provider inside a plain activity, refreshes it against
 * the stub backend, and checks the rows and the banner's click target. Rows and banner pages exist
 * only after layout, so the test lays out the window repeatedly while it waits. It then taps the
 * first banner page and reads the started intent.
 */
package com.vallarex.dynamiccomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.vallarex.businessbase.provider.CustomView;
import com.vallarex.businessbase.provider.IComponentProvider;
import com.vallarex.businessbase.provider.ProviderManager;
import com.vallarex.businessbase.webview.CustomWebViewActivity;
import com.velvotro.gfireusershell.TestBackend;
import com.youth.banner.Banner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MallComponentViewTest {

    @BeforeClass
    public static void startBackend() {
        TestBackend.server();
    }

    @Test
    public void theFeedShowsBannerGapAndSamplesAndABannerTapOpensItsPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomView feed = ProviderManager.getProvider(IComponentProvider.class).getCustomView(activity);
        // The city code is set before the view is shown and refreshed.
        feed.setCityCode("330100");
        activity.setContentView(feed.getView());
        SmartRefreshLayout refresh = feed.getView().findViewById(R.id.smartRefreshLayout);
        refresh.autoRefresh();
        // Runs the main looper two seconds ahead so that the refresh started by autoRefresh can
        // proceed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        RecyclerView list = feed.getView().findViewById(R.id.rvMain);
        // banner, intro card, gap (500), hot image (100), then the samples' header and 4 cases
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 9);
        assertEquals(9, list.getAdapter().getItemCount());

        TestBackend.layout(activity.getWindow().getDecorView());
        Banner<?, ?> banner = list.getChildAt(0).findViewById(R.id.banner);
        // Banner data arrives after the list, so each poll lays out the window again before it
        // reads the real count.
        TestBackend.waitFor(() -> {
            TestBackend.layout(activity.getWindow().getDecorView());
            return banner.getRealCount() == 1;
        });
        // ViewPager2 keeps its pages in an inner RecyclerView, its first child, so the first page
        // view is taken from there.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        pages.getChildAt(0).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("key_url").endsWith("pages/banner1.html"));
    }
}

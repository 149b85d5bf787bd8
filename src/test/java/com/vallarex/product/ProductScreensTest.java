/*
 * Checks the product screens against the shared test backend. The search screen is checked for
 * ignoring an empty key, showing six matches for a keyword and saving its history when the user
 * goes back. The search result screen is checked for listing the same six cases. The player is
 * opened through the product provider with a case taken from the backend data. Robolectric's media
 * player is told about that case's video so the player can reach the playing state.
 */
package com.vallarex.product;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peltenix.util.SpUtils;
import com.vallarex.businessbase.config.AppDefaults;
import com.vallarex.businessbase.provider.IProductProvider;
import com.vallarex.businessbase.provider.ProviderManager;
import com.velvotro.gfireusershell.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stubserver.BackendServer;
import xyz.doikki.videoplayer.player.VideoView;

@RunWith(RobolectricTestRunner.class)
public class ProductScreensTest {
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        server = TestBackend.server();
    }

    @Test
    public void searchFindsTheMatchingCasesAndKeepsHistoryButNotAnEmptyKey() {
        ActivityController<ProductSearchActivity> controller = Robolectric.buildActivity(ProductSearchActivity.class).setup();
        ProductSearchActivity search = controller.get();
        View results = search.findViewById(R.id.productSearchView);
        // With an empty key the results stay hidden.
        search.findViewById(R.id.tvSearch).performClick();
        assertEquals(View.GONE, results.getVisibility());

        ((TextView) search.findViewById(R.id.etSearch)).setText("火锅");
        // Clearing the tag that the button keeps under view_tag_key lets the immediate second
        // click take effect.
        search.findViewById(R.id.tvSearch).setTag(R.id.view_tag_key, null);
        search.findViewById(R.id.tvSearch).performClick();
        assertEquals(View.VISIBLE, results.getVisibility());
        RecyclerView list = results.findViewById(R.id.recycleSearch);
        // The adapter can be null until results arrive, so both are checked while polling.
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6);

        search.onBackPressed();
        // History is saved as a JSON array holding only 火锅, with no entry for the earlier empty
        // search.
        assertEquals("[\"火锅\"]", SpUtils.getString("searchKey", ""));
    }

    @Test
    public void theSearchResultScreenListsTheKeywordsCasesInTheCity() {
        AppDefaults.defaultValue = "330100";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductSearchResultActivity.class).putExtra("searchKey", "火锅");
        ProductSearchResultActivity results = Robolectric.buildActivity(ProductSearchResultActivity.class, intent).setup().get();
        RecyclerView list = results.findViewById(R.id.recycleSearch);
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 6);
    }

    @Test
    public void thePlayerOpensACaseAndPlaysItsVideo() {
        // The case JSON's API placeholder is replaced by the running backend's base URL, so the
        // video URL points there.
        JsonObject firstCase = JsonParser.parseString(server.data.getAsJsonArray("videoCases").get(0).toString()
                .replace(BackendServer.API, server.baseUrl())).getAsJsonObject();
        String video = firstCase.get("caseVideoUrl").getAsString();
        // Robolectric's media player fails data sources it has no info for. This one gets 15000 ms
        // of length, no preparation delay and a rendering-start event at offset 0.
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(15000, 0);
        info.scheduleInfoAtOffset(0, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), info);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Launched through the provider with the case JSON and "home", the same way the app opens
        // it.
        ProviderManager.getProvider(IProductProvider.class).lunchPlayer(caller, firstCase.toString(), "home");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ProductPlayActivity player = Robolectric.buildActivity(ProductPlayActivity.class, intent).setup().get();
        assertEquals("麻辣火锅店开业", ((TextView) player.findViewById(R.id.tvVideoTitle)).getText().toString());
        assertEquals(View.VISIBLE, player.findViewById(R.id.tvTake).getVisibility());
        // The video view is the first child of reTop.
        VideoView view = (VideoView) ((ViewGroup) player.findViewById(R.id.reTop)).getChildAt(0);
        // Only reaches the playing state if the media info above matched the URL.
        TestBackend.waitFor(() -> view.getCurrentPlayState() == VideoView.STATE_PLAYING);
    }
}

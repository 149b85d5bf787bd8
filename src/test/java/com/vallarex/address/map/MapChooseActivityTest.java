/*
 * Opens the map picker through the address provider and checks its two lists. The nearby list
 * fills around the device position and tapping a place returns it. A keyword search fills a
 * separate search list, or shows the empty view when nothing matches. The @Before method grants
 * location permissions and launches the picker from a plain activity. It then builds
 * MapChooseActivity from the intent that launch started for result, so each test gets the same
 * extras as the real launch.
 */
package com.vallarex.address.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallarex.businessbase.provider.IMapAddressProvider;
import com.vallarex.businessbase.provider.ProviderManager;
import com.velvotro.gfireusershell.TestBackend;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class MapChooseActivityTest {
    private MapChooseActivity map;

    @BeforeClass
    public static void startBackend() {
        TestBackend.server();
    }

    @Before
    public void openTheMap() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The second argument is null, and the started intent is taken from the caller's shadow.
        ProviderManager.getProvider(IMapAddressProvider.class).lunchMapAddressActivity(caller, null);
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        map = Robolectric.buildActivity(MapChooseActivity.class, intent).setup().get();
    }

    /**
     * Only sets the search text; the picker starts the search from that change, so callers wait
     * for the result list.
     */
    private void search(String keyword) {
        ((TextView) map.findViewById(R.id.etSearch)).setText(keyword);
    }

    @Test
    public void theMapOpensAtTheDeviceAndListsThePlacesNearby() {
        RecyclerView nearby = map.findViewById(R.id.recycleList);
        // One nearby place is expected, and the city label shows the device's city.
        TestBackend.waitFor(() -> nearby.getAdapter().getItemCount() == 1);
        assertEquals("杭州市", ((TextView) map.findViewById(R.id.tvCity)).getText().toString());

        // Layout creates the row views so position 0 has a view holder to click.
        TestBackend.layout(nearby);
        nearby.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Choosing a place finishes the picker at once.
        assertTrue(map.isFinishing());
        @SuppressWarnings("unchecked")
        HashMap<String, String> result = (HashMap<String, String>) shadowOf(map).getResultIntent().getSerializableExtra("_flutter_result_");
        assertTrue(result.get("data").contains("\"address\":\"西湖文化广场\""));
        assertTrue(result.get("data").contains("\"adCode\":\"330106\""));
    }

    @Test
    public void aKeywordSearchListsTheMatchingPlacesOrShowsTheEmptyList() {
        RecyclerView nearby = map.findViewById(R.id.recycleList);
        TestBackend.waitFor(() -> nearby.getAdapter().getItemCount() == 1);
        search("广场");
        RecyclerView found = map.findViewById(R.id.recycleSearch);
        // This keyword matches two places, shown in the search list instead of the nearby one.
        TestBackend.waitFor(() -> found.getAdapter().getItemCount() == 2);

        search("不存在的地方");
        View empty = map.findViewById(R.id.emptyView);
        TestBackend.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        // With no match the empty view is shown and the search list is hidden.
        assertEquals(View.GONE, found.getVisibility());
    }
}

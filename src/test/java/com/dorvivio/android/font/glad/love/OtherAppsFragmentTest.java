/*
 * Robolectric tests of the other-apps screen against CatalogServer. A good catalog fills the list
 * and a click opens a store page; no network, a missing catalog and a malformed one each end in
 * the no-data warning without an adapter. The last test calls JsonLoader directly on its three
 * failure paths.
 */
package com.dorvivio.android.font.glad.love;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvivio.android.font.glad.love.fragments.OtherAppsFragment;
import com.dorvivio.android.font.glad.love.model.OtherApp;
import com.dorvivio.android.font.glad.love.util.JsonLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class OtherAppsFragmentTest {

    @Test
    public void listsTheCatalogAndOpensAStorePage() throws Exception {
        CatalogServer.start();
        OtherAppsFragment activity = Robolectric.setupActivity(OtherAppsFragment.class);
        ListView list = activity.findViewById(R.id.gridView);
        // The adapter is set only after a successful background load, so its presence marks the
        // end of the load.
        Waiting.until(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        // Item 2 of the stub catalog.
        assertEquals("Sample Paint", ((OtherApp) list.getAdapter().getItem(2)).getName());
        assertEquals(View.GONE, activity.findViewById(R.id.main_layout_no_data).getVisibility());
        // Clicking an item must open that app's play URL.
        shadowOf(list).performItemClick(2);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.paint", open.getDataString());
    }

    @Test
    public void noDataWhenOfflineOrWhenTheLoadFails() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network makes the screen's connectivity check fail before any load starts.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        OtherAppsFragment offline = Robolectric.setupActivity(OtherAppsFragment.class);
        assertEquals(View.VISIBLE, offline.findViewById(R.id.main_warning_image).getVisibility());
        assertEquals("No internet connection!", ((TextView) offline.findViewById(R.id.main_warning_textview)).getText());
        // No dialog at all shows that no load was started while offline.
        assertNull(ShadowDialog.getLatestDialog());

        // Restored so the remaining checks see a connected network.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        CatalogServer.start();
        // A folder with no apps.json, so the server answers 404 and JsonLoader returns null.
        System.setProperty("catalog.dir", "target/no-catalog");
        try {
            OtherAppsFragment failed = Robolectric.setupActivity(OtherAppsFragment.class);
            // The progress dialog closing marks the end of the failed load.
            Waiting.until(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals(View.VISIBLE, failed.findViewById(R.id.main_layout_no_data).getVisibility());
            assertEquals(View.VISIBLE, failed.findViewById(R.id.main_warning_image).getVisibility());
            assertEquals(View.VISIBLE, failed.findViewById(R.id.main_warning_textview).getVisibility());
            // A failed load sets no adapter.
            assertNull(((ListView) failed.findViewById(R.id.gridView)).getAdapter());

            File catalog = new File("target/bad-catalog");
            catalog.mkdirs();
            // A valid JSON array whose first entry lacks most fields and whose second is a bare
            // number, so reading the entries fails even though the array parses.
            Files.write(new File(catalog, "apps.json").toPath(), "[{\"app_name\": \"A\"}, 7]".getBytes());
            System.setProperty("catalog.dir", catalog.getPath());
            OtherAppsFragment badEntry = Robolectric.setupActivity(OtherAppsFragment.class);
            Waiting.until(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals(View.VISIBLE, badEntry.findViewById(R.id.main_warning_textview).getVisibility());
            assertNull(((ListView) badEntry.findViewById(R.id.gridView)).getAdapter());
        } finally {
            // Cleared so later tests read the default stubs folder again.
            System.clearProperty("catalog.dir");
        }
    }

    @Test
    public void finishingDuringTheLoadClosesTheDialog() throws Exception {
        // The same check as in FontListTest, for this screen's load.
        Waiting.destroyDuringLoad(OtherAppsFragment.class);
    }

    @Test
    public void jsonLoaderAnswersNullOnFailure() throws Exception {
        CatalogServer.start();
        // Port 1 on loopback is expected to refuse the connection, which throws and maps to null.
        assertNull("unreachable", JsonLoader.loadJsonArray("http://127.0.0.1:1/apps.json"));
        // Routed to the local server, which has no such file and answers 404.
        assertNull("bad status", JsonLoader.loadJsonArray("https://apps.example/other_apps/missing.json"));
        // A served file whose bytes are not a JSON array, so parsing throws.
        assertNull("not an array", JsonLoader.loadJsonArray("https://apps.example/other_apps/thumb1.png"));
    }
}

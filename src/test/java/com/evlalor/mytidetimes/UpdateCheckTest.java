/*
 * Checks the call to last-updated-v2.php against the TestServer: a minimum version above the
 * installed one opens an uncancellable dialog that sends to the store, the minimum is chosen per
 * SDK level, a newer lastUpdated refetches all visited stations in one get-data-v2 request and
 * only once, and the backup takes over when the primary fails. The cache and requests helpers read
 * the cache files and the server's request log that assertions and runUntil waits poll.
 */
package com.evlalor.mytidetimes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

public class UpdateCheckTest extends AppTest {

    private static String cache(File dir, int id) throws Exception {
        File file = new File(dir, id + ".json");
        // A missing file reads as "", so contains checks stay false until the app first writes the
        // station's cache.
        return file.exists() ? new String(Files.readAllBytes(file.toPath()), "UTF-8") : "";
    }

    private int requests(String path) {
        int count = 0;
        // The log is a synchronized list the server's threads append to; iterating it needs the
        // lock held for the whole loop.
        synchronized (server.requests) {
            for (String request : server.requests) {
                count += request.contains(path) ? 1 : 0;
            }
        }
        return count;
    }

    @Test
    public void aMinimumVersionAboveTheInstalledOneOpensTheUpdateDialog() throws Exception {
        // The only entry applies from SDK 21 up and asks version 92, above the installed version.
        server.lastUpdated = "{\"lastUpdated\":0,\"minimumVersions\":{\"minimumVersion\":{\"android\":{\"21\":\"92\"}}}}";
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(100);
        Intent store = shadowOf(activity).getNextStartedActivity();
        // Skips other activities the app started until the ACTION_VIEW one that opens the store
        // page.
        while (store != null && !Intent.ACTION_VIEW.equals(store.getAction())) {
            store = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals("market://details?id=com.example.mytidetimespro", store.getDataString());
    }

    @Test
    public void noUpdateDialogWhileTheMinimumForThisSdkIsTheInstalledVersion() throws Exception {
        // 99 is asked only from SDK 36 on; the device runs 35
        server.lastUpdated = "{\"lastUpdated\":0,\"minimumVersions\":{\"minimumVersion\":{\"android\":{\"21\":\"91\",\"36\":\"99\"}}}}";
        Robolectric.buildActivity(MainActivity.class).setup();
        // the periodic work's first run and the resume's check
        runUntil(() -> requests("last-updated-v2") >= 2);
        run(500);

        // Only the "21" entry covers SDK 35, so 91 is the minimum here and no dialog appears.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aNewerServerUpdateRefetchesTheVisitedStationsOnce() throws Exception {
        server.serve(150);
        server.serve(171);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        run(1500);
        search(activity, "boston");
        // Each search opens and caches the station; "03:10" is yesterday's first tide in the days
        // serve() gives.
        runUntil(() -> cache(app.getCacheDir(), 150).contains("03:10"));
        search(activity, "seattle");
        runUntil(() -> cache(app.getCacheDir(), 171).contains("03:10"));

        // the server's data changes
        server.days.put(150, new JSONArray().put(TestServer.day(0, "05:05 1.11 high")));
        server.days.put(171, new JSONArray().put(TestServer.day(0, "06:06 2.22 low")));
        // In seconds, one minute back; the app stores this exact value as LastFullUpdate once the
        // refresh is done.
        long lastUpdated = System.currentTimeMillis() / 1000 - 60;
        server.lastUpdated = "{\"lastUpdated\":" + lastUpdated + "}";
        controller.pause().resume();
        runUntil(() -> cache(app.getCacheDir(), 171).contains("06:06"));

        assertTrue(cache(app.getCacheDir(), 150).contains("05:05"));
        SharedPreferences visited = app.getSharedPreferences("VisitedLocations", 0);
        runUntil(() -> visited.getLong("LastFullUpdate", 0) == lastUpdated);
        assertEquals(lastUpdated, visited.getLong("LastFullUpdate", 0));
        // Both stations come in one get-data-v2 request, since the server splits a comma-separated
        // id list.
        assertEquals(1, requests("get-data-v2"));

        controller.pause().resume();
        // A fourth check means this resume's call has run; with lastUpdated equal to the stored
        // LastFullUpdate, no second get-data-v2 follows.
        runUntil(() -> requests("last-updated-v2") >= 4);
        run(500);
        assertEquals(1, requests("get-data-v2"));
    }

    @Test
    public void whenThePrimaryHostFailsTheBackupAnswersTheCheckAndTheRefresh() throws Exception {
        server.serve(150);
        // Marks 150 as visited without opening it, so the refresh on start has a station to fetch.
        app.getSharedPreferences("VisitedLocations", 0).edit().putString("150", "2020-1-1").commit();
        server.lastUpdated = "{\"lastUpdated\":" + (System.currentTimeMillis() / 1000 - 60) + "}";
        server.primaryFails = true;

        Robolectric.buildActivity(MainActivity.class).setup();
        runUntil(() -> cache(app.getCacheDir(), 150).contains("03:10"));

        assertTrue(cache(app.getCacheDir(), 150).contains("03:10"));
        assertTrue(server.requests.contains("backup /app-apis/tide-times/last-updated-v2.php"));
        assertTrue(server.requests.contains("backup /app-apis/tide-times/get-data-v2.php?id=150"));
    }
}

/*
 * Robolectric tests of restoring preferences after their files are emptied. The app is used
 * normally, every preference file is cleared, and Application.onCreate runs again to see the
 * favourite, a setting, the visit list and the user id return. The second test checks that a
 * restore happens only into empty preferences: one stored value blocks it, while the
 * Favorites.file in the cache directory remains.
 */
package com.evlalor.mytidetimes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.evlalor.mytidetimespro.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import tides.FavoritesStore;
import tides.PreferenceBackup;
import tides.UserIdentity;

public class PreferenceBackupTest extends AppTest {

    /**
     * Named preference files cleared alongside the default one.
     */
    private static final String[] FILES = {"Favorites", "VisitedLocations", "MyTideTimes", "UserIdentity"};

    /** Empties every preference file, as a wiped or failed restore of the app's data leaves them. */
    private void wipePreferences() {
        // commit writes synchronously, so the files are already empty when the next step runs.
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
        for (String name : FILES) {
            app.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().commit();
        }
    }

    @Test
    public void aFavouriteAndTheSettingsSurviveAWipeOfThePreferencesAndARestart() throws Exception {
        server.serve(150);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        run(1500);
        search(activity, "boston");
        runUntil(() -> activity.findViewById(R.id.shareButton).isShown());
        activity.findViewById(R.id.shareButton).performClick();
        // The first item of the menu opened by the share button marks station 150 as a favourite.
        shadowOf((ListView) activity.findViewById(R.id.otherMenuList)).performItemClick(0);
        assertTrue(FavoritesStore.isFavorite(app, "150"));
        // a setting changed, then the app resumed
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("tide_times", "24hr").commit();
        controller.pause().resume();
        // The user id is read before the wipe so its restore can be compared.
        String userId = UserIdentity.getUserId(app);
        run(500);
        // The activity is taken through its whole shutdown before the files are wiped.
        controller.pause().stop().destroy();

        wipePreferences();
        assertFalse(FavoritesStore.isFavorite(app, "150"));
        // Running onCreate again on the same Application stands in for a restart of the app.
        app.onCreate();

        assertTrue(FavoritesStore.isFavorite(app, "150"));
        assertEquals("24hr", PreferenceManager.getDefaultSharedPreferences(app).getString("tide_times", ""));
        // The visit list is kept as a comma-prefixed string, here one visit to 150.
        assertEquals(",150", app.getSharedPreferences("VisitedLocations", Context.MODE_PRIVATE).getString("VisitedLocations", ""));
        assertEquals(userId, UserIdentity.getUserId(app));
    }

    @Test
    public void preferencesThatAreNotEmptyAreNotRestored() throws Exception {
        FavoritesStore.addFavorite(app, "150");
        run(500);
        wipePreferences();
        // One stored value in MyTideTimes makes the preferences non-empty.
        app.getSharedPreferences("MyTideTimes", Context.MODE_PRIVATE).edit().putInt("versionCode", 91).commit();

        PreferenceBackup.restorePreferencesIfEmpty(app);

        assertFalse(FavoritesStore.isFavorite(app, "150"));
        // Without a restore the favourite stays missing, yet the backup file is kept.
        assertTrue(new File(app.getCacheDir(), "Favorites.file").exists());
    }
}

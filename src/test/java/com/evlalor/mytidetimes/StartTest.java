/*
 * Covers the app's first start and its station database. Starting MainActivity copies the bundled
 * stations, sets height and time units from the device locale, and opens the consent screen. The
 * locale tests switch locale through Robolectric qualifiers. One test turns the stored database
 * file into an older one and checks that later reads see the bundled contents again.
 */
package com.evlalor.mytidetimes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import tides.TideDataStore;

public class StartTest extends AppTest {

    @Test
    public void firstRunCopiesTheStationsSetsUnitsFromTheLocaleAndOpensOnboarding() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // run(500) gives the first-run copy time to finish before it is checked.
        run(500);

        assertTrue(TideDataStore.isInitialized(app));
        assertEquals("New York (The Battery)", TideDataStore.getInstance(app).getStation(160).getName());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        assertEquals("feet", prefs.getString("tide_heights_system", ""));
        // The default US locale gives feet and 12-hour times.
        assertEquals("12hr", prefs.getString("tide_times", ""));
        assertEquals(View.VISIBLE, activity.findViewById(com.evlalor.mytidetimespro.R.id.searchField).getVisibility());
        assertEquals(PermissionConsentActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aStationFileOfAnOlderVersionIsReplacedByTheBundledOne() {
        TideDataStore.initialize(app);
        // The copied file is edited in place to look older: rows from id 500 upward are deleted,
        // the country boundaries table is dropped and the version is set to 3.
        SQLiteDatabase older = SQLiteDatabase.openDatabase(app.getDatabasePath("locations.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        older.execSQL("DELETE FROM locations WHERE id >= 500");
        older.execSQL("DROP TABLE countryBoundaries");
        older.setVersion(3);
        older.close();

        // Both station 500 and the country lookup work again, so the data lost in the edit has
        // been restored from the bundled file.
        assertEquals("Sydney Fort Denison", TideDataStore.getInstance(app).getStation(500).getName());
        assertEquals("Australia", TideDataStore.getInstance(app).findCountry("AU", false).getCountryName());
    }

    @Test
    @Config(qualifiers = "en-rGB")
    public void aBritishLocaleGetsMetresAndTwelveHourTimes() {
        Robolectric.buildActivity(MainActivity.class).setup();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // A British locale keeps 12-hour times but uses meters.
        assertEquals("meters", prefs.getString("tide_heights_system", ""));
        assertEquals("12hr", prefs.getString("tide_times", ""));
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    public void otherLocalesGetMetresAndTwentyFourHourTimes() {
        Robolectric.buildActivity(MainActivity.class).setup();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Any other locale, here French, gets meters and 24-hour times.
        assertEquals("meters", prefs.getString("tide_heights_system", ""));
        assertEquals("24hr", prefs.getString("tide_times", ""));
    }
}

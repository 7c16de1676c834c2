/*
 * Robolectric tests of the station list panel, whose mode comes from the onload_system setting:
 * nearest to the device, most visited, last checked or favorites. They also cover distance units
 * and the dialog a mode shows when it has nothing to list. startAt finishes onboarding, grants
 * location and plants a last-known GPS fix before MainActivity is built, so the activity finds the
 * fix when it starts. rows reads the list's child views, so only rows laid out on screen count.
 * names strips the distances, so the list-mode checks do not depend on units.
 */
package com.evlalor.mytidetimes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evlalor.mytidetimespro.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import tides.FavoritesStore;
import tides.OnboardingManager;

public class NearbyTest extends AppTest {

    /**
     * Set by startAt and read by the helpers; a test that builds its own activity assigns activity
     * itself.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /** Onboarding done and location granted, with the device's last fix at the given place. */
    private void startAt(double latitude, double longitude) {
        // Done before the activity is built, so the first-run onboarding screens do not open
        // instead of the panel.
        OnboardingManager.markOnboardingComplete(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // The fix is stamped with the current time rather than left at zero.
        fix.setTime(System.currentTimeMillis());
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /** The list panel's rows as "name distance". */
    private List<String> rows() {
        ListView list = activity.findViewById(R.id.nearbyLocationsList);
        List<String> texts = new ArrayList<>();
        // getChildCount covers only the rows the ListView has built, i.e. those that fit on
        // screen, not the adapter's full count.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Name and distance are joined by a space and trimmed, so a row with an empty distance
            // yields the name alone.
            texts.add((((TextView) row.findViewById(R.id.nearbyName)).getText() + " "
                    + ((TextView) row.findViewById(R.id.distance)).getText()).trim());
        }
        return texts;
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (String row : rows()) {
            // Drops a trailing number made of digits, dots or commas plus miles or km, e.g.
            // "Boston 0,7 miles" becomes "Boston"; a row without a distance is unchanged.
            names.add(row.replaceAll(" [0-9.,]+ (miles|km)$", ""));
        }
        return names;
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.nearbyLocationsTitle)).getText().toString();
    }

    @Test
    public void theNearestStationsOpenAfterStartAndOnTheButtonAndARowOpensItsStation() throws Exception {
        server.serve(151);
        startAt(42.36, -71.06);
        run(1500);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.nearbyLocations).getVisibility());
        assertEquals("Nearest Locations", title());
        // a 2.5 degree box around the fix, nearest first; miles for a US locale
        List<String> nearest = List.of("Boston 0.7 miles", "Boston Light 8.9 miles", "New Haven Harbor 120.9 miles", "Bridgeport 136.8 miles");
        assertEquals(nearest, rows());

        ListView list = activity.findViewById(R.id.nearbyLocationsList);
        // Position 1 is the second row, Boston Light.
        list.performItemClick(list.getChildAt(1), 1, 1);
        runUntil(() -> activity.findViewById(R.id.tideTimes).getVisibility() == View.VISIBLE);
        assertEquals("Boston Light", ((TextView) activity.findViewById(R.id.name)).getText().toString());
        // Opening a station hides the panel.
        assertEquals(View.GONE, activity.findViewById(R.id.nearbyLocations).getVisibility());

        activity.findViewById(R.id.nearbyButton).performClick();
        run(1000);
        assertEquals(View.GONE, activity.findViewById(R.id.tideTimes).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nearbyLocations).getVisibility());
        // After the button the same four rows come back in the same order.
        assertEquals(nearest, rows());
    }

    @Test
    public void listModesPutTheirStationsFirstPaddedWithNearbyOnes() throws Exception {
        // Station 207 is visited twice and 200 once, so 207 leads by count while 200, visited
        // after the pause, is the latest.
        FavoritesStore.recordVisit(app, "207");
        FavoritesStore.recordVisit(app, "207");
        // visits are stamped in whole seconds of the wall clock
        Thread.sleep(1000);
        FavoritesStore.recordVisit(app, "200");
        FavoritesStore.addFavorite(app, "300");
        FavoritesStore.addFavorite(app, "302");
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("onload_system", "popular").commit();
        startAt(42.36, -71.06);
        run(1500);

        // most visits first, then the nearest stations, five rows on this screen height
        assertEquals("Most Visited", title());
        // Newlyn is the station visited twice and Dover the one visited once; the nearest stations
        // fill the remaining three rows.
        assertEquals(List.of("Newlyn", "Dover", "Boston", "Boston Light", "New Haven Harbor"), names());

        // The mode is changed while the activity runs; the next button click uses the new value.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("onload_system", "last_checked").commit();
        activity.findViewById(R.id.nearbyButton).performClick();
        run(500);
        assertEquals("Last Checked", title());
        // Dover, visited last, now comes before Newlyn.
        assertEquals(List.of("Dover", "Newlyn", "Boston", "Boston Light", "New Haven Harbor"), names());

        // favourites: newest first, each with its heart, and no nearby ones
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("onload_system", "favorites").commit();
        activity.findViewById(R.id.nearbyButton).performClick();
        run(500);
        assertEquals("Favorites", title());
        // Newest favourite first, so Galway Port is 302, added after 300.
        assertEquals(List.of("Galway Port", "Dublin Port"), names());
        ListView list = activity.findViewById(R.id.nearbyLocationsList);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.favoriteIcon).getVisibility());
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    public void distancesAreInTheUnitsSetAndNeedPreciseLocation() {
        // The French locale gives a comma decimal separator and, by default, kilometres.
        startAt(42.36, -71.06);
        run(1500);
        // automatic: kilometres outside the United States and the United Kingdom
        assertEquals("Boston 1,0 km", rows().get(0));

        // An explicit miles setting overrides the locale; pause, resume and the button then
        // rebuild the list.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("nearest_locations_system", "miles").commit();
        controller.pause().resume();
        activity.findViewById(R.id.nearbyButton).performClick();
        run(500);
        assertEquals("Boston 0,7 miles", rows().get(0));

        // approximate location only: no distances
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // With fine location denied, the same four stations appear, nearest first, but the
        // distance text is empty, so each row trims to its name.
        activity.findViewById(R.id.nearbyButton).performClick();
        run(500);
        assertEquals(List.of("Boston", "Boston Light", "New Haven Harbor", "Bridgeport"), rows());
    }

    @Test
    public void aModeWithNothingToShowSaysWhyInsteadOfOpening() {
        // no location permission and no visits or favourites yet
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        run(1500);

        // Each mode is paired with the start of its expected message; startsWith lets the rest of
        // the text vary.
        String[][] modes = {{"nearby", "Your location is not known yet"}, {"popular", "You have not viewed any locations yet. The locations you view most"},
                {"last_checked", "You have not viewed any locations yet. The locations you check"}, {"favorites", "You have no favorites yet"}};
        for (String[] mode : modes) {
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("onload_system", mode[0]).commit();
            activity.findViewById(R.id.nearbyButton).performClick();
            run(500);
            // getLatestDialog returns the dialog created last, so each pass checks the one its own
            // click opened.
            Dialog dialog = ShadowDialog.getLatestDialog();
            String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
            // The message names the mode and the text shown, so a failure says which mode broke.
            assertTrue(mode[0] + ": " + message, dialog.isShowing() && message.startsWith(mode[1]));
            dialog.dismiss();
            // Dismissing the dialog leaves the panel hidden, because the mode never opened it.
            assertEquals(View.GONE, activity.findViewById(R.id.nearbyLocations).getVisibility());
        }
    }
}

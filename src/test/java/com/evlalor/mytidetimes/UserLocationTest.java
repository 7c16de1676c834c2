/*
 * Checks how MainActivity uses the device location: permission asked through Dexter, the map moved
 * to a recent last fix or a fresh one, the nearby panel filled about a second later, search
 * suggestions led by the geocoded country, and what happens when permission is refused or granted
 * during first-run onboarding. CountryGeocoder stands in for the platform Geocoder so every fix
 * resolves to the country a test sets, and the shadow LocationManager supplies the last known fix
 * or a simulated new one. startAndGetThePermissionScreen and answer play the permission round
 * trip; nearbyNames reads the panel's list.
 */
package com.evlalor.mytidetimes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evlalor.mytidetimespro.R;
import com.google.android.gms.maps.model.CameraPosition;
import com.karumi.dexter.DexterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import tides.OnboardingManager;

/**
 * Registers CountryGeocoder for every test here, so any Geocoder the app uses answers through it.
 */
@Config(shadows = UserLocationTest.CountryGeocoder.class)
public class UserLocationTest extends AppTest {

    /** The device's geocoder: the address of any place is in the country set here. */
    @Implements(Geocoder.class)
    public static class CountryGeocoder {
        /**
         * Static and shared by all tests in the class; each test that relies on the country sets
         * it before starting the activity.
         */
        static String country;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Only the country code is set; the coordinates and maxResults are ignored and one
            // address is always returned.
            Address address = new Address(Locale.ENGLISH);
            address.setCountryCode(country);
            return Collections.singletonList(address);
        }
    }

    private MainActivity activity;

    private static Location fix(double latitude, double longitude, long time) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(time);
        return fix;
    }

    private LocationManager locationManager() {
        return (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Starts the app with onboarding done; returns Dexter's permission screen that it opens. */
    private Activity startAndGetThePermissionScreen() {
        // With onboarding marked done, MainActivity asks for location at once instead of opening
        // the consent screens.
        OnboardingManager.markOnboardingComplete(app);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        run(300);
        Intent asked = shadowOf(app).getNextStartedActivity();
        // Dexter asks through its own activity, so that screen is built from the recorded intent
        // for the system request to be made.
        assertEquals(DexterActivity.class.getName(), asked.getComponent().getClassName());
        return Robolectric.buildActivity(DexterActivity.class, asked).setup().get();
    }

    /** Answers the system permission dialog the screen shows. */
    private static void answer(Activity screen, boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // Granting in the shadow app as well keeps later permission checks in line with the result
        // delivered below.
        if (grant) {
            shadowOf(screen.getApplication()).grantPermissions(request.requestedPermissions);
        }
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        run(100);
    }

    private List<String> nearbyNames() {
        ListView list = activity.findViewById(R.id.nearbyLocationsList);
        List<String> names = new ArrayList<>();
        // Reads the nearbyName text of each row the list has laid out, in display order.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.nearbyName)).getText().toString());
        }
        return names;
    }

    @Test
    public void grantingLocationZoomsToTheLastFixAndOpensTheNearbyPanel() {
        CountryGeocoder.country = "US";
        shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(40.71, -74.0, System.currentTimeMillis()));
        Activity screen = startAndGetThePermissionScreen();

        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // Coarse and fine location are asked together in one request, in that order.
        assertEquals(List.of(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION),
                List.of(request.requestedPermissions));
        answer(screen, true);

        CameraPosition camera = activity.googleMap.getCameraPosition();
        assertEquals(40.71, camera.target.latitude, 1e-6);
        assertEquals(-74.0, camera.target.longitude, 1e-6);
        // Zoom 8 at the fix shows the last fix was used; when it is not, the map stays at zoom 3,
        // as the later tests assert.
        assertEquals(8.0, camera.zoom, 1e-6);
        // the nearby panel follows a second later
        assertEquals(View.GONE, activity.findViewById(R.id.nearbyLocations).getVisibility());
        // 1100 covers the one-second delay before the panel shows.
        run(1100);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nearbyLocations).getVisibility());
        assertEquals(List.of("New York (The Battery)", "Willets Point", "Kings Point", "Sandy Hook"), nearbyNames());
    }

    @Test
    public void anOldLastFixIsReplacedByAFreshOneWhoseCountryLeadsTheSearch() {
        CountryGeocoder.country = "GB";
        // a last fix 21 minutes old
        shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(40.71, -74.0, System.currentTimeMillis() - 21 * 60 * 1000));
        answer(startAndGetThePermissionScreen(), true);
        // Zoom 3 shows the 21-minute-old fix was not used.
        assertEquals(3.0, activity.googleMap.getCameraPosition().zoom, 1e-6);

        // The fresh fix moves the camera to it at zoom 8 and refills the panel with the stations
        // nearest it.
        shadowOf(locationManager()).simulateLocation(fix(51.12, 1.31, System.currentTimeMillis()));
        run(1100);

        CameraPosition camera = activity.googleMap.getCameraPosition();
        assertEquals(51.12, camera.target.latitude, 1e-6);
        assertEquals(8.0, camera.zoom, 1e-6);
        assertEquals(List.of("Dover", "Deal Pier", "Calais", "Boulogne-sur-Mer"), nearbyNames());

        // the geocoder's country comes before the locale's (United States)
        EditText search = activity.findViewById(R.id.searchField);
        // With GB from the geocoder, the first suggestion for "new" is a UK station, ahead of
        // United States ones.
        search.setText("new");
        run(100);
        ListView suggestions = activity.findViewById(R.id.suggestions);
        assertEquals("Newlyn, England, UK", ((TextView) suggestions.getChildAt(0).findViewById(R.id.place)).getText().toString());
    }

    @Test
    public void refusingLocationLeavesTheMapAndTheNearbyButtonSaysWhy() {
        shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(40.71, -74.0, System.currentTimeMillis()));
        // With the permission refused, the last fix set above is not used and the map stays at
        // zoom 3.
        answer(startAndGetThePermissionScreen(), false);
        run(1100);

        assertEquals(3.0, activity.googleMap.getCameraPosition().zoom, 1e-6);
        assertEquals(View.GONE, activity.findViewById(R.id.nearbyLocations).getVisibility());
        // Without a location the nearby button shows a dialog instead of the panel.
        activity.findViewById(R.id.nearbyButton).performClick();
        run(100);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.nearby_window_no_location_subtitle), message.getText().toString());
    }

    @Test
    public void locationGrantedDuringTheFirstRunsOnboardingIsUsedOnReturnToTheMap() {
        CountryGeocoder.country = "US";
        shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(42.36, -71.06, System.currentTimeMillis()));
        // Onboarding is not marked done here, so starting the activity opens the consent screens;
        // pause stands for leaving the map while they run.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        run(300);
        controller.pause();

        // welcome, location (Dexter asks the system), finish
        Intent next = shadowOf(app).getNextStartedActivity();
        // Three consent screens, each advanced by its button; after the second, location, the next
        // started activity is Dexter's screen, answered with a grant before the intent for the
        // finish screen is read.
        for (int step = 0; step < 3; step++) {
            Activity screen = Robolectric.buildActivity(PermissionConsentActivity.class, next).setup().get();
            screen.findViewById(R.id.permission_button).performClick();
            run(200);
            next = shadowOf(app).getNextStartedActivity();
            if (step == 1) {
                answer(Robolectric.buildActivity(DexterActivity.class, next).setup().get(), true);
                run(200);
                next = shadowOf(app).getNextStartedActivity();
            }
        }
        // Resuming the map picks up the permission granted during onboarding and uses the last fix
        // set above.
        controller.resume();
        run(1100);

        assertEquals(8.0, activity.googleMap.getCameraPosition().zoom, 1e-6);
        assertEquals(42.36, activity.googleMap.getCameraPosition().target.latitude, 1e-6);
        assertEquals("Boston", nearbyNames().get(0));
    }
}

/*
 * Tests the station card's Moon, Currents and More tabs, and how the unit settings change what
 * they show. Shared helpers come from StationCardTest. start() builds the main screen,
 * openFromSearch() opens a station, rows() and text() read the card, and touch() sends a press or
 * a release to the arrow. The expected moon values are computed here with LunarCalculator for the
 * station's position and date, so the card is checked against that calculation rather than against
 * fixed numbers. In server.days, element 0 is yesterday, so the day offset n from today sits at
 * element n + 1. Tests edit these days before start(), so the first load already sees the changes.
 */
package com.evlalor.mytidetimes;

import static com.evlalor.mytidetimes.StationCardTest.dayText;
import static com.evlalor.mytidetimes.StationCardTest.openFromSearch;
import static com.evlalor.mytidetimes.StationCardTest.rows;
import static com.evlalor.mytidetimes.StationCardTest.start;
import static com.evlalor.mytidetimes.StationCardTest.text;
import static com.evlalor.mytidetimes.StationCardTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evlalor.mytidetimespro.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.NumberFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.Map;

import lunar.LunarCalculator;
import lunar.MoonPhaseInfo;
import tides.TideDataStore;
import tides.TideStation;

/** Jobs 5, 6 and 7: the card's Moon, Currents and More tabs. */
public class StationCardTabsTest extends AppTest {

    @Test
    public void theMoonTabShowsThePhaseIconAndDistanceComputedHereWithTheDaysZodiacAndMoonTimes() throws Exception {
        server.serve(160);
        server.serve(200);
        // Moon data is served for today and tomorrow at the Battery (160) and for today only at
        // Dover (200), whose moonset is left empty.
        moon(160, 0, "Leo", "12:03", "00:49");
        moon(160, 1, "Virgo", "13:10", "01:52");
        moon(200, 0, "Pisces", "11:40", "");
        MainActivity activity = start();

        openFromSearch(activity, "battery");
        click(activity, R.id.moonButton);
        // Served rise and set times are 24-hour and show in the locale's 12-hour form, so 00:49
        // becomes 12:49am.
        assertMoon(activity, 160, 0, "Moon in Leo", "12:03pm", "12:49am");

        // A press followed by a release on the right arrow moves the card one day ahead.
        touch(activity.findViewById(R.id.rightArrow), MotionEvent.ACTION_DOWN);
        touch(activity.findViewById(R.id.rightArrow), MotionEvent.ACTION_UP);
        assertMoon(activity, 160, 1, "Moon in Virgo", "1:10pm", "1:52am");

        // with the nearby list's rows, whose distance field has the same id, on screen
        activity.onBackPressed();
        run(600);
        // With last_checked, the nearby list shows the Battery row while Dover's card opens, so
        // the assertion proves the card's own distance field was read.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("onload_system", "last_checked").commit();
        click(activity, R.id.nearbyButton);
        run(600);
        assertEquals("New York (The Battery)", nearbyRow(activity, 0));
        openFromSearch(activity, "dover");
        click(activity, R.id.moonButton);
        // An empty served moonset stays empty on the card.
        assertMoon(activity, 200, 0, "Moon in Pisces", "11:40am", "");
    }

    @Test
    public void theCurrentsTabShowsTheDaysCurrentsAndOnlyWhenItHasThem() throws Exception {
        server.serve(160);
        server.serve(200);
        // Today's currents at the Battery: time, speed in knots and type.
        JSONArray currents = new JSONArray()
                .put(new JSONObject().put("time", "02:47").put("value", "1.40").put("type", "flood"))
                .put(new JSONObject().put("time", "05:53").put("value", "0.00").put("type", "slack"))
                .put(new JSONObject().put("time", "09:20").put("value", "1.92").put("type", "ebb"));
        server.days.get(160).getJSONObject(1).put("currents", currents);
        MainActivity activity = start();

        openFromSearch(activity, "battery");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.currentsButton).getVisibility());
        click(activity, R.id.currentsButton);
        // Speeds show one decimal, so 1.92 reads 1.9 kn, and the times follow the 12-hour locale.
        assertEquals("[2:47am flood 1.4 kn, 5:53am slack 0.0 kn, 9:20am ebb 1.9 kn]", rows(activity).toString());

        // Dover, opened from its marker's info window, has no currents
        activity.onBackPressed();
        run(600);
        openFromMap(activity, 200);
        assertEquals("Dover", text(activity, R.id.name));
        // With no currents served for Dover, its Currents button is hidden while its tide rows
        // still show.
        assertEquals(View.GONE, activity.findViewById(R.id.currentsButton).getVisibility());
        assertEquals("3:11am High Tide 13.8 ft", rows(activity).get(0));
    }

    @Test
    public void theMoreTabFavouritesAndUnfavouritesTheStation() throws Exception {
        server.serve(160);
        MainActivity activity = start();
        openFromSearch(activity, "battery");
        click(activity, R.id.shareButton);
        ListView menu = activity.findViewById(R.id.otherMenuList);
        // A menu row keeps its label in the view whose id is time.
        assertEquals("Add to favorites", menuRow(menu, 0));

        menu.performItemClick(menu.getChildAt(0), 0, 0);
        run(200);
        assertEquals("Remove from favorites", menuRow(menu, 0));
        // the preferences are backed up
        try (ObjectInputStream backup = new ObjectInputStream(new FileInputStream(new File(app.getCacheDir(), "Favorites.file")))) {
            assertTrue(((Map<?, ?>) backup.readObject()).get("FavoritesManual").toString().contains("\"160\""));
        }
        // the favourites list holds it, with its heart
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("onload_system", "favorites").commit();
        click(activity, R.id.nearbyButton);
        run(600);
        assertEquals("Favorites", ((TextView) activity.findViewById(R.id.nearbyLocationsTitle)).getText().toString());
        assertEquals("New York (The Battery) heart", nearbyRow(activity, 0));

        // reopened from that list, the station is unfavourited: its heart goes
        ListView nearby = activity.findViewById(R.id.nearbyLocationsList);
        // Opening the station from the favourites list and tapping the first menu row again
        // removes the favourite.
        nearby.performItemClick(nearby.getChildAt(0), 0, 0);
        runUntil(() -> activity.findViewById(R.id.tideTimes).getVisibility() == View.VISIBLE);
        run(500);
        click(activity, R.id.shareButton);
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        run(200);
        assertEquals("Add to favorites", menuRow(menu, 0));
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("onload_system", "last_checked").commit();
        click(activity, R.id.nearbyButton);
        run(600);
        // The last-checked list shows the Battery without its heart once it has been unfavourited.
        assertEquals("New York (The Battery)", nearbyRow(activity, 0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theMoreTabSharesAPictureOfTheCardAndOpensTideQuestions() throws Exception {
        server.serve(160);
        MainActivity activity = start();
        openFromSearch(activity, "battery");
        click(activity, R.id.shareButton);
        ListView menu = activity.findViewById(R.id.otherMenuList);

        // Row 1 shares a picture of the card and row 2 opens the questions page.
        menu.performItemClick(menu.getChildAt(1), 1, 1);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/png", share.getType());
        assertEquals("Tide times for New York (The Battery) on " + dayText(0) + ": https://www.tideapp.example/tides/160",
                share.getStringExtra(Intent.EXTRA_TEXT));
        Uri picture = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The picture goes out through a file provider content address, and the read grant flag
        // lets the receiving app open it.
        assertEquals("content://com.tideapps.mytidetimespro.fileprovider/images/image.png", picture.toString());
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        byte[] png = Files.readAllBytes(new File(app.getCacheDir(), "images/image.png").toPath());
        // In a PNG file, bytes 1 to 3 are the ASCII letters PNG.
        assertEquals("PNG", new String(png, 1, 3, "US-ASCII"));
        Bitmap bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
        View card = activity.findViewById(R.id.whiteBox);
        // The image has exactly the card view's width and height, so the whole white card is
        // captured without scaling.
        assertEquals(card.getWidth() + "x" + card.getHeight(), bitmap.getWidth() + "x" + bitmap.getHeight());

        menu.performItemClick(menu.getChildAt(2), 2, 2);
        Intent questions = shadowOf(app).getNextStartedActivity();
        assertEquals(InfoWebViewClient.class.getName(), questions.getComponent().getClassName());
        // The questions page is an activity that loads the FAQ address into its WebView.
        InfoWebViewClient faq = Robolectric.buildActivity(InfoWebViewClient.class, questions).setup().get();
        WebView web = faq.findViewById(R.id.webView);
        assertEquals("https://www.tideapp.example/faqs/apps/overview.php?app=2", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void theWindSummaryGivesLabelTopSpeedAndDirectionOrUnknownWithoutWind() throws Exception {
        server.serve(160);
        // Today's two wind readings: 10.0 at 90 degrees and 29.2 at 225 degrees.
        server.days.get(160).getJSONObject(1).put("wind", new JSONArray()
                .put(new JSONObject().put("wind", 10.0).put("windDirection", 90.0))
                .put(new JSONObject().put("wind", 29.2).put("windDirection", 225.0)));
        MainActivity activity = start();
        openFromSearch(activity, "battery");

        click(activity, R.id.shareButton);
        // the label follows the mean of the lowest and highest reading, 19.6 mph
        assertEquals("Moderate breeze", text(activity, R.id.sunriseTime));
        // The top reading, 29.2, shows as 30mph, with SW for 225 degrees, the direction of that
        // reading.
        assertEquals("Up to 30mph SW", text(activity, R.id.sunsetTime));

        touch(activity.findViewById(R.id.rightArrow), MotionEvent.ACTION_DOWN);
        touch(activity.findViewById(R.id.rightArrow), MotionEvent.ACTION_UP);
        // Tomorrow has no wind served, so the label reads No wind data and the speed shows a dash.
        assertEquals("No wind data", text(activity, R.id.sunriseTime));
        assertEquals("-", text(activity, R.id.sunsetTime));
    }

    @Test
    public void theSettingsChooseMetresTwentyFourHourTimesAndKilometres() throws Exception {
        // These settings are stored before start(), so the first load already uses meters, 24-hour
        // times and kilometres.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("tide_heights_system", "meters")
                .putString("tide_times", "24hr").putString("nearest_locations_system", "km").commit();
        server.serve(160);
        moon(160, 0, "Leo", "12:03", "00:49");
        // One reading of 20.0 with no direction: 20 × 1.609344 = 32.19, which the card shows as
        // 33km/h with no compass suffix.
        server.days.get(160).getJSONObject(1).put("wind", new JSONArray().put(new JSONObject().put("wind", 20.0)));
        MainActivity activity = start();
        openFromSearch(activity, "battery");

        // The same tides as the feet case, now in meters on a 24-hour clock.
        assertEquals("[03:11 High Tide 4.2m, 09:21 Low Tide 0.8m, 15:31 High Tide 4.0m, 21:41 Low Tide 0.6m]", rows(activity).toString());
        assertEquals("07:10", text(activity, R.id.sunriseTime));
        click(activity, R.id.moonButton);
        // In km the calculated distance is shown without conversion, formatted with no fraction
        // digits.
        assertEquals(String.format("%s km", number(moonInfo(160, 0).getDistance())), text(activity, R.id.distance));
        assertEquals("00:49", text(activity, R.id.sunsetTime));
        click(activity, R.id.shareButton);
        assertEquals("Up to 33km/h", text(activity, R.id.sunsetTime));
    }

    @Test
    public void southOfTheEquatorTheMoonIconIsMirrored() throws Exception {
        // Stations 160 and 500 get identical served days, so only their positions differ.
        for (int id : new int[]{160, 500}) {
            JSONArray days = new JSONArray();
            for (int offset = -1; offset <= 7; offset++) {
                // Days from yesterday to a week ahead, each with one high tide at 03:00 and the
                // same zodiac.
                days.put(TestServer.day(offset, "03:00 1.00 high").put("moon", new JSONObject().put("zodiac", "Leo")));
            }
            server.days.put(id, days);
        }
        MainActivity activity = start();
        // a day of the week ahead whose icon is not the new moon's (ages 1.9 to 27.95 days)
        int offset = 0;
        // The bounds of 2 and 27.5 keep a margin inside the numbered-icon range, since the
        // calculated age at each station may differ a little; the loop relies on such a day
        // falling within the served week.
        while (moonInfo(160, offset).getAge() < 2 || moonInfo(160, offset).getAge() > 27.5) {
            offset++;
        }

        int[] icons = new int[2];
        for (int i = 0; i < 2; i++) {
            openFromSearch(activity, i == 0 ? "battery" : "sydney");
            click(activity, R.id.moonButton);
            for (int step = 0; step < offset; step++) {
                touch(activity.findViewById(R.id.rightArrow), MotionEvent.ACTION_DOWN);
                touch(activity.findViewById(R.id.rightArrow), MotionEvent.ACTION_UP);
            }
            // The icon number comes from the drawable's resource name.
            icons[i] = moonNumber(activity);
            activity.onBackPressed();
            run(600);
        }

        // The southern icon mirrors the northern number about 28: moon10 at the Battery means
        // moon18 at Sydney.
        assertEquals(28 - icons[0], icons[1]);
    }

    /** Sets the moon of the served day offset days from today. */
    private void moon(int id, int offset, String zodiac, String rise, String set) throws Exception {
        // Element offset + 1, because element 0 of the served days is yesterday.
        server.days.get(id).getJSONObject(offset + 1).put("moon", new JSONObject().put("zodiac", zodiac))
                .put("moonrise", rise).put("moonset", set);
    }

    /** What the app's lunar calculation gives for the station on that day (en-US: miles). */
    private MoonPhaseInfo moonInfo(int id, int offset) {
        TideStation station = TideDataStore.getInstance(app).getStation(id);
        Location location = new Location("");
        location.setLatitude(station.getLatitude());
        location.setLongitude(station.getLongitude());
        // Midnight at the start of the day offset days from today, in the system time zone.
        Date day = Date.from(LocalDate.now().plusDays(offset).atStartOfDay(ZoneId.systemDefault()).toInstant());
        return LunarCalculator.getMoonPhaseInfo(app, day, location);
    }

    private void assertMoon(MainActivity activity, int id, int offset, String zodiac, String rise, String set) {
        MoonPhaseInfo info = moonInfo(id, offset);
        // e.g. WAXING_GIBBOUS shows "Waxing Gibbous", FULL "Full Moon"
        String phase = info.getPhase().name().toLowerCase().replace('_', ' ');
        phase += phase.equals("new") || phase.equals("full") ? " moon" : "";
        assertEquals(phase, text(activity, R.id.moonPhase).toLowerCase());
        double age = info.getAge();
        // An age under 1.9 or from 27.95 up gives new_moon. Otherwise the icon is moon followed by
        // floor(age + 0.1), capped at 26: age 9.95 gives moon10 and age 27.0 gives moon26.
        String icon = age < 1.9 || age >= 27.95 ? "new_moon" : "moon" + Math.min(26, (int) Math.floor(age + 0.1));
        assertEquals(icon, app.getResources().getResourceEntryName(moonIcon(activity)));
        // The calculator gives kilometres, and × 0.621371 turns them into miles for the en-US
        // card: 384,400 km reads 238,855 miles.
        assertEquals(number(info.getDistance() * 0.621371) + " miles", text(activity, R.id.distance));
        assertEquals(zodiac, text(activity, R.id.zodiac));
        assertEquals(rise, text(activity, R.id.sunriseTime));
        assertEquals(set, text(activity, R.id.sunsetTime));
    }

    private static String number(double value) {
        // getInstance follows the default locale's grouping, so en-US writes 238,855.
        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(0);
        return format.format(value);
    }

    private static int moonIcon(MainActivity activity) {
        // Robolectric's drawable shadow records the resource id the icon was created from.
        return shadowOf(((ImageView) activity.findViewById(R.id.moonIcon)).getDrawable()).getCreatedFromResId();
    }

    private int moonNumber(MainActivity activity) {
        String name = app.getResources().getResourceEntryName(moonIcon(activity));
        // substring(4) drops the "moon" prefix to leave the number, and new_moon counts as 0.
        return name.equals("new_moon") ? 0 : Integer.parseInt(name.substring(4));
    }

    private static void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        // run(200) lets the tab switch finish before the card is read.
        run(200);
    }

    private static String menuRow(ListView menu, int position) {
        return ((TextView) menu.getChildAt(position).findViewById(R.id.time)).getText().toString();
    }

    /** A row of the nearby list: the name, and "heart" when its heart shows. */
    private static String nearbyRow(MainActivity activity, int position) {
        View row = ((ListView) activity.findViewById(R.id.nearbyLocationsList)).getChildAt(position);
        // An empty name with no suffix means the heart is hidden, as for a station that is not a
        // favourite.
        return ((TextView) row.findViewById(R.id.nearbyName)).getText()
                + (row.findViewById(R.id.favoriteIcon).getVisibility() == View.VISIBLE ? " heart" : "");
    }

    /** Zooms the map in on the station and taps its marker's info window. */
    @SuppressWarnings("unchecked")
    private void openFromMap(final MainActivity activity, int id) throws Exception {
        TideStation station = TideDataStore.getInstance(app).getStation(id);
        // The camera moves to the station at zoom 9, and run(200) lets the map react before the
        // marker is looked up.
        activity.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(station.getLatitude(), station.getLongitude()), 9));
        run(200);
        // The markers map from station id to Marker and the map's info window listener are private
        // fields read by reflection, so renaming either breaks this helper.
        Field markers = MainActivity.class.getDeclaredField("markers");
        markers.setAccessible(true);
        Marker marker = ((Map<Integer, Marker>) markers.get(activity)).get(id);
        Field listener = GoogleMap.class.getDeclaredField("onInfoWindowClickListener");
        listener.setAccessible(true);
        ((GoogleMap.OnInfoWindowClickListener) listener.get(activity.googleMap)).onInfoWindowClick(marker);
        runUntil(() -> activity.findViewById(R.id.tideTimes).getVisibility() == View.VISIBLE);
        run(500);
    }
}

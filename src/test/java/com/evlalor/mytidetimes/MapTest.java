/*
 * Robolectric tests of the map screen: which station markers appear for a given zoom and position,
 * how an info-window tap opens a station, how the map type follows the map_type setting, and the
 * marker snippet during widget setup. Markers and the click listener are read by reflection from
 * private fields of the activity's GoogleMap instance. The names markers, title, snippet, mapType
 * and onInfoWindowClickListener must therefore match that class. look moves the camera and then
 * runs the app, so its camera handling can redo the markers before anything is asserted.
 */
package com.evlalor.mytidetimes;

import static org.junit.Assert.assertEquals;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.evlalor.mytidetimes.widgets.WidgetConfiguration;
import com.evlalor.mytidetimespro.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MapTest extends AppTest {

    /**
     * Looks only among fields declared on the owner's own class; getDeclaredField does not search
     * superclasses, so an inherited field throws NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** The markers on the map, title to snippet, in title order. */
    @SuppressWarnings("unchecked")
    private static Map<String, String> markers(GoogleMap map) throws Exception {
        // A TreeMap keyed by title makes the comparison with Map.of independent of marker order;
        // two markers with the same title would merge into one entry.
        Map<String, String> shown = new TreeMap<>();
        for (Marker marker : (List<Marker>) field(map, "markers")) {
            shown.put((String) field(marker, "title"), (String) field(marker, "snippet"));
        }
        return shown;
    }

    /**
     * Returns the first marker whose title equals the given one, or null when none is shown.
     */
    private static Marker marker(GoogleMap map, String title) throws Exception {
        for (Marker marker : (List<Marker>) field(map, "markers")) {
            if (title.equals(field(marker, "title"))) {
                return marker;
            }
        }
        return null;
    }

    /** Moves the camera as a user's pan or pinch does and lets the map report it. */
    private static void look(GoogleMap map, double latitude, double longitude, float zoom) {
        // The move applies at once; run(100) then gives the app time to react to the new camera
        // before markers are read.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), zoom));
        run(100);
    }

    @Test
    public void markersFollowTheZoomAndTheViewAndAnInfoWindowOpensItsStation() throws Exception {
        server.serve(150);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        run(300);
        GoogleMap map = activity.googleMap;

        // the United States row of countryBoundaries
        CameraPosition camera = map.getCameraPosition();
        // Initial view is the United States: centre 36.3335, -96.8257 at zoom 3, where no marker
        // is shown.
        assertEquals(36.3335, camera.target.latitude, 1e-4);
        assertEquals(-96.8257, camera.target.longitude, 1e-4);
        assertEquals(3.0, camera.zoom, 1e-6);
        assertEquals(Map.of(), markers(map));

        // medium zoom over New York: the key point in view (Boston, also one, is outside)
        look(map, 40.7, -74.0, 7);
        // At zoom 7 only key points inside the view appear, so Boston is absent although it is a
        // key point.
        assertEquals(Map.of("New York (The Battery)", "View tide times"), markers(map));

        // zoomed in: every station in view
        look(map, 40.7, -74.0, 9);
        // At zoom 9 every station in the view appears, including those that are not key points.
        assertEquals(Map.of("New York (The Battery)", "View tide times", "Kings Point", "View tide times",
                "Willets Point", "View tide times", "Sandy Hook", "View tide times"), markers(map));

        // back out: the stations that are no key points go again
        look(map, 40.7, -74.0, 7);
        assertEquals(Map.of("New York (The Battery)", "View tide times"), markers(map));

        look(map, 40.7, -74.0, 5.2f);
        // At zoom 5.2 even key points are hidden, so the cut-off for key points lies between 5.2
        // and 7.
        assertEquals(Map.of(), markers(map));

        // panned to Boston: the New York markers left the view
        look(map, 42.35, -71.0, 9);
        assertEquals(Map.of("Boston", "View tide times", "Boston Light", "View tide times"), markers(map));

        // The map's own listener is called directly in place of a real tap on the info window.
        GoogleMap.OnInfoWindowClickListener tap = (GoogleMap.OnInfoWindowClickListener) field(map, "onInfoWindowClickListener");
        tap.onInfoWindowClick(marker(map, "Boston"));
        // The tide times panel becoming visible shows that the station has been loaded.
        runUntil(() -> activity.findViewById(R.id.tideTimes).getVisibility() == View.VISIBLE);

        assertEquals("Boston", ((TextView) activity.findViewById(R.id.name)).getText().toString());
        // Opening a station leaves the map at zoom 11.
        assertEquals(11.0, map.getCameraPosition().zoom, 1e-6);
    }

    @Test
    public void theMapTypeFollowsTheSetting() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("map_type", "satellite").commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        run(300);
        GoogleMap map = controller.get().googleMap;
        // The reflected field comes back boxed and is compared with the boxed int constant.
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, field(map, "mapType"));

        // changed in settings, applied when the map screen comes back
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("map_type", "terrain").commit();
        // The same map object is checked after pause and resume, so the new type is applied to it
        // in place.
        controller.pause().resume();
        run(100);
        assertEquals(GoogleMap.MAP_TYPE_TERRAIN, field(map, "mapType"));
    }

    @Test
    public void inWidgetSetupTheMarkersOfferTheStationAsWidget() throws Exception {
        // Widget id 7 is passed as the app widget extra; WidgetConfiguration is assigned to a
        // MainActivity variable, so it is one.
        Intent intent = new Intent(app, WidgetConfiguration.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7);
        MainActivity activity = Robolectric.buildActivity(WidgetConfiguration.class, intent).setup().get();
        run(300);

        look(activity.googleMap, 40.7, -74.0, 7);
        // Same view as the zoom-7 case, but during widget setup the snippet offers the station as
        // a widget.
        assertEquals(Map.of("New York (The Battery)", "Use as widget"), markers(activity.googleMap));
    }
}

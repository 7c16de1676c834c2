/*
 * Exercises the widget providers and their configuration activity under Robolectric, and reads
 * what each widget drew through the shadow AppWidgetManager. Setup shifts the default time zone so
 * that the device's clock reads about noon. That makes tides at 00:00-00:05 already past and those
 * at 23:55-23:59 still to come; the zone is put back after each test. A widget gets its station
 * either through WidgetConfiguration, searched against the test server's days, or from a cache
 * file and a preference written directly. A resize or MainActivity's start then makes the
 * providers redraw, and the assertions read that drawing's layout, texts and colours.
 */
package com.evlalor.mytidetimes.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.evlalor.mytidetimes.AppTest;
import com.evlalor.mytidetimes.MainActivity;
import com.evlalor.mytidetimes.TestServer;
import com.evlalor.mytidetimespro.R;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileWriter;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.TimeZone;

import tides.TideDataStore;

public class WidgetTest extends AppTest {

    /**
     * Shadow of the app's AppWidgetManager, set in setup; it creates the widgets and gives back
     * the view each one last drew.
     */
    private ShadowAppWidgetManager widgets;

    /**
     * Captured when JUnit builds the test instance, before setup changes the default, so
     * restoreZone can put the device's own zone back.
     */
    private final TimeZone zone = TimeZone.getDefault();

    /**
     * The offset is 12 minus the UTC hour: at 20:00 UTC it is 12 - 20 = -8, so local time is
     * 12:xx, and it always falls between -11 and +12. It also gives the MainWidget provider's
     * filter, and FullWidget's through instanceof, an extra data scheme.
     */
    @Before
    public void explicitBroadcastsReachTheirProviderOnly() {
        // the widgets compare the device's clock with the tide times; the days below put today's
        // past tides at 00:00-00:05 and those to come at 23:57-23:59, so the device's zone is one
        // where it is about noon now
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - OffsetDateTime.now(ZoneOffset.UTC).getHour())));
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Robolectric hands an explicit broadcast also to every receiver whose filter matches its
        // action, Android to the named one only; both providers take APPWIDGET_UPDATE.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            // FullWidget is passed wherever a MainWidget provider is expected, so this test also
            // matches FullWidget's receiver and both providers' filters are changed.
            if (wrapper.broadcastReceiver instanceof MainWidget) {
                // A filter with a data scheme no longer matches an intent that has no data, so an
                // APPWIDGET_UPDATE broadcast reaches a provider only when it names that provider.
                wrapper.intentFilter.addDataScheme("explicit-only");
            }
        }
    }

    @After
    public void restoreZone() {
        // Without this, the shifted zone would stay the default for every test that runs after
        // this one in the same process.
        TimeZone.setDefault(zone);
    }

    /** Places a widget of the provider with the size the launcher reports for it. */
    private int place(Class<? extends MainWidget> provider, int layout, int width, int height) {
        // The widget is created with no size; the resize right after it is what makes the provider
        // draw for the given width.
        int id = widgets.createWidget(provider, layout);
        resize(id, width, height);
        return id;
    }

    /**
     * Only the minimum width and height are reported, and the tests below switch layouts by width
     * alone: 320 gives widget_main, 250 medium, 110 small.
     */
    private void resize(int id, int width, int height) {
        Bundle options = new Bundle();
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, width);
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, height);
        AppWidgetManager.getInstance(app).updateAppWidgetOptions(id, options);
    }

    /** Opens the widget's configuration, reads the hint, searches the station, picks it and answers the dialog. */
    private Activity configure(int widgetId, String station, boolean transparent, boolean black) throws Exception {
        // The configuration activity learns which widget it sets up from this extra, and hands the
        // same id back in its result.
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        Activity activity = Robolectric.buildActivity(WidgetConfiguration.class, intent).setup().get();
        // Gives the activity time to show its hint; the latest dialog must then be that hint, and
        // its message is checked before it is confirmed.
        run(300);
        final AlertDialog hint = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.widget_configuration_text), shadowOf(hint).getMessage().toString());
        hint.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The search brings up a second dialog, with the display options, once a station has been
        // picked; the wait below ends when the latest dialog is no longer the hint.
        search(activity, station);
        runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != hint);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((CheckBox) dialog.findViewById(R.id.isTransparent)).setChecked(transparent);
        ((Spinner) dialog.findViewById(R.id.widgetTextColor)).setSelection(black ? 1 : 0);
        // In the first test, confirming with transparent false and spinner index 0 gave a blue
        // 0xFF3A8AF6 background and white text. Index 1 is stored under
        // "widget-id-<id>-text-color" as "black".
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(100);
        return activity;
    }

    /** A widget set up earlier for the station, with the station's cached days. */
    private void configured(int widgetId, int station, JSONArray days) throws Exception {
        // The cache file is named after the station id; calling this again for the same widget and
        // station, as one test does, overwrites both the file and the preference.
        try (FileWriter out = new FileWriter(new File(app.getCacheDir(), station + ".json"))) {
            out.write(days.toString());
        }
        // commit writes the preference synchronously, so the provider reads the station on its
        // next draw.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("widget-id-" + widgetId, station).commit();
    }

    private View view(int widgetId, int id) {
        return widgets.getViewFor(widgetId).findViewById(id);
    }

    private String text(int widgetId, int id) {
        return ((TextView) view(widgetId, id)).getText().toString();
    }

    private int textColor(int widgetId, int id) {
        return ((TextView) view(widgetId, id)).getCurrentTextColor();
    }

    private int layout(int widgetId) {
        return widgets.getViewFor(widgetId).getSourceLayoutResId();
    }

    /**
     * With the zone at about noon, Boston's next tide is 23:58 high 4.20 m, shown as 4.20 ×
     * 3.28084 = 13.78, so "13.8 ft". Seattle's next is 23:57 low 0.40 m, which gives 1.3 ft.
     */
    @Test
    public void configuringAWidgetOfEachProviderShowsItsStationsNextTide() throws Exception {
        // today's first tides are at midnight, already past; the next ones come just before midnight
        server.days.put(150, new JSONArray().put(TestServer.day(0, "00:00 0.50 low", "23:58 4.20 high", "23:59 0.70 low"))
                .put(TestServer.day(1, "00:10 4.00 high")));
        server.days.put(171, new JSONArray().put(TestServer.day(0, "00:00 3.10 high", "23:57 0.40 low", "23:58 3.30 high", "23:59 0.20 low"))
                .put(TestServer.day(1, "00:10 3.00 high")));

        int main = place(MainWidget.class, R.layout.widget_main, 320, 40);
        Activity config = configure(main, "boston", false, false);
        // A confirmed configuration finishes the activity with RESULT_OK and returns the widget
        // id, so the launcher keeps the widget.
        assertTrue(config.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(config).getResultCode());
        assertEquals(main, shadowOf(config).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));

        int full = place(FullWidget.class, R.layout.widget_main_full, 250, 110);
        configure(full, "seattle", true, true);

        // The station ids the server answered for each search are saved under "widget-id-<widget
        // id>".
        assertEquals(150, PreferenceManager.getDefaultSharedPreferences(app).getInt("widget-id-" + main, 0));
        assertEquals(171, PreferenceManager.getDefaultSharedPreferences(app).getInt("widget-id-" + full, 0));
        assertEquals("black", PreferenceManager.getDefaultSharedPreferences(app).getString("widget-id-" + full + "-text-color", ""));

        // the app's defaults for a US locale: feet and 12-hour times
        assertEquals(R.layout.widget_main, layout(main));
        assertEquals("Boston", text(main, R.id.moonTitle));
        assertEquals("High Tide - 11:58pm (13.8 ft)", text(main, R.id.moonSubtitle));
        // The widget was not made transparent, so its layout keeps an opaque blue background.
        assertEquals(0xFF3A8AF6, ((ColorDrawable) view(main, R.id.widgetLayout).getBackground()).getColor());
        assertEquals(0xFFFFFFFF, textColor(main, R.id.moonSubtitle));

        // The four slots hold Seattle's four tides of today, the first of which is already past:
        // 00:00 high 3.10 m is 10.17, so "10.2 ft", and 23:59 low 0.20 m is 0.66, so "0.7 ft".
        assertEquals(R.layout.widget_main_full, layout(full));
        assertEquals("Seattle", text(full, R.id.moonTitle));
        assertEquals("Low Tide - 11:57pm (1.3 ft)", text(full, R.id.moonSubtitle));
        assertEquals("High", text(full, R.id.tide1Type));
        assertEquals("12:00am\n10.2 ft", text(full, R.id.tide1Subtitle));
        assertEquals("Low", text(full, R.id.tide4Type));
        assertEquals("11:59pm\n0.7 ft", text(full, R.id.tide4Subtitle));
        // Transparent gives a ColorDrawable of color 0, and "black" gives opaque black text on the
        // title and on the slots alike.
        assertEquals(0, ((ColorDrawable) view(full, R.id.widgetLayout).getBackground()).getColor());
        assertEquals(0xFF000000, textColor(full, R.id.moonTitle));
        assertEquals(0xFF000000, textColor(full, R.id.tide4Subtitle));

        // A tap anywhere on the widget opens the app's MainActivity.
        view(full, R.id.widgetLayout).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The hint is confirmed without running the looper first, because setup alone already shows it
     * here.
     */
    @Test
    public void backingOutOfTheConfigurationCancelsThatWidget() {
        int id = widgets.createWidget(MainWidget.class, R.layout.widget_main);
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        Activity activity = Robolectric.buildActivity(WidgetConfiguration.class, intent).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Leaving before any station is picked must still return the widget id, now with
        // RESULT_CANCELED, so the launcher drops the widget.
        activity.onBackPressed();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals(id, shadowOf(activity).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
    }

    @Test
    public void resizingPicksTheLayoutForTheWidth() throws Exception {
        // The data store is started by hand here, because no activity of the app runs in this
        // test.
        TideDataStore.initialize(app);
        int id = widgets.createWidget(MainWidget.class, R.layout.widget_main);
        configured(id, 150, new JSONArray().put(TestServer.day(0, "00:00 0.50 low", "23:59 4.20 high")));

        // Each resize redraws the widget without any other trigger.
        resize(id, 320, 40);
        assertEquals(R.layout.widget_main, layout(id));
        resize(id, 250, 40);
        assertEquals(R.layout.widget_main_medium, layout(id));
        // Without the configuration activity, the texts come in metres and 24-hour times: "23:59
        // (4.2m)".
        assertEquals("High Tide - 23:59 (4.2m)", text(id, R.id.moonSubtitle));
        resize(id, 110, 40);
        assertEquals(R.layout.widget_main_small, layout(id));
        // The small layout has room only for the time, which it puts in the title.
        assertEquals("23:59", text(id, R.id.moonTitle));
    }

    @Test
    public void theFullWidgetsSlotsStartAtTheNextTideAndItsSubtitleFallsBackToTodaysTable() throws Exception {
        // The data store is started by hand, as in the resize test.
        TideDataStore.initialize(app);
        int id = widgets.createWidget(FullWidget.class, R.layout.widget_main_full);
        // five tides today, all still to come: the first slot holds the next one
        configured(id, 171, new JSONArray().put(TestServer.day(0, "23:55 3.10 high", "23:56 0.40 low", "23:57 3.30 high",
                "23:58 0.20 low", "23:59 3.00 high")));
        resize(id, 250, 110);
        // With every tide still to come, the first slot holds 23:55, the next tide, at 3.10 m
        // shown as "3.1m".
        assertEquals("23:55\n3.1m", text(id, R.id.tide1Subtitle));

        // all of today's tides past and no tomorrow: no next tide to describe
        configured(id, 171, new JSONArray().put(TestServer.day(0, "00:00 3.10 high", "00:01 0.40 low")));
        // A second resize is needed to redraw the widget with the rewritten cache.
        resize(id, 250, 110);
        assertEquals(app.getString(R.string.todays_table), text(id, R.id.moonSubtitle));
    }

    @Test
    public void withNoDaysFromTodayTheWidgetShowsADashAndChecksForUpdates() throws Exception {
        // The data store is started by hand, as in the resize test.
        TideDataStore.initialize(app);
        int id = widgets.createWidget(MainWidget.class, R.layout.widget_main);
        // Station 200's cache holds only yesterday (day -1), so there is nothing from today on to
        // show.
        configured(id, 200, new JSONArray().put(TestServer.day(-1, "03:10 4.20 high")));

        resize(id, 320, 40);

        // The station name still fills the title, and the subtitle falls back to a dash.
        assertEquals("Dover", text(id, R.id.moonTitle));
        assertEquals("-", text(id, R.id.moonSubtitle));
        // The update check is started asynchronously, so the test waits until the test server has
        // logged a request.
        runUntil(() -> !server.requests.isEmpty());
        assertTrue(server.requests.get(0), server.requests.get(0).startsWith("primary /app-apis/tide-times/last-updated-v2.php"));
    }

    @Test
    public void resumingTheAppRedrawsBothWithTomorrowsFirstTideOnceTodaysArePast() throws Exception {
        // Both widgets are drawn only when MainActivity starts, with no resize, which shows that
        // resuming the app redraws them.
        int main = widgets.createWidget(MainWidget.class, R.layout.widget_main);
        int full = widgets.createWidget(FullWidget.class, R.layout.widget_main_full);
        // Boston's only tide today is past, so tomorrow's 00:10 high 4.00 m is shown: 4.00 ×
        // 3.28084 = 13.12, so "13.1 ft".
        configured(main, 150, new JSONArray().put(TestServer.day(0, "00:00 0.50 low")).put(TestServer.day(1, "00:10 4.00 high")));
        // six tides today, all past: the four slots show the last four
        configured(full, 171, new JSONArray().put(TestServer.day(0, "00:00 3.10 high", "00:01 0.40 low", "00:02 3.30 high",
                "00:03 0.20 low", "00:04 3.00 high", "00:05 0.10 low")).put(TestServer.day(1, "00:10 2.90 high")));

        Robolectric.buildActivity(MainActivity.class).setup();

        // Seattle's is tomorrow's 2.90 m, which gives 9.51, so "9.5 ft". The slots hold 00:02
        // (3.30 m, 10.8 ft) through 00:05 (0.10 m, 0.33, so "0.3 ft").
        assertEquals("High Tide - 12:10am (13.1 ft)", text(main, R.id.moonSubtitle));
        assertEquals("High Tide - 12:10am (9.5 ft)", text(full, R.id.moonSubtitle));
        assertEquals("12:02am\n10.8 ft", text(full, R.id.tide1Subtitle));
        assertEquals("12:05am\n0.3 ft", text(full, R.id.tide4Subtitle));
    }
}

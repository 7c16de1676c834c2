/*
 * Provides the base home-screen tide widget and the helpers its subclasses reuse: size storage, a
 * cell count from a size in dp, unit and clock formatting, and loading cached tide days from a
 * JSON file per station. onUpdate first reads the unit and clock settings into two instance
 * fields. Then, for each widget, it picks one of three layouts by width, fills in the station name
 * and the next tide's arrow and summary, and pushes the views. A size change saves the new minimum
 * width and height first and then reruns onUpdate for that widget, so the layout choice follows
 * the new size.
 */
package com.evlalor.mytidetimes.widgets;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.RemoteViews;

import com.evlalor.mytidetimes.MainActivity;
import com.evlalor.mytidetimespro.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import tides.NumberUtils;
import tides.TideDataStore;
import tides.TideStation;

public class MainWidget extends AppWidgetProvider {

    /**
     * Unit and clock settings. They are null until loadPreferences runs, so formatHeight and
     * formatTime must only be called after it.
     */
    private String heightSystem;
    private String timeFormat;

    /**
     * Get cell count
     */
    protected static int cellCount(int size) {
        int count = 2;
        while (count * 70 - 30 < size) {
            ++count;
        }
        return --count;
    }

    /**
     * Create the remote views
     */
    private RemoteViews createRemoteViews(Context context, int width, int height) {
        // Chooses by width only: 4 or more cells get the wide layout, 3 the medium one and fewer
        // the small one. The default width of 250 gives 3 cells, so a widget with no saved size
        // uses the medium layout.
        int size = cellCount(width);
        if (size >= 4) {
            return new RemoteViews(context.getPackageName(), R.layout.widget_main);
        } else if (size == 3) {
            return new RemoteViews(context.getPackageName(), R.layout.widget_main_medium);
        } else {
            return new RemoteViews(context.getPackageName(), R.layout.widget_main_small);
        }
    }

    /**
     * Keys use the widget-<id>- prefix, separate from the widget-id-<id> station settings. Each
     * value is committed synchronously in its own edit, and failures are printed, not rethrown.
     */
    public static void saveWidgetSize(Context context, int appWidgetId, int x, int y) {
        try {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("widget-" + appWidgetId + "-width", x).commit();
            PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("widget-" + appWidgetId + "-height", y).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any setting other than "meters" shows feet. Example: 2.0 gives "2.0m", or 2.0 x 3.28084 =
     * 6.56168, shown as "6.6 ft". The default locale is used, so the decimal separator follows the
     * device.
     */
    protected String formatHeight(Context context, double tide_height) {
        String result;
        if (heightSystem.equals("meters")) {
            result = String.format(Locale.getDefault(), "%.1fm", tide_height);
        } else {
            double transformed_height = NumberUtils.round(tide_height * 3.28084, 1);
            result = String.format(Locale.getDefault(), "%.1f ft", transformed_height);
        }
        return result;
    }

    /**
     * Produces "Label - time (height)" text for one tide and title-cases each word of the
     * localized low or high label. Any type but "low" counts as high, and any exception, including
     * a null tide, returns an empty string.
     */
    protected String formatTideDescription(Context context, JSONObject json) {
        String result = "";

        try {
            double tide_height = Double.parseDouble(json.getString("level"));
            String tide_time = json.getString("time");
            String tide_type = json.getString("type");

            String height_text = formatHeight(context, tide_height);
            String time_text = formatTime(context, tide_time);
            String tide_text = (tide_type.equals("low")) ? context.getString(R.string.low_tide).toLowerCase() : context.getString(R.string.high_tide).toLowerCase();

            StringBuffer type_text = new StringBuffer();
            String[] splitTideText = tide_text.split(" ");
            for (String part : splitTideText) {
                char[] partArray = part.trim().toCharArray();
                partArray[0] = Character.toUpperCase(partArray[0]);
                type_text.append(new String(partArray)).append(" ");
            }

            result = String.format("%s - %s (%s)", type_text.toString().trim(), time_text, height_text);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Times pass through unchanged unless the setting is exactly "12hr".
     */
    protected String formatTime(Context context, String tideTime) {
        return timeFormat.equals("12hr") ? MainActivity.formatTime12Hour(tideTime) : tideTime;
    }

    /**
     * Returns {width, height} in dp as saved on the last options change, or 250 by 60 if nothing
     * was saved.
     */
    public int[] getWidgetSize(Context context, int appWidgetId) {
        int width = PreferenceManager.getDefaultSharedPreferences(context).getInt("widget-" + appWidgetId + "-width", 250);
        int height = PreferenceManager.getDefaultSharedPreferences(context).getInt("widget-" + appWidgetId + "-height", 60);
        return new int[] {width, height};
    }

    /**
     * Defaults are metres and 24-hour time when the settings were never saved; the values are read
     * again on every onUpdate, so a changed setting shows on the next refresh.
     */
    protected void loadPreferences(Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        heightSystem = settings.getString("tide_heights_system", "meters");
        timeFormat = settings.getString("tide_times", "24hr");
    }

    /**
     * Reads <cacheDir>/<stationId>.json, joining its lines without separators, and keeps the days
     * dated today or later in file order. Any failure, such as a missing file, bad JSON or a date
     * that will not parse, ends the scan and returns whatever was kept so far, which may be
     * nothing; callers treat an empty result as no data.
     */
    protected JSONArray loadTideArray(Context context, TideStation station) {
        JSONArray days = new JSONArray();
        try {
            StringBuilder buf = new StringBuilder();
            File file = new File(context.getCacheDir() + "/" + station.getId() + ".json");

            FileInputStream is = new FileInputStream(file);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));

            String str;
            while ((str = reader.readLine()) != null) {
                buf.append(str);
            }

            reader.close();

            JSONArray arr = MainActivity.parseJsonArray(buf.toString());

            // Formatting today and parsing it back with the same pattern drops the time of day, so
            // a day dated today equals currentDate instead of falling before it. The pattern also
            // accepts an unpadded month and day.
            Date now = new Date();
            DateFormat dateFormat = new SimpleDateFormat("yyyy-M-d", Locale.US);
            String date = dateFormat.format(now);
            Date currentDate = dateFormat.parse(date);

            for (int i = 0; i < arr.length(); ++i) {
                JSONObject obj = arr.getJSONObject(i);

                Date myDate = dateFormat.parse(obj.getString("date"));
                if (myDate.after(currentDate) || myDate.equals(currentDate)) {
                    days.put(days.length(), obj);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return days;
    }

    /**
     * Reads the current options from the manager rather than from newOptions, saves the minimum
     * width and height, then reruns onUpdate for this widget alone. Saving first is what lets
     * createRemoteViews see the new size. A subclass that overrides onUpdate has its own version
     * run here.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        Log.d("TideTimes", "Changed dimensions");

        Bundle myOptions = appWidgetManager.getAppWidgetOptions(appWidgetId);
        saveWidgetSize(context, appWidgetId, myOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH), myOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT));

        int[] appWidgetIds = {appWidgetId};
        onUpdate(context, appWidgetManager, appWidgetIds);

        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        loadPreferences(context);

        // Widgets without a known station that has a name are skipped and not updated.
        for (int appWidgetId : appWidgetIds) {
            int tide_station_id = PreferenceManager.getDefaultSharedPreferences(context).getInt("widget-id-" + appWidgetId, 0);
            TideStation station = TideDataStore.getInstance(context).getStation(tide_station_id);
            String text_color = PreferenceManager.getDefaultSharedPreferences(context).getString("widget-id-" + appWidgetId + "-text-color", "white");

            if (station == null || station.getName() == null)
                continue;

            int[] widgetSize = getWidgetSize(context, appWidgetId);
            RemoteViews views = createRemoteViews(context, widgetSize[0], widgetSize[1]);

            // station name as title, without the region
            views.setTextViewText(R.id.moonTitle, station.getName().split(",")[0].trim());

            try {
                JSONArray days = loadTideArray(context, station);
                if (days.length() > 0) {
                    JSONObject today = days.getJSONObject(0);
                    JSONArray todaysTides = today.getJSONArray("tides");
                    JSONObject nextTide = null;
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.US);
                    String current_time = sdf.format(Calendar.getInstance().getTime());

                    // find the first tide not earlier than the current time
                    for (int index = 0; index < todaysTides.length(); ++index) {
                        JSONObject tide = todaysTides.getJSONObject(index);
                        String compare_time = tide.getString("time");
                        // Lexical comparison of zero-padded HH:mm strings matches clock order, and
                        // a tide at exactly the current minute still counts as the next one.
                        if (compare_time.compareTo(current_time) >= 0) {
                            nextTide = tide;
                            break;
                        }
                    }

                    // When all of today's tides are past, tomorrow's first tide is used, and today
                    // and todaysTides are replaced by tomorrow's entry.
                    if (nextTide == null && days.length() > 1) {
                        today = days.getJSONObject(1);
                        todaysTides = today.getJSONArray("tides");

                        nextTide = todaysTides.getJSONObject(0);
                    }

                    if (nextTide != null ) {
                        if (nextTide.getString("type").equals("low")) {
                            if (text_color.equals("black")) {
                                views.setImageViewResource(R.id.imageView, R.drawable.ic_trending_down_black_48dp);
                            } else {
                                views.setImageViewResource(R.id.imageView, R.drawable.ic_trending_down_white_48dp);
                            }
                        } else {
                            if (text_color.equals("black")) {
                                views.setImageViewResource(R.id.imageView, R.drawable.ic_trending_up_black_48dp);
                            } else {
                                views.setImageViewResource(R.id.imageView, R.drawable.ic_trending_up_white_48dp);
                            }
                        }
                    }

                    // The dash stays when there is no next tide at all, which happens when today's
                    // tides are past and no later day is cached.
                    String tide_description = "-";
                    if (nextTide != null) {
                        tide_description = formatTideDescription(context, nextTide);
                    }

                    // The small layout has no room for the summary, so its title shows the next
                    // tide's time instead of the station name. With no next tide, getString on
                    // null throws, and the title becomes "-".
                    if (views.getLayoutId() == R.layout.widget_main_small) {
                        try {
                            views.setTextViewText(R.id.moonTitle, formatTime(context, nextTide.getString("time")));
                        } catch (Exception e) {
                            views.setTextViewText(R.id.moonTitle, "-");
                        }
                    } else {
                        views.setTextViewText(R.id.moonSubtitle, tide_description);
                    }
                } else {
                    // No cached day from today on: a dash is shown and fresh data is requested in
                    // the background.
                    views.setTextViewText(R.id.moonSubtitle, "-");
                    MainActivity.checkForUpdatesInBackground(context);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Reached even after a tide-data error, so the click action, colours and update below
            // still apply.
            Intent i = new Intent(context, MainActivity.class);

            PendingIntent pi = null;

            // FLAG_IMMUTABLE exists from API 23, and older versions use FLAG_UPDATE_CURRENT. Every
            // widget shares request code 0 and the same intent that opens MainActivity.
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                pi = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_IMMUTABLE);
            } else {
                pi = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            views.setOnClickPendingIntent(R.id.widgetLayout, pi);

            // A per-widget transparency flag, off by default; otherwise a fixed blue background is
            // used.
            boolean transparent = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("widget-id-" + appWidgetId + "-transparent", false);
            if (transparent) {
                views.setInt(R.id.widgetLayout, "setBackgroundColor", Color.TRANSPARENT);
            } else {
                views.setInt(R.id.widgetLayout, "setBackgroundColor", Color.parseColor("#3a8af6"));
            }

            // Only the title and the subtitle are recoloured; the arrow's colour was chosen
            // earlier from the same setting.
            if (text_color.equals("black")) {
                views.setTextColor(R.id.moonTitle, Color.parseColor("#000000"));
                views.setTextColor(R.id.moonSubtitle, Color.parseColor("#000000"));
            } else {
                views.setTextColor(R.id.moonTitle, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.moonSubtitle, Color.parseColor("#FFFFFF"));
            }

            appWidgetManager.updateAppWidget(appWidgetId, views);
        }

        // Scheduled once after the loop, even if every widget was skipped.
        MainActivity.scheduleUpdateWork(context);
    }
}

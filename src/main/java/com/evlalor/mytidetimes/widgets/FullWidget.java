/*
 * Renders the full-size tide widget. For each widget id it looks up the station saved for that
 * widget and loads the cached tide days from today on through the inherited loadTideArray. It then
 * fills one fixed layout with the station name, the next tide's arrow and summary, and up to four
 * of today's tides. The inherited loadPreferences must run first, because formatHeight and
 * formatTime read the unit and clock settings it stores in instance fields. Per-widget preferences
 * keyed by the widget id choose the station, the text colour and the background transparency; the
 * finished views go to updateAppWidget, and update work is scheduled once for the whole batch.
 */
package com.evlalor.mytidetimes.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

import com.evlalor.mytidetimes.MainActivity;
import com.evlalor.mytidetimespro.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import tides.TideDataStore;
import tides.TideStation;

/**
 * Inherits size storage, preference loading, tide file loading and formatting from MainWidget and
 * replaces its rendering. The parent's onAppWidgetOptionsChanged calls onUpdate, so a resize of
 * this widget also runs the onUpdate below.
 */
public class FullWidget extends MainWidget {

    /**
     * Builds one line of text for a tide object with level, time and type fields. For example, if
     * the low-tide string is "low tide" and the setting is metres, it gives "Low Tide - 09:15
     * (1.2m)". Any type other than "low" is shown as high tide. Any exception, including a null
     * object or a level that is not a number, is caught and gives an empty string, which onUpdate
     * uses as its signal to fall back.
     */
    @Override
    protected String formatTideDescription(Context context, JSONObject json) {
        String result = "";

        try {
            // The level arrives as a string and must parse as a double; formatHeight then applies
            // the metres-or-feet setting.
            double tide_height = Double.parseDouble(json.getString("level"));
            String tide_time = json.getString("time");
            String tide_type = json.getString("type");

            String height_text = formatHeight(context, tide_height);
            String time_text = formatTime(context, tide_time);
            // The localized label is lowercased first so the loop below can capitalise only the
            // first letter of each word.
            String tide_text = (tide_type.equals("low")) ? context.getString(R.string.low_tide).toLowerCase() : context.getString(R.string.high_tide).toLowerCase();

            StringBuffer type_text = new StringBuffer();
            String[] splitTideText = tide_text.split(" ");
            // Title-cases word by word, so "high tide" becomes "High Tide". An empty word, as from
            // two adjacent spaces, makes partArray[0] throw, and the catch then returns an empty
            // result.
            for (String part : splitTideText) {
                char[] partArray = part.trim().toCharArray();
                partArray[0] = Character.toUpperCase(partArray[0]);
                type_text.append(new String(partArray)).append(" ");
            }

            // type_text keeps a trailing space from the loop, so it is trimmed before formatting.
            result = String.format("%s - %s (%s)", type_text.toString().trim(), time_text, height_text);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Create the remote views
     */
    private RemoteViews createRemoteViews(Context context, int width, int height) {
        cellCount(height);
        cellCount(width);

        return new RemoteViews(context.getPackageName(), R.layout.widget_main_full);
    }

    /**
     * Rebuilds every listed widget from a fresh layout. A widget whose station is unknown or has
     * no name is skipped and keeps whatever the host last displayed.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {

        // Without this, the format calls below would throw on the null settings. Those errors are
        // caught, so the slots would stay unfilled and the subtitle would fall back to the
        // today's-table text.
        loadPreferences(context);

        for (int appWidgetId : appWidgetIds) {
            // The station id defaults to 0 when no widget-id-<id> entry exists, and station 0 is
            // looked up like any other id.
            int tide_station_id = PreferenceManager.getDefaultSharedPreferences(context).getInt("widget-id-" + appWidgetId, 0);
            TideStation station = TideDataStore.getInstance(context).getStation(tide_station_id);
            // Only the exact value "black" switches to dark text and icons; any other value,
            // including the default, gives white.
            String text_color = PreferenceManager.getDefaultSharedPreferences(context).getString("widget-id-" + appWidgetId + "-text-color", "white");

            if (station == null || station.getName() == null)
                continue;

            // dimensions[0] is the width and dimensions[1] the height, as stored by
            // saveWidgetSize.
            int[] dimensions = getWidgetSize(context, appWidgetId);
            RemoteViews views = createRemoteViews(context, dimensions[0], dimensions[1]);

            // station name as title, without the region
            views.setTextViewText(R.id.moonTitle, station.getName().split(",")[0].trim());

            // Set when today's list is cut down to a window; only the subtitle's error path reads
            // it.
            boolean trimmed = false;
            // Holds the entries dated today or later, in file order, so index 0 is treated as
            // today; it is empty when the cache file is missing or unreadable.
            JSONArray days = loadTideArray(context, station);
            try {
                if (days.length() > 0) {
                    JSONObject today = days.getJSONObject(0);
                    JSONArray todaysTides = today.getJSONArray("tides");
                    JSONObject nextTide = null;
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.US);
                    // Zero-padded 24-hour text lets the loop compare times as strings: "09:15"
                    // sorts before "14:30", which matches clock order, as long as the tide times
                    // use the same HH:mm form.
                    String current_time = sdf.format(Calendar.getInstance().getTime());
                    // Position of the next tide in today's list. It stays 0 when no next tide is
                    // found and becomes 999 below when the next tide is tomorrow's first.
                    int tide_index = 0;

                    // find the first tide not earlier than the current time
                    for (int index = 0; index < todaysTides.length(); ++index) {
                        JSONObject tide = todaysTides.getJSONObject(index);
                        String compare_time = tide.getString("time");
                        if (compare_time.compareTo(current_time) >= 0) {
                            tide_index = index;
                            nextTide = tide;
                            break;
                        }
                    }

                    // All of today's tides are past, so tomorrow's first tide becomes the next
                    // one. 999 is above any real offset, so the window below then shows the last
                    // four of today's tides.
                    if (nextTide == null && days.length() > 1) {
                        nextTide = days.getJSONObject(1).getJSONArray("tides").getJSONObject(0);
                        tide_index = 999;
                    }

                    // The header arrow points down for an upcoming low tide and up otherwise, in
                    // the colour that matches the text. With no next tide the image view keeps
                    // what the layout defines.
                    if (nextTide != null) {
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

                    // Only four slots exist, so a list of more than four tides is cut to a window.
                    // The window starts at the next tide, but never so late that fewer than four
                    // tides remain.
                    if (todaysTides.length() > 4) {
                        trimmed = true;

                        // Window start examples with 6 tides (offset 2): tide_index 0 starts at 0,
                        // tide_index 1 starts at 1, tide_index 999 starts at 2.
                        int offset = todaysTides.length() - 4;
                        // The start stays 0 when the next tide is the first of the day or when no
                        // next tide was found at all.
                        int index = 0;
                        if (tide_index >= offset) {
                            index = offset;
                        } else if (tide_index > 0) {
                            index = tide_index;
                        }

                        JSONArray new_tides = new JSONArray();
                        int count = 0;

                        // Copies from the start index until five tides are taken or the list ends.
                        // Because the start is at most the length minus four, the window holds
                        // four or five tides, and the render loop shows only the first four.
                        // Example: 7 tides with tide_index 2 give offset 3 and start 2, so indexes
                        // 2 to 6 are copied.
                        for (int internal = index; internal < todaysTides.length(); ++internal) {
                            new_tides.put(todaysTides.get(internal));
                            if (++count < 5) {
                                continue;
                            } else {
                                break;
                            }
                        }

                        // From here on, todaysTides is the window, so slot 1 shows the window's
                        // first tide rather than the first tide of the day.
                        todaysTides = new_tides;
                    }

                    // The inner try lets one malformed tide leave its slot unchanged while the
                    // rest are still filled. A failure in fetching the tide object itself is
                    // caught by this outer try and ends the loop.
                    try {
                        for (int index = 0; index < todaysTides.length(); ++index) {
                            JSONObject tide = todaysTides.getJSONObject(index);
                            try {
                                double tide_height = Double.parseDouble(tide.getString("level"));
                                String tide_time = tide.getString("time");
                                String tide_type = tide.getString("type");

                                String time_text = formatTime(context, tide_time);
                                String height_text = formatHeight(context, tide_height);
                                String tide_description_text;
                                int tide_icon;

                                // The slot label uses the short low and high strings, not the
                                // longer tide labels used in the subtitle.
                                if (tide_type.equals("low")) {
                                    if (text_color.equals("black")) {
                                        tide_icon = R.drawable.ic_trending_down_black_48dp;
                                    }

                                    else {
                                        tide_icon = R.drawable.ic_trending_down_white_48dp;
                                    }

                                    tide_description_text = context.getString(R.string.low);
                                } else {
                                    if (text_color.equals("black")) {
                                        tide_icon = R.drawable.ic_trending_up_black_48dp;
                                    }

                                    else {
                                        tide_icon = R.drawable.ic_trending_up_white_48dp;
                                    }

                                    tide_description_text = context.getString(R.string.high);
                                }

                                // List position maps to the fixed slots tide1 to tide4, so a fifth
                                // tide in a window is not shown. The subtitle puts the time and
                                // the height on separate lines.
                                if (index == 0) {
                                    views.setTextViewText(R.id.tide1Type, tide_description_text);
                                    views.setImageViewResource(R.id.tide1Image, tide_icon);
                                    views.setTextViewText(R.id.tide1Subtitle, String.format("%s\n%s", time_text, height_text));
                                } else if (index == 1) {
                                    views.setTextViewText(R.id.tide2Type, tide_description_text);
                                    views.setImageViewResource(R.id.tide2Image, tide_icon);
                                    views.setTextViewText(R.id.tide2Subtitle, String.format("%s\n%s", time_text, height_text));
                                } else if (index == 2) {
                                    views.setTextViewText(R.id.tide3Type, tide_description_text);
                                    views.setImageViewResource(R.id.tide3Image, tide_icon);
                                    views.setTextViewText(R.id.tide3Subtitle, String.format("%s\n%s", time_text, height_text));
                                } else if (index == 3) {
                                    views.setTextViewText(R.id.tide4Type, tide_description_text);
                                    views.setImageViewResource(R.id.tide4Image, tide_icon);
                                    views.setTextViewText(R.id.tide4Subtitle, String.format("%s\n%s", time_text, height_text));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Slots beyond the number of tides shown are blanked with empty text and a
                    // null bitmap. Four or more tides fill every slot, so those cases clear
                    // nothing.
                    if (todaysTides.length() == 3) {
                        views.setTextViewText(R.id.tide4Type, "");
                        views.setImageViewBitmap(R.id.tide4Image, null);
                        views.setTextViewText(R.id.tide4Subtitle, "");
                    } else if (todaysTides.length() == 2) {
                        views.setTextViewText(R.id.tide3Type, "");
                        views.setImageViewBitmap(R.id.tide3Image, null);
                        views.setTextViewText(R.id.tide3Subtitle, "");
                        views.setTextViewText(R.id.tide4Type, "");
                        views.setImageViewBitmap(R.id.tide4Image, null);
                        views.setTextViewText(R.id.tide4Subtitle, "");
                    } else if (todaysTides.length() == 1) {
                        views.setTextViewText(R.id.tide2Type, "");
                        views.setImageViewBitmap(R.id.tide2Image, null);
                        views.setTextViewText(R.id.tide2Subtitle, "");
                        views.setTextViewText(R.id.tide3Type, "");
                        views.setImageViewBitmap(R.id.tide3Image, null);
                        views.setTextViewText(R.id.tide3Subtitle, "");
                        views.setTextViewText(R.id.tide4Type, "");
                        views.setImageViewBitmap(R.id.tide4Image, null);
                        views.setTextViewText(R.id.tide4Subtitle, "");
                    } else if (todaysTides.length() == 0) {
                        views.setTextViewText(R.id.tide1Type, "");
                        views.setImageViewBitmap(R.id.tide1Image, null);
                        views.setTextViewText(R.id.tide1Subtitle, "");
                        views.setTextViewText(R.id.tide2Type, "");
                        views.setImageViewBitmap(R.id.tide2Image, null);
                        views.setTextViewText(R.id.tide2Subtitle, "");
                        views.setTextViewText(R.id.tide3Type, "");
                        views.setImageViewBitmap(R.id.tide3Image, null);
                        views.setTextViewText(R.id.tide3Subtitle, "");
                        views.setTextViewText(R.id.tide4Type, "");
                        views.setImageViewBitmap(R.id.tide4Image, null);
                        views.setTextViewText(R.id.tide4Subtitle, "");
                    }

                    try {
                        // formatTideDescription catches its own errors and returns "" for a null
                        // or bad tide, so an empty result falls back to today's table text.
                        String description = formatTideDescription(context, nextTide);
                        views.setTextViewText(R.id.moonSubtitle, description.isEmpty() ? context.getString(R.string.todays_table) : description);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Either branch falls back to the today's-table text, whether or not the
                        // list was trimmed.
                        if (trimmed) {
                            views.setTextViewText(R.id.moonSubtitle, context.getString(R.string.todays_table));
                        } else {
                            views.setTextViewText(R.id.moonSubtitle, context.getString(R.string.todays_table));
                        }
                    }
                } else {
                    // With no cached day from today on, a background data check is started, and
                    // the slots and subtitle are left as the layout defines them.
                    MainActivity.checkForUpdatesInBackground(context);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Reached even after a tide-data failure, so the click action, background and colours
            // are still applied and the update is still sent.
            Intent i = new Intent(context, MainActivity.class);
            PendingIntent pi = null;

            // FLAG_IMMUTABLE exists from API 23, and newer platforms require a mutability flag;
            // older versions get FLAG_UPDATE_CURRENT. Request code 0 with the same intent means
            // every widget shares one PendingIntent that opens MainActivity.
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                pi = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_IMMUTABLE);
            } else {
                pi = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            views.setOnClickPendingIntent(R.id.widgetLayout, pi);

            // A per-widget flag, false by default, chooses a see-through background instead of the
            // solid blue one.
            boolean transparent = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("widget-id-" + appWidgetId + "-transparent", false);

            if (transparent) {
                views.setInt(R.id.widgetLayout, "setBackgroundColor", Color.TRANSPARENT);
            } else {
                views.setInt(R.id.widgetLayout, "setBackgroundColor", Color.parseColor("#3a8af6"));
            }

            // Colours the title, the subtitle and the texts of all four slots to match the icons
            // chosen earlier from the same setting.
            if (text_color.equals("black")) {
                views.setTextColor(R.id.moonTitle, Color.parseColor("#000000"));
                views.setTextColor(R.id.moonSubtitle, Color.parseColor("#000000"));

                views.setTextColor(R.id.tide1Type, Color.parseColor("#000000"));
                views.setTextColor(R.id.tide1Subtitle, Color.parseColor("#000000"));
                views.setTextColor(R.id.tide2Type, Color.parseColor("#000000"));
                views.setTextColor(R.id.tide2Subtitle, Color.parseColor("#000000"));
                views.setTextColor(R.id.tide3Type, Color.parseColor("#000000"));
                views.setTextColor(R.id.tide3Subtitle, Color.parseColor("#000000"));
                views.setTextColor(R.id.tide4Type, Color.parseColor("#000000"));
                views.setTextColor(R.id.tide4Subtitle, Color.parseColor("#000000"));
            }

            else {
                views.setTextColor(R.id.moonTitle, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.moonSubtitle, Color.parseColor("#FFFFFF"));

                views.setTextColor(R.id.tide1Type, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.tide1Subtitle, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.tide2Type, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.tide2Subtitle, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.tide3Type, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.tide3Subtitle, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.tide4Type, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.tide4Subtitle, Color.parseColor("#FFFFFF"));
            }

            // Replaces the widget's whole view; without this call none of the settings above reach
            // the home screen.
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }

        // Runs once per batch, even when every widget was skipped or the id list is empty.
        MainActivity.scheduleUpdateWork(context);
    }
}

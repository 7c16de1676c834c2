/*
 * Drives MainActivity under Robolectric against the in-process TestServer to check the station
 * card: opening a station from search, the Tides tab values, stepping days by tap and by held
 * press, going back to today, reusing the per-station cache file, falling back to the backup host,
 * and refetching a cache without today. Each test has the server serve station 160's days from
 * yesterday to two days ahead, starts the activity, and opens the card with openFromSearch, which
 * waits until tideTimes is visible. The text, rows and dayText helpers turn the card into the
 * strings the assertions compare.
 */
package com.evlalor.mytidetimes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evlalor.mytidetimespro.R;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

/** Job 4: the station card's Tides tab, its day arrows, the cache and the backup host. */
public class StationCardTest extends AppTest {

    @Test
    public void aSearchResultOpensTheCardWithTodaysTidesAndTheArrowsStepDays() throws Exception {
        // Today's first served tide, "03:11 4.21 high", becomes "3:11am High Tide 13.8 ft", since
        // 4.21 m is about 13.81 ft; today's sunrise "07:10" gives "7:10am".
        server.serve(160);
        MainActivity activity = start();

        openFromSearch(activity, "battery");

        assertEquals("New York (The Battery)", text(activity, R.id.name));
        assertEquals(dayText(0), text(activity, R.id.day));
        // an en-US device: feet and 12-hour times
        assertEquals("[3:11am High Tide 13.8 ft, 9:21am Low Tide 2.7 ft, 3:31pm High Tide 13.2 ft, 9:41pm Low Tide 2.0 ft]",
                rows(activity).toString());
        assertEquals("7:10am", text(activity, R.id.sunriseTime));
        assertEquals("4:40pm", text(activity, R.id.sunsetTime));

        // A tap is a down then an up, each followed by touch's run(50), and moves one day;
        // tomorrow's served sunrise "07:11" and first tide "03:12 4.22" give the asserted 7:11am
        // and 3:12am 13.8 ft.
        View next = activity.findViewById(R.id.rightArrow);
        touch(next, MotionEvent.ACTION_DOWN);
        touch(next, MotionEvent.ACTION_UP);
        run(300);
        assertEquals(dayText(1), text(activity, R.id.day));
        assertEquals("3:12am High Tide 13.8 ft", rows(activity).get(0));
        assertEquals("7:11am", text(activity, R.id.sunriseTime));

        View previous = activity.findViewById(R.id.leftArrow);
        touch(previous, MotionEvent.ACTION_DOWN);
        touch(previous, MotionEvent.ACTION_UP);
        assertEquals(dayText(0), text(activity, R.id.day));

        // press and hold: one step at once, then one every 220 ms
        touch(next, MotionEvent.ACTION_DOWN);
        // The arrow is held across touch's run(50) and this run(300), 350 in all: the step at
        // press plus one repeat at 220 take day 0 to day 2, and the next repeat, at 440, would
        // come after the release.
        run(300);
        touch(next, MotionEvent.ACTION_UP);
        assertEquals(dayText(2), text(activity, R.id.day));
        // Day 2 is the last day station 160 is served, and the right arrow is hidden there.
        assertEquals(View.INVISIBLE, next.getVisibility());

        // Tapping the station name brings the card back to today.
        activity.findViewById(R.id.name).performClick();
        run(100);
        assertEquals(dayText(0), text(activity, R.id.day));
        assertEquals("3:11am High Tide 13.8 ft", rows(activity).get(0));

        // the day's data is kept and shown again without a request
        assertTrue(new File(app.getCacheDir(), "160.json").exists());
        // An equal request count after closing and reopening shows today's data came from 160.json
        // and not from either host.
        int requests = server.requests.size();
        activity.onBackPressed();
        run(600);
        openFromSearch(activity, "battery");
        assertEquals(dayText(0), text(activity, R.id.day));
        assertEquals(requests, server.requests.size());
    }

    @Test
    public void theBackupAnswersWhenThePrimaryFailsAndAnErrorShowsWhenNeitherHasTheStation() throws Exception {
        server.serve(160);
        // The primary now answers every request with 500, so the card's get-data.php?id=160 has to
        // be answered by the backup.
        server.primaryFails = true;
        MainActivity activity = start();

        openFromSearch(activity, "battery");
        assertEquals(dayText(0), text(activity, R.id.day));
        assertTrue(server.requests.contains("backup /app-apis/tide-times/get-data.php?id=160"));

        activity.onBackPressed();
        run(600);
        // Only 160 has days on the server, so for this station the backup's get-data.php returns
        // 404 too and the error dialog shows with the card hidden.
        openFromSearchAndWait(activity, "boston light", () -> ShadowDialog.getLatestDialog() != null);
        assertEquals(app.getString(R.string.unable_to_obtain),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tideTimes).getVisibility());
    }

    @Test
    public void aCacheWithoutTodayIsFetchedAgainAndTheNextOpenShowsToday() throws Exception {
        server.serve(160);
        MainActivity activity = start();
        // The cache holds days -3 to -1 only, none of them today, so this open must report the
        // times as unobtainable.
        JSONArray old = new JSONArray().put(TestServer.day(-3, "03:00 1.00 high")).put(TestServer.day(-2, "03:00 1.00 high"))
                .put(TestServer.day(-1, "03:00 1.00 high"));
        Files.write(new File(app.getCacheDir(), "160.json").toPath(), old.toString().getBytes("UTF-8"));

        openFromSearchAndWait(activity, "battery", () -> ShadowDialog.getLatestDialog() != null);
        // this open says the times could not be had; the download it starts does not reopen the card
        assertEquals(app.getString(R.string.unable_to_obtain),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tideTimes).getVisibility());
        // Waits until the download has rewritten 160.json; "03:11" is today's first tide in the
        // served days.
        runUntil(() -> new String(Files.readAllBytes(new File(app.getCacheDir(), "160.json").toPath()), "UTF-8").contains("03:11"));

        ShadowDialog.getLatestDialog().dismiss();
        openFromSearch(activity, "battery");
        assertEquals(dayText(0), text(activity, R.id.day));
        assertEquals("3:11am High Tide 13.8 ft", rows(activity).get(0));
    }

    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        run(500);
        return activity;
    }

    /** Types into the search field, taps the first suggestion and waits for the card. */
    static void openFromSearch(final MainActivity activity, String query) throws Exception {
        openFromSearchAndWait(activity, query, () -> activity.findViewById(R.id.tideTimes).getVisibility() == View.VISIBLE);
        run(500);
    }

    static void openFromSearchAndWait(MainActivity activity, String query, Callable<Boolean> condition) throws Exception {
        search(activity, query);
        runUntil(condition);
    }

    /**
     * Looks the id up inside the tideTimes view, so only views belonging to the card are found.
     */
    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(R.id.tideTimes).findViewById(id)).getText().toString();
    }

    /** The rows the tide list shows: time, type and height. */
    static List<String> rows(MainActivity activity) {
        ListView list = activity.findViewById(R.id.tideList);
        List<String> rows = new ArrayList<>();
        // getChildCount counts only the rows the ListView has laid out, so the result is the
        // on-screen rows in order.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.time)).getText() + " " + ((TextView) row.findViewById(R.id.tide)).getText()
                    + " " + ((TextView) row.findViewById(R.id.height)).getText());
        }
        return rows;
    }

    /** The card's day line for today plus offset days, e.g. "Friday, Dec 18th". */
    static String dayText(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Days 11 to 13 take "th"; otherwise the last digit picks "st", "nd" or "rd" for 1, 2 or 3
        // and "th" for the rest, so 22 gives "nd" and 12 gives "th".
        String suffix = day >= 11 && day <= 13 ? "th" : day % 10 == 1 ? "st" : day % 10 == 2 ? "nd" : day % 10 == 3 ? "rd" : "th";
        return new SimpleDateFormat("EEEE, MMM d", Locale.getDefault()).format(calendar.getTime()) + suffix;
    }

    static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, at (10, 10) inside the view, with no meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
        run(50);
    }
}

/*
 * Robolectric tests of three ways the app refreshes tide data in the background: the periodic
 * WorkManager job, the receiver and service that chain alarms, and the data-changed signal
 * receiver. Each test sets up a visited, outdated station with visitedAndOutdated, so a refresh
 * shows up as that station's cache file. Each test also counts the last-updated-v2 requests the
 * fake server logged, through checks. checks holds the log's lock while it iterates, so requests
 * added meanwhile cannot disturb the loop.
 */
package com.evlalor.mytidetimes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkQuery;
import androidx.work.testing.WorkManagerTestInitHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.util.List;
import java.util.UUID;

import tides.TideDataStore;

public class BackgroundTest extends AppTest {

    /**
     * Unique work name of the twelve-hour job; the first test checks that the single pending job
     * belongs to it.
     */
    private static final String WORK = "com.tideapps.mytidetimespro_UpdateService";

    private List<WorkInfo> pendingWork() throws Exception {
        // Only enqueued or running jobs are returned, so finished or cancelled work is left out;
        // get() blocks until WorkManager answers the query.
        return WorkManager.getInstance(app).getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING)).get();
    }

    /**
     * Counts the server's last-updated checks so far; tests compare it before and after a trigger,
     * since earlier activity may also have checked.
     */
    private int checks() {
        int count = 0;
        synchronized (server.requests) {
            for (String request : server.requests) {
                count += request.contains("last-updated-v2") ? 1 : 0;
            }
        }
        return count;
    }

    /** A station visited in an earlier session, and a server whose data is newer than the last refresh. */
    private File visitedAndOutdated() throws Exception {
        TideDataStore.initialize(app);
        server.serve(150);
        // Records one visit to station 150, so the refresh has a station to update.
        app.getSharedPreferences("VisitedLocations", 0).edit().putString("150", "2020-1-1").commit();
        // Seconds since the epoch minus 60, so the server's data changed one minute before the
        // test runs.
        server.lastUpdated = "{\"lastUpdated\":" + (System.currentTimeMillis() / 1000 - 60) + "}";
        // The file is only located here, not created; its appearing later is what shows station
        // 150 was downloaded again.
        return new File(app.getCacheDir(), "150.json");
    }

    @Test
    public void theTwelveHourWorkIsEnqueuedOnceEvenAfterABootAndRunsTheCheck() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        run(500);
        // opening the app again keeps the scheduled work rather than replacing it
        UUID scheduled = pendingWork().get(0).getId();
        Robolectric.buildActivity(MainActivity.class).setup();
        run(500);
        // The same id means the second start kept the existing job; replacing it would have
        // produced a new id.
        assertEquals(scheduled, pendingWork().get(0).getId());

        // The boot receiver must be enabled, or the boot broadcast below would not reach it.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, UpdateServiceReceiver.class)));
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        run(100);
        List<WorkInfo> work = pendingWork();
        // After the boot there must still be exactly one pending job, and it must be the unique
        // one, so the boot handling adds no duplicate.
        assertEquals(1, work.size());
        assertTrue(WorkManager.getInstance(app).getWorkInfosForUniqueWork(WORK).get().contains(work.get(0)));

        File cache = visitedAndOutdated();
        int before = checks();
        // Marks the period as elapsed, so the periodic job runs now instead of after twelve hours.
        WorkManagerTestInitHelper.getTestDriver(app).setPeriodDelayMet(work.get(0).getId());
        run(100);

        assertEquals(before + 1, checks());
        assertTrue(cache.exists());
        // The job is still pending after its run because periodic work is enqueued again after
        // each run.
        assertEquals(1, pendingWork().size());
    }

    @Test
    public void theLegacyReceiverStartsTheServiceWhichSetsItsNextAlarmAndRunsTheCheck() throws Exception {
        File cache = visitedAndOutdated();
        app.sendBroadcast(new Intent(app, BackgroundUpdateReceiver.class).setAction(BackgroundUpdateReceiver.RECEIVER_ACTION));
        run(100);
        // The receiver only starts BackgroundUpdateService; the captured intent is then used to
        // build that service.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(BackgroundUpdateService.class.getName(), service.getComponent().getClassName());

        long start = System.currentTimeMillis();
        // start is read before the service runs, so the alarm time below is measured from it;
        // startCommand passes no flags and start id 1.
        Robolectric.buildService(BackgroundUpdateService.class, service).create().startCommand(0, 1);
        runUntil(cache::exists);

        assertTrue(cache.exists());
        assertEquals(1, checks());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
        // The trigger must fall within 5 seconds of 12 * 3600 = 43200 seconds after start; the
        // margin absorbs the time the check itself took.
        assertEquals(12 * 3600, (alarm.getTriggerAtMs() - start) / 1000, 5);
        assertTrue(alarm.isAllowWhileIdle());
        // Android 12+ refuses a PendingIntent that states no mutability; Robolectric does not
        assertTrue(alarm.operation.isImmutable());
        // The alarm targets the service again, so each run schedules the next one.
        assertEquals(BackgroundUpdateService.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void theDataChangedSignalRunsTheCheckAtMostOnceAMinute() throws Exception {
        File cache = visitedAndOutdated();
        Intent signal = new Intent(app, NotificationSignalReceiver.class);
        app.sendBroadcast(signal);
        // Two signals in quick succession must produce one check, because the second arrives
        // within a minute of the first.
        app.sendBroadcast(signal);
        runUntil(cache::exists);
        // Extra time after the cache appears would let a second check show up if the one-minute
        // limit failed.
        run(500);

        assertTrue(cache.exists());
        assertEquals(1, checks());
    }
}

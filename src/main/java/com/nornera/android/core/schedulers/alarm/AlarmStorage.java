/*
 * Persists scheduler state in one preference group: the alarm map as JSON keyed by each code's
 * decimal string, the next armed timestamp, and the last seen elapsed time. Every access first
 * runs checkClockAndUpdate, which wipes the group when elapsedRealtime has fallen below the
 * recorded value and then records the current value. Reads always deserialize a fresh map and
 * writes rewrite the whole map, so nothing is cached between calls.
 */
package com.nornera.android.core.schedulers.alarm;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import com.nornera.android.core.ContextHolder;
import com.nornera.android.core.private_.Alarm;
import com.nornera.android.core.private_.AlarmMapSerializer;
import com.nornera.android.core.private_.PreferenceStore;
import com.nornera.android.core.private_.StorageException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LogHelper;

public class AlarmStorage
{

    private static final String LOG_TAG = LogHelper.buildClassTag(AlarmStorage.class);

    @VisibleForTesting
    static final String KEY_ALARM_MAP = "db_alarm_map";

    @VisibleForTesting

    static final String KEY_NEXT_ALARM_TS = "db_next_alarm_ts";

    @VisibleForTesting

    static final String KEY_LAST_ELAPSED_TIME = "db_last_elapsed_time";

    /**
     * Only records the context; the object itself keeps no state.
     */
    AlarmStorage(Context context)
    {
        ContextHolder.setContext(context);
    }

    long getNextAlarmTimestamp() {
        checkClockAndUpdate(ContextHolder.getContext());
        return getPrefs(ContextHolder.getContext()).getLong(KEY_NEXT_ALARM_TS, 0);
    }

    void setNextAlarmTimestamp(long nextAlarmTimestamp) {
        checkClockAndUpdate(ContextHolder.getContext());
        getPrefs(ContextHolder.getContext()).putLong(KEY_NEXT_ALARM_TS, nextAlarmTimestamp).apply();
    }


    @Nullable
    Alarm getAlarm(int code) {
        // Looks up the code's decimal string, which matches how saveAlarm keys entries; returns
        // null when the code is absent.
        return loadAlarms().get(Integer.toString(code));
    }

    /**
     * Always returns a mutable map. It is empty when nothing is stored or when the stored value
     * can't be parsed, and in the second case the bad entry is removed so that later reads also
     * start empty.
     */
    private Map<String, Alarm> loadAlarms()
    {
        checkClockAndUpdate(ContextHolder.getContext());

        final PreferenceStore.PreferencesEditor prefs = getPrefs(ContextHolder.getContext());
        try
        {
            String string = prefs.getString(KEY_ALARM_MAP);
            if(string != null)
            {
                return new AlarmMapSerializer(new JSONObject(string))
                        .deserialize();
            }
        }
        catch (JSONException | StorageException e)
        {
            prefs.remove(KEY_ALARM_MAP);
        }
        return new HashMap<>();
    }

    List<Alarm> getAllAlarms()
    {
        return new ArrayList<>(loadAlarms().values());
    }

    /**
     * An alarm exactly at timestamp counts as due. Results come in map order, so callers must sort
     * them.
     */
    List<Alarm> getAlarmsDueBefore(long timestamp)
    {
        final Map<String, Alarm> alarms = loadAlarms();
        List<Alarm> dueAlarms = new ArrayList<>();

        for(Alarm alarm: alarms.values())
        {
            if (alarm.getTriggerTime() <= timestamp)
            {
                dueAlarms.add(alarm);
            }
        }
        return dueAlarms;
    }

    /**
     * Saving a code that is already stored replaces the earlier alarm.
     */
    void saveAlarm(Alarm alarm)
    {
        final Map<String, Alarm> alarms = loadAlarms();
        alarms.put(Integer.toString(alarm.getCode()), alarm);
        saveAlarms(alarms);
    }


    /**
     * Returns true only when the code existed and the map was rewritten without it.
     */
    boolean removeAlarm(int code)
    {
        final Map<String, Alarm> alarms = loadAlarms();
        boolean removed = false;
        if (alarms.containsKey(Integer.toString(code)))
        {
            alarms.remove(Integer.toString(code));
            saveAlarms(alarms);
            removed = true;
        }

        return removed;
    }

    /**
     * If serialization fails, the stored map is removed, so all stored alarms are lost.
     */
    private void saveAlarms(Map<String, Alarm> alarms)
    {
        final PreferenceStore.PreferencesEditor prefs = getPrefs(ContextHolder.getContext());
        try
        {
            prefs.putString(KEY_ALARM_MAP, new AlarmMapSerializer(alarms)
                    .parseToJSON().toString()).apply();
        }
        catch(StorageException e)
        {
            prefs.remove(KEY_ALARM_MAP);
        }
    }

    private long getLastElapsedTime(Context context)
    {
        return getPrefs(context).getLong(KEY_LAST_ELAPSED_TIME, 0);
    }

    private void setLastElapsedTime(Context context, long currentElapsedTime)
    {
        getPrefs(context).putLong(KEY_LAST_ELAPSED_TIME, currentElapsedTime).apply();
    }

    /**
     * elapsedRealtime restarts from zero on boot, so a reading below the recorded one signals a
     * restart. With nothing recorded, the default of 0 never triggers this.
     */
    private boolean isClockRewound(Context context)
    {
        final long lastElapsedTime = getLastElapsedTime(context);
        return SystemClock.elapsedRealtime() < lastElapsedTime;
    }

    // Elapsed time going backwards means the device rebooted, so stored timestamps are stale
    private void checkClockAndUpdate(Context context)
    {
        if (isClockRewound(context))
        {
            clearStorage(context);
        }
        // Recorded after every check so the next comparison uses the latest reading.
        setLastElapsedTime(context, SystemClock.elapsedRealtime());
    }

    /**
     * Clears every key in the group, not only the alarms.
     */
    public void clearStorage(Context context)
    {
        getPrefs(context).clear();
    }

    private static PreferenceStore.PreferencesEditor getPrefs(Context context)
    {
        PreferenceStore.PreferencesEditor prefs;
        try
        {
            prefs = PreferenceStore.getInstance(context).edit("com.nornera.android.core.schedulers.alarm.AlarmHelper");
        }
        catch (IllegalArgumentException e)
        {
            prefs = PreferenceStore.getInstance(context).edit("com.nornera.android.core.schedulers.alarm.AlarmHelper");
        }
        return prefs;
    }
}

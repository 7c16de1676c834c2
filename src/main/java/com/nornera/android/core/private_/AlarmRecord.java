/*
 * Converts an Alarm through JsonSerializable, storing its info as an AlarmInfoRecord under
 * "alarm_info" and its time under "trigger_time".
 */
package com.nornera.android.core.private_;

import android.support.annotation.NonNull;

import org.json.JSONObject;

/**
 * JSON-persistable form of an {@link Alarm}.
 */
public class AlarmRecord extends JsonSerializable
{
  @ConfigKey(key = "alarm_info") private AlarmInfoRecord alarmInfo;
  @ConfigKey(key = "trigger_time") private long triggerTime;

  public AlarmRecord()
  {
    super();
  }

  public AlarmRecord(@NonNull JSONObject alarmRecord) throws StorageException
  {
    this();
    // The no-arg constructor runs first, then parseFromJSON fills the fields from the given
    // object.
    this.parseFromJSON(alarmRecord);
  }

  public AlarmRecord(@NonNull Alarm scheduledAlarm)
  {
    alarmInfo = new AlarmInfoRecord(scheduledAlarm.getInfo());
    triggerTime = scheduledAlarm.getTriggerTime();
  }

  public Alarm toAlarm()
  {
    // Needs alarmInfo to be set, as it is after the Alarm or JSON constructors; on a record made
    // by the no-arg constructor alone, alarmInfo is null.
    return new Alarm(alarmInfo.toAlarmInfo(), triggerTime);
  }
}

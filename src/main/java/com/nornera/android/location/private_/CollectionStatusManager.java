/*
 * Persists the most recent data collection status in a preference store and reports changes to a
 * listener. applyOptions maps the remote opt-out flag from settings and the privacy and tracking
 * options to one of four status events. updateIfChanged then loads the stored status and compares
 * it with the new one. It saves the new one when it differs or when the stored one is missing or
 * stale, so the listener hears each change once. Any storage failure clears the whole store, so
 * the next load returns null and the next call saves and notifies again.
 */
package com.nornera.android.location.private_;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import com.nornera.android.core.ContextHolder;
import com.nornera.android.core.private_.PreferenceStore;
import com.nornera.android.core.private_.StorageException;
import com.nornera.android.location.InLocoOptions;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LogHelper;
import unnamed.TimeUtils;

public class CollectionStatusManager
{

  private static final String logTag = LogHelper.buildClassTag(CollectionStatusManager.class);

  /**
   * Stored status older than this (seven days in milliseconds) counts as stale, so the current
   * status is saved and announced again even when it has not changed.
   */
  @VisibleForTesting
  static final long STATUS_EXPIRY_MILLIS = TimeUnit.DAYS.toMillis(7);

  private VisitsListener listener;
  private LocationConfig3 settings;

  public CollectionStatusManager(Context context, VisitsListener listener, LocationConfig3 settings) {
    // getStorage reads its context from ContextHolder rather than from a field, so the holder must
    // be set before any load or save.
    ContextHolder.setContext(context);
    this.listener = listener;
    this.settings = settings;
  }

  /**
   * Stores the status provided as parameter if it differs from the last known status
   * or if the last known status is missing or stale.
   *
   * @param event The status to compare with.
   * @return Whether the status was stored.
   */
  public boolean updateIfChanged(DataCollectionDisabledEvent event) {
    // A missing or unreadable entry yields null here, and isStale(null) is true, so the first call
    // on empty storage saves whenever the event is non-null.
    DataCollectionDisabledEvent last = loadLastStatus();

    boolean changed = false;

    if (event != null) {
      // Example: with "opt_in" stored less than seven days ago, a new "opt_in" saves nothing,
      // while "local_opt_out" saves and returns true. A null event never saves.
      if ((last != null &&
          !last.getDataCollectionStatus().equals(event.getDataCollectionStatus()))
          || isStale(last)) {
        saveStatus(event);
        changed = true;
      }
    }

    return changed;
  }

  /**
   * Stores the status provided as parameter.
   */
  public void saveStatus(@NonNull DataCollectionDisabledEvent event) {
    DataCollectionStatus dcStatus = new DataCollectionStatus(event);
    try {
      // The status is written as a JSON string under the same key that loadLastStatus reads back.
      getStorage().putString("last_collection_event", dcStatus.parseToJSON().toString()).commit();
    } catch (StorageException e) {
      // On a write failure the whole store is cleared instead of keeping an older status, so the
      // next load finds nothing and treats the status as missing.
      getStorage().clear();
    }
  }

  /**
   * Derives the current data collection status from the settings and the given options
   * and notifies the listener when it changed.
   *
   * @param options The {@link InLocoOptions} to check.
   */
  public void applyOptions(InLocoOptions options) {
    DataCollectionDisabledEvent toCheck;

    // The order sets precedence: remote opt-out beats missing consent, which beats disabled
    // tracking, and only when all three pass is the status "opt_in".
    if (settings.isOptOut()) {
      toCheck = new DataCollectionDisabledEvent("remote_opt_out");
    } else if (!options.hasGivenPrivacyConsent()) {
      toCheck = new DataCollectionDisabledEvent("local_opt_out");
    } else if (!options.isLocationTrackingEnabled()) {
      toCheck = new DataCollectionDisabledEvent("location_disabled");
    } else {
      toCheck = new DataCollectionDisabledEvent("opt_in");
    }

    // The listener is told only when a save happened, so repeated calls with unchanged options
    // stay silent until the stored status goes stale.
    if (updateIfChanged(toCheck)) {
      listener.onCollectionStatusChanged(toCheck);
    }
  }

  private boolean isStale(@Nullable DataCollectionDisabledEvent event) {
    boolean stale = true;

    if (event != null) {

      long eventTime = event.getElapsedTimestamp();
      long now = SystemClock.elapsedRealtime();

      // Both values come from the elapsed-realtime clock. The status is stale when
      // TimeUtils.isBefore holds for the pair, or when more than STATUS_EXPIRY_MILLIS has passed
      // between them.
      stale = TimeUtils.isBefore(eventTime, now) ||
          TimeUtils.isElapsed(eventTime, now, STATUS_EXPIRY_MILLIS);
    }

    return stale;
  }

  /**
   * Gets the persisted status.
   *
   * @return The last known status or null if it is not present.
   */
  @Nullable
  private DataCollectionDisabledEvent loadLastStatus() {
    String event = getStorage().getString("last_collection_event");
    if (event != null) {
      try {
        DataCollectionStatus status = new DataCollectionStatus(new JSONObject(event));
        return status.toEvent();
      } catch (StorageException | JSONException e) {
        getStorage().clear();
      }
    }

    return null;
  }

  @NonNull
  private PreferenceStore.PreferencesEditor getStorage() {
    PreferenceStore.PreferencesEditor editor;
    try {
      editor = PreferenceStore.getInstance(ContextHolder.getContext()).getEditor("DataCollectionStatusManager");
    } catch (IllegalArgumentException e) {
      editor = PreferenceStore.getInstance(ContextHolder.getContext()).getEditor("DataCollectionStatusManager");
    }
    return editor;
  }
}

/*
 * Stores geofences in one SQLite table, tagging each row with a listener name, and reads them back
 * by id, by listener or all at once. Every operation opens the writable database through
 * getDatabase and runs inside a try that sends any Throwable to helper.reportError instead of
 * throwing. It then closes the helper, so callers see a failure only as an empty result or null.
 * Lookups by id or listener build an IN clause by hand from values escaped with escapeValues. The
 * version callbacks drop and recreate the table, so any schema version change discards every
 * stored row.
 */
package com.nornera.android.location.private_;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.nornera.android.core.private_.DatabaseCallbacks;
import com.nornera.android.core.private_.SqlDatabase;
import com.nornera.android.core.private_.StorageConnector;
import com.nornera.android.location.geofencing.GeofenceUtils;

import unnamed.RuntimeChecks;
import unnamed.ServiceOverride;
import unnamed.ServiceRegistry;

public class GeofenceDatabase implements DatabaseCallbacks {

  private static final String DATABASE_NAME = "nornera_byyuif";
  private static final int DATABASE_VERSION = 1;
  private static final String CREATE_TABLE_GEOFENCES = "CREATE TABLE inloco_geofences(_id INTEGER PRIMARY KEY AUTOINCREMENT, geofence_id TEXT, latitude REAL, longitude REAL, radius REAL, expiration_date INTEGER, transition_types INTEGER, initial_trigger INTEGER, monitored_transition INTEGER, loitering_delay INTEGER, resp_delay INTEGER,listener_name TEXT);";
  private static final String DROP_TABLE_GEOFENCES = "DROP TABLE IF EXISTS inloco_geofences";
  /**
   * The format arguments are the table, the column and a value list already escaped and joined.
   * The outer quotes come from the template, so a single value x yields IN ('x').
   */
  private static final String SQL_SELECT_ALL_BY = "SELECT * FROM %s WHERE %s IN ('%s');";
  private static final String SQL_DELETE_ALL_BY = "DELETE FROM %s WHERE %s IN ('%s');";
  /**
   * Joining with this separator closes one quoted literal and opens the next. Values a and b give
   * a', 'b, which the template turns into IN ('a', 'b').
   */
  private static final String IN_VALUES_SEPARATOR = "', '";

  private static final String TABLE_GEOFENCES = "inloco_geofences";
  private static final String KEY_ID = "geofence_id";
  private static final String KEY_LATITUDE = "latitude";
  private static final String KEY_LONGITUDE = "longitude";
  private static final String KEY_RADIUS = "radius";
  private static final String KEY_EXPIRATION_DATE = "expiration_date";
  private static final String KEY_TRANSITION_TYPES = "transition_types";
  private static final String KEY_INITIAL_TRIGGER = "initial_trigger";
  private static final String KEY_MONITORED_TRANSITION = "monitored_transition";
  private static final String KEY_LOITERING_DELAY = "loitering_delay";
  private static final String KEY_RESP_DELAY = "resp_delay";
  private static final String KEY_LISTENER_NAME = "listener_name";

  @VisibleForTesting StorageConnector helper;

  @VisibleForTesting GeofenceDatabase(Context context, Thread.UncaughtExceptionHandler handler) {
    this(context, DATABASE_NAME, DATABASE_VERSION, handler);
  }

  @VisibleForTesting GeofenceDatabase(Context context, String databaseName, int databaseVersion,
      Thread.UncaughtExceptionHandler handler) {
    helper = new StorageConnector(context, databaseName, null, databaseVersion, handler);
    // Registers this object so that the connector's create, upgrade and downgrade hooks reach the
    // methods below.
    helper.setCallbacks(this);
  }

  @Override public void onCreate(SqlDatabase db) {
    try {
      db.execSql(CREATE_TABLE_GEOFENCES);
    } catch (Throwable e) {
      helper.reportError(e);
    }
  }

  /**
   * Any version change, up or down, drops the table and recreates it empty. Errors are reported,
   * not rethrown.
   */
  @Override public void onUpgrade(SqlDatabase db, int oldVersion, int newVersion) {
    try {
      db.execSql(DROP_TABLE_GEOFENCES);
      onCreate(db);
    } catch (Throwable e) {
      helper.reportError(e);
    }
  }

  @Override public void onDowngrade(SqlDatabase db, int oldVersion, int newVersion) {
    try {
      db.execSql(DROP_TABLE_GEOFENCES);
      onCreate(db);
    } catch (Throwable e) {
      helper.reportError(e);
    }
  }

  /**
   * Inserts all geofences in one transaction, each row carrying client as its listener_name.
   * Existing ids are not checked, so inserting the same id twice leaves two rows. A null client is
   * stored as NULL.
   */
  public void insertGeofences(Collection<Geofence2> geofences, String client) {
    try {
      SqlDatabase db = getDatabase();
      db.beginTransaction();

      try {
        for (Geofence2 geofence : geofences) {
          ContentValues contentValues = toContentValues(geofence);
          contentValues.put(KEY_LISTENER_NAME, client);
          db.insert(TABLE_GEOFENCES, contentValues);
        }

        db.setTransactionSuccessful();
      } finally {
        db.endTransaction();
      }
    } catch (Throwable e) {
      helper.reportError(e);
    } finally {
      helper.close();
    }
  }

  /**
   * Deletes every row whose geofence_id matches one of the given geofences' ids, whichever
   * listener stored it, so all duplicate rows for an id go.
   */
  protected void removeGeofences(Collection<Geofence2> geofences) {
    try {
      SqlDatabase db = getDatabase();
      db.beginTransaction();

      try {
        String deleteQuery = String.format(SQL_DELETE_ALL_BY,
            TABLE_GEOFENCES,
            KEY_ID,
            TextUtils.join(IN_VALUES_SEPARATOR, escapeValues(GeofenceUtils.toIds(geofences))));
        db.execSql(deleteQuery);

        db.setTransactionSuccessful();
      } finally {
        db.endTransaction();
      }
    } catch (Throwable e) {
      helper.reportError(e);
    } finally {
      helper.close();
    }
  }

  /**
   * Never returns null: a read failure is reported and an empty list is returned instead. The
   * cursor is closed before the helper in finally.
   */
  @NonNull Collection<Geofence2> getAllGeofences() {
    Collection<Geofence2> geofences = null;
    Cursor cursor = null;

    try {
      SqlDatabase db = getDatabase();
      cursor = db.query(TABLE_GEOFENCES);
      geofences = readGeofences(cursor);
    } catch (Throwable e) {
      helper.reportError(e);
    } finally {
      if (cursor != null) {
        cursor.close();
      }
      helper.close();
    }

    if (geofences == null) {
      geofences = new ArrayList<>();
    }

    return geofences;
  }

  /**
   * Runs one getListenerName query per id. Ids with no stored row are left out, and a repeated id
   * is added to its list again. Example: ids g1, g2 and g3, where g1 and g3 were stored for A and
   * g2 for B, give {A=[g1, g3], B=[g2]}.
   */
  @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
  protected Map<String, Collection<String>> groupGeofenceIdsByListener(
      Collection<String> geofenceIds) {
    Map<String, Collection<String>> geofenceIdsByListener = new HashMap<>();

    for (String geofenceId : geofenceIds) {
      String listener = getListenerName(geofenceId);

      if (listener != null) {
        if (!geofenceIdsByListener.containsKey(listener)) {
          geofenceIdsByListener.put(listener, new ArrayList<String>());
        }

        geofenceIdsByListener.get(listener).add(geofenceId);
      }
    }

    return geofenceIdsByListener;
  }

  /**
   * Returns the listener_name of the first matching row, or null when no row matches or the query
   * fails. When one id was stored for several listeners, the query does not fix which row comes
   * first.
   */
  public String getListenerName(String geofenceId) {
    Cursor cursor = null;
    String name = null;

    try {
      SqlDatabase db = getDatabase();
      String selectQuery = String.format(SQL_SELECT_ALL_BY,
          TABLE_GEOFENCES,
          KEY_ID,
          TextUtils.join(IN_VALUES_SEPARATOR, escapeValues(Collections.singletonList(geofenceId))));
      cursor = db.rawQuery(selectQuery);

      if (cursor.moveToFirst()) {
        name = cursor.getString(cursor.getColumnIndex(KEY_LISTENER_NAME));
      }
    } catch (Throwable e) {
      helper.reportError(e);
    } finally {
      if (cursor != null) {
        cursor.close();
      }
      helper.close();
    }

    return name;
  }

  public Collection<Geofence2> getGeofencesByListener(String listenerName) {
    return queryGeofences(KEY_LISTENER_NAME, Collections.singletonList(listenerName));
  }

  public Collection<Geofence2> getGeofencesById(Collection<String> geofenceIds) {
    return queryGeofences(KEY_ID, geofenceIds);
  }

  /**
   * Serves both the id lookup and the listener lookup: field names the column, and values are
   * escaped and joined into the IN list. Example: values a and b'c give SELECT * FROM
   * inloco_geofences WHERE geofence_id IN ('a', 'b''c');. An empty cursor or a failure yields an
   * empty list.
   */
  private Collection<Geofence2> queryGeofences(String field, Collection<?> values) {
    Collection<Geofence2> geofences = null;
    Cursor cursor = null;

    try {
      SqlDatabase db = getDatabase();
      String selectQuery = String.format(SQL_SELECT_ALL_BY, TABLE_GEOFENCES, field,
          TextUtils.join(IN_VALUES_SEPARATOR, escapeValues(values)));
      cursor = db.rawQuery(selectQuery);

      if (cursor.moveToFirst()) {
        geofences = readGeofences(cursor);
      }
    } catch (Throwable e) {
      helper.reportError(e);
    } finally {
      if (cursor != null) {
        cursor.close();
      }
      helper.close();
    }

    if (geofences == null) {
      geofences = new ArrayList<>();
    }

    return geofences;
  }

  // Doubles single quotes so the values can be placed inside quoted SQL literals
  private static List<String> escapeValues(Iterable<?> values) {
    List<String> escaped = new ArrayList<>();
    for (Object value : values) {
      // String.valueOf turns a null value into the text null, so such a value matches only a
      // stored string with that exact text.
      escaped.add(String.valueOf(value).replace("'", "''"));
    }
    return escaped;
  }

  @VisibleForTesting
  protected SqlDatabase getDatabase() {
    SqlDatabase db = helper.getWritableDatabase();
    assert (db != null);
    RuntimeChecks.checkNotNull(db.getNativeDatabase(), "InLocoGeofence Database");
    return db;
  }

  /**
   * Looks up the column indexes once by name, then turns each row into a geofence through the
   * builder. Values come from primitive getters, so no field of a geofence read here is ever null,
   * and what a NULL column reads as is left to the cursor. The cursor is moved to its first row
   * here, so its starting position does not matter.
   */
  private static Collection<Geofence2> readGeofences(Cursor cursor) {
    Collection<Geofence2> geofences = new ArrayList<>();

    if (cursor.moveToFirst()) {
      int idIndex = cursor.getColumnIndex(KEY_ID);
      int latitudeIndex = cursor.getColumnIndex(KEY_LATITUDE);
      int longitudeIndex = cursor.getColumnIndex(KEY_LONGITUDE);
      int radiusIndex = cursor.getColumnIndex(KEY_RADIUS);
      int expirationIndex = cursor.getColumnIndex(KEY_EXPIRATION_DATE);
      int transitionTypesIndex = cursor.getColumnIndex(KEY_TRANSITION_TYPES);
      int initialTriggerIndex = cursor.getColumnIndex(KEY_INITIAL_TRIGGER);
      int monitoredTransitionIndex = cursor.getColumnIndex(KEY_MONITORED_TRANSITION);
      int loiteringDelayIndex = cursor.getColumnIndex(KEY_LOITERING_DELAY);
      int respDelayIndex = cursor.getColumnIndex(KEY_RESP_DELAY);

      do {
        Geofence2.GeofenceBuilder builder = Geofence2.builder();
        builder.setGeofenceId(cursor.getString(idIndex));
        builder.setLatitude(cursor.getDouble(latitudeIndex));
        builder.setLongitude(cursor.getDouble(longitudeIndex));
        builder.setRadius(cursor.getDouble(radiusIndex));
        builder.setExpirationDate(cursor.getLong(expirationIndex));
        builder.setTransitionTypes(cursor.getInt(transitionTypesIndex));
        builder.setInitialTrigger(cursor.getInt(initialTriggerIndex));
        builder.setMonitoredTransition(cursor.getInt(monitoredTransitionIndex));
        builder.setLoiteringDelay(cursor.getInt(loiteringDelayIndex));
        builder.setRespDelay(cursor.getInt(respDelayIndex));
        geofences.add(builder.build());
      }
      while (cursor.moveToNext());
    }

    return geofences;
  }

  /**
   * Maps every field except the listener name, which insertGeofences adds. Null fields become NULL
   * columns.
   */
  @VisibleForTesting
  static ContentValues toContentValues(Geofence2 geofence) {
    ContentValues contentValues = new ContentValues();
    contentValues.put(KEY_ID, geofence.getGeofenceId());
    contentValues.put(KEY_LATITUDE, geofence.getLatitude());
    contentValues.put(KEY_LONGITUDE, geofence.getLongitude());
    contentValues.put(KEY_RADIUS, geofence.getRadius());
    contentValues.put(KEY_EXPIRATION_DATE, geofence.getExpirationDate());
    contentValues.put(KEY_TRANSITION_TYPES, geofence.getTransitionTypes());
    contentValues.put(KEY_INITIAL_TRIGGER, geofence.getInitialTrigger());
    contentValues.put(KEY_MONITORED_TRANSITION, geofence.getMonitoredTransition());
    contentValues.put(KEY_LOITERING_DELAY, geofence.getLoiteringDelay());
    contentValues.put(KEY_RESP_DELAY, geofence.getRespDelay());
    return contentValues;
  }

  /**
   * A factory registered for GeofenceDatabase in ServiceRegistry supplies the instance when one
   * exists. Otherwise the default database name and version are used.
   */
  public static GeofenceDatabase getInstance(Context context, Thread.UncaughtExceptionHandler handler) {
    ServiceOverride.Factory override = (ServiceOverride.Factory) ServiceRegistry.lookup(GeofenceDatabase.class);
    return override == null ? new GeofenceDatabase(context, handler)
        : (GeofenceDatabase) override.create(context, handler);
  }
}

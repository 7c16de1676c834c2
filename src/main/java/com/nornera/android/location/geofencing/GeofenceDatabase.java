/*
 * Persists geofences, the retail ids each geofence monitors, and per-geofence visit records in
 * three SQLite tables reached through a StorageConnector, which routes schema creation and version
 * changes to onCreate, onUpgrade and onDowngrade. Every public operation follows one pattern:
 * openDatabase obtains a handle, the work runs (writes inside one transaction), the connector is
 * told to close, and any Throwable goes to database.handleException instead of reaching the
 * caller. Reads build SimpleGeofence objects through readGeofences, which issues a second query
 * per row to attach retail ids. getVisits joins stored visit rows back to their geofences by id.
 * The collection reads return an empty list rather than null on failure.
 */
package com.nornera.android.location.geofencing;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

import com.nornera.android.core.private_.DatabaseListener;
import com.nornera.android.core.private_.DatabaseWrapper;
import com.nornera.android.core.private_.StorageConnector;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.LogHelper;
import unnamed.RuntimeChecks;

/**
 * Database handler, providing persistence capabilities for managing the geofences and visits
 */
public class GeofenceDatabase implements DatabaseListener
{

    private static final String logTag = LogHelper.buildClassTag(GeofenceDatabase.class);

    /**
     * Three tables: geofence definitions, one row per pair of geofence id and retail id, and one
     * row per visited geofence.
     */
    private static final String
            tableGeofences = "geofences",
            tableVisitingGeofences = "visiting_geofences",
            tableMonitoredRetails = "monitored_retails";

    /**
     * Columns of the geofences table; they are created in onCreate, filled by geofenceToValues and
     * read by readGeofences, and all three must stay in step or a field will not survive a write
     * and read-back.
     */
    private static final String
            columnGeofenceType = "type",
            columnGeofenceCategory = "category",
            columnGeofenceId = "geofence_id",
            columnGeofenceLatitude = "latitude",
            columnGeofenceLongitude = "longitude",
            columnGeofenceRadius = "radius",
            columnGeofenceExpirationDate = "expiration_date",
            columnGeofenceInPollRate = "in_poll_rate",
            columnGeofenceOutPollRate = "out_poll_rate",
            columnGeofenceTransitionTypes = "transition_types",
            columnGeofenceInitialTrigger = "initial_trigger",
            columnGeofenceMonitoredTransition = "monitored_transition",
            columnGeofenceTrackTransition = "track_transition",
            columnGeofenceRegisterTransitionUrl = "register_transition_url",
            columnGeofenceLoiteringDelay = "loitering_delay",
            columnGeofenceResponsivenessDelay = "resp_delay";

    /**
     * The visit id column has the same name, geofence_id, as in the geofences table, which is why
     * deleteRows can filter it, the geofences table and monitored_retails with columnGeofenceId.
     */
    private static final String
            columnVisitGeofenceId = "geofence_id",
            columnVisitTimestamp = "visit_timestamp",
            columnLastPollingDate = "last_polling_timestamp",
            columnTriggeredDwell = "triggered_dwell";

    /**
     * Links a geofence id to each retail id it monitors; a geofence with no retail ids has no rows
     * here.
     */
    private static final String
            columnRetailGeofenceId = "geofence_id",
            columnRetailId = "retail_id";

    /**
     * Connector that owns the underlying database; every method opens and closes through it, and
     * it also receives every caught exception.
     */
    @VisibleForTesting
    StorageConnector database;

    GeofenceDatabase(Context context,
                     Thread.UncaughtExceptionHandler exceptionHandler)
    {
        // Registering this object as the DatabaseListener on the next line is how the connector
        // reaches the schema methods below.
        database = new StorageConnector(context, "nornera_bxxuif", null, 6, exceptionHandler);
        database.setDatabaseListener(this);
    }

    @Override
    public void onCreate(DatabaseWrapper db)
    {
        try
        {
            // The three tables are linked only by their plain TEXT geofence_id columns, with no
            // foreign keys, so a delete in one table never cascades to another.
            db.execSQL(
                    "CREATE TABLE " + tableGeofences + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                            columnGeofenceCategory + " TEXT, " +
                            columnGeofenceType + " INTEGER, " +
                            columnGeofenceId + " TEXT, " +
                            columnGeofenceLatitude + " REAL, " +
                            columnGeofenceLongitude + " REAL, " +
                            columnGeofenceRadius + " REAL, " +
                            columnGeofenceExpirationDate + " INTEGER, " +
                            columnGeofenceInPollRate + " INTEGER, " +
                            columnGeofenceOutPollRate + " INTEGER, " +
                            columnGeofenceTransitionTypes + " INTEGER, " +
                            columnGeofenceInitialTrigger + " INTEGER, " +
                            columnGeofenceMonitoredTransition + " INTEGER, " +
                            columnGeofenceTrackTransition + " INTEGER, " +
                            columnGeofenceRegisterTransitionUrl + " TEXT, " +
                            columnGeofenceLoiteringDelay + " INTEGER, " +
                            columnGeofenceResponsivenessDelay + " INTEGER);");

            db.execSQL(
                    "CREATE TABLE " + tableMonitoredRetails + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                            columnRetailGeofenceId + " TEXT, " +
                            columnRetailId + " TEXT);");

            db.execSQL(
                    "CREATE TABLE " + tableVisitingGeofences + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                            columnVisitGeofenceId + " TEXT," +
                            columnLastPollingDate + " TEXT, " +
                            columnVisitTimestamp + " TEXT, " +
                            columnTriggeredDwell + " TEXT);");
        }
        catch (Throwable e)
        {
            // A failure part way through leaves whichever tables were already created; the error
            // goes to the connector rather than being thrown.
            database.handleException(e);
        }
    }

    @Override
    public void onUpgrade(DatabaseWrapper db, int oldVersion, int newVersion)
    {
        try
        {
            // Any version change drops all three tables and rebuilds them empty, so stored
            // geofences, retail links and visits are discarded rather than migrated.
            db.execSQL("DROP TABLE IF EXISTS " + tableGeofences);
            db.execSQL("DROP TABLE IF EXISTS " + tableMonitoredRetails);
            db.execSQL("DROP TABLE IF EXISTS " + tableVisitingGeofences);

            onCreate(db);
        }
        catch (Throwable e)
        {
            database.handleException(e);
        }
    }

    @Override
    public void onDowngrade(DatabaseWrapper db, int oldVersion, int newVersion)
    {
        try
        {
            // Same as onUpgrade: a downgrade also wipes all data and recreates the schema.
            db.execSQL("DROP TABLE IF EXISTS " + tableGeofences);
            db.execSQL("DROP TABLE IF EXISTS " + tableMonitoredRetails);
            db.execSQL("DROP TABLE IF EXISTS " + tableVisitingGeofences);

            onCreate(db);
        }
        catch (Throwable e)
        {
            database.handleException(e);
        }
    }

    /**
     * Store the geofences in the database
     *
     * @param geofences the geofences to be stored
     */
    protected void insertGeofences(Collection<SimpleGeofence> geofences)
    {
        try
        {
            // An empty collection skips opening the database altogether.
            if (geofences.size() > 0)
            {
                DatabaseWrapper db = openDatabase();
                // Both loops run in one transaction, so geofence rows and their retail links are
                // committed together.
                db.beginTransaction();
                try
                {
                    ContentValues geofenceValues;
                    for (SimpleGeofence geofence : geofences)
                    {
                        // Rows are appended, not replaced: inserting a geofence whose id is already
                        // stored adds a second row with the same geofence_id.
                        geofenceValues = geofenceToValues(geofence);
                        db.insert(tableGeofences, geofenceValues);
                    }
                    ContentValues retailValues;
                    // The second pass writes one monitored_retails row per retail id; for example, a
                    // geofence with retail ids r1 and r2 yields two rows, both carrying that
                    // geofence's id.
                    for (SimpleGeofence geofence : geofences)
                    {
                        for (String retailId : geofence.monitoredRetailIds)
                        {
                            retailValues = new ContentValues();
                            retailValues.put(columnRetailGeofenceId, geofence.id);
                            retailValues.put(columnRetailId, retailId);
                            db.insert(tableMonitoredRetails, retailValues);
                        }
                    }
                    db.setTransactionSuccessful();
                }
                finally
                {
                    db.endTransaction();
                    database.closeDatabase();
                }
            }
        }
        catch (Throwable e)
        {
            database.handleException(e);
        }
    }

    /**
     * Insert visits into the database
     *
     * @param visits to be inserted
     */
    public void insertVisits(GeofenceVisits visits)
    {
        try
        {
            // Nothing is written for an empty set of visits.
            if (visits.getVisitCount() > 0)
            {
                // Looks up the stored geofences for the visited ids, using
                // GeofenceUtils.idsFromGroups to take the ids from visits.
                Collection<SimpleGeofence> visitingGeofences = getGeofencesByIds(GeofenceUtils.idsFromGroups(visits));
                // Visits are written only if the lookup returns as many rows as there are visits.
                // With three visits but only two matching stored geofences, the sizes differ and
                // nothing is inserted. The count is of rows, so a geofence stored twice also
                // changes it.
                if (visitingGeofences != null && visitingGeofences.size() == visits.getVisitCount())
                {
                    DatabaseWrapper db = openDatabase();
                    db.beginTransaction();
                    try
                    {
                        ContentValues visitValues;
                        // Each entry becomes one visiting_geofences row. A geofence that already has a
                        // row gets another, and getVisits keeps only one visit per id.
                        for (Map.Entry<SimpleGeofence, GeofenceVisit> visitEntry : visits.getEntries())
                        {
                            visitValues = visitToValues(visitEntry.getKey(), visitEntry.getValue());
                            db.insert(tableVisitingGeofences, visitValues);
                        }
                        db.setTransactionSuccessful();
                    }
                    finally
                    {
                        db.endTransaction();
                        database.closeDatabase();
                    }
                }
            }
        }
        catch (Throwable e)
        {
            database.handleException(e);
        }
    }

    /**
     * Delete the supplied geofences from the database
     *
     * @param geofences to be deleted
     */
    protected void deleteGeofences(Collection<SimpleGeofence> geofences)
    {
        // Visit rows are removed before geofence rows, then their monitored_retails rows, all
        // keyed by the geofences' ids.
        deleteRows(tableVisitingGeofences, geofences);
        deleteRows(tableGeofences, geofences);
        deleteRows(tableMonitoredRetails, geofences);
    }

    /**
     * Delete visits from the database
     *
     * @param visits to be deleted
     */
    protected void deleteVisits(Collection<SimpleGeofence> visits)
    {
        // Only the visit rows go; the geofence definitions stay.
        deleteRows(tableVisitingGeofences, visits);
    }

    /**
     * Deletes every row of table whose geofence_id is one of the given geofences' ids, using a
     * single DELETE statement run inside a transaction.
     */
    private void deleteRows(String table, Collection<SimpleGeofence> geofences)
    {
        try
        {
            if (geofences.size() > 0)
            {
                DatabaseWrapper db = openDatabase();
                db.beginTransaction();
                try
                {
                    // quotes are doubled so that a value cannot end the SQL string literal
                    List<String> escapedIds = new ArrayList<>();
                    // Example: ids a and O'b become a and O''b, giving DELETE FROM geofences WHERE
                    // geofence_id IN ('a', 'O''b');
                    for (Object id : GeofenceUtils.getIds(geofences))
                    {
                        escapedIds.add(String.valueOf(id).replace("'", "''"));
                    }
                    String query = String.format("DELETE FROM %s WHERE %s IN ('%s');",
                            table, columnGeofenceId, TextUtils.join("', '", escapedIds));
                    db.execSQL(query);
                    db.setTransactionSuccessful();
                }
                finally
                {
                    db.endTransaction();
                    database.closeDatabase();
                }
            }
        }
        catch (Throwable e)
        {
            database.handleException(e);
        }
    }

    /**
     * Retrieves all geofences from the database
     *
     * @return the geofences list
     */
    @NonNull
    protected Collection<SimpleGeofence> getGeofences()
    {
        // Starts as null so that a failure before readGeofences finishes falls through to the
        // empty-list return.
        Collection<SimpleGeofence> geofences = null;
        DatabaseWrapper db = null;
        Cursor geofencesCursor = null;
        try
        {
            db = openDatabase();
            // db must stay open while readGeofences runs, because that method issues a retail-id
            // query per row on the same handle.
            geofencesCursor = db.queryAll(tableGeofences);
            geofences = readGeofences(db, geofencesCursor);
        }
        catch (Throwable e)
        {
            database.handleException(e);
        }
        finally
        {
            // The cursor is closed before the connector closes, whether the read succeeded or not.
            if (geofencesCursor != null)
            {
                geofencesCursor.close();
            }
            database.closeDatabase();
        }
        return geofences == null ? new ArrayList<SimpleGeofence>() : geofences;
    }

    /**
     * Retrieves all polling geofences from the database
     *
     * @return the polling geofences list
     */
    @NonNull
    protected Collection<SimpleGeofence> getPollingGeofences()
    {
        Collection<SimpleGeofence> geofences = null;
        DatabaseWrapper db = null;
        Cursor geofencesCursor = null;
        try
        {
            db = openDatabase();
            // Selects only rows whose type column equals 1, passed as a bound argument.
            geofencesCursor = db.query(tableGeofences, null,
                    columnGeofenceType + "=?", new String[]{String.valueOf(1)},
                    null, null, null);

            // An empty result leaves geofences null, which the return turns into an empty list.
            // readGeofences repeats moveToFirst itself, so reading starts from the first row
            // either way.
            if (geofencesCursor.moveToFirst())
            {
                geofences = readGeofences(db, geofencesCursor);
            }
        }
        catch (Throwable e)
        {
            database.handleException(e);
        }
        finally
        {
            if (geofencesCursor != null)
            {
                geofencesCursor.close();
            }
            database.closeDatabase();
        }
        return geofences == null ? new ArrayList<SimpleGeofence>() : geofences;
    }

    /**
     * Retrieve a list of geofences which have the ids provided
     *
     * @param ids the geofences ids
     * @return the geofences list found in the database
     */
    protected Collection<SimpleGeofence> getGeofencesByIds(Collection<String> ids)
    {
        // Matches ids against the geofence_id column; several rows sharing one id are all
        // returned.
        return queryGeofences(columnGeofenceId, ids);
    }

    /**
     * Builds SELECT * FROM geofences WHERE column IN ('v1', 'v2', ...) from the string form of
     * each value with quotes doubled, and returns the matching geofences or an empty list.
     */
    private Collection<SimpleGeofence> queryGeofences(String column, Collection<?> values)
    {
        Collection<SimpleGeofence> geofences = null;
        DatabaseWrapper db = null;
        Cursor geofencesCursor = null;
        try
        {
            db = openDatabase();
            // quotes are doubled so that a value cannot end the SQL string literal
            List<String> escapedValues = new ArrayList<>();
            for (Object value : values)
            {
                escapedValues.add(String.valueOf(value).replace("'", "''"));
            }
            geofencesCursor = db.rawQuery(String.format("SELECT * FROM %s WHERE %s IN ('%s');",
                    tableGeofences, column, TextUtils.join("', '", escapedValues)));

            if (geofencesCursor.moveToFirst())
            {
                geofences = readGeofences(db, geofencesCursor);
            }
        }
        catch (Throwable e)
        {
            database.handleException(e);
        }
        finally
        {
            if (geofencesCursor != null)
            {
                geofencesCursor.close();
            }
            database.closeDatabase();
        }
        return geofences == null ? new ArrayList<SimpleGeofence>() : geofences;
    }

    /**
     * Retrieves all visits from the database
     *
     * @return all visits
     */
    protected GeofenceVisits getVisits()
    {
        // Starts empty, so a failure or an empty table still returns a usable, empty object.
        GeofenceVisits visits = new GeofenceVisits();
        DatabaseWrapper db = null;
        Cursor visitsCursor = null;
        try
        {
            db = openDatabase();
            visitsCursor = db.queryAll(tableVisitingGeofences);
            // Keyed by geofence id; if the table holds several rows for one id, the row read last
            // wins.
            Map<String, GeofenceVisit> visitsMap = new HashMap<>();
            if (visitsCursor.moveToFirst())
            {
                // Column indexes are looked up once, before the loop.
                int geofenceIdIndex = visitsCursor.getColumnIndex(columnVisitGeofenceId);
                int timestampIndex = visitsCursor.getColumnIndex(columnVisitTimestamp);
                int lastPollingDateIndex = visitsCursor.getColumnIndex(columnLastPollingDate);
                int triggeredDwellIndex = visitsCursor.getColumnIndex(columnTriggeredDwell);
                // Runs from the first row, already positioned by moveToFirst, until moveToNext
                // reports no further row.
                while (true)
                {
                    String id = visitsCursor.getString(geofenceIdIndex);
                    long timestamp = visitsCursor.getLong(timestampIndex);
                    long lastPollingDate = visitsCursor.getLong(lastPollingDateIndex);
                    // triggered_dwell is read as an integer, and any non-zero value means true.
                    boolean triggeredDwell = visitsCursor.getInt(triggeredDwellIndex) != 0;
                    GeofenceVisit visit = new GeofenceVisit(timestamp, lastPollingDate, triggeredDwell);
                    visitsMap.put(id, visit);
                    if (!visitsCursor.moveToNext()) break;
                }
            }
            // Joins by id: a visit whose geofence is no longer stored is dropped, since only
            // geofences returned here get an entry.
            Collection<SimpleGeofence> geofences = getGeofencesByIds(visitsMap.keySet());
            if (geofences != null)
            {
                for (SimpleGeofence geofence : geofences)
                {
                    // If one id is stored in several geofence rows, each resulting SimpleGeofence
                    // is given the same GeofenceVisit object.
                    visits.addVisit(geofence, visitsMap.get(geofence.id));
                }
            }
        }
        catch (Throwable e)
        {
            database.handleException(e);
        }
        finally
        {
            if (visitsCursor != null)
            {
                visitsCursor.close();
            }
            // The nested getGeofencesByIds call also opened and closed through the connector
            // before this point; the visits cursor is not read after that call.
            database.closeDatabase();
        }
        return visits;
    }

    /**
     * Single entry point for a handle, which every operation pairs with database.closeDatabase();
     * the handle passes through RuntimeChecks.checkNotNull before callers use it.
     */
    private DatabaseWrapper openDatabase()
    {
        DatabaseWrapper db = database.getDatabase();
        RuntimeChecks.checkNotNull(db, "Geofence Database");
        return db;
    }

    /**
     * Converts every row of the cursor, starting from the first, into a SimpleGeofence via its
     * Builder and attaches retail ids from monitored_retails. It returns an empty list when the
     * cursor has no rows. It moves the cursor's position, and db must still be open.
     */
    private static Collection<SimpleGeofence> readGeofences(DatabaseWrapper db, Cursor geofencesCursor)
    {
        Collection<SimpleGeofence> geofences = new ArrayList<>();

        if (geofencesCursor.moveToFirst())
        {
            int typeColumnIndex = geofencesCursor.getColumnIndex(columnGeofenceType);
            int categoryIndex = geofencesCursor.getColumnIndex(columnGeofenceCategory);
            int idColumnIndex = geofencesCursor.getColumnIndex(columnGeofenceId);
            int latitudeColumnIndex = geofencesCursor.getColumnIndex(columnGeofenceLatitude);
            int longitudeColumnIndex = geofencesCursor.getColumnIndex(columnGeofenceLongitude);
            int radiusColumnIndex = geofencesCursor.getColumnIndex(columnGeofenceRadius);
            int expirationDateColumnIndex = geofencesCursor.getColumnIndex(columnGeofenceExpirationDate);
            int inPollRateColumnIndex = geofencesCursor.getColumnIndex(columnGeofenceInPollRate);
            int outPollRateColumnIndex = geofencesCursor.getColumnIndex(columnGeofenceOutPollRate);
            int transitionColumnIndex = geofencesCursor.getColumnIndex(columnGeofenceTransitionTypes);
            int initialTriggerIndex = geofencesCursor.getColumnIndex(columnGeofenceInitialTrigger);
            int monitoredTransitionIndex = geofencesCursor.getColumnIndex(columnGeofenceMonitoredTransition);
            int trackTransitionIndex = geofencesCursor.getColumnIndex(columnGeofenceTrackTransition);
            int registerTransitionUrlIndex = geofencesCursor.getColumnIndex(columnGeofenceRegisterTransitionUrl);
            int loiteringDelayIndex = geofencesCursor.getColumnIndex(columnGeofenceLoiteringDelay);
            int responsivenessDelayIndex = geofencesCursor.getColumnIndex(columnGeofenceResponsivenessDelay);

            do
            {
                SimpleGeofence.Builder geofenceBuilder = new SimpleGeofence.Builder();
                geofenceBuilder.setType(geofencesCursor.getInt(typeColumnIndex));
                geofenceBuilder.setCategory(geofencesCursor.getString(categoryIndex));
                geofenceBuilder.setId(geofencesCursor.getString(idColumnIndex));
                geofenceBuilder.setLatitude(geofencesCursor.getDouble(latitudeColumnIndex));
                geofenceBuilder.setLongitude(geofencesCursor.getDouble(longitudeColumnIndex));
                geofenceBuilder.setRadius(geofencesCursor.getDouble(radiusColumnIndex));
                geofenceBuilder.setExpirationDate(geofencesCursor.getLong(expirationDateColumnIndex));
                geofenceBuilder.setInPollRate(geofencesCursor.getLong(inPollRateColumnIndex));
                geofenceBuilder.setOutPollRate(geofencesCursor.getLong(outPollRateColumnIndex));
                geofenceBuilder.setTriggeringTransitionTypes(geofencesCursor.getInt(transitionColumnIndex));
                geofenceBuilder.setInitialTriggerTransitions(geofencesCursor.getInt(initialTriggerIndex));
                geofenceBuilder.setMonitoredTransitions(geofencesCursor.getInt(monitoredTransitionIndex));
                // Reads the 1 or 0 written by geofenceToValues back as a boolean.
                geofenceBuilder.setTrackTransition(geofencesCursor.getInt(trackTransitionIndex) != 0);
                geofenceBuilder.setRegisterTransitionUrl(geofencesCursor.getString(registerTransitionUrlIndex));
                geofenceBuilder.setLoiteringDelay(geofencesCursor.getInt(loiteringDelayIndex));
                geofenceBuilder.setResponsivenessDelay(geofencesCursor.getInt(responsivenessDelayIndex));

                // One extra query per geofence row, so reading n geofences costs n + 1 queries in
                // total.
                List<String> retailIds = readMonitoredRetailIds(db, geofencesCursor.getString(idColumnIndex));
                geofenceBuilder.setMonitoredRetailIds(retailIds);

                geofences.add(geofenceBuilder.build());
            }
            while (geofencesCursor.moveToNext());
        }

        return geofences;
    }

    /**
     * Returns the retail ids linked to geofenceId, skipping rows where _id or retail_id is null,
     * and yields an empty list when there are none. It has no catch, so a query error reaches the
     * caller's handler after the cursor is closed.
     */
    private static List<String> readMonitoredRetailIds(DatabaseWrapper db, String geofenceId)
    {
        List<String> retailIds;
        Cursor retailsCursor = null;
        try
        {
            retailsCursor = db.query(tableMonitoredRetails, null,
                    columnRetailGeofenceId + "=?", new String[]{geofenceId}, null, null, null);

            retailIds = new ArrayList<>();

            int idColumnIndex = retailsCursor.getColumnIndex("_id");
            int retailColumnIndex = retailsCursor.getColumnIndex(columnRetailId);
            // A fresh cursor sits before its first row, so moveToNext alone visits every row.
            while (retailsCursor.moveToNext())
            {
                if (retailsCursor.isNull(idColumnIndex) || retailsCursor.isNull(retailColumnIndex)) continue;
                retailIds.add(retailsCursor.getString(retailColumnIndex));
            }
        }
        finally
        {
            if (retailsCursor != null)
            {
                retailsCursor.close();
            }
        }
        return retailIds;
    }

    @VisibleForTesting
    private static ContentValues geofenceToValues(SimpleGeofence geofence)
    {
        // Puts each field under its column; the boolean trackTransition is stored as 1 or 0.
        ContentValues geofenceValues;
        geofenceValues = new ContentValues();
        geofenceValues.put(columnGeofenceType, geofence.type);
        geofenceValues.put(columnGeofenceCategory, geofence.category);
        geofenceValues.put(columnGeofenceId, geofence.id);
        geofenceValues.put(columnGeofenceLatitude, geofence.latitude);
        geofenceValues.put(columnGeofenceLongitude, geofence.longitude);
        geofenceValues.put(columnGeofenceRadius, geofence.radius);
        geofenceValues.put(columnGeofenceExpirationDate, geofence.expirationDate);
        geofenceValues.put(columnGeofenceInPollRate, geofence.inPollRate);
        geofenceValues.put(columnGeofenceOutPollRate, geofence.outPollRate);
        geofenceValues.put(columnGeofenceTransitionTypes, geofence.triggeringTransitionTypes);
        geofenceValues.put(columnGeofenceInitialTrigger, geofence.initialTriggerTransitions);
        geofenceValues.put(columnGeofenceMonitoredTransition, geofence.monitoredTransitions);
        geofenceValues.put(columnGeofenceTrackTransition, geofence.trackTransition ? 1 : 0);
        geofenceValues.put(columnGeofenceRegisterTransitionUrl, geofence.registerTransitionUrl);
        geofenceValues.put(columnGeofenceLoiteringDelay, geofence.loiteringDelay);
        geofenceValues.put(columnGeofenceResponsivenessDelay, geofence.responsivenessDelay);
        return geofenceValues;
    }

    @VisibleForTesting
    static ContentValues visitToValues(SimpleGeofence geofence, GeofenceVisit visit)
    {
        // Builds one visiting_geofences row keyed by the geofence's id. The timestamps and dwell
        // flag go into columns declared TEXT in onCreate, and getVisits reads them back with
        // getLong and getInt.
        ContentValues visitValues = new ContentValues();
        visitValues.put(columnVisitGeofenceId, geofence.id);
        visitValues.put(columnVisitTimestamp, visit.visitTimestamp);
        visitValues.put(columnLastPollingDate, visit.lastPollingDate);
        visitValues.put(columnTriggeredDwell, visit.triggeredDwell);
        return visitValues;
    }
}

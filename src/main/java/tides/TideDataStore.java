/*
 * Serves station and country lookups from a prebuilt SQLite file that no SQL here creates; it is
 * copied in from two bundled assets instead. initialize lets a throwaway helper create
 * the database file, overwrites it with the two assets concatenated in order, and replaces the
 * shared instance. Each query method opens a readable database, maps rows by column name into
 * TideStation or CountryCenter, and closes the database before returning. Errors are swallowed into
 * empty, default or null results. After onUpgrade the assets are copied again, so raising the
 * version passed to super forces a fresh copy on existing installs.
 */
package tides;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class TideDataStore extends SQLiteOpenHelper {


    /**
     * Shared helper returned by getInstance. initialize replaces it after a copy so
     * callers get a helper bound to the new file.
     */
    private static TideDataStore instance;
    private static String DATABASE_NAME = "locations.db";
    private Context context;


    public TideDataStore(Context context) {
        // Version 4 is also used by createEmptyDatabase; a file with a lower stored version makes
        // the helper call onUpgrade.
        super(context, DATABASE_NAME, null, 4);
        this.context = context;
    }

    /**
     * Left empty because the tables come from the asset copy, not from SQL.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    /**
     * Set by onUpgrade; getReadableDatabase then closes the upgraded file and replaces it with the
     * copy bundled in the assets, as the file must not be overwritten while the helper holds it
     * open in its upgrade transaction.
     */
    private boolean assetCopyPending;

    /**
     * Replaces the database with the copy bundled in the assets, once the open has finished.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Without a context the assets cannot be opened, so the copy is skipped.
        if (context != null){
            assetCopyPending = true;
        }
    }

    @Override
    public synchronized SQLiteDatabase getReadableDatabase() {
        SQLiteDatabase db = super.getReadableDatabase();
        if (assetCopyPending) {
            assetCopyPending = false;
            db.close();
            initialize(context);
            db = super.getReadableDatabase();
        }
        return db;
    }

    /**
     * Runs caller-supplied SQL as given and converts every row with cursorToLocation, in the
     * query's order. If an exception occurs, the rows collected before it are returned, so the
     * result is never null.
     */
    public ArrayList<TideStation> queryStations(String query){
        ArrayList<TideStation> result = new ArrayList<TideStation>();

        SQLiteDatabase db = this.getReadableDatabase();
        try {
            if (db.isOpen() == true) {
                Cursor c = db.rawQuery(query, null);
                if (c.moveToFirst()) {
                    do {
                        result.add(cursorToLocation(c));
                    } while (c.moveToNext());
                }
                c.close();
            }
        } catch (Exception e){ e.printStackTrace(); }

        try {
            db.close();
        } catch (Exception e){ e.printStackTrace(); }
        return result;
    }

    /**
     * Counts rows by fetching a full SELECT * cursor; any error gives 0.
     */
    public int getLocationCount(){
        int result = 0;
        SQLiteDatabase db = getReadableDatabase();
        try {
            if (db.isOpen() == true) {
                Cursor c = db.rawQuery("SELECT * FROM locations;", null);
                result = c.getCount();
                c.close();
            }
        } catch (Exception e){ }
        return result;
    }

    /**
     * Returns null when no row matches or a query fails. If several rows share the id, the last
     * one read wins.
     */
    public TideStation getStation(int id){
        TideStation result = null;
        SQLiteDatabase db = getReadableDatabase();
        try {
            if (db.isOpen() == true) {
                Cursor c = db.rawQuery("SELECT * FROM locations WHERE id = " + id + ";", null);
                if (c.moveToFirst()) {
                    do {
                        result = cursorToLocation(c);
                    } while (c.moveToNext());
                }
                c.close();
            }
        } catch (Exception e){ e.printStackTrace(); }

        try {
            db.close();
        } catch (Exception e){ e.printStackTrace(); }
        return result;
    }


    /**
     * Matches columns by name, so their order and any extra columns don't matter, and missing
     * columns leave TideStation defaults. The "state" column feeds the region and "keyPoint" feeds the
     * rank.
     */
    public TideStation cursorToLocation(Cursor c){
        TideStation result = new TideStation();
        int count = c.getColumnCount();
        for (int i = 0; i < count; i++){
            if (c.getColumnName(i).equals("id")){
                result.setId(c.getInt(i));
            } else if (c.getColumnName(i).equals("name")){
                result.setName(c.getString(i));
            } else if (c.getColumnName(i).equals("country")){
                result.setCountry(c.getString(i));
            } else if (c.getColumnName(i).equals("state")){
                result.setRegion(c.getString(i));
            } else if (c.getColumnName(i).equals("latitude")){
                result.setLatitude(c.getDouble(i));
            } else if (c.getColumnName(i).equals("longitude")){
                result.setLongitude(c.getDouble(i));
            } else if (c.getColumnName(i).equals("keyPoint")){
                result.setRank(c.getInt(i));
            }
        }
        return result;
    }


    /**
     * isName chooses the match column: countryName when true, countryCode when false, with the
     * value bound as a selection argument. String.valueOf turns a null name into the text "null".
     * The result is null when no row matches or on error; with several matches, later rows
     * overwrite the fields of the same object.
     */
    public CountryCenter findCountry(String name, boolean isName){

        CountryCenter result = null;

        SQLiteDatabase db = this.getReadableDatabase();

        try {
            if (db.isOpen() == true) {
                Cursor c = null;
                if (isName == true) {
                    c = db.rawQuery("SELECT * FROM countryBoundaries WHERE countryName = ?;", new String[]{String.valueOf(name)});
                } else {
                    c = db.rawQuery("SELECT * FROM countryBoundaries WHERE countryCode = ?;", new String[]{String.valueOf(name)});
                }
                if (c.moveToFirst()) {
                    result = new CountryCenter();
                    do {
                        int count = c.getColumnCount();
                        for (int i = 0; i < count; i++) {
                            if (c.getColumnName(i).equals("countryCode")) {
                                result.setCountryCode(c.getString(i));
                            } else if (c.getColumnName(i).equals("countryName")) {
                                result.setCountryName(c.getString(i));
                            } else if (c.getColumnName(i).equals("androidLatitude")) {
                                result.setLatitude(c.getDouble(i));
                            } else if (c.getColumnName(i).equals("androidLongitude")) {
                                result.setLongitude(c.getDouble(i));
                            } else if (c.getColumnName(i).equals("androidZoom")) {
                                result.setZoom(c.getFloat(i));
                            }
                        }
                    } while (c.moveToNext());
                }
                c.close();
            }
        } catch (Exception e){ e.printStackTrace(); }

        try {
            db.close();
        } catch (Exception e){ e.printStackTrace(); }
        return result;
    }


    /**
     * Opens the file directly and read-only, bypassing the helper so no onCreate or onUpgrade
     * runs. It returns true only when opening and the query on the locations table raise no
     * exception, so a missing file or one without that table gives false.
     */
    public static boolean isValidDatabaseFile(String path){
        boolean result = false;
        try {
            SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            try {
                db.rawQuery("SELECT id FROM locations WHERE id = 160;", null).close();
            } finally {
                db.close();
            }
            result = true;
        } catch (Exception e){ }
        return result;
    }

    public static boolean isInitialized(Context c){
        boolean result = false;

        // getDatabasePath gives the location where the helper keeps DATABASE_NAME, whether or not
        // the file exists yet.
        File dbFile = c.getDatabasePath(DATABASE_NAME);
        result = isValidDatabaseFile(dbFile.getPath());

        return result;
    }



    /**
     * Returns true only when both assets were written completely. Any exception returns false and
     * may leave a partly written file in place.
     */
    public static boolean initialize(Context c){
        boolean value = false;
        try {
            System.err.println("Copying database...");
            try {
                // Opening a helper first creates the databases directory and file, so the
                // FileOutputStream below has a path to open. A failure here is ignored and the
                // copy is still attempted.
                createEmptyDatabase(c);
            } catch (Exception e){}
            OutputStream output = null;
            output =     new FileOutputStream(getDatabaseFile(c));

            InputStream input = null;
            byte[] bytes = new byte[1024];

            // The database is split across two asset files
            input =     c.getAssets().open("locations1.mp3");
            int read;
            // Copies in chunks of up to 1024 bytes until read signals the end of the stream. The
            // second asset is appended after the first, so their order matters.
            while((read = input.read(bytes)) > 0){
                output.write(bytes, 0, read);
            }
            input.close();

            input =     c.getAssets().open("locations2.mp3");
            while((read = input.read(bytes)) > 0){
                output.write(bytes, 0, read);
            }
            input.close();

            output.flush();
            output.close();

            // A fresh helper, so getInstance no longer hands out one that was opened on the
            // replaced file.
            instance = new TideDataStore(c);

            value = true;
            System.err.println("Database copied from assets folder!");
        } catch (Exception e){ e.printStackTrace(); }
        return value;
    }

    /**
     * Helper with no-op callbacks: opening it only makes sure the file exists, and it is closed
     * before the file is overwritten.
     */
    private static void createEmptyDatabase(Context c){
        SQLiteDatabase db = new SQLiteOpenHelper(c, DATABASE_NAME, null, 4) {
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

            @Override
            public void onCreate(SQLiteDatabase db) {}
        }.getReadableDatabase();

        db.close();
    }

    /**
     * Returns null if getDatabasePath throws. The FileOutputStream in initialize then
     * fails, and that method returns false.
     */
    private static File getDatabaseFile(Context c){
        File file = null;
        try {
            file = c.getDatabasePath(DATABASE_NAME);
        } catch (Exception e){}
        return file;
    }


    /**
     * Creates the instance lazily, and is synchronized so concurrent first calls share one
     * instance. The context from the first call is kept; later contexts are ignored.
     */
    public static synchronized TideDataStore getInstance(Context c){
        if (instance == null) {
            instance = new TideDataStore(c);
        }
        return instance;
    }
}

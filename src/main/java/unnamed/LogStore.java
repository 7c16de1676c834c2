/*
 * Keeps timestamped text messages in a one-table database opened through the helper ai, reads them
 * back newest first, and exports them as plain text to a file on external storage. One shared
 * instance comes from getInstance. LogWriteTask inserts rows into it, and getLogs and exportLogs
 * read them out. The static synchronized methods lock on the class. The instance callbacks, and
 * the LogWriteTask block that locks on the store object, share the instance monitor instead. Each
 * database use follows the same order: take a handle with databaseHelper.b(), act only if it is
 * non-null, then call databaseHelper.c().
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.util.Log;

import com.nornera.android.core.private_.ai;
import com.nornera.android.core.private_.aj;
import com.nornera.android.core.private_.ak;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class LogStore implements aj {

    /**
     * Handed to the helper as the schema version. Whichever of onUpgrade or onDowngrade runs drops
     * and recreates the table, so any version change discards every stored entry.
     */
    private static final int VERSION = 1;

    private static final String TABLE_NAME = "entries";
    private static final String DATABASE_NAME = "nornera_eoitnhdentuiolceaoafdsfasueid";

    private static final String LOG_FILE_NAME = "sdk_logs";

    private static final String ID_COLUMN = "_id";
    private static final String DATE_COLUMN = "date";
    private static final String MESSAGE_COLUMN = "message";

    /**
     * The date column holds epoch milliseconds, which LogWriteTask fills from
     * System.currentTimeMillis(). The message column holds the raw text. LogWriteTask uses the
     * literal names "entries", "date" and "message", so renaming these constants means changing it
     * too.
     */
    private static final String CREATE_TABLE_SQL = "CREATE TABLE " +
            TABLE_NAME +
            "(" +
            ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            DATE_COLUMN + " INTEGER, " +
            MESSAGE_COLUMN + " TEXT" +
            ");";

    private static final String TAG = LogHelper.buildClassTag(LogStore.class);

    private static volatile LogStore instance;

    /**
     * Uses the default locale and time zone. It is read only inside exportLogs, which is static
     * synchronized, so the class lock keeps this shared SimpleDateFormat to one thread at a time.
     */
    @SuppressLint("SimpleDateFormat")
    private static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd - HH:mm:ss.SSS");

    /**
     * Package-private so that LogErrorHandler and LogWriteTask can reach the helper through the
     * shared instance.
     */
    ai databaseHelper;

    /**
     * Only getInstance calls this. Passing this object, the aj implementation, to the helper is
     * what connects the onCreate/onUpgrade/onDowngrade callbacks below.
     */
    private LogStore(Context context, Thread.UncaughtExceptionHandler exceptionHandler) {
        databaseHelper = new ai(context, DATABASE_NAME, null,
                VERSION, exceptionHandler);
        databaseHelper.a(this);
    }

    @Override
    public synchronized void onCreate(ak db) {
        // A failure here is not rethrown; it is handed to databaseHelper.a, the same route every
        // method in this class uses for errors.
        try {
            db.d(CREATE_TABLE_SQL);
        } catch (Throwable e) {
            databaseHelper.a(e);
        }
    }

    @Override
    public synchronized void onUpgrade(ak db, int oldVersion, int newVersion) {
        try {
            db.d("DROP TABLE IF EXISTS " + TABLE_NAME);
            onCreate(db);
        } catch (Throwable e) {
            databaseHelper.a(e);
        }
    }

    @Override
    public synchronized void onDowngrade(ak db, int oldVersion, int newVersion) {
        try {
            db.d("DROP TABLE IF EXISTS " + TABLE_NAME);
            onCreate(db);
        } catch (Throwable e) {
            databaseHelper.a(e);
        }
    }

    public static void logMessage(Context context, String message) {
    }

    public static void clearLogs(Context context) {
        LogStore store = getInstance(context);

        try {
            ak db = store.databaseHelper.b();
            if (db != null) {
                db.a(TABLE_NAME, null, null);
                store.databaseHelper.c();
            }
        } catch (Throwable e) {
            store.databaseHelper.a(e);
        }
    }

    /**
     * Returns null only when the helper yields no database handle. An exception returns whatever
     * entries were read so far, and an empty table gives an empty list.
     */
    @Nullable
    public static synchronized List<LogEntry> getLogs(Context context) {
        Cursor cursor = null;
        List<LogEntry> entries = new ArrayList<>();

        LogStore store = getInstance(context);

        try {
            ak db = store.databaseHelper.b();
            if (db != null) {
                cursor = db.a(TABLE_NAME, null, null, null, null, null, null);
                final int dateIndex = cursor.getColumnIndex(DATE_COLUMN);
                final int messageIndex = cursor.getColumnIndex(MESSAGE_COLUMN);

                while (cursor.moveToNext()) {
                    // Inserting at index 0 reverses the cursor order, but the sort below sets the
                    // final order by timestamp either way.
                    entries.add(0, new LogEntry(cursor.getLong(dateIndex), cursor.getString(messageIndex)));
                }

                // Newest entries first
                Collections.sort(entries, new Comparator<LogEntry>() {
                    @Override
                    public int compare(LogEntry entryA, LogEntry entryB) {
                        long dateA = entryA.timestamp;
                        long dateB = entryB.timestamp;
                        // Sorts by descending timestamp: for entries at 100, 300 and 200 ms the
                        // result is 300, 200, 100. Equal timestamps compare as 0.
                        return dateB > dateA ? 1 : dateA > dateB ? -1 : 0;
                    }
                });

                return entries;
            }
        } catch (Throwable e) {
            store.databaseHelper.a(e);
            // Whatever was read before the failure is still returned
            return entries;
        } finally {
            if (cursor != null)
                cursor.close();

            // Runs on every path, including when b() returned null and when an exception was
            // caught.
            store.databaseHelper.c();
        }

        return null;
    }

    public static synchronized void exportAllLogs(Context context) {
        // With Long.MAX_VALUE the size check in exportLogs can never trip, so every entry is
        // written.
        exportLogs(context, Long.MAX_VALUE);
    }

    public static synchronized void exportLogs(Context context, long maxBytes) {

        BufferedWriter bufferedWriter = null;

        try {
            // May throw IllegalStateException if the directory cannot be made. The catch below
            // only logs it, and no file is written.
            File logFile = getLogFile();
            if (logFile.exists()) {
                // Deleting first means the append-mode writer below always starts from an empty
                // file, so only the current export is kept.
                logFile.delete();
            }
            bufferedWriter = new BufferedWriter(new FileWriter(logFile, true));

            // getLogs locks the same class monitor; Java locks are reentrant, so this nested call
            // does not block.
            List<LogEntry> logEntries = getLogs(context);

            if (logEntries != null) {
                int bytesSize = 0;

                for (LogEntry entry : logEntries) {

                    String logString = DATE_FORMAT.format(new Date(entry.timestamp)) + ": " + entry.message + "\n";
                    // Counts encoded bytes in the platform default charset, not characters, so
                    // non-ASCII text uses more of the budget.
                    int entryBytes = logString.getBytes().length;
                    // Stops at the first entry that would overflow rather than skipping it. With
                    // maxBytes 100 and 40-byte lines, two lines (80 bytes) are written and the
                    // third would reach 120, so the loop ends. Because entries are newest first,
                    // the oldest ones are the ones dropped.
                    if (bytesSize + entryBytes > maxBytes) {
                        break;
                    }

                    bufferedWriter.write(logString);
                    bytesSize += entryBytes;
                }
            }

            bufferedWriter.flush();

        } catch (Exception e) {
            Log.w(TAG, e);
        } finally {
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (IOException e) {
                    // Quiet
                }
            }
        }
    }

    public static File getLogDirectory() {
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/nornera_logs/");
    }

    public static synchronized File getLogFile() throws IllegalStateException {
        File logDirectory = getLogDirectory();
        // mkdirs() returns false both when creation fails and when the directory already exists;
        // the exists() check tells these two apart.
        if (!logDirectory.mkdirs() && !logDirectory.exists()) {
            throw new IllegalStateException("Failed to create log file at: " + logDirectory);
        }

        return new File(getLogDirectory(), LOG_FILE_NAME);
    }

    /**
     * The context is used only on the very first call; later calls return the existing store
     * whatever context they pass. The handler given to the helper wraps any throwable it receives
     * in a RuntimeException and throws it.
     */
    static LogStore getInstance(Context context) {

        if (instance == null) {
            synchronized (LogStore.class) {
                if (instance == null) {
                    instance = new LogStore(context, new Thread.UncaughtExceptionHandler() {
                        @Override
                        public void uncaughtException(Thread t, Throwable e) {
                            throw new RuntimeException(e);
                        }
                    });
                }
            }
        }

        return instance;
    }

    @VisibleForTesting
    public static void destroy(Context context) {
        if (instance != null) {
            LogStore store = getInstance(context);

            ak database = store.databaseHelper.b();
            if (database != null) {
                String sql = "DROP TABLE IF EXISTS " + TABLE_NAME;
                database.d(sql);
            }
            store.databaseHelper.c();
            store.databaseHelper.d();

            instance = null;
        }
    }

    /**
     * An immutable pair: the row's date in epoch milliseconds and its message text.
     */
    public static class LogEntry {

        public final long timestamp;

        public final String message;

        LogEntry(long timestamp, String message) {
            this.timestamp = timestamp;
            this.message = message;
        }

    }


}

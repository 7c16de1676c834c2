/*
 * Writes one log row, stamped with the current epoch milliseconds, into the shared LogStore
 * database when the task framework calls a().
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;

import com.nornera.android.core.private_.ak;
import com.nornera.android.core.private_.dh;

final class LogWriteTask extends dh {

    final Context context;

    final String message;

    LogWriteTask(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public void a() {

        LogStore store = LogStore.getInstance(context);

        // Locks the store instance, the same monitor as LogStore's synchronized
        // onCreate/onUpgrade/onDowngrade. The insert runs only when b() returns a handle, and c()
        // follows it.
        synchronized (store) {
            ContentValues v = new ContentValues();
            v.put("date", Long.valueOf(System.currentTimeMillis()));
            v.put("message", message);

            ak db = store.databaseHelper.b();
            if (db != null) {
                db.a("entries", v);
                store.databaseHelper.c();
            }
        }
    }

}

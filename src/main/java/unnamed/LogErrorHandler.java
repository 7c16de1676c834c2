/*
 * Routes a background task's failure to the shared LogStore helper's a(Throwable), the same error
 * path LogStore itself uses.
 */
package unnamed;

import android.content.Context;

import com.nornera.android.core.private_.dg;

final class LogErrorHandler extends dg {

    final Context context;

    LogErrorHandler(Context context) {
        this.context = context;
    }

    @Override
    public void a(Throwable e) throws Throwable {
        LogStore.getInstance(context).databaseHelper.a(e);
    }

}

/*
 * Sends tasks to one of three places: a background worker thread, a separate IO thread, or the
 * main thread. Each background executor has a single thread, so the tasks given to it run one at a
 * time, in submission order.
 */
package com.my.target;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public abstract class ThreadRunner {

    private static final Executor workerExecutor = Executors.newSingleThreadExecutor();
    private static final Executor ioExecutor = Executors.newSingleThreadExecutor();
    /**
     * Posts to the main looper's handler. The handler field is declared later, but it is read only
     * when a task runs, and class initialisation has set it by then.
     */
    private static final Executor uiExecutor = new Executor() {
        @Override
        public void execute(@NonNull Runnable runnable) {
            handler.post(runnable);
        }
    };
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void runOnWorker(@NonNull Runnable task) {
        workerExecutor.execute(task);
    }

    public static void runOnIo(@NonNull Runnable task) {
        ioExecutor.execute(task);
    }

    public static void runOnUi(@NonNull Runnable task) {
        uiExecutor.execute(task);
    }

}

/*
 * Singleton that downloads a script once and stores its text as the session id in SessionState,
 * retrying on failure. init records the context, creates the retry timer and starts a download.
 * Success notifies the LoadListener. Failure schedules checkRunnable two seconds later, which
 * downloads again if the network is available and otherwise schedules itself again. onFinished
 * ends the retry loop by dropping the timer, listener and context.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.VisibleForTesting;

public class AvidLoader
        implements ScriptDownloadTask.Listener {
    private static final String SCRIPT_URL = "https://mobile-static.adsafeprotected.com/avid-v2.js";
    private static final int DELAY_MS = 2000;
    private static AvidLoader instance = new AvidLoader();
    private JsDownloader downloader = new JsDownloader();
    private LoadListener listener;
    private DelayedRunner timer;
    private Context context;
    private ScriptDownloadTask downloadTask;
    /**
     * Runs on the timer's handler. After onFinished clears the context, it calls scheduleRetry,
     * which does nothing once the timer is null, so the loop stops.
     */
    private final Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {
            if (AvidLoader.this.context != null && NetworkState.isAvailable(AvidLoader.this.context)) {
                AvidLoader.this.startLoad();
            } else {
                AvidLoader.this.scheduleRetry();
            }
        }
    };

    public static AvidLoader getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        // DelayedRunner builds its Handler with no looper argument, so init must run on a thread
        // that has a Looper, and retries then run on that thread.
        this.timer = new DelayedRunner();
        startLoad();
    }

    public void onFinished() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
        this.listener = null;
        this.context = null;
    }

    public void setListener(LoadListener listener) {
        this.listener = listener;
    }

    public LoadListener getListener() {
        return this.listener;
    }

    private void startLoad() {
        // Skips the download when a session id already exists or a task is still in flight, so
        // overlapping calls start at most one download.
        if ((!SessionState.hasSession()) && (this.downloadTask == null)) {
            this.downloadTask = new ScriptDownloadTask();
            this.downloadTask.setListener(this);
            this.downloader.download(this.downloadTask);
        }
    }

    private void scheduleRetry() {
        if (this.timer != null) {
            this.timer.schedule();
        }
    }

    @Override
    public void onScriptDownloaded(String script) {
        this.downloadTask = null;
        // Clearing downloadTask lets a later startLoad download again; the script text itself
        // becomes the session id.
        SessionState.setSessionId(script);
        if (this.listener != null) {
            this.listener.onFinished();
        }
    }

    @Override
    public void onScriptDownloadFailed() {
        this.downloadTask = null;
        scheduleRetry();
    }

    @VisibleForTesting
    ScriptDownloadTask getDownloadTask() {
        return this.downloadTask;
    }

    @VisibleForTesting
    DelayedRunner getTimer() {
        return this.timer;
    }

    @VisibleForTesting
    void setTimer(DelayedRunner timer) {
        this.timer = timer;
    }

    @VisibleForTesting
    void setDownloader(JsDownloader downloader) {
        this.downloader = downloader;
    }

    @VisibleForTesting
    static void setInstance(AvidLoader avidLoader) {
        instance = avidLoader;
    }

    public class JsDownloader {
        public JsDownloader() {
        }

        public void download(ScriptDownloadTask task) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // Runs the outer downloadTask, which startLoad has just set to this same task. The
                // thread-pool executor lets it run alongside other AsyncTasks instead of on the
                // serial default.
                AvidLoader.this.downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"https://mobile-static.adsafeprotected.com/avid-v2.js"});
            } else {
                AvidLoader.this.downloadTask.execute(new String[]{"https://mobile-static.adsafeprotected.com/avid-v2.js"});
            }
        }
    }

    public class DelayedRunner {
        private Handler handler = new Handler();

        public DelayedRunner() {
        }

        public void schedule() {
            // Same two seconds as DELAY_MS; each call queues one more run of checkRunnable.
            this.handler.postDelayed(AvidLoader.this.checkRunnable, 2000L);
        }

        public void cancel() {
            this.handler.removeCallbacks(AvidLoader.this.checkRunnable);
        }
    }

    public static abstract interface LoadListener {
        public abstract void onFinished();
    }
}

/*
 * Wraps another Fetcher so each request runs on its own new thread with a Looper, while stop goes
 * straight to the delegate.
 */
package unnamed;

import android.os.Looper;

import com.teragence.client.Callback;
import com.teragence.client.service.LocationResult;

public class ThreadedFetcher implements Fetcher {

    private final Fetcher delegate;


    public ThreadedFetcher(Fetcher delegate) {
        this.delegate = delegate;
    }


    @Override
    public void stop() {
        this.delegate.stop();
    }


    // Runs the delegate on a new thread with its own Looper, which quits once a result arrives.
    @Override
    public void request(final Callback<LocationResult> callback, final boolean force) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The Looper is prepared before delegate.request, so anything the delegate
                    // ties to the current thread's Looper binds to this thread; loop() then blocks
                    // until quit.
                    Looper.prepare();
                    final Looper looper = Looper.myLooper();
                    delegate.request(new Callback<LocationResult>() {
                        @Override
                        public void onResult(LocationResult location) {
                            // Quitting first lets the thread end after the callback returns; if no
                            // result ever arrives, the thread keeps looping.
                            looper.quit();
                            callback.onResult(location);
                        }
                    }, force);

                    Looper.loop();

                } catch (Exception e) {
                    // An exception is only printed, and the outer callback is never called in that
                    // case.
                    e.printStackTrace();
                }
            }
        }).start();
    }


}

/*
 * Wraps another scheduler, logging each call and its argument under a single tag and then
 * forwarding the call unchanged.
 */
package unnamed;

import com.teragence.client.Logger;

/**
 * Logs each call before passing it to the delegate.
 */

public class LoggingScheduler implements Scheduler {

    private final Scheduler delegate;

    public LoggingScheduler(Scheduler delegate) {
        this.delegate = delegate;
    }

    @Override
    public void cancel2() {
        Logger.log("LoggableTestScheduler", "cancel() called");
        delegate.cancel2();
    }

    @Override
    public void schedule2(final int interval) {
        // The message names setUp and reschedule rather than the method names, so log searches
        // should use these words.
        Logger.log("LoggableTestScheduler", "setUp() called with: interval = [" + interval + "]");
        delegate.schedule2(interval);
    }

    @Override
    public void reschedule2(final int newInterval) {
        Logger.log("LoggableTestScheduler", "reschedule() called with: newInterval = [" + newInterval + "]");
        delegate.reschedule2(newInterval);
    }
}

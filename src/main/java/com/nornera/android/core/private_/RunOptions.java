/*
 * Mutable holder of scheduling settings handed to a TaskExecutor2: delay, timeout, interval, an
 * error callback and an immediate flag. Defaults are zero, null and false, so a fresh instance
 * means no delay and no inline run.
 */
package com.nornera.android.core.private_;

public class RunOptions {

    private long delay = 0;
    private long timeout = 0;
    private long interval = 0;
    private ErrorCallback errorHandler = null;
    private boolean immediate = false;

    public long getDelay() {
        return delay;
    }

    public long getTimeout() {
        return timeout;
    }

    public long getInterval() {
        return interval;
    }

    public ErrorCallback getErrorHandler() {
        return errorHandler;
    }

    public boolean isImmediate() {
        return immediate;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setErrorHandler(ErrorCallback errorHandler) {
        this.errorHandler = errorHandler;
    }

    public void setImmediate(boolean immediate) {
        this.immediate = immediate;
    }

    /**
     * Shortcut for options with only immediate set; MainThreadExecutor then runs the task inline
     * when called on the main thread and otherwise posts it with zero delay.
     */
    public static RunOptions createImmediate() {
        RunOptions options = new RunOptions();
        options.setImmediate(true);
        return options;
    }

    public interface ErrorCallback {

        void onError(Throwable throwable);
    }
}

/*
 * Derives app-level foreground and background state from activity pause and resume callbacks
 * registered with ActivityLifecycleDispatcher. A resume schedules a check on the main executor 500
 * ms later, which leaves the paused state and calls onForeground only if the app is then both
 * paused and resumed. The pause step cancels that pending check and calls onBackground on the
 * first transition. Errors from the scheduled steps go to the supplied UncaughtExceptionHandler.
 */
package com.nornera.android.core.private_;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import unnamed.LogHelper;
import unnamed.DeferrableTask;

import com.nornera.android.core.ContextHolder;

public class AppLifecycleObserver implements ActivityLifecycleDispatcher.Callbacks {

    private static final String TAG = LogHelper.buildClassTag(AppLifecycleObserver.class);

    @VisibleForTesting
    Listener listener;

    /**
     * Only the check from the latest resume is kept, so a pause can cancel only that one.
     */
    private DeferrableTask pendingTask;

    private static final long RESUME_DELAY_MILLIS = 500;

    @VisibleForTesting
    boolean paused;

    @VisibleForTesting
    boolean resumed;

    private Thread.UncaughtExceptionHandler exceptionHandler;

    /**
     * @param context application context
     * @param exceptionHandler receives the errors thrown by the scheduled tasks
     */
    public AppLifecycleObserver(@NonNull Context context, @NonNull Thread.UncaughtExceptionHandler exceptionHandler) {
        ContextHolder.setContext(context);
        paused = false;
        resumed = true;

        this.exceptionHandler = exceptionHandler;

        // Registers as soon as it is built, so callbacks can arrive before a listener is set;
        // those only update state.
        ActivityLifecycleDispatcher.getInstance().addCallbacks(this);
    }

    /**
     * Checks if the LifecycleObserver is in a paused state. If that is the case, it means there
     * are no activities in foreground for the given application.
     *
     * @return true if paused
     */
    public boolean isPaused() {
        return paused;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void clearListener() {
        this.listener = null;
    }

    @Override
    public void onActivityPaused(final Activity activity) {
        Task2.builder()
            .completeSuccess(ThreadPools.getMainExecutor())
            .runNextStep(new Runnable() {
                @Override
                public void run() {
                    // Capturing the old flag means that repeated pauses with no foreground in
                    // between call onBackground only once.
                    final boolean wasAlreadyPaused = paused;

                    resumed = false;
                    paused = true;

                    if (pendingTask != null) {
                        // Cancelling the pending resume check keeps a resume followed by a pause
                        // within 500 ms from reporting foreground.
                        pendingTask.cancel();
                    }

                    if (!wasAlreadyPaused && listener != null) {
                        listener.onBackground();
                    }
                }
            })
            .runNextStep(new ErrorHandler() {
                @Override
                public void handle(Throwable throwable) throws Throwable {
                    // pass on the error if there's any
                    exceptionHandler.uncaughtException(Thread.currentThread(), throwable);
                }
            })
            .execute();
    }

    @Override
    public void onActivityResumed(final Activity activity) {
        resumed = true;
        // A new task replaces the previous reference, so an earlier check that was not cancelled
        // can still run; its condition makes it do nothing once paused is false.
        pendingTask = new DeferrableTask() {
            @Override
            public void execute() {
                // Both must hold: resumed may have been cleared by a later pause, and paused being
                // false means foreground was already reported.
                if (paused && resumed) {
                    paused = false;
                    if (listener != null) {
                        listener.onForeground();
                    }
                }
            }
        };

        Task2.builder()
                .completeSuccess(ThreadPools.getMainExecutor())
                .runNextStep(pendingTask)
                .delay(RESUME_DELAY_MILLIS)
                .runNextStep(new ErrorHandler() {
                    @Override
                    public void handle(Throwable throwable) throws Throwable {
                        // pass on the error if there's any
                        exceptionHandler.uncaughtException(Thread.currentThread(), throwable);
                    }
                })
                .execute();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // sdk does not use this apis
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // sdk does not use this apis
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // sdk does not use this apis
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        // sdk does not use this apis
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // sdk does not use this apis
    }

    public interface Listener {
        void onBackground();
        void onForeground();
    }

}

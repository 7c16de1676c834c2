/*
 * TaskExecutor2 that routes jobs by their RunOptions onto an ExecutorService for immediate work or
 * a ScheduledExecutorService for delayed and repeating work. postWithOptions may instead run a job
 * inline on the calling thread, and for a positive timeout it posts a waiter to the ThreadPools
 * timeout pool that blocks on the job's future. Every failure found here, whether a negative
 * timeout, a rejection, a timeout or a job exception seen by the waiter, is converted to a
 * CoreException and given to the options' error handler, if any.
 */
package com.nornera.android.core.private_;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import unnamed.RuntimeChecks;

public class NamedExecutor implements TaskExecutor2
{
    private ExecutorService executor;
    /**
     * Checked as a prefix of the current thread's name to detect calls already running on this
     * pool's threads.
     */
    private String name;
    private ScheduledExecutorService scheduler;
    /**
     * Lets immediate jobs run on any non-main calling thread; false for the timeout pool.
     */
    private boolean runsInCallerThread;

    public NamedExecutor(String name, ExecutorService executor, ScheduledExecutorService scheduler,
            boolean runsInCallerThread)
    {
        this.executor = executor;
        this.name = name;
        this.scheduler = scheduler;
        this.runsInCallerThread = runsInCallerThread;
    }

    public ExecutorService getExecutor()
    {
        return executor;
    }

    public ScheduledExecutorService getScheduler()
    {
        return scheduler;
    }

    @Override
    public void post(@NonNull Runnable job)
    {
        postWithOptions(job, new RunOptions());
    }

    @Override
    public void postWithOptions(@NonNull final Runnable job, @NonNull final RunOptions options)
    {
        final RunOptions.ErrorHandler errorHandler = options.getErrorHandler();

        // A negative timeout, as produced once a task's time budget is spent, fails the job before
        // scheduling, and the job never runs.
        if (options.getTimeout() < 0)
        {
            reportError(errorHandler, new CoreTimeoutException("Negative timeout."));
            return;
        }

        try
        {
            final Future<?> future;
            // Delayed jobs go to the scheduler and ignore immediate mode; the delay is in
            // milliseconds.
            if (options.getDelay() > 0)
            {
                future = scheduler.schedule(job, options.getDelay(), TimeUnit.MILLISECONDS);
            }
            else
            {
                boolean IAmInTheProperThreadPool
                        = Thread.currentThread().getName().startsWith(name);

                boolean allowUseDirectly =
                        runsInCallerThread && !RuntimeChecks.isOnMainThread();

                // Example: a step started on a background-pool thread with immediate set runs
                // right here; on the main thread it is submitted even when runsInCallerThread is
                // true.
                if (options.isImmediate() && (IAmInTheProperThreadPool || allowUseDirectly))
                {
                    // runs directly on the calling thread
                    job.run();
                    // Inline jobs return before the timeout logic, so no timeout is enforced on
                    // them and their exceptions propagate to the caller.
                    return;
                } else
                {
                    future = executor.submit(job);
                }
            }

            // A timeout of 0 means none, so no waiter is posted.
            if (options.getTimeout() > 0)
            {

                final Future<?> timedFuture = future;

                Runnable timeoutTask = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // The job is not cancelled on timeout; the waiter only reports the error,
                        // and its wait starts when it runs, so for a delayed job the delay counts
                        // against the timeout.
                        try
                        {
                            // waits for the task on a thread of the timeout pool
                            timedFuture.get(options.getTimeout(), TimeUnit.MILLISECONDS);

                        } catch (Throwable error)
                        {
                            reportError(errorHandler, error);

                        }
                    }
                };

                // The waiter runs on a separate pool, so its blocking get never occupies a thread
                // of the pool running the job.
                ThreadPools.getTimeoutPool().post(timeoutTask);
            }
        } catch (RejectedExecutionException error)
        {
            reportError(errorHandler, error);
        }
    }

    public ScheduledFuture<?> scheduleAtFixedRate(@NonNull Runnable job)
    {
        return scheduleAtFixedRate(job, new RunOptions());
    }

    @Nullable
    public ScheduledFuture<?> scheduleAtFixedRate(@NonNull Runnable task,
            @NonNull RunOptions options)
    {
        // Stays null when scheduling throws; the error goes to the handler instead.
        ScheduledFuture<?> scheduledFuture = null;

        try
        {
            scheduledFuture = scheduler.scheduleAtFixedRate(task, options.getDelay(),
                    options.getInterval(), TimeUnit.MILLISECONDS);
        } catch (Throwable error)
        {
            reportError(options.getErrorHandler(), error);
        }

        return scheduledFuture;
    }

    private static void reportError(RunOptions.ErrorHandler errorHandler, Throwable throwable)
    {
        // Without a handler the error is dropped.
        if (errorHandler != null)
            errorHandler.onError(toCoreException(throwable));
    }

    private static CoreException toCoreException(Throwable throwable)
    {
        CoreException error;

        // Mapping example: a TimeoutException or InterruptedException from the waiter becomes
        // CoreTimeoutException, an ExecutionException wrapping an IOException becomes a
        // WrappedException around the IOException, and an existing CoreException passes through
        // unchanged.
        if(throwable instanceof RejectedExecutionException)
            error = new CoreException("ThreadPool rejected request", throwable);

        else if(throwable instanceof TimeoutException | throwable instanceof InterruptedException)
            error = new CoreTimeoutException("Request reached timeout");

        else if (throwable instanceof CoreException)
            error = (CoreException) throwable;

        else if(throwable instanceof ExecutionException)
        {
            // reports the cause instead of the wrapping ExecutionException
            Throwable cause = (throwable.getCause() != null) ? throwable.getCause() : throwable;

            error = (cause instanceof CoreException) ? (CoreException) cause : new WrappedException(cause);
        }
        else
            error = new WrappedException(throwable);

        return error;
    }
}

/*
 * ScheduledThreadPoolExecutor that brings failures of its tasks to light instead of leaving them
 * inside their futures. Tasks passed to schedule are wrapped in futures that capture exceptions,
 * so afterExecute probes the finished future and rethrows the captured cause. An exception thrown
 * from afterExecute ends the worker thread and reaches that thread's uncaught exception handler.
 */
package com.nornera.android.core.private_;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ScheduledTaskExecutor extends ScheduledThreadPoolExecutor
{
    public ScheduledTaskExecutor(int corePoolSize, ThreadFactory threadFactory,
            RejectedExecutionHandler rejectedExecutionHandler)
    {
        super(corePoolSize, threadFactory, rejectedExecutionHandler);

        setKeepAliveTime(60L, TimeUnit.SECONDS);
    }

    /**
     * Rethrows the failure of a finished task, taking the cause out of the
     * {@link ExecutionException} of a completed future.
     */
    @Override
    protected void afterExecute(Runnable runnable, Throwable throwable)
    {
        Throwable failure = throwable;

        super.afterExecute(runnable, throwable);

        if (throwable == null && runnable instanceof Future<?>)
        {
            // The zero timeout keeps this from blocking: a repeating task's future is not done
            // after a successful run, so get times out and nothing is rethrown.
            try
            {
                ((Future<?>) runnable).get(0L, TimeUnit.MILLISECONDS);
            } catch (ExecutionException e)
            {
                // detects the original throwable present in the Future
                failure = e.getCause();
            } catch (CancellationException e)
            {
                // a cancelled task is not a failure
            } catch (InterruptedException e)
            {
                // restores the interrupt flag
                Thread.currentThread().interrupt();
            } catch (TimeoutException ignored)
            {
            }
        }

        if (failure != null)
        {
            // Unchecked throwables are rethrown as they are; checked ones are wrapped in
            // RuntimeException because afterExecute declares none.
            if (failure instanceof RuntimeException) throw (RuntimeException) failure;
            if (failure instanceof Error) throw (Error) failure;

            throw new RuntimeException(failure);
        }
    }
}

/*
 * ThreadPoolExecutor whose idle threads above the core size end after 60 seconds and whose
 * afterExecute rethrows the failure of each finished task. Jobs passed to submit run inside a
 * future that swallows their exceptions, so the future is queried and its cause rethrown on the
 * worker thread, which ends that worker and hands the error to the thread's uncaught exception
 * handler.
 */
package com.nornera.android.core.private_;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskThreadPoolExecutor extends ThreadPoolExecutor
{
    public TaskThreadPoolExecutor(int corePoolSize, int maximumPoolSize, BlockingQueue<Runnable> workQueue,
            ThreadFactory threadFactory,
            RejectedExecutionHandler rejectedExecutionHandler)
    {

        super(corePoolSize, maximumPoolSize,
                60L, TimeUnit.SECONDS,
                workQueue,
                threadFactory, rejectedExecutionHandler);
    }

    /**
     * Rethrows the failure of a finished task, taking the cause out of the
     * {@link ExecutionException} of a completed future.
     */
    @Override
    protected void afterExecute(Runnable runnable, Throwable throwable)
    {
        super.afterExecute(runnable, throwable);

        Throwable failure = throwable;

        // afterExecute runs after the task body, so a one-shot future is already done and get
        // returns without blocking.
        if (throwable == null && runnable instanceof Future<?>)
        {
            try
            {
                ((Future<?>) runnable).get();
            } catch (ExecutionException e)
            {
                // Unwrapping gives the job's own exception, e.g. the IllegalStateException it
                // threw, rather than the ExecutionException around it.
                failure = e.getCause();
            } catch (CancellationException e)
            {
                // a cancelled task is not a failure
            } catch (InterruptedException e)
            {
                // restores the interrupt flag
                Thread.currentThread().interrupt();
            }
        }

        if (failure != null)
        {
            // Checked causes are wrapped, since afterExecute cannot throw them.
            if (failure instanceof RuntimeException) throw (RuntimeException) failure;
            if (failure instanceof Error) throw (Error) failure;

            throw new RuntimeException(failure);
        }
    }
}

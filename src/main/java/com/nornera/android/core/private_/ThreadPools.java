/*
 * Holds three process-wide NamedExecutor pools plus a main-thread executor, created in the static
 * initializer and again after shutdownPools. Each pool pairs a TaskThreadPoolExecutor with core
 * size 0 for immediate work and a one-thread ScheduledTaskExecutor for delayed and repeating work,
 * both using BlockingRejectionHandler. Thread names start with the shared prefix plus the pool
 * name. Timeout waiters created by NamedExecutor run on the timeout pool.
 */
package com.nornera.android.core.private_;

import android.support.annotation.NonNull;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.NamedThreadFactory;

/**
 * Provides the shared thread pools used for executing code blocks.
 *
 * <p>
 * Each pool has an executor for immediate work and a scheduler for delayed
 * or repeated work.
 * </p>
 */
public class ThreadPools
{
    private static NamedExecutor backgroundPool;
    private static NamedExecutor limitedBackgroundPool;
    private static NamedExecutor timeoutPool;
    private static TaskExecutor2 mainExecutor;

    private static List<NamedExecutor> pools;

    private static String threadNamePrefix = "ExampleSdkThreadPools";
    private static final long TIMEOUT_MS = 1000;

    static
    {
        initPools();
    }

    private ThreadPools()
    {
    }

    private static void initPools()
    {
        mainExecutor = new MainThreadExecutor();

        // A SynchronousQueue holds nothing, so each task goes to an idle thread or a new one; idle
        // threads end after 60 seconds.
        backgroundPool = createPool("_Background", Integer.MAX_VALUE, new SynchronousQueue<Runnable>(), true);

        // With core size 0, tasks are first offered to the queue; once the queue refuses, up to 6
        // threads are created, and tasks beyond that go to the rejection handler.
        limitedBackgroundPool = createPool("_LimitedBackground",
                6, new SingleItemQueue<Runnable>(), true);

        // pool used to wait for other pools' tasks to apply their timeouts
        timeoutPool = createPool("_Timeout", Integer.MAX_VALUE, new SynchronousQueue<Runnable>(), false);

        // shutdownPools walks this list; the main executor is not in it.
        pools = Arrays.asList(backgroundPool, limitedBackgroundPool, timeoutPool);

    }

    private static NamedExecutor createPool(String name, int maxThreadCount,
            BlockingQueue<Runnable> workQueue, boolean runsInCallerThread)
    {
        TaskThreadPoolExecutor threadPoolExecutor = new TaskThreadPoolExecutor(0, maxThreadCount,
                workQueue,
                new NamedThreadFactory(threadNamePrefix + name),
                new BlockingRejectionHandler());

        ScheduledTaskExecutor scheduledTaskExecutor = new ScheduledTaskExecutor(1,
                new NamedThreadFactory(threadNamePrefix + name + "_Scheduled"),
                new BlockingRejectionHandler());

        return new NamedExecutor(name, threadPoolExecutor, scheduledTaskExecutor, runsInCallerThread);
    }

    /**
     * While the pool is running, a rejected task is put straight into the pool's queue instead
     * of throwing; once the pool is shut down the task is refused with an exception. With a
     * SynchronousQueue the caller blocks until a worker takes it, while a LinkedBlockingQueue
     * accepts it through put without the SingleItemQueue size check.
     */
    private static class BlockingRejectionHandler implements RejectedExecutionHandler
    {
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor)
        {
            if (executor.isShutdown())
            {
                throw new RejectedExecutionException("Executor has been shut down");
            }
            try
            {
                executor.getQueue().put(r);
            }
            catch (InterruptedException e)
            {
                // Re-interrupt thread
                Thread.currentThread().interrupt();
            }
        }
    }

    private static class SingleItemQueue<T> extends LinkedBlockingQueue<T>
    {
        private static final long serialVersionUID = -6903933921423432194L;

        @Override
        public boolean offer(@NonNull T t)
        {
            // Accepts only while the queue holds zero or one task, so ThreadPoolExecutor adds
            // threads instead of queuing more; e.g. with two tasks waiting the offer fails.
            return size() <= 1 && super.offer(t);
        }
    }

    public static void shutdownPools() throws InterruptedException
    {
        for (NamedExecutor namedExecutor : pools)
        {
            ExecutorService executorService = namedExecutor.getExecutor();
            // Running tasks are interrupted and queued ones dropped; each wait lasts at most
            // TIMEOUT_MS, 1000 ms.
            executorService.shutdownNow();
            executorService.awaitTermination(TIMEOUT_MS, TimeUnit.MILLISECONDS);

            ScheduledExecutorService scheduledExecutorService = namedExecutor.getScheduler();
            scheduledExecutorService.shutdownNow();
            scheduledExecutorService.awaitTermination(TIMEOUT_MS, TimeUnit.MILLISECONDS);
        }

        // New pools replace the old ones; executors already handed out, such as those stored in
        // task steps, still point at the shut-down pools.
        initPools();
    }

    public static NamedExecutor getBackgroundPool()
    {
        return backgroundPool;
    }

    public static NamedExecutor getTimeoutPool()
    {
        return timeoutPool;
    }

    public static NamedExecutor getLimitedBackgroundPool()
    {
        return limitedBackgroundPool;
    }

    public static TaskExecutor2 getMainExecutor()
    {
        return mainExecutor;
    }
}

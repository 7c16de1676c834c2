/*
 * Wraps one block with its executor and timeout and runs it once per instance. run posts the block
 * to the executor with RunOptions carrying the resolved timeout, immediate mode and an error
 * handler. The block's result or exception, or a timeout or rejection reported by the executor,
 * goes to the StepCallback, and the completed flag lets only the first of these through. The
 * setters write through to the step's builder, so copy creates a fresh, runnable instance with the
 * same settings.
 */
package com.nornera.android.core.private_;

import android.support.annotation.NonNull;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.DeferrableTask;

/**
 * A Task Step defines a code block to be run as part of a general task.
 *
 * Each step runs its block on its own executor, optionally limited by a timeout,
 * and reports either the block's result or its error exactly once.
 */
public class TaskStep
{
    /**
     * Source for copy, kept in sync by the setters.
     */
    private TaskStepBuilder builder;

    private ThrowingFunction block;
    private TaskExecutor2 executor;

    private long timeout;

    /**
     * Last posted task, used by cancel.
     */
    private DeferrableTask currentTask;
    /**
     * Flips once per instance, on the first result, error or cancel; run refuses to start again
     * after that.
     */
    private AtomicBoolean completed;

    private TaskStep(TaskStepBuilder builder)
    {
        this.builder = builder;
        block = builder.block;
        executor = builder.executor;

        timeout = builder.timeout;

        currentTask = null;
        completed = new AtomicBoolean(false);
    }

    public void cancel()
    {
        // When currentTask is null or isRunning returns false, nothing happens and completed stays
        // unchanged.
        if(currentTask !=null && currentTask.isRunning())
        {
            currentTask.cancel();
            this.completed.set(true);
        }
    }

    /**
     * Runs without a task timeout, so only the step's own timeout applies; Task2 uses this for its
     * success and failure steps.
     */
    public void run(Object param, boolean isStarted, StepCallback callback)
    {
        run(param, isStarted, 0, callback);
    }

    public void run(Object param, boolean isStarted, long orchestratorTimeout, StepCallback callback)
    {
        if(this.completed.get())
            return; // restart not allowed

        // kept so that the execution can be cancelled
        currentTask = new DeferrableTask()
        {
            @Override
            public void execute()
            {
                try
                {
                    // The block's return value is the step's result; runnable-style blocks return
                    // null.
                    complete(block.apply(param), callback);

                }
                catch(Throwable e)
                {
                    fail(e, callback);
                }
            }
        };

        RunOptions options = new RunOptions();

        // The task's remaining time and this step's own timeout are combined; a negative value
        // makes NamedExecutor fail the step at once with a timeout error.
        options.setTimeout(resolveTimeout(orchestratorTimeout));
        // Immediate mode lets NamedExecutor run the task on the calling thread when it allows
        // that.
        options.setImmediate(isStarted);

        // Timeouts and rejections detected by the executor fail the step through the same
        // once-only guard as block errors.
        options.setErrorHandler(new RunOptions.ErrorHandler()
        {
            @Override
            public void onError(Throwable error)
            {
                fail(error, callback);
            }
        });

        executor.postWithOptions(currentTask, options);
    }

    private long resolveTimeout(long orchestratorTimeout)
    {
        // Example: remaining 3800 ms and step timeout 2000 ms give 2000; remaining 0, meaning no
        // task timeout, keeps the step's value, and a step timeout of 0 takes the remaining time.
        if(orchestratorTimeout == 0)
            return timeout;

        if(timeout == 0)
            return orchestratorTimeout;

        // the smaller of both timeouts
        return Math.min(timeout, orchestratorTimeout);
    }

    private void complete(Object result, StepCallback callback)
    {
        // If a timeout fired first, a result arriving later is dropped here, and the other way
        // round.
        if(completed.compareAndSet(false, true))
        {
            if(callback != null)
                callback.onResult(result);
        }
    }

    private void fail(Throwable error, StepCallback callback)
    {
        if(this.completed.compareAndSet(false, true))
        {
            if(callback != null)
                callback.onError(error);
        }
    }

    public ThrowingFunction getBlock()
    {
        return block;
    }

    public void setBlock(@NonNull ThrowingFunction block)
    {
        this.block = block;
        builder.setBlock(block);
    }

    public TaskExecutor2 getExecutor()
    {
        return executor;
    }

    public void setExecutor(@NonNull TaskExecutor2 executor)
    {
        this.executor = executor;
        builder.setExecutor(executor);
    }

    public long getTimeout()
    {
        return timeout;
    }

    public void setTimeout(long timeout)
    {
        this.timeout = timeout;
        builder.setTimeout(timeout);
    }

    public boolean isCompleted()
    {
        return completed.get();
    }

    /**
     * The new instance starts uncompleted with no current task, and reads the builder's current
     * values, including those changed through the setters.
     */
    public TaskStep copy()
    {
        return new TaskStep(builder);
    }

    public static TaskStepBuilder builder()
    {
        return new TaskStepBuilder();
    }

    public static class TaskStepBuilder
    {
        private ThrowingFunction block;
        private TaskExecutor2 executor;

        private long timeout;

        public TaskStepBuilder()
        {
            block = null;
            executor = null;
            timeout = 0;    // no timeout
        }

        public TaskStepBuilder setBlock(ThrowingFunction block)
        {
            this.block = block;

            return this;
        }

        public TaskStepBuilder setCallable(Callable callable)
        {
            // The callable's return value is discarded: the wrapper returns null, so the next step
            // receives null.
            this.block = (callable == null) ? null : new ThrowingRunnable()
            {
                @Override
                public void run() throws Throwable
                {
                    callable.call();
                }
            };

            return this;
        }

        public TaskStepBuilder setRunnable(Runnable runnable)
        {
            this.block = (runnable == null) ? null : new ThrowingRunnable()
            {
                @Override
                public void run() throws Throwable
                {
                    runnable.run();
                }
            };

            return this;
        }

        public TaskStepBuilder setTimeout(long timeout)
        {
            this.timeout = timeout;

            return this;
        }

        public TaskStepBuilder setExecutor(TaskExecutor2 executor)
        {
            this.executor = executor;

            return this;
        }

        public ThrowingFunction getBlock()
        {
            return block;
        }

        public long getTimeout()
        {
            return timeout;
        }

        public TaskStep build()
        {
            return new TaskStep(this);
        }
    }

    /**
     * Each run calls at most one of these methods, and only once.
     */
    interface StepCallback<T>
    {
        void onResult(T result);
        void onError(Throwable error);
    }
}

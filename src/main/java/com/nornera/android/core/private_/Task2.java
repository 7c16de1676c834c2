/*
 * Runs a fixed list of step blocks in order on the steps' executors, each step's result becoming
 * the next step's input. execute stamps the start time once (a delayed chain stamps it again when
 * it starts), then either posts the chain after a delay or schedules a fresh copy of the task at a
 * fixed rate. runNextStep pops one step at a time
 * and hands it the remaining share of the task timeout. The done flag, set by success, failure or
 * cancel, stops further steps. completeSuccess and handleError run the optional success and
 * failure steps and pass reportable errors to the uncaught handler.
 */
package com.nornera.android.core.private_;

import android.os.SystemClock;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.LogHelper;
import unnamed.RuntimeChecks;

/**
 * Runs a sequence of {@link TaskStep}s one after the other, passing each step's result
 * to the next one.
 *
 * <p>
 * A task may be delayed, repeated at a fixed interval and limited by a timeout.
 * When all steps finish, the success step runs; when any step fails, the failure step runs.
 * </p>
 *
 * <p>
 * This class is built by a {@link TaskBuilder} and its configuration is immutable once built.
 * </p>
 */
public class Task2
{
    public static final String TAG = LogHelper.buildClassTag(Task2.class);

    /**
     * Kept so that copyForRepeat can rebuild a new task for every repetition.
     */
    private final TaskBuilder builder;
    /**
     * Consumed by runNextStep, which pops each step as it runs, so one task instance goes through
     * its chain only once.
     */
    private final LinkedList<TaskStep> steps;

    private final TaskStep onSuccess;
    private final TaskStep onFailure;

    private final long timeout;
    private final long delay;
    private final long interval;

    private final Thread.UncaughtExceptionHandler uncaughtHandler;
    /**
     * Validation failure captured by TaskBuilder.build; when set, execute goes straight to
     * handleError and no step runs.
     */
    private final CoreException error;

    /**
     * Becomes true on success, failure or cancel; runNextStep checks it before every step.
     */
    private AtomicBoolean done;
    /**
     * Zero means not yet executed; execute sets it once via compareAndSet, which also stops a
     * second execute call from running the chain again.
     */
    private AtomicLong startTime;
    /**
     * Future of the fixed-rate schedule, used by cancel to stop further repetitions.
     */
    private AtomicReference<ScheduledFuture> scheduledFuture;
    /**
     * Set by start and passed to every step as isStarted, which TaskStep turns into RunOptions
     * immediate mode.
     */
    private AtomicBoolean started;

    private Task2(TaskBuilder builder)
    {
        this.builder = builder;
        error = builder.error;
        // Copied into a LinkedList so popping steps never alters the builder's list that
        // copyForRepeat reuses.
        steps = new LinkedList<>(builder.steps);

        onSuccess = builder.onSuccess;
        onFailure = builder.onFailure;

        timeout = builder.timeout;
        delay = builder.delay;
        interval = builder.interval;
        uncaughtHandler = builder.uncaughtHandler;

        done = new AtomicBoolean(false);
        startTime = new AtomicLong(0);
        scheduledFuture = new AtomicReference<>(null);
        started = new AtomicBoolean(false);
    }

    /**
     * Runs a task.
     */
    public void start()
    {
        // With started true, each step asks its executor for immediate mode, so NamedExecutor may
        // run it directly on the calling thread when that thread belongs to the pool or the pool
        // allows caller-thread runs off the main thread; execute alone leaves started false and
        // every step is posted.
        started.compareAndSet(false, true);

        execute();
    }

    /**
     * Tries to cancel a task if it's done or currently running.
     * <p>
     * Although the task's execution could just continue after this (if it is already running),
     * its result will be ignored.
     */
    public void cancel()
    {
        // Only the call that flips done from false cancels a step; a later cancel goes straight to
        // stopping the schedule.
        if(done.compareAndSet(false, true))
        {
            // first cancel any current steps
            TaskStep step = steps.peek();

            if(step != null)
                step.cancel();
        }

        ScheduledFuture future = scheduledFuture.get();

        if(future != null)
        {
            future.cancel(false); // a running repetition is not interrupted
            // Clearing the reference makes a second cancel a no-op for the schedule.
            scheduledFuture.set(null);
        }
    }

    public void execute()
    {
        // A task whose build failed reports its stored CoreException through the failure step on
        // every execute call, because this check comes before the start-time guard.
        if (this.error != null)
        {
            handleError(this.error);
            return;
        }

        // elapsedRealtime is monotonic, so the timeout clock ignores wall-clock changes; any later
        // execute or start returns here without running anything.
        if(!startTime.compareAndSet(0, SystemClock.elapsedRealtime()))
            return;

        // A positive interval takes precedence, and the delay then becomes the initial delay of
        // the fixed-rate schedule.
        if (interval > 0)
            runWithInterval();
        else
            runAfterDelay();
    }

    private void runAfterDelay()
    {
        if (delay > 0)
        {
            // build requires at least one step, so peek is non-null whenever execution gets here
            // without a stored error.
            RunOptions options = new RunOptions();

            options.setDelay(delay);

            // runs on the first step's executor
            steps.peek().getExecutor().postWithOptions(new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        // Exceptions thrown while starting the chain on the delayed thread go to
                        // the failure step instead of escaping into the scheduler.
                        // The timeout covers the run itself, not the delay before it.
                        startTime.set(SystemClock.elapsedRealtime());
                        runFromStart();
                    }
                    catch (Throwable error)
                    {
                        handleError(error);
                    }
                }
            }, options);
        }
        else
        {
            // With no delay the first step is handed to its executor from the calling thread.
            runFromStart();
        }
    }

    private void runWithInterval()
    {
        Runnable runnable = new Runnable()
        {
            @Override
            public void run()
            {
                // Each tick needs a fresh copy because running a task pops its steps; the copy has
                // its own done flag and starts with started false, so its steps are posted rather
                // than run inline.
                Task2 task = copyForRepeat();

                // Resetting the start time per repetition makes the timeout cover one run rather
                // than the whole schedule; e.g. interval 60000 and timeout 5000 give every run
                // 5000 ms.
                task.startTime.set(SystemClock.elapsedRealtime());
                task.runFromStart();
            }
        };

        RunOptions options = new RunOptions();

        options.setDelay(delay);
        options.setInterval(interval);

        // Delay and interval are in milliseconds, the unit NamedExecutor.scheduleAtFixedRate
        // passes on to the scheduler.
        ScheduledFuture future = ThreadPools.getBackgroundPool().scheduleAtFixedRate(runnable, options);
        // Only the first stored future is kept; cancel uses it to stop the schedule.
        scheduledFuture.compareAndSet(null, future);
    }

    private void runFromStart()
    {
        runNextStep(null);
    }

    private void runNextStep(Object result)
    {
        // Once done is set by cancel or a failure, results still arriving from earlier steps lead
        // nowhere.
        if (done.get()) return;

        TaskStep step = null;

        if (steps.peek() != null)
            step = steps.pop();

        // An empty queue means the last step has returned, and its result becomes the success
        // step's input.
        if (step == null)
        {
            completeSuccess(result);
        }
        else
        {
            final TaskStep currentStep = step;

            // The remaining task timeout is recomputed for every step; e.g. timeout 5000 with 1200
            // ms already spent gives this step at most 3800 ms, or less if the step's own timeout
            // is smaller.
            step.run(result, started.get(), remainingTimeout(), new TaskStep.StepCallback()
            {
                @Override
                public void onResult(Object result)
                {
                    // The next step is started from whichever thread finished this one.
                    runNextStep(result);
                }

                @Override
                public void onError(Throwable error)
                {
                    // stop any step in progress.
                    currentStep.cancel();

                    // The first failing step ends the chain; later steps never run because
                    // handleError sets done.
                    handleError(error);
                }
            });
        }
    }

    private void completeSuccess(Object result)
    {
        // Setting done first makes a later cancel skip step cancellation and only stop the
        // schedule.
        done.set(true);

        if (onSuccess != null)
        {
            // The success step runs without the task timeout, though its own step timeout still
            // applies; its result is ignored and only its errors that pass
            // CoreException.shouldReport reach the uncaught handler.
            onSuccess.run(result, started.get(), new TaskStep.StepCallback()
            {
                @Override
                public void onResult(Object result)
                {

                }

                @Override
                public void onError(Throwable error)
                {
                    if (CoreException.shouldReport(error))
                        reportUncaught(error);
                }
            });
        }
    }

    private void handleError(Throwable error)
    {
        done.set(true);

        if(onFailure != null)
        {
            // The failure step receives the Throwable as its parameter, which ErrorHandler.apply
            // hands to handle.
            onFailure.run(error, started.get(), new TaskStep.StepCallback()
            {
                @Override
                public void onResult(Object result)
                {
                }

                @Override
                public void onError(Throwable error)
                {
                    if (CoreException.shouldReport(error))
                        reportUncaught(error);
                }
            });
        }

        // The original error is reported independently of the failure step, so a reportable error
        // reaches the uncaught handler even when onFailure deals with it.
        if (CoreException.shouldReport(error))
            reportUncaught(error);
    }

    private void reportUncaught(Throwable error)
    {
        // The handler receives whichever thread detected the error, not the thread that started
        // the task.
        if (uncaughtHandler != null)
            uncaughtHandler.uncaughtException(Thread.currentThread(), error);
    }

    private long remainingTimeout()
    {
        if (timeout == 0)   // no timeout set
            return timeout;

        long startTime = this.startTime.get();
        // Before execute the start time is 0, so the full timeout is returned.
        long executionTime = (startTime == 0) ? 0 : SystemClock.elapsedRealtime() - startTime;

        // may be negative once the timeout has elapsed
        return timeout - executionTime;
    }

    private Task2 copyForRepeat()
    {
        // Steps are rebuilt through TaskStep.copy, so each repetition gets steps that can run
        // again.
        return new Task2(builder.copy());
    }

    public long getStartTime()
    {
        return startTime.get();
    }

    public List<TaskStep> getSteps()
    {
        // Returns the live queue, which shrinks as steps run.
        return steps;
    }

    public TaskStep getOnSuccess()
    {
        return onSuccess;
    }

    public TaskStep getOnFailure()
    {
        return onFailure;
    }

    public boolean isDone()
    {
        return done.get();
    }

    public long getTimeout()
    {
        return timeout;
    }

    public long getDelay()
    {
        return delay;
    }

    public long getInterval()
    {
        return interval;
    }

    public Thread.UncaughtExceptionHandler getUncaughtExceptionHandler()
    {
        return uncaughtHandler;
    }

    public static TaskBuilder builder()
    {
        return new TaskBuilder();
    }

    /**
     * Builds Tasks that can be executed asynchronously.
     *
     * <p>
     * Each {@link TaskStep} defines a block of code that passes a value to the next step.
     * Steps without their own executor run on the executor set through
     * {@link #setExecutor(TaskExecutor2)}, or on the background pool by default.
     * </p>
     */
    public static class TaskBuilder
    {
        private List<TaskStep> steps;
        private TaskStep onSuccess;
        private TaskStep onFailure;

        /**
         * Used only for success and failure steps that lack an executor; set by setStepExecutor.
         */
        private TaskExecutor2 defaultExecutor;
        /**
         * Given to every chain step without its own executor; set by setExecutor and defaulted to
         * the background pool in build.
         */
        private TaskExecutor2 stepExecutor;

        private Thread.UncaughtExceptionHandler uncaughtHandler;

        private long timeout;
        private long delay;
        private long interval;

        /**
         * Validation failure from build, handed over to the task.
         */
        private CoreException error;

        public TaskBuilder()
        {
            steps = new ArrayList<>();

            timeout = 0;    // no timeout
            delay = 0;      // run now
            interval = 0;   // no repeat

            uncaughtHandler = null; // errors swallowed silently per default
        }

        public TaskBuilder setStepExecutor(TaskExecutor2 executor)
        {
            this.defaultExecutor = executor;
            return this;
        }

        public TaskBuilder setExecutor(TaskExecutor2 executor)
        {
            this.stepExecutor = executor;
            return this;
        }

        public TaskBuilder setOnSuccess(ThrowingFunction block)
        {
            // A null block yields a step that fails validation in build.
            onSuccess = TaskStep.builder().setBlock(block).build();
            return this;
        }

        public TaskBuilder setOnFailure(ErrorHandler block)
        {
            onFailure = TaskStep.builder().setBlock(block).build();
            return this;
        }

        public TaskBuilder addStep(ThrowingFunction block)
        {
            TaskStep step = TaskStep.builder().setBlock(block).build();

            // Steps run in the order they were added.
            steps.add(step);

            return this;
        }

        public TaskBuilder addStep(TaskStep.TaskStepBuilder builder)
        {
            steps.add(builder.build());
            return this;
        }

        public TaskBuilder addRunnableStep(final Runnable runnable)
        {
            // A null runnable still adds a step with a null block, so build records a validation
            // error rather than silently dropping the step.
            return (runnable == null) ? addStep((ThrowingFunction) null) :
                    addStep(new ThrowingRunnable()
                    {
                        @Override
                        public void run()
                        {
                            runnable.run();
                        }
                    });
        }

        public <T> TaskBuilder addCallableStep(final Callable<T> callable)
        {
            // The callable's value becomes the next step's input; the previous step's result must
            // be null, because ThrowingSupplier casts it to Void.
            return (callable == null) ? addStep((ThrowingFunction) null) :
                    addStep(new ThrowingSupplier<T>()
                    {
                        @Override
                        public T call() throws Exception
                        {
                            return callable.call();
                        }
                    });
        }

        /**
         * Alias of addStep; the append methods add nothing beyond their add counterparts.
         */
        public TaskBuilder appendStep(ThrowingFunction block)
        {
            return addStep(block);
        }

        public TaskBuilder appendRunnableStep(final Runnable runnable)
        {
            return addRunnableStep(runnable);
        }

        public TaskBuilder appendCallableStep(final Callable callable)
        {
            return addCallableStep(callable);
        }

        public TaskBuilder appendStepBuilder(TaskStep.TaskStepBuilder builder)
        {
            return addStep(builder);
        }

        /**
         * Milliseconds for the whole chain; 0 means no task timeout, and a negative value fails
         * validation.
         */
        public TaskBuilder setTimeout(long timeout)
        {
            this.timeout = timeout;

            return this;
        }

        /**
         * Milliseconds before the first step; also the initial delay when an interval is set.
         */
        public TaskBuilder setDelay(long delay)
        {
            this.delay = delay;

            return this;
        }

        /**
         * Milliseconds between repetitions; 0 runs the task once.
         */
        public TaskBuilder setInterval(long interval)
        {
            this.interval = interval;

            return this;
        }

        public TaskBuilder setUncaughtExceptionHandler(Thread.UncaughtExceptionHandler handler)
        {
            this.uncaughtHandler = handler;
            return this;
        }

        /**
         * Builds the task without running it.
         * <p>
         * A validation error is kept and reported through the failure step once the task runs.
         *
         * @return the built task
         */
        public Task2 build()
        {
            // Any Exception thrown by these checks is caught below, so build returns a task in
            // every one of these cases.
            try
            {

                if (stepExecutor == null)
                    stepExecutor = ThreadPools.getBackgroundPool();

                // Assigning executors first lets validateStep's executor check pass for every step
                // that was given none.
                applyDefaultExecutor(stepExecutor);

                // An empty step list fails here, and the checks after it are skipped.
                RuntimeChecks.checkCollectionNotEmpty(steps, "TaskSteps");

                for(TaskStep step : steps)
                    validateStep("TaskStep", step);

                validateStep("onSuccess", onSuccess);
                validateStep("onFailure", onFailure);

                RuntimeChecks.checkNotNull(timeout, "Task Timeout");
                RuntimeChecks.checkNotNull(delay, "Task Delay");
                RuntimeChecks.checkNotNull(interval, "Task Interval");

                RuntimeChecks.checkNotNegative(timeout, "Task Timeout");
                RuntimeChecks.checkNotNegative(delay, "Task Delay");
                RuntimeChecks.checkNotNegative(interval, "Task Interval");
            }
            catch (Exception e)
            {
                // The task is still built; executing it runs the failure step with this error.
                error = new CoreException("Invalid Task", e);
            }

            return new Task2(this);
        }

        private void applyDefaultExecutor(@NonNull TaskExecutor2 executor)
        {
            for(TaskStep step: steps)
            {
                // TaskStep.setExecutor also writes to the step's builder, so copies made for
                // repetitions keep this executor.
                if (step.getExecutor() == null)
                    step.setExecutor(executor);
            }

            // Success and failure steps prefer the executor from setStepExecutor and fall back to
            // the chain executor.
            if (onSuccess != null && onSuccess.getExecutor() == null)
                onSuccess.setExecutor((defaultExecutor != null) ? defaultExecutor : executor);

            if (onFailure != null && onFailure.getExecutor() == null)
                onFailure.setExecutor((defaultExecutor != null) ? defaultExecutor : executor);
        }

        private void validateStep(String stepName, TaskStep step)
        {
            // Null steps pass, which keeps onSuccess and onFailure optional.
            if (step != null)
            {
                RuntimeChecks.checkNotNull(step.getExecutor(), stepName + "thread");
                RuntimeChecks.checkNotNull(step.getBlock(), stepName + "block");

                RuntimeChecks.checkNotNegative(step.getTimeout(), stepName + "timeout");
            }
        }

        public Task2 buildAndExecute()
        {
            Task2 task = build();
            // execute leaves started false, so every step is posted to its executor.
            task.execute();
            return task;
        }

        public Task2 buildAndStart()
        {
            Task2 task = build();
            // start marks the task started, which lets steps run inline on a suitable calling
            // thread.
            task.start();
            return task;
        }

        private TaskBuilder copy()
        {
            TaskBuilder copy = new TaskBuilder();

            LinkedList<TaskStep> copiedSteps = new LinkedList<>();
            // Each step is rebuilt from its own builder, so repetitions get new completion state.
            for(TaskStep step: steps)
                copiedSteps.add(step.copy());

            copy.steps = copiedSteps;
            copy.onSuccess = onSuccess;
            copy.onFailure = onFailure;
            copy.uncaughtHandler = uncaughtHandler;

            copy.timeout = timeout;
            copy.delay = delay;
            copy.interval = interval;

            return copy;
        }
    }
}

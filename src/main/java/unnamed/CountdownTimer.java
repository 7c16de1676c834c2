/*
 * Runs a deferrable task once a deadline passes, checking the remaining time on repeating ticks so
 * the deadline can be pushed back while the timer runs. Ticks and the final task go to the
 * supplied TaskScheduler, or to the background pool through Task2 when none is given. A deadline
 * of 0 marks the timer as cancelled or already fired. Every state change happens under the
 * instance lock.
 */
package unnamed;

import android.os.SystemClock;

import com.nornera.android.core.private_.Task2;
import com.nornera.android.core.private_.ThreadPools;

import java.util.concurrent.TimeUnit;

/**
 * Runs a task once a timeout ({@code timeout}) has elapsed.
 * <br>
 * The timeout can be changed while it's scheduled for execution in order to
 * postpone the execution; the remaining time is checked in repeating intervals.
 */
public class CountdownTimer
{
    /**
     * Lower bound for the gap between ticks, so short timeouts are not polled more often than
     * every 10 seconds.
     */
    private static final long MIN_INTERVAL_MILLIS = 10000;

    private boolean scheduled;
    private long deadline;
    private long interval;
    private TaskScheduler scheduler;
    private Task2 pendingJob;
    private DeferrableTask taskHandler;
    private Runnable tickRunnable;

    CountdownTimer(DeferrableTask taskHandler)
    {
        this(null, taskHandler);
    }

    public CountdownTimer(TaskScheduler scheduler,
                          DeferrableTask taskHandler)
    {
        this.scheduler = scheduler;
        this.taskHandler = taskHandler;
        this.tickRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                tick();
            }
        };
    }

    public synchronized void schedule(long timeoutMillis)
    {
        deadline = SystemClock.elapsedRealtime() + timeoutMillis;
        // A tick runs every tenth of the timeout but never more often than MIN_INTERVAL_MILLIS,
        // e.g. 300000 ms gives 30000 ms and 50000 ms gives 10000 ms.
        interval = Math.max(timeoutMillis / 10, MIN_INTERVAL_MILLIS);

        // Start repeating tasks only if the timer is not running (scheduled)
        if (!scheduled)
        {
            // While already scheduled, only deadline and interval change; the running tick chain
            // picks them up, which is how execution is postponed.
            scheduled = true;
            tick();
        }
    }

    /**
     * Prevent possible scheduled tasks from executing. Remember
     * that subsequent calls to {@link #schedule(long)} would have no effect
     * on the scheduled (pending/cancelled) task.
     */
    public synchronized void cancel()
    {
        // A zero deadline makes the next tick stop instead of firing.
        deadline = 0;
        if (taskHandler != null) taskHandler.cancel();
        if (pendingJob != null) pendingJob.cancel();
    }

    private synchronized void tick()
    {
        // Waits at most one interval, e.g. with 25000 ms left and a 10000 ms interval the ticks
        // come after 10000, 10000 and 5000 ms before the task fires.
        long remainingMillis = remainingMillis();
        if (deadline != 0)
        {
            if (remainingMillis > 0)
            {
                // Callback again
                scheduleTick(remainingMillis, TimeUnit.MILLISECONDS);
            }
            else
            {
                // Fire the timer
                deadline = 0;
                postTask();
                // scheduled is cleared after posting, so the next schedule call starts a new tick
                // chain.
                scheduled = false;
            }
        }
        else
        {
            scheduled = false;
        }
    }

    private void scheduleTick(long delay, TimeUnit timeUnit)
    {
        if (scheduler != null)
        {
            scheduler.postDelayed(tickRunnable, delay, timeUnit);
        }
        else
        {
            pendingJob = Task2.builder()
                    .executor(ThreadPools.getBackgroundPool())
                    .runnable(tickRunnable)
                    .delay(timeUnit.toMillis(delay))
                    .schedule();
        }
    }

    private void postTask()
    {
        if (scheduler != null)
        {
            scheduler.post(taskHandler);
        }
        else
        {
            pendingJob = Task2.builder()
                    .executor(ThreadPools.getBackgroundPool())
                    .runnable(taskHandler)
                    .schedule();
        }
    }

    private long remainingMillis()
    {
        // elapsedRealtime keeps counting in deep sleep and ignores wall-clock changes; the result
        // turns negative once the deadline has passed.
        return Math.min(deadline - SystemClock.elapsedRealtime(), interval);
    }
}

/*
 * Wraps a runnable so it can be run once after a delay on the background pool, paused with its
 * remaining delay kept, resumed, or cancelled outright. The instance schedules itself as the Task2
 * job. pending is true from schedule until run or a cancel, and executed records that the task
 * actually ran. All state is guarded by the instance lock, but the wrapped task runs outside it.
 */
package unnamed;

import android.os.SystemClock;
import android.support.annotation.NonNull;

import com.nornera.android.core.private_.Task2;
import com.nornera.android.core.private_.ThreadPools;

import java.util.concurrent.TimeUnit;

/**
 * An utility that schedules a runnable to be executed after certain time 
 * and allows to reschedule (if not yet run) and cancel it 
 */
public class ScheduledRunnable implements Runnable
{
    private long startTime;
    private long delayMillis;

    /**
     * Set by schedule and cleared by run or either cancel; run does nothing when it is false,
     * which drops a job that fires after cancellation.
     */
    private boolean pending;
    private Task2 job;

    private Runnable task;
    private boolean executed;
    
    /**
     * Start the scheduler for running.
     * 
     * @param task the runnable that will be run
     * @param delay the time delay after which the runnable will be run
     * @param unit the time unit the delay represents
     * 
     * @return {@code false} if the runnable is already pending or the delay is not positive
     */
    public synchronized boolean schedule(@NonNull Runnable task, long delay, @NonNull TimeUnit unit)
    {
        // Rejects a zero delay, so reschedule fails after cancelPending or reset, or once cancel
        // finds the whole delay used up.
        if (!pending && delay > 0)
        {
            this.task = task;
            pending = true;
            executed = false;
            startTime = SystemClock.elapsedRealtime();
            delayMillis = unit == TimeUnit.MILLISECONDS 
                    ? delay
                    : unit.toMillis(delay);
            // Schedules this object rather than the task, so run can check pending first.
            job = Task2.builder()
                    .executor(ThreadPools.getBackgroundPool())
                    .runnable(this)
                    .delay(delayMillis)
                    .schedule();
            return true;
        }
        
        return false;
    }
    
    /**
     * Stops running the scheduler
     */
    public synchronized boolean cancel()
    {
        if (pending)
        {
            pending = false;
            job.cancel();
            
            // Save elapsed delay
            long elapsedTime = SystemClock.elapsedRealtime() - startTime;
            // Keeps the remaining delay for reschedule, e.g. 10000 ms scheduled and cancelled
            // after 4000 ms leaves 6000 ms; it never goes below 0.
            delayMillis = Math.max(0, delayMillis - elapsedTime);
            
            return true;
        }
        
        return false;
    }
    
    /**
     * Calls {@link #schedule(Runnable, long, TimeUnit)}
     *  with the same task and the saved delay.
     */
    public synchronized boolean reschedule()
    {
        return schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }
    
    /**
     * Reset the elapsed time, start time and the delay.
     */
    public synchronized boolean reset()
    {
        if (!pending)
        {
            delayMillis = 0;
            executed = false;
            startTime = 0;
            return true;
        }
        else
        {
            return false;
        }
    }
    
    /**
     * Cancels any pending jobs but leaves {@code executed} intact
     * and does nothing if the scheduler was not running 
     * 
     * @return {@code true} if the scheduler was running 
     */
    public synchronized boolean cancelPending()
    {
        if (pending)
        {
            if (job != null)
            {
                job.cancel();
            }
            pending = false;
            
            // No elapsed delay, the timer is canceled
            delayMillis = 0;
            
            return true;
        }
        
        return false;
    }

    @Override
    public void run()
    {
        synchronized (this)
        {
            if (!pending)
            {
                return;
            }

            pending = false;
            executed = true;
        }

        // The task runs outside the lock so it can call back into this object, e.g. to schedule
        // again, and other callers are not blocked while it runs.
        if (task != null)
        {
            task.run();
        }
    }

    /**
     * Cancels any pending execution of the runnable if it has not run yet.
     *
     * @return true if the runnable had not run yet
     */
    public synchronized boolean cancelIfNotRun()
    {
        // Returns true whenever the task has not run, even if nothing was pending.
        boolean cancel = !executed;
        if (cancel)
        {
            cancelPending();
        }

        return cancel;
    }

    /**
     * @return the state of the scheduler
     */
    public synchronized boolean isPending()
    {
        return pending;
    }
    
    /**
     * @return true if the runnable has been executed
     */
    public synchronized boolean hasRun()
    {
        return executed;
    }
}

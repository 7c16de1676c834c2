/*
 * Runnable base whose execute() body runs at most once and can be cancelled before it starts. The
 * object monitor guards the cancelled, running and finished flags, while a ReentrantLock is held
 * around execute(). Because of that lock, cancelIfNotStarted() blocks until a running execute()
 * returns and then finds the task finished. A task cancelled before run() still ends up marked
 * finished without executing.
 */
package unnamed;

import android.os.SystemClock;

import java.util.concurrent.locks.ReentrantLock;

public abstract class DeferrableTask implements Runnable
{

//------------------------------------------------------------------------------
// ATTRIBUTES
//------------------------------------------------------------------------------

	/**
	 * True if the task has been cancelled.
	 */
	private boolean cancelled;

	/**
	 * True if operation is running.
	 */
	private boolean running;

	/**
	 * True if operation has finished executing.
	 */
	private boolean finished;

	/**
	 * Records the start time of operation. Starting time is set at creation.
	 */
	private long startTime = SystemClock.elapsedRealtime();

	/**
	 * Lock that guards the execution of the task, so that
	 * {@link #cancelIfNotStarted()} waits while {@link #execute()} is running.
	 */
	private ReentrantLock lock = new ReentrantLock();

//------------------------------------------------------------------------------
// OVERRIDEN METHODS
//------------------------------------------------------------------------------

	protected DeferrableTask() { }

	@Override
	public void run()
	{
		try
		{
			//Marks the task as running unless it has been cancelled
			synchronized (this)
			{
				// Once running is set here, a later cancelIfNotStarted() is a no-op, even though
				// execute() may not have begun yet.
				if(!cancelled)
				{
					running = true;
				}
			}

			lock.lock(); //Lock for exclusivity

			if(running)
			{
				//Run as normal if task is running
				execute();
			}

			//Synchronize the reset of running and finished
			synchronized (this)
			{
				//The task is no longer running and is marked as finished,
				//whether it has been executed or cancelled.
				running = false;
				// Finished is set before the lock is released, so a cancelIfNotStarted() waiting
				// on the lock sees the task as done and leaves cancelled untouched.
				finished = true;
			}

		}
		finally
		{
			// Unlocks only if lock() was reached, because unlocking a ReentrantLock that the
			// thread does not hold throws IllegalMonitorStateException.
			if (lock.isHeldByCurrentThread())
			{
				lock.unlock();
			}
		}
	}

	/**
	 * Operation to be execute by the task.
	 */
	public abstract void execute();

	/**
	 * Return the time elapsed since the start time of the task.
	 */
	long getElapsedTime()
	{
		// The result is meaningful only if any value given to setStartTime also comes from
		// SystemClock.elapsedRealtime(), as the default does.
		return SystemClock.elapsedRealtime() - startTime;
	}

	public void setStartTime(long startTime)
	{
		this.startTime = startTime;
	}

	/**
	 * Return the starting time of the task
	 */
	public long getStartTime()
	{
		return startTime;
	}

	/**
	 * Cancels the execution of this task
	 */
	public synchronized void cancel()
	{
		cancelled = true;
	}

	/**
	 * Return true if operation is already running.
	 */
	public synchronized boolean isRunning()
	{
		return running;
	}

	/**
	 * Return true if operation is already finished.
	 */
	public synchronized boolean isFinished()
	{
		return finished;
	}

	/**
	 * Return true if operation has been cancelled.
	 */
	boolean isCancelled()
	{
		return cancelled;
	}

	/**
	 * Cancels the execution of this task if the operation has not started yet
	 */
	public void cancelIfNotStarted()
	{
		try
		{
			// Taking the lock first makes this call wait for any execute() in progress before it
			// inspects the flags.
			lock.lock();
			synchronized (this)
			{
				if (!running && !finished)
				{
					cancelled = true;
				}
			}
		}
		finally
		{
			if (lock.isHeldByCurrentThread())
			{
				lock.unlock();
			}
		}
	}
}

/*
 * Wraps an Android HandlerThread and its Handler so tasks can be posted to one background thread.
 * start() builds the thread and handler once, and stop() quits the looper. Every post method
 * silently drops its task while the worker is not started. A stopped worker can be started again,
 * which creates a fresh thread.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

/**
 * An helper class for running tasks on a background thread.
 */
public class WorkerThread
{

//------------------------------------------------------------------------------
// ATTRIBUTES
//------------------------------------------------------------------------------

	/**
	 * Indicates whether the thread is started.
	 */
	private boolean started;

	private final String name;

	private HandlerThread thread;

	private Handler handler;

	/**
	 * Attached only when the two-argument constructor supplied one.
	 */
	private Thread.UncaughtExceptionHandler exceptionHandler;

//------------------------------------------------------------------------------
// CONSTRUCTORS
//------------------------------------------------------------------------------

	/**
	 * Creates a new worker thread to run tasks on the give thread name.
	 *
	 * @param name                     the name of the thread.
	 * @param uncaughtExceptionHandler the handler for uncaught exceptions of the thread.
	 */
	public WorkerThread(String name, Thread.UncaughtExceptionHandler uncaughtExceptionHandler)
	{
		this.name = name;
		exceptionHandler = uncaughtExceptionHandler;
	}

	public WorkerThread(String name)
	{
		this.name = name;
	}

//------------------------------------------------------------------------------
// METHODS
//------------------------------------------------------------------------------

	/**
	 * Starts the worker thread
	 */
	public void start()
	{
		//Of course it can't be already started
		if(!started)
		{
			//Builds and starts the thread
			thread = new HandlerThread(name);
			thread.start();
			// HandlerThread.getLooper() waits until the new thread has prepared its looper, so the
			// handler is bound to the worker thread rather than the caller's.
			handler = new Handler(thread.getLooper());

			//If a exception handled has been passed in the constructoe,
			//we attach it here
			if(exceptionHandler != null)
			{
				thread.setUncaughtExceptionHandler(exceptionHandler);
			}

			//Now we are started!
			started = true;
		}
	}

	public Handler getHandler()
	{
		return handler;
	}

	public Looper getLooper()
	{
		// Requires a prior start(), since handler is null until then.
		return handler.getLooper();
	}

	/**
	 * Posts a message in the front of current messages queue.
	 */
	public void postAtFront(Runnable runnable)
	{
		if(started)
		{
			// Runs the task ahead of any messages already queued.
			handler.postAtFrontOfQueue(runnable);
		}
	}

	/**
	 * Posts a message in the message queue to be run.
	 *
	 * @param runnable the runnable to run in the context of the background thread
	 */
	public void post(Runnable runnable)
	{
		if(started)
		{
			handler.post(runnable);
		}
	}

	/**
	 * Posts a runnable task to be run after a given period of time.
	 */
	public void postDelayed(Runnable runnable, long delay, TimeUnit unit)
	{
		if(started)
		{
			long millis = delay;
			// Other units are converted first; for example, 2 SECONDS becomes 2000 ms.
			if(unit != TimeUnit.MILLISECONDS)
			{
				millis = unit.toMillis(delay);
			}
			handler.postDelayed(runnable, millis);
		}
	}

	/**
	 * Stops the worker.
	 */
	public void stop()
	{
		if(started)
		{
			started = false;
			// quit() discards messages still queued, delayed ones included, so pending tasks never
			// run.
			thread.quit();
		}
	}

	public void restart()
	{
		// Needs a thread from an earlier start() to copy its name. A worker that was started quits
		// its old thread and is started again on a fresh one.
		boolean wasStarted = started;
		stop();
		thread = new HandlerThread(thread.getName());
		handler = null;
		if(wasStarted)
		{
			start();
		}
	}
}

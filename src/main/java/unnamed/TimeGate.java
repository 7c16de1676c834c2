/*
 * Rate-limits an action: tryAcquire succeeds only when more than intervalMillis have passed since
 * the last touch. On success it keeps a lock held, so every other caller fails until touch or
 * reset releases it and restarts the interval. The lock is an AtomicBoolean, so only one
 * concurrent caller can win a given opening.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A class that provides means of gating actions by a time interval.
 */
public final class TimeGate
{
	/**
	 * The last time the gate was touched.
	 */
	private long lastTimeMillis;

	private long intervalMillis;

	private AtomicBoolean locked;

	/**
	 * Creates a new gate with the given interval.
	 * Notice that the interval will start counting from zero, which means
	 * the first time you try to acquire the gate it will always be acquired.
	 * @param intervalMillis the time interval that should elapsed between two
	 * consecutive acquisitions of the gate.
	 */
	public TimeGate(long intervalMillis)
	{
		this.intervalMillis = intervalMillis;
		this.locked = new AtomicBoolean(false);
	}

	/**
	 * Try to acquire the gate.
	 * 
	 * @return true if the time elapsed between last touch and now is greater
	 * than the gate interval, and false otherwise.
	 */
	public boolean tryAcquire()
	{
		if(locked.compareAndSet(false, true))
		{
			// Example with a 1000 ms interval and a touch at 5000: a call at 5800 sees 800, which
			// is not above 1000, so it fails and releases the lock. A call at 6200 sees 1200 and
			// succeeds. Since lastTimeMillis starts at zero, the first call passes.
			if(System.currentTimeMillis() - lastTimeMillis > intervalMillis)
			{
				return true;
			}			
			locked.set(false);
		}
		return false;
	}

	/**
	 * Touches the gate. Notice that this method automatically resets the lock
	 * if it have been acquired. Calling this method when the lock is free
	 * will simply touch the gate.
	 */
	public void touch()
	{
		lastTimeMillis = System.currentTimeMillis();
		locked.set(false);
	}

	/**
	 * Resets touch time to zero so the gate could be acquired again.
	 */
	public void reset()
	{
		locked.set(false);
		lastTimeMillis = 0;
	}
}

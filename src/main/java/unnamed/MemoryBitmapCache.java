/*
 * In-memory LRU cache of bitmaps keyed by URL, sized as a share of the app's memory class and
 * capped at 10 MB, which empties itself after a period without use. Each put or get stamps
 * lastAccessTime. A put made while no check is pending schedules one on a background WorkerThread
 * every four minutes. That check clears the cache once more than two minutes have passed since the
 * last access. The trimScheduled flag keeps at most one check pending.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.support.v4.util.LruCache;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Memory cache for bitmaps. This cache clears itself after being idle
 * for some time.
 */
public class MemoryBitmapCache implements BitmapCache
{

//------------------------------------------------------------------------------
// CONSTANTS
//------------------------------------------------------------------------------

	private static final int CHECK_INTERVAL_MS = 4 * 60 * 1000;

	private static final int IDLE_TIMEOUT_MS = 2 * 60 * 1000;

	private static final String LOG_TAG = LogHelper.buildClassTag(BitmapCache.class);

//------------------------------------------------------------------------------
// STATIC FIELDS
//------------------------------------------------------------------------------

	private static int memoryPercent = 7;

	/**
	 * Null until the first put or get.
	 */
	private Long lastAccessTime;

//------------------------------------------------------------------------------
// ATTRIBUTES
//------------------------------------------------------------------------------

	private LruCache<String, Bitmap> cache;

	/**
	 * True while a trim check is pending. put sets it, and the check resets it only when it clears
	 * the cache.
	 */
	private AtomicBoolean trimScheduled;

	private WorkerThread worker;

//------------------------------------------------------------------------------
// CONSTRUCTORS
//------------------------------------------------------------------------------

	/**
	 * Creates a new instance of {@link MemoryBitmapCache}.
	 *
	 * @param context the context for which the cache is being created.
	 */
	public MemoryBitmapCache(Context context)
	{
		// If any step here throws, the remaining fields stay null; get then answers null because
		// cache is null.
		try
		{
			cache = new LruBitmapCache(context);
			trimScheduled = new AtomicBoolean();
			worker = new WorkerThread("InLocoMemoryCache");
		}
		catch(Throwable e)
		{
			//The cache is left unavailable
		}
	}

//------------------------------------------------------------------------------
// BITMAPCACHE INTERFACE IMPLEMENTATION
//------------------------------------------------------------------------------

	@Override
	public Bitmap put(String url, Bitmap bitmap)
	{
		lastAccessTime = SystemClock.elapsedRealtime();

		// compareAndSet lets only the put that flips the flag from false schedule a check, so
		// concurrent puts do not queue duplicate checks.
		if(trimScheduled.compareAndSet(false, true))
		{
			scheduleTrim();
		}

		// LruCache.put returns the bitmap previously stored under the URL, which is handed back to
		// the caller.
		return cache != null ? cache.put(url, bitmap) : null;
	}

	@Override
	public Bitmap get(String url)
	{
		lastAccessTime = SystemClock.elapsedRealtime();
		return cache != null ? cache.get(url) : null;
	}

	@Override
	public void clear()
	{
		cache.evictAll();
	}

	@Override
	public void setCacheSize(int percentage)
	{
		// memoryPercent is static and read only when an LruBitmapCache is built. A new percentage
		// therefore affects caches created afterwards by every instance, but not the current one.
		memoryPercent = percentage;
	}

//------------------------------------------------------------------------------
// HELPER LRUCACHE
//------------------------------------------------------------------------------

	/**
	 * Helper class for holding the cache semantics
	 */
	private static class LruBitmapCache extends LruCache<String, Bitmap>
	{

		private static final int MAX_CACHE_BYTES = 10 * 1024 * 1024;

		/**
		 * Entries are sized in bytes, so the capacity passed to super is a byte budget.
		 */
		@Override
		protected int sizeOf(String key, Bitmap value)
		{
			return bitmapSize(key, value);
		}

		LruBitmapCache(Context context)
		{
			super(computeCacheSize(context));
		}

		protected int bitmapSize(String key, Bitmap bitmap)
		{
			return bitmap.getByteCount();
		}

		/**
		 * Example at the default 7 percent: a memory class of 128 MB gives 134217728 × 7 / 100 =
		 * 9395240 bytes, below the 10485760-byte cap, so it is used. A class of 256 MB gives
		 * 18790481 and is capped at 10485760. Without a context, the cap is used directly.
		 */
		private static int computeCacheSize(Context context)
		{
			int cacheSize;

			if(context != null)
			{
				final ActivityManager activityManager = (ActivityManager)
					context.getSystemService(Context.ACTIVITY_SERVICE);

				//Gets the app flags for checking large heap is being used
				final boolean isLargeHeap = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0;
				//Gets the memory class, or the large one when large heap is used
				int memoryClass = activityManager.getMemoryClass();
				if(isLargeHeap)
				{
					memoryClass = activityManager.getLargeMemoryClass();
				}

				//Computed the total cache size, taking in account
				// what defines the amount of max memory an app can be
				// allocated to (memory class and large heap flag)
				final int totalCacheSize = (int)
					(memoryClass * 1024L * 1024L * memoryPercent / 100d);

				cacheSize = Math.min(totalCacheSize, MAX_CACHE_BYTES);
			}
			else
			{
				cacheSize = MAX_CACHE_BYTES;
			}

			return cacheSize;
		}
	}

//------------------------------------------------------------------------------
// PRIVATE METHODS
//------------------------------------------------------------------------------

	private void scheduleTrim()
	{
		//The worker drops posted tasks until it is started
		worker.start();
		worker.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				//Cache might not be created
				if (lastAccessTime != null)
				{
					final Long idleTime =
						SystemClock.elapsedRealtime() - lastAccessTime;

					// trimScheduled is true while this check is pending, so the swap succeeds only
					// when the expected value, idle time above two minutes, is also true. It then
					// resets the flag so the next put schedules afresh. Example: last access at T
					// and check at T+4 min gives 4 min idle, so the cache is cleared. With an
					// access at T+3 min, idle is 1 min and the check repeats at T+8 min.
					if (trimScheduled.compareAndSet(IDLE_TIMEOUT_MS < idleTime, false))
					{
						//Idle for longer than the timeout, just clear the cache
						MemoryBitmapCache.this.clear();
					}
					else
					{
						//Reschedule
						worker.postDelayed(this, CHECK_INTERVAL_MS, TimeUnit.MILLISECONDS);
					}
				}
			}
		}, CHECK_INTERVAL_MS, TimeUnit.MILLISECONDS);
	}
}

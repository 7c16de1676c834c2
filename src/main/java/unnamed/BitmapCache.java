package unnamed;

import android.graphics.Bitmap;

/**
 * Interface for a bitmap cache instance.
 */
public interface BitmapCache
{

	/**
	 * Put a bitmap for a given URL into memory cache
	 *
	 * @param url    the URL of the bitmap to be cached
	 * @param bitmap the bitmap for the given URL
	 * @return the previously cached bitmap for the given URL, or null if none
	 * was mapped to the given URL
	 */
	Bitmap put(String url, Bitmap bitmap);

	/**
	 * Gets a bitmap for a given URL, if such a bitmap has been put into
	 * the cache.
	 *
	 * @param url the URL of the bitmap
	 * @return the bitmap mapped to the given URL or null if none
	 */
	Bitmap get(String url);

	/**
	 * Clears all content from the bitmap cache.
	 */
	void clear();

	/**
	 * Sets the cache size as a percentage of the available memory.
	 *
	 * @param percentage the memory percentage required
	 */
	void setCacheSize(int percentage);
}

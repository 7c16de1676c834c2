/*
 * Asks the Android media scanner to index one file and reports the outcome through an optional
 * ScanCallback. scan() creates a MediaScannerConnection on the application context and connects.
 * Once connected, the client requests the scan. On completion it disconnects, then reports success
 * with the path, or failure when no URI came back. Each instance starts a scan at most once.
 */
package unnamed;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

/**
 * <p>Helper class for forcing a media type of file to be scanned by the media framework.</p>
 */
public class MediaScanner
{

//------------------------------------------------------------------------------
// CONSTANTS
//------------------------------------------------------------------------------

	@VisibleForTesting protected final Context context;

	@VisibleForTesting final String filePath;

	/**
	 * When null, the scanner infers the type from the file extension; otherwise the given type is
	 * used.
	 */
	@VisibleForTesting final String mimeType;

//------------------------------------------------------------------------------
// ATTRIBUTES
//------------------------------------------------------------------------------

	private MediaScannerConnection connection;

//------------------------------------------------------------------------------
// CONSTRUCTORS
//------------------------------------------------------------------------------

	/**
	 * <p>Creates a new instance of {@link MediaScanner}.</p>
	 *
	 * @param context  the current app context.
	 * @param filePath the media file path that must be scanner
	 */

	public MediaScanner(@NonNull Context context, @NonNull String filePath)
	{
		this(context, filePath, null);
	}

	/**
	 * <p>Creates a new instance of {@link MediaScanner} with a given media type. If a media type
	 * is specified, it will be considered forced media type, enforcing this type regardless of the
	 * file extension.</p>
	 *
	 * @param context  the current app context.
	 * @param filePath the media file path that must be scanner.
	 * @param mimeType the mime type of media file that must be scanned.
	 */

	MediaScanner(@NonNull Context context, @NonNull String filePath, @Nullable String mimeType)
	{
		//Sets the context, file path and mime type
		this.context   = context;
		this.filePath  = filePath;
		this.mimeType  = mimeType;
	}

//------------------------------------------------------------------------------
// EXTERNAL / PUBLIC / ACCESSOR METHODS
//------------------------------------------------------------------------------

	/**
	 * <p>Starts scanning the file in background. The callback, if given, is notified
	 * when the scan finishes.</p>
	 *
	 * @return if the scan has started
	 */

	public boolean scan(@Nullable final ScanCallback callback)
	{
		boolean started;

		// The connection is never set back to null, so every call after the first returns false,
		// even once the earlier scan has finished.
		if(connection == null)
		{
			connection = new MediaScannerConnection(context.getApplicationContext(), new MediaScannerConnection.MediaScannerConnectionClient()
			{
				@Override
				public void onMediaScannerConnected()
				{
					// scanFile may only be called after the connection has been established, which
					// is why the request is made from this callback.
					try
					{
						//Now scans the file
						connection.scanFile(filePath, mimeType);
					}
					catch(Throwable e)
					{
						if(callback != null)
						{
							//mark as finished with error
							callback.onFailure();
						}
					}
				}

				@Override
				public void onScanCompleted(String path, Uri uri)
				{
					try
					{
						// The connection is closed before the callback runs, whatever the outcome.
						connection.disconnect();
						if(callback != null)
						{
							if(uri == null)
							{
								//A null URI means the file could not be scanned
								callback.onFailure();
							}
							else
							{
								callback.onSuccess(path);
							}
						}
					}
					catch(Throwable e)
					{
						if(callback != null)
						{
							callback.onFailure();
						}
					}
				}
			});

			connection.connect();

			// True means only that a connection was requested; the scan result arrives later
			// through the callback.
			started = true;

		}
		else
		{
			//Avoids to start twice
			started = false;
		}

		return started;
	}

	public interface ScanCallback
	{
		void onSuccess(String path);

		void onFailure();
	}
}

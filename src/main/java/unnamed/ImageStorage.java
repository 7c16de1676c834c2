/*
 * Writes bitmaps into a directory under external storage and checks whether such storage is
 * usable. saveBitmap does its work inside a task submitted to the background pool and reports
 * through the optional SaveCallback from inside that task. It ensures the directory exists,
 * refuses to overwrite an existing path, compresses the bitmap into memory, then copies the bytes
 * into the new file.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nornera.android.core.private_.CoreException;
import com.nornera.android.core.private_.ThreadPools;
import com.nornera.android.core.private_.ThrowingRunnable;
import com.nornera.android.core.private_.Task2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Provides methods to save images to the external storage.
 */
public class ImageStorage
{
	/**
	 * Callback to get notified of bitmap save success or error.
	 */
	public interface SaveCallback
	{
		/**
		 * Called on successful bitmap save.
		 * @param message The file path to wich the bitmap was saved to.
		 */
		void onSuccess(String message);

		/**
		 * Called on failed bitmap save.
		 * @param error The exception that could hold the error report.
		 */
		void onError(CoreException error);
	}

	public static boolean isExternalStorageWritable(@NonNull Context context, PermissionHelper permissionHelper)
	{
		String state = Environment.getExternalStorageState();
		boolean isReadyForWriting = false;
		// Storage that is not mounted always yields false.
		if(Environment.MEDIA_MOUNTED.equals(state))
		{
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
			{
				// Below Android M, the answer rests on RuntimeChecks.hasWriteStoragePermission
				// alone.
				isReadyForWriting = RuntimeChecks.hasWriteStoragePermission(context);
			}
			else if(permissionHelper.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
				RuntimeChecks.declaresWriteStoragePermission(context))
			{
				isReadyForWriting = true;
			}
		}
		return isReadyForWriting;
	}

	/**
	 * Saves a bitmap to external storage as a file. Two callbacks are available to notify in case of success or error.
	 *
	 * @param bitmap         The bitmap that will be saved to storage.
	 * @param dirName        The directory to which the file will be saved into in the external storage. The directory will be created in case it doesn't exist yet (parents included).
	 * @param fileName       The file name that the bitmap will be saved to. If the name already exists in the given directory, the callback will be committed with error to notify.
	 * @param compressFormat The compression format to create the file as.
	 * @param callback       The callback notified on success or error.
	 */
	public static void saveBitmap(
		final @NonNull Bitmap bitmap,
		final @NonNull String dirName,
		final @NonNull String fileName,
		final @NonNull Bitmap.CompressFormat compressFormat,
		final @Nullable SaveCallback callback)
	{
		Task2.builder()
			.onExecutor(ThreadPools.getBackgroundPool())
			.withTask(new ThrowingRunnable()
			{
				@Override
				public void run()
				{
					ByteArrayInputStream inputStream = null;
					FileOutputStream outputStream = null;

					try
					{
						final File pictureDirectory = new File(Environment.getExternalStorageDirectory(), dirName);
						// mkdirs() returns false both on failure and when the directory already
						// exists, so isDirectory() tells the two apart. Only a directory that is
						// still missing counts as an error.
						if(!pictureDirectory.mkdirs() && !pictureDirectory.isDirectory())
						{
							reportError("Picture directory can not be created.");
							return;
						}

						// Create a media file in the directory with the given name.
						File pictureFile = new File(pictureDirectory, fileName);

						// An existing file or directory with that name is reported as an error,
						// and nothing is written.
						if(pictureFile.isDirectory() || pictureFile.exists())
						{
							reportError("Path already exists.");
							return;
						}

						ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
						// Quality 100 is the highest setting, and lossless formats such as PNG
						// ignore it. The whole encoded image is held in memory before the file is
						// opened.
						bitmap.compress(compressFormat, 100, byteArrayOutputStream);
						inputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
						outputStream = new FileOutputStream(pictureFile);
						IoUtils.copy(inputStream, outputStream);

						if(callback != null)
						{
							callback.onSuccess(pictureFile.getPath());
						}
					}

					catch(Exception e)
					{
						// Any exception, including an I/O failure while copying, reaches onError
						// with the exception message appended to a fixed prefix.
						reportError("Bitmap storage has failed. " + e.getMessage());
					}
					finally
					{
						IoUtils.closeQuietly((Closeable) inputStream);
						IoUtils.closeQuietly(outputStream);
					}
				}

				// Does nothing when no callback was given, so failures then go unreported.
				private void reportError(String message)
				{
					if(callback != null)
					{
						callback.onError(new CoreException(message));
					}
				}
			}).submit();
	}
}

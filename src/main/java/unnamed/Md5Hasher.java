/*
 * Hashes a string with MD5 and returns the digest as lowercase hexadecimal text, or null when the
 * input is null or hashing throws.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.util.Log;

import com.nornera.android.core.Sdk;

import java.security.MessageDigest;

/**
 * A small utility class that wraps calls to MD5 generation.
 */
public final class Md5Hasher
{

//------------------------------------------------------------------------------
// CONSTANTS
//------------------------------------------------------------------------------

	private static final String TAG = Md5Hasher.class.getSimpleName();

//------------------------------------------------------------------------------
// CONSTRUCTOR
//------------------------------------------------------------------------------

	private Md5Hasher()
	{ //Prevents instantiation
	}

//------------------------------------------------------------------------------
// STATIC METHODS
//------------------------------------------------------------------------------

	/**
	 * Gets the md5 hash for a given string.
	 *
	 * @param data string to generate the md5 hash
	 * @return the md5 hash text if successfully generated or null otherwise
	 */
	@Nullable
	public static String md5(String data)
	{
		String result = null;
		if(data != null)
		{
			MessageDigest digest;

			try
			{ //Gets the work started
				digest = MessageDigest.getInstance("MD5");

				// getBytes() with no argument encodes the string with the platform default charset
				// before hashing.
				digest.update(data.getBytes());

				//Gets the digested data
				byte[] hashData = digest.digest();
				StringBuilder resultBuilder = new StringBuilder();
				for(byte b : hashData)
				{
					// Masking with 0xFF turns the signed byte into 0..255, so toHexString does not
					// emit a sign-extended value; a byte of -1 gives "ff".
					resultBuilder.append(Integer.toHexString((b & 0xFF) | 0x100).substring(1));
				}

				//Gets all together
				result = resultBuilder.toString();
			}
			catch(Exception e)
			{
				// Failures are swallowed and yield null, and they are logged only when the SDK
				// reports strict mode.
				if(Sdk.isStrictMode())
				{
					Log.e(TAG, "Exception on closing MD5 input stream", e);
				}
			}
		}
		return result;
	}

}

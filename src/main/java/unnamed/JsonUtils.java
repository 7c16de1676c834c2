/*
 * Static helpers around org.json: log an object in indented form, parse UTF-8 bytes into a
 * JSONObject, flatten an object's top-level entries into a HashMap, and copy entries from one
 * object into another.
 */
package unnamed;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A helper class for working with JSON objects.
 */
public final class JsonUtils
{

//------------------------------------------------------------------------------
// CONSTANTS
//------------------------------------------------------------------------------

	private static final String TAG = LogHelper.buildClassTag(JsonUtils.class);

//------------------------------------------------------------------------------
// CONSTRUCTORS
//------------------------------------------------------------------------------

	private JsonUtils()
	{ //Prevent instantiation
	}

//------------------------------------------------------------------------------
// STATIC METHODS
//------------------------------------------------------------------------------

	/**
	 * Logs a JSON to the debug output.
	 *
	 * @param tag  the tag to be used for the log
	 * @param json the JSON object to be logged
	 */
	public static void logJson(String tag, JSONObject json)
	{
		try
		{
			// toString(1) indents each nested level by one space. If that throws, the compact form
			// is logged as a warning under this class's tag instead of the caller's.
			Log.d(tag, json.toString(1));
		}
		catch(JSONException e)
		{
			Log.w(TAG, json.toString());
		}
	}

	public static JSONObject parseBytes(byte[] bytes) throws JSONException, UnsupportedEncodingException
	{
		return new JSONObject(new String(bytes, "UTF-8"));
	}

	/**
	 * Converts only the top level. A JSONArray or Collection value becomes an Object[] holding its
	 * elements unchanged. Any other value, including numbers, booleans, nested objects and
	 * JSONObject.NULL, becomes its toString() text. For {"a":1,"b":[2,3]} the map holds a→"1" and
	 * b→{2,3}.
	 */
	public static HashMap<String, Object> toMap(JSONObject object) throws JSONException
	{
		HashMap<String, Object> map = new HashMap<String, Object>();

		Iterator<?> keys = object.keys();
		while (keys.hasNext())
		{
			String key = (String) keys.next();
			Object value = object.get(key);

			if (value instanceof JSONArray)
			{
				JSONArray jsonArray = (JSONArray) value;
				Object[] array = new Object[jsonArray.length()];
				for (int i = 0; i < jsonArray.length(); i++)
				{
					array[i] = jsonArray.get(i);
				}
				value = array;
			}
			else
			{
				if (value instanceof Collection<?>)
				{
					Collection<?> collection = (Collection<?>) value;
					Object[] array = new Object[collection.size()];

					Iterator<?> valueIt = collection.iterator();
					int idx = 0;
					while (valueIt.hasNext())
					{
						array[idx] = valueIt.next();
						idx++;
					}
					value = array;
				}
				else
				{
					value = value.toString();
				}
			}
			map.put(key, value);
		}
		return map;
	}

	/**
	 * Each value is put under the same key, so an entry already in target with that key is
	 * replaced, while keys present only in target stay.
	 */
	public static void copyAll(JSONObject source, JSONObject target) throws JSONException
	{
		Iterator iterator = source.keys();
		while (iterator.hasNext())
		{
			String key = (String) iterator.next();
			target.put(key, source.get(key));
		}
	}
}

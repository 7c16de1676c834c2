/*
 * Converts a UserSession to and from the JSON string kept by UserSessionStore, with the three
 * fields tagged by their JSON keys for JsonModel. toJson copies a session into an adapter and lets
 * the base class produce the JSON object. fromJson parses the text, fills an adapter through the
 * base class constructor, and copies the fields back out.
 */
package com.nornera.android.location.private_;

import android.support.annotation.NonNull;

import com.nornera.android.core.private_.JsonModel;
import com.nornera.android.core.private_.StorageException;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSessionAdapter extends JsonModel
{

  private static final String KEY_SESSION_ID = "session_id";
  private static final String KEY_SESSION_START_TIME = "session_start_time";
  private static final String KEY_SESSION_END_TIME = "session_end_time";

  @JsonModel.ConfigKey(KEY_SESSION_ID)
  private String sessionId;

  @JsonModel.ConfigKey(KEY_SESSION_START_TIME)
  private long startTime;

  @JsonModel.ConfigKey(KEY_SESSION_END_TIME)
  private long endTime;

  private UserSessionAdapter(JSONObject json) throws StorageException
  {
    super(json);
  }

  private UserSessionAdapter(UserSession userSession) throws StorageException
  {
    super();
    // Fields are copied one by one; the adapter keeps no link to the session.
    sessionId = userSession.getSessionId();
    startTime = userSession.getStartTime();
    endTime = userSession.getEndTime();
  }

  public static String toJson(@NonNull UserSession userSession) throws StorageException
  {
    JSONObject object = new UserSessionAdapter(userSession).parseToJSON();
    return object.toString();
  }

  public static UserSession fromJson(String jsonConfig) throws StorageException
  {

    UserSessionAdapter adapter = null;

    try
    {
      JSONObject object = new JSONObject(jsonConfig);
      adapter = new UserSessionAdapter(object);
    }
    catch (JSONException e)
    {
      // Malformed text surfaces as StorageException, which UserSessionStore handles by deleting
      // the stored entry.
      throw new StorageException("UserSessionAdapter has failed", e);
    }

    return adapter.toUserSession();
  }

  private UserSession toUserSession()
  {
    return new UserSession(sessionId, startTime, endTime);
  }

}

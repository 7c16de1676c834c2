/*
 * Process-wide holder of one session id string in a static field shared by every caller.
 * AvidLoader stores the downloaded script text here, and its presence gates loading and session
 * start.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

/**
 * A class that represents the state of the session.
 */
public class SessionState
{

//------------------------------------------------------------------------------
// CONSTANTS
//------------------------------------------------------------------------------

	public static final String ACTIVE_STATE = "active";

	public static final String INACTIVE_STATE = "inactive";

//------------------------------------------------------------------------------
// STATIC METHODS
//------------------------------------------------------------------------------

	private static String sessionId;

	public static void setSessionId(@NonNull String id)
	{
		sessionId = id;
	}

	public static boolean hasSession()
	{
		// Null and the empty string both count as no session.
		return !TextUtils.isEmpty(sessionId);
	}

	public static String getSessionId()
	{
		return sessionId;
	}

	public static void clearSession()
	{
		sessionId = null;
	}
}

/*
 * Persists at most one user session and one screen session as JSON strings under two fixed keys of
 * a single preference file, and returns them as UserSession objects. Every read and write opens
 * the preference store again through the context saved by the constructor. Each write is committed
 * immediately.
 */
package com.nornera.android.location.private_;

import android.content.Context;

import com.nornera.android.core.ContextHolder;
import com.nornera.android.core.private_.PreferenceStore;
import com.nornera.android.core.private_.StorageException;

import unnamed.LogHelper;

public class UserSessionStore
{

  private static final String TAG = LogHelper.buildClassTag(UserSessionStore.class);
  private static final String KEY_LAST_USER_SESSION = "KEY_LAST_USER_SESSION";
  private static final String KEY_LAST_SCREEN_SESSION = "KEY_LAST_SCREEN_SESSION";

  public UserSessionStore(Context context)
  {
    ContextHolder.setContext(context);
  }

  public UserSession loadUserSession()
  {
    UserSession session = null;
    try
    {
      String sessionJson = preferences().getString(KEY_LAST_USER_SESSION);
      if (sessionJson != null)
      {
        session = UserSessionAdapter.fromJson(sessionJson);
      }
    } catch (StorageException e) {
      // A stored entry that cannot be parsed is deleted, so the same bad value is not read again
      // on the next start; the caller gets null.
      clearUserSession();
    }
    return session;
  }

  public void saveUserSession(UserSession userSession)
  {
    // Null sessions are skipped. A failed conversion leaves the previously stored value in place.
    if (userSession != null)
    {
      try
      {
        String sessionJson = UserSessionAdapter.toJson(userSession);
            preferences().putString(KEY_LAST_USER_SESSION, sessionJson).commit();
      }
      catch (StorageException e)
      {
        // Ignored
      }
    }
  }

  public void clearUserSession()
  {
    preferences().remove(KEY_LAST_USER_SESSION).commit();
  }

  public UserSession loadScreenSession()
  {
    UserSession session = null;
    try
    {
      String sessionJson = preferences().getString(KEY_LAST_SCREEN_SESSION);
      if (sessionJson != null)
      {
            session = UserSessionAdapter.fromJson(sessionJson);
          }
    }
    catch (StorageException e)
    {
      clearScreenSession();
    }
    return session;
  }

  public void saveScreenSession(UserSession screenSession)
  {
    if (screenSession != null)
    {
      try
      {
        String sessionJson = UserSessionAdapter.toJson(screenSession);
        preferences().putString(KEY_LAST_SCREEN_SESSION, sessionJson).commit();
      }
      catch (StorageException e)
      {
        // Ignored
      }
    }
  }

  public void clearScreenSession()
  {
    preferences().remove(KEY_LAST_SCREEN_SESSION).commit();
  }

  /**
   * The store is looked up with the context held by ContextHolder, so the constructor must run
   * before any other method.
   */
  private PreferenceStore.PreferencesEditor preferences()
  {
    return PreferenceStore.getInstance(ContextHolder.getContext()).getPreferences("com.nornera.android.location.usersession.data.local.UserSessionDb");
  }

}

/*
 * Turns ActivityMonitor's foreground/background and activity events into timed user sessions and,
 * when screen tracking is on, per-screen sessions, which it reports to a VisitsListener. All
 * session work runs on one worker thread. A Timer periodically saves the open user session to
 * UserSessionStore, so a session cut short by process death is reported on the next initialize.
 * Instances come from Builder and need initialize before any session work can run.
 */
package com.nornera.android.location.private_;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import com.nornera.android.core.private_.TimeProvider;

import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import unnamed.LogHelper;
import unnamed.RuntimeChecks;
import unnamed.WorkerThread;

public class UserSessionManager implements Initializable
{
  private static final String TAG = LogHelper.buildClassTag(UserSessionManager.class);

  private Timer sessionTimer;
  private UserSession currentUserSession;
  private UserSession currentScreenSession;
  private String currentScreenName;
  private WorkerThread worker;
  private boolean screenTrackingEnabled;
  private ActivityMonitor activityMonitor;
  private VisitsListener eventManager;
  private TimeProvider timeProvider;
  private UserSessionStore sessionStore;
  @VisibleForTesting
  ActivityMonitor.ActivityListener activityListener;
  /**
   * Period in milliseconds of the save timer, taken from the config's session update interval.
   */
  @VisibleForTesting
  long sessionTimeout;

  private UserSessionManager(Builder builder)
  {
    this.screenTrackingEnabled = builder.screenTracking;
    this.activityMonitor = builder.activityMonitor;
    this.eventManager = builder.eventManager;
    this.timeProvider = builder.timeProvider;
    this.sessionStore = builder.sessionStore;
    // Each callback only hands its work to the worker thread, so session fields change on that one
    // thread, except for the Timer's refresh.
    activityListener = new ActivityMonitor.ActivityListener()
    {
      @Override
      public void onForeground()
      {
        worker.post(new Runnable()
        {
          @Override
          public void run()
          {
            startSession();
          }
        });
      }

      @Override
      public void onBackground()
      {
        worker.post(new Runnable()
        {
          @Override
          public void run()
          {
            endSession();
          }
        });
      }

      @Override
      public void onActivityChanged(final String activity)
      {
        worker.post(new Runnable()
        {
          @Override
          public void run()
          {
            updateScreenSession(activity);
          }
        });
      }

      @Override
      public void onActivityCleared()
      {
        worker.post(new Runnable()
        {
          @Override
          public void run()
          {
            endScreenSession();
          }
        });
      }
    };
    sessionTimeout = builder.config.getSessionUpdateInterval();
  }

  @Override
  public void initialize(@NonNull final Thread.UncaughtExceptionHandler handler)
  {
    // Order matters. The recovery task is queued before setListener, which posts the current
    // state from the monitor's worker, so sessions stored by the previous run are reported before a
    // new session starts.
    activityMonitor.setExceptionHandler(handler);
    worker = new WorkerThread("User Session Manager", handler);
    worker.start();
    worker.post(new Runnable()
    {
      @Override
      public void run()
      {
        UserSession previousUserSession = sessionStore.loadUserSession();
        UserSession previousScreenSession = sessionStore.loadScreenSession();

        if (previousUserSession != null)
        {
          // A user session still in the store means the previous process never reached endSession.
          // It is reported with the end time of its last save and then removed. A saved screen
          // session is reported only together with such a user session.
          eventManager.onUserSession(previousUserSession);
          sessionStore.clearUserSession();

          if (screenTrackingEnabled && previousScreenSession != null)
          {
            eventManager.onScreenSession(previousScreenSession, previousUserSession);
            sessionStore.clearScreenSession();
          }
        }
      }
    });
    activityMonitor.setListener(activityListener);
  }

  private synchronized void startSession()
  {
    // A running timer means a session is already open, so repeated foreground events or screen
    // changes never start a second one.
    if (sessionTimer == null)
    {
      sessionTimer = new Timer();
      long now = timeProvider.getTime();
      currentUserSession = new UserSession(UUID.randomUUID().toString(), now, now);
      // Example: with an interval of 60000 ms, the session is saved at 1, 2 and 3 minutes. If the
      // process dies at 2.5 minutes, the next initialize reports it as ending at 2 minutes.
      sessionTimer.schedule(new TimerTask()
      {
        @Override
        public void run()
        {
          refreshSession();
        }
      }, sessionTimeout, sessionTimeout);
    }
  }

  private synchronized void endSession()
  {
    // The timer is cancelled first so that no refresh can save the session again after it has been
    // reported and cleared below.
    cancelTimer();

    if (currentUserSession != null)
    {
      long now = timeProvider.getTime();

      currentUserSession.setEndTime(now);

      if (screenTrackingEnabled && currentScreenSession != null)
      {
        currentScreenSession.setEndTime(now);
        eventManager.onScreenSession(currentScreenSession, currentUserSession);
        sessionStore.clearScreenSession();
      }

      eventManager.onUserSession(currentUserSession);
    }

    sessionStore.clearUserSession();
    // With the screen name reset, the next activity opens a fresh screen session and restarts the
    // user session through updateScreenSession.
    currentScreenName = null;
  }

  private void updateScreenSession(String screenName)
  {
    long now = timeProvider.getTime();

    if (screenTrackingEnabled)
    {
      if (!screenName.equals(this.currentScreenName))
      {
        // No screen is current on the first activity or after endSession. In that case the user
        // session is started and the screen session begins at its start time. Otherwise the
        // previous screen session, whose end time was set on pause, is reported.
        if (this.currentScreenName == null)
        {
          startSession();
          now = currentUserSession.getStartTime();
        }
        else
        {
          eventManager.onScreenSession(currentScreenSession, currentUserSession);
          sessionStore.clearScreenSession();
        }

        currentScreenSession = new UserSession(screenName, now, now);
      }

      this.currentScreenName = screenName;
    }
  }

  /**
   * Called on pause. It stamps the end time and saves the screen session, so the session survives
   * if the process dies before the next resume or background report.
   */
  private void endScreenSession()
  {
    long now = timeProvider.getTime();

    if (screenTrackingEnabled && currentScreenSession != null)
    {
      currentScreenSession.setEndTime(now);
      sessionStore.saveScreenSession(currentScreenSession);
    }
  }

  private void cancelTimer()
  {
    if (sessionTimer != null)
    {
      // Discards queued refresh tasks and stops the timer. Nulling the field lets startSession
      // create a new Timer, since a cancelled Timer cannot be scheduled again.
      sessionTimer.purge();
      sessionTimer.cancel();
    }

    sessionTimer = null;
  }

  /**
   * Runs on the Timer's own thread, not the worker. It moves the session's end time to now and
   * persists the session.
   */
  private synchronized void refreshSession()
  {
    long now = timeProvider.getTime();

    if (sessionTimer != null && currentUserSession != null)
    {
      currentUserSession.setEndTime(now);
      sessionStore.saveUserSession(currentUserSession);
    }
  }

  public static class Builder
  {
    private Context context;
    private ActivityMonitor activityMonitor;
    private VisitsListener eventManager;
    private TimeProvider timeProvider;
    private LocationConfigHandler config;
    private UserSessionStore sessionStore;
    private boolean screenTracking;

    public Builder setContext(Context context)
    {
      this.context = context;
      return this;
    }

    public Builder setActivityMonitor(ActivityMonitor activityMonitor)
    {
      this.activityMonitor = activityMonitor;
      return this;
    }

    public Builder setEventManager(VisitsListener eventManager)
    {
      this.eventManager = eventManager;
      return this;
    }

    public Builder setTimeProvider(TimeProvider timeProvider)
    {
      this.timeProvider = timeProvider;
      return this;
    }

    public Builder setConfig(LocationConfigHandler config)
    {
      this.config = config;
      return this;
    }

    public Builder setSessionStore(UserSessionStore sessionStore)
    {
      this.sessionStore = sessionStore;
      return this;
    }

    public Builder setScreenTracking(boolean screenTracking)
    {
      this.screenTracking = screenTracking;
      return this;
    }

    /**
     * Each collaborator is passed to checkNotNull; screenTracking is not checked and defaults to
     * false.
     */
    public UserSessionManager build()
    {
      RuntimeChecks.checkNotNull(context, "Context");
      RuntimeChecks.checkNotNull(activityMonitor, "App Action Monitor");
      RuntimeChecks.checkNotNull(eventManager, "Event Manager");
      RuntimeChecks.checkNotNull(timeProvider, "Time Provider");
      RuntimeChecks.checkNotNull(config, "Config Handler");
      RuntimeChecks.checkNotNull(sessionStore, "User Session Database");

      return new UserSessionManager(this);
    }

  }

}

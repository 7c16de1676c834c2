/*
 * Tracks whether the app has a visible activity and reports foreground/background transitions and
 * activity changes to one ActivityListener. Resume and pause callbacks are re-posted to a private
 * worker thread, and the Handler that delivers delayed state checks runs on that same looper, so
 * activityRef and foregroundState change on one thread. Lifecycle callbacks start only after
 * setExceptionHandler registers the monitor; setListener then posts a report of the current state
 * to the worker.
 */
package com.nornera.android.location.private_;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.VisibleForTesting;
import android.util.Log;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import com.nornera.android.core.BuildConfig;
import com.nornera.android.core.private_.ActivityLifecycleMonitor;

import unnamed.LogHelper;
import unnamed.WorkerThread;

public class ActivityMonitor implements ActivityLifecycleMonitor.Listener, Thread.UncaughtExceptionHandler
{

  private static final String TAG = LogHelper.buildClassTag(ActivityMonitor.class);

  /**
   * Grace period before background is reported. A pause followed by a resume within 2 s, as when
   * an activity is recreated, cancels the pending check, so no onBackground fires.
   */
  private static final long CHECK_DELAY_MS = TimeUnit.SECONDS.toMillis(2);
  @VisibleForTesting
  ActivityListener listener;
  // 1 while an activity is visible (foreground), 0 otherwise (background)
  @VisibleForTesting
  int foregroundState = 1;
  /**
   * Weak, so the monitor does not keep the last resumed activity alive; an activity that has been
   * collected counts as not visible.
   */
  @VisibleForTesting
  Reference<Activity> activityRef;
  private Thread.UncaughtExceptionHandler exceptionHandler;
  private WorkerThread worker = new WorkerThread("App Action Monitor", this);
  private ActivityLifecycleMonitor lifecycleManager;
  private MonitorHandler handler;

  public ActivityMonitor()
  {
    worker.start();
    handler = new MonitorHandler(worker.getLooper());
    lifecycleManager = ActivityLifecycleMonitor.getInstance();
  }

  public void setExceptionHandler(Thread.UncaughtExceptionHandler handler)
  {
    this.exceptionHandler = handler;
    // Registering here rather than in the constructor means lifecycle callbacks arrive only after
    // a handler has been supplied.
    lifecycleManager.addListener(this);
  }

  public void setListener(final ActivityListener listener)
  {
    // Sets the listener and reports the state known now, both on the worker thread, without waiting
    // for a transition. Because foregroundState starts at 1, a listener set before any pause is told
    // the app is in the foreground.
    worker.post(new Runnable()
    {
      @Override
      public void run()
      {
        ActivityMonitor.this.listener = listener;
        if (foregroundState == 1)
        {
          listener.onForeground();
        }
        else
        {
          listener.onBackground();
        }
      }
    });
  }

  @Override
  public void onActivityResumed(final Activity activity)
  {
    worker.post(new Runnable()
    {
      @Override
      public void run()
      {
        if (listener != null)
          listener.onActivityChanged(activity.getClass().getSimpleName());
        if (activityRef != null)
          activityRef.clear();
        activityRef = new WeakReference<>(activity);
        updateForegroundState();
      }
    });
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

  @Override
  public void onActivityStarted(Activity activity)
  {

  }

  @Override
  public void onActivityPaused(final Activity activity)
  {
    worker.post(new Runnable()
    {
      @Override
      public void run()
      {
        if (listener != null)
          listener.onActivityCleared();
        if (activityRef != null)
        {
          Activity referenced = activityRef.get();
          // Clears only when the paused activity is the one last resumed. A late pause of an older
          // activity, arriving after a newer one resumed, therefore leaves the app in the
          // foreground.
          if (activity == referenced)
          {
            activityRef.clear();
            activityRef = null;
          }
        }
        updateForegroundState();
      }
    });
  }

  @Override
  public void onActivityStopped(Activity activity) {}

  @Override
  public void onActivityCreated(Activity activity, Bundle bundle) {}

  @Override
  public void onActivityDestroyed(Activity activity) {}

  /**
   * Visibility is derived from whether a live resumed activity is held. A check is scheduled only
   * when the value flips, so repeated resumes while already visible do nothing.
   */
  private void updateForegroundState()
  {
    int currentState = this.foregroundState;
    boolean isInForeground = activityRef != null && activityRef.get() != null;
    this.foregroundState = isInForeground ? 1 : 0;
    if (this.foregroundState != currentState)
    {
      scheduleCheck();
    }
  }

  private void scheduleCheck()
  {
    // Example: a pause at t=0 queues a check for t=2 s. A resume at t=0.5 s finds it pending and
    // removes it, so the listener hears nothing. With no pending check, becoming visible is
    // reported at once.
    if (handler.hasMessages(MonitorHandler.CHECK))
    {
      // A pending check is cancelled by the opposite state change
      handler.removeMessages(MonitorHandler.CHECK);
    }
    else if (foregroundState == 1)
    {
      // We came to foreground, respond fast
      handler.sendEmptyMessage(MonitorHandler.CHECK);
    }
    else
    {
      // Going to background, wait for any recreations
      handler.sendEmptyMessageDelayed(MonitorHandler.CHECK, CHECK_DELAY_MS);
    }
  }

  @Override
  public void uncaughtException(Thread thread, Throwable throwable)
  {
    if (exceptionHandler != null)
    {
      exceptionHandler.uncaughtException(thread, throwable);
    }
    else if (BuildConfig.DEBUG)
    {
      Log.e(TAG, "Error occurred before exception handler was available: " + throwable.getMessage());
    }
  }

  public interface ActivityListener
  {

    public void onForeground();

    public void onBackground();

    public void onActivityChanged(String activity);

    public void onActivityCleared();

  }

  private class MonitorHandler extends Handler
  {
    private static final int CHECK = 1;

    private MonitorHandler(Looper looper)
    {
      super(looper);
    }

    @Override
    public void handleMessage(Message msg)
    {
      // Reads foregroundState when the message is delivered, so the report reflects the state
      // after the delay.
      switch (msg.what)
      {
        case CHECK:
          if (listener != null)
          {
            if (foregroundState == 1)
            {
              listener.onForeground();
            }
            else
            {
              listener.onBackground();
            }
          }
          break;

        default:
          super.handleMessage(msg);
      }
    }

  }

}

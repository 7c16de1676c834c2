/*
 * Spreads a scale change, delta, over a short duration by stepping on each update call. start
 * records the delta, pivot and time window. Each update adds the share of delta for the elapsed
 * milliseconds to the target's getTotalScaled and stores the sum as currentScale, without writing
 * to the target.
 */
package com.nornera.android.core.private_;

import android.os.SystemClock;

public class FloatAnimator
{

  private static final int DEFAULT_DURATION = 80;
  private final ScaleTarget target;
  private float delta;
  private float pivotX;
  private float pivotY;
  private long startTime;
  private long endTime;
  private boolean finished;
  private float currentScale;
  private int duration = DEFAULT_DURATION;

  public FloatAnimator(ScaleTarget target)
  {
    this.target = target;
    finished = true;
  }

  // Advances the scale by the time passed since the last step; returns whether a step was taken.
  public boolean update()
  {
    final long currentTime = SystemClock.elapsedRealtime();
    // Capping at endTime - startTime makes the steps sum to exactly delta. Starting at 1000 with
    // duration 80 gives an end of 1080. An update at 1030 adds 30/80 of delta; one at 1100 adds
    // min(70, 50) = 50/80 and marks the animation finished.
    final long elapsed = Math.min(currentTime - startTime, endTime - startTime);
    boolean done = false;
    if (!finished)
    {
      if (currentTime > endTime)
      {
        finished = true;
      }
      setCurrentScale(target.getTotalScaled() + elapsed * (delta / duration));
      done = true;
      // Moving startTime forward makes the next update count only the time since this step.
      startTime = currentTime;
    }
    return done;
  }

  private void startWithDuration(float delta, float pivotX, float pivotY, int duration)
  {
    // -1 selects the default of 80 ms, and start always passes -1.
    duration = (duration == -1) ? DEFAULT_DURATION : duration;
    startTime = SystemClock.elapsedRealtime();
    endTime = startTime + duration;
    finished = false;
    this.duration = duration;
    this.delta = delta;
    this.pivotX = pivotX;
    this.pivotY = pivotY;
  }

  public void start(float delta, float pivotX, float pivotY)
  {
    startWithDuration(delta, pivotX, pivotY, -1);
  }

  public void setFinished(boolean finished)
  {
    this.finished = finished;
  }

  public float getCurrentScale()
  {
    return currentScale;
  }

  private void setCurrentScale(float currentScale)
  {
    this.currentScale = currentScale;
  }

  public float getPivotX()
  {
    return pivotX;
  }

  public float getPivotY()
  {
    return pivotY;
  }

  public int getDuration()
  {
    return duration;
  }
}

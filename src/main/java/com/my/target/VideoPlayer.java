/*
 * Schedules a repeating hide task around video playback events and cancels it whenever visibility,
 * mute state or playback stops change. The task calls onTimerTick on each run. A pending flag
 * makes repeated surface, source and ready events add the task only once until it is cancelled
 * again.
 */
package com.my.target;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Surface;

@TargetApi(14)
public final class VideoPlayer extends BasePlayer {
  @NonNull
  private final PeriodicTaskRunner handler = PeriodicTaskRunner.create(200);
  @NonNull
  private final Runnable hideTask = new HideTask();
  private boolean pendingHide;

  public VideoPlayer(@NonNull final Context context) {
    super(context);
    // The task is registered here while pendingHide is still false, so the first scheduleHide call
    // registers it once more.
    handler.addRunnable(hideTask);
  }

  @Override
  public void setVisibilityChanged(final boolean visibilityChanged) {
    cancelHide();
    super.setVisibilityChanged(visibilityChanged);
  }

  @Override
  public void onPlaybackStopped() {
    cancelHide();
    super.onPlaybackStopped();
  }

  @Override
  public void setMutedState(final boolean state) {
    super.setMutedState(state);
    // A mute change both cancels the pending task and pauses playback.
    cancelHide();
    pause();
  }

  @Override
  protected void onSurfaceChanged(@NonNull final Surface surface) {
    scheduleHide();
    super.onSurfaceChanged(surface);
  }

  @Override
  protected void setSourceWithSurface(@Nullable final Surface surface, @NonNull final Uri parsedUri) {
    // Without a surface nothing is scheduled; the source is still passed on.
    if (surface != null) {
      scheduleHide();
    }
    super.setSourceWithSurface(surface, parsedUri);
  }

  @Override
  protected void onPlayerReady(@NonNull final MediaPlayer mp) {
    scheduleHide();
    super.onPlayerReady(mp);
  }

  private void cancelHide() {
    pendingHide = false;
    // Clearing the flag first lets the next surface, source or ready event schedule the task
    // again.
    handler.removeRunnable(hideTask);
  }

  private void scheduleHide() {
    if (!pendingHide) {
      pendingHide = true;
      handler.addRunnable(hideTask);
    }
  }

  private final class HideTask implements Runnable {
    @Override
    public void run() {
      onTimerTick();
    }
  }
}

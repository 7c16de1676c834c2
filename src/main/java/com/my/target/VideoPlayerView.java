/*
 * A video player view shared process-wide. attach returns the one instance held through a
 * SoftReference, creating it when none survives, and binds a single Controller held weakly.
 * Binding a new controller releases whichever controller was bound before. Playback is stopped by
 * a StopRunnable handed to a PeriodicTaskRunner built with 200. That runnable is scheduled when a
 * surface is set or the player is prepared, and hidePending is cleared on detach, destroy and
 * pause.
 */
package com.my.target;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Surface;

import com.my.target.core.controllers.Controller;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

@TargetApi(14)
public final class VideoPlayerView extends BasePlayer {

    @NonNull
    private final PeriodicTaskRunner delayHandler;
    @NonNull
    private final Runnable hideRunnable;

    private boolean hidePending;

    @Nullable
    private static SoftReference<VideoPlayerView> instance;
    @Nullable
    private static WeakReference<Controller> controllerRef;

    @NonNull
    public static VideoPlayerView attach(@Nullable Controller controller, @NonNull Context appContext) {

        VideoPlayerView instance;
        if (VideoPlayerView.instance != null) {
            instance = VideoPlayerView.instance.get();
            // A surviving view created with a different context is detached with remove set to
            // true, and a new view is then created for the new context.
            if (instance != null && instance.getContext() != appContext) {
                instance.onDetach(true);
                instance = null;
            }
        } else {
            instance = null;
        }

        if (instance == null) {
            instance = new VideoPlayerView(appContext);
        }

        VideoPlayerView.instance = new SoftReference<>(instance);

        if (controllerRef != null) {
            Controller controller2 = controllerRef.get();
            // The old reference is cleared before release is called. release is skipped when the
            // controller being attached is that same controller.
            controllerRef.clear();
            controllerRef = null;
            if (controller2 != null && controller2 != controller) {
                controller2.release();
            }
        }

        controllerRef = new WeakReference<>(controller);

        return instance;
    }

    /**
     * Only the controller currently bound can unbind itself; a stale controller leaves a newer
     * binding in place.
     */
    public static void detach(@Nullable Controller controller) {
        if ((controllerRef != null) && (controllerRef.get() == controller)) {
            controllerRef.clear();
            controllerRef = null;
        }
    }

    private VideoPlayerView(@NonNull Context context) {
        super(context);
        delayHandler = PeriodicTaskRunner.create(200);
        hideRunnable = new StopRunnable();
        delayHandler.addRunnable(hideRunnable);
    }

    @Override
    protected final void onSurfaceSet(@NonNull Surface surface) {
        scheduleHide();
        super.onSurfaceSet(surface);
    }

    @Override
    protected final void onSurfaceUriSet(@Nullable Surface surface, @NonNull Uri uri) {
        // A URI set without a surface does not schedule the stop.
        if (surface != null) {
            scheduleHide();
        }
        super.onSurfaceUriSet(surface, uri);
    }

    @Override
    protected final void onPlayerPrepared(@NonNull MediaPlayer mediaPlayer) {
        scheduleHide();
        super.onPlayerPrepared(mediaPlayer);
    }

    @Override
    public final void onDetach(final boolean remove) {
        cancelHide();
        super.onDetach(remove);
    }

    @Override
    public final void onDestroy() {
        cancelHide();
        super.onDestroy();
    }

    @Override
    public final void onPause(final boolean flag) {
        // The superclass pause handling runs first, then the pending stop is cleared, then
        // playback is paused.
        super.onPause(flag);
        cancelHide();
        pause();
    }

    private void cancelHide() {
        hidePending = false;
        delayHandler.removeRunnable(hideRunnable);
    }

    private void scheduleHide() {
        // hidePending stops repeated surface or prepare events from adding the runnable again and
        // again.
        if (!hidePending) {
            hidePending = true;
            delayHandler.addRunnable(hideRunnable);
        }
    }

    private final class StopRunnable implements Runnable {
        @Override
        public void run() {
            stopPlayback();
        }
    }
}

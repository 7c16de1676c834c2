/*
 * Returns the id of a notification channel to post notifications on, creating the channel when
 * RuntimeChecks.isAtLeastOreo() holds. The two-argument overload delegates with no preferred id.
 * The three-argument one reuses an existing channel with that id; otherwise it registers a channel
 * built from the spec's id, string resources, mapped priority and vibration flag. On older
 * releases, or when no NotificationManager is available, nothing is created and the spec's id is
 * returned unchanged.
 */
package com.nornera.android.core.private_;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;

import unnamed.LogHelper;
import unnamed.RuntimeChecks;

public class NotificationChannelHelper {

    private static final String TAG = LogHelper.buildClassTag(NotificationChannelHelper.class);

    public static String getOrCreateChannel(
            Context context, NotificationChannelSpec spec) {

        return getOrCreateChannel(context, null, spec);
    }

    public static String getOrCreateChannel(
            Context context, @Nullable String channelId, NotificationChannelSpec spec) {

        if (RuntimeChecks.isAtLeastOreo()) {
            String newChannelId = null;

            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            if (notificationManager != null) {

                // an existing channel with the requested id is reused
                if (channelId != null &&
                        notificationManager.getNotificationChannel(channelId) != null) {

                    return channelId;
                }

                Resources resources = context.getResources();

                NotificationChannel channel = new NotificationChannel(
                        spec.getChannelId(), resources.getString(spec.getNameResId()),
                        toImportance(spec.getPriority()));

                channel.setDescription(resources.getString(spec.getDescriptionResId()));
                // A null vibration setting counts as disabled, so the channel vibrates only when
                // the spec says true.
                channel.enableVibration(spec.getVibrationEnabled() != null ? spec.getVibrationEnabled() : false);

                notificationManager.createNotificationChannel(channel);

                newChannelId = spec.getChannelId();

                return newChannelId;
            }
        }

        return spec.getChannelId();
    }

    // known importance levels are kept, anything else falls back to the default importance
    @RequiresApi(api = 24)
    private static int toImportance(int priority) {
        // Priority 3 is not listed, so it takes the default branch just like out-of-range values
        // such as -1 or 6; e.g. 4 maps to IMPORTANCE_HIGH and 3 to IMPORTANCE_DEFAULT.
        switch (priority) {
            case 0:
                return NotificationManager.IMPORTANCE_NONE;

            case 1:
                return NotificationManager.IMPORTANCE_MIN;

            case 2:
                return NotificationManager.IMPORTANCE_LOW;

            case 4:
                return NotificationManager.IMPORTANCE_HIGH;

            case 5:
                return NotificationManager.IMPORTANCE_MAX;

            default:
                return NotificationManager.IMPORTANCE_DEFAULT;
        }
    }

}

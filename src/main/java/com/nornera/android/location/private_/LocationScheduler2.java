/*
 * Operations for requesting location permission, triggering an update and scheduling periodic
 * updates.
 */
package com.nornera.android.location.private_;

import android.app.Activity;

public interface LocationScheduler2
{

    void requestPermission(Activity activity, boolean shouldShowRationale);

    void updateLocation();

    void scheduleUpdates();
}

/*
 * Contract for a bundle of nine service objects, one per getter; extending Dependency lets an
 * implementation be registered with DependencyProvider.
 */
package com.nornera.android.core.private_;

import unnamed.BitmapCache;
import unnamed.DisplayHelper;
import unnamed.ErrorReporter;
import unnamed.PermissionHelper;
import unnamed.SetCache;

public interface CoreComponents extends Dependency
{
  ErrorReporter getApiClient();

  PermissionHelper getEventTracker();

  SetCache getSessionTracker();

  TimeProvider getStorage();

  JobScheduler2 getJobScheduler();

  BitmapCache getLocation();

  DisplayHelper getPermissions();

  Cache getCache();

  ConsentState getConsent();
}

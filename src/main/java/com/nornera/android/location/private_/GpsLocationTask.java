/*
 * Serves location requests from the GPS and network providers while also keeping a passive
 * listener running. Requests arrive as LocationDetectorHelper events. requestLocation either
 * answers at once from the last known location, fails the request, or adds it to listeners and,
 * for mode 1, asks each usable provider for a single update guarded by a timeout.
 * onLocationChanged, which also receives passive updates, moves onto the module thread, cancels
 * the timeout, passes the location through locationFilter and then answers and clears every
 * waiting listener. singleFixPending keeps one single-update request and timeout open at a time,
 * and lastFixTime drives the two-second staleness check.
 */
package com.nornera.android.location.private_;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.VisibleForTesting;
import android.util.Log;

import com.nornera.android.core.ContextHolder;
import com.nornera.android.core.private_.TimeProvider;
import com.nornera.android.location.EventBus;
import com.nornera.android.location.Module;
import com.nornera.android.location.ServiceError;
import com.nornera.android.location.TypedEventSubscriber;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import unnamed.CountdownTimer;
import unnamed.DeferrableTask;
import unnamed.InstanceRegistry;
import unnamed.LogHelper;
import unnamed.RuntimeChecks;

public class GpsLocationTask extends Module implements LocationListener {

  public static final String TAG = LogHelper.buildClassTag(GpsLocationTask.class);

  /**
   * A location accepted less than this long ago, measured on elapsedRealtime, is answered from the
   * last known location instead of asking the providers again.
   */
  @VisibleForTesting static final long minInterval = TimeUnit.SECONDS.toMillis(2);
  /**
   * Two last known locations whose times differ by more than this are chosen by recency rather
   * than by accuracy.
   */
  private static final long passiveInterval = TimeUnit.MINUTES.toMillis(2);
  private static final long staleInterval = TimeUnit.MINUTES.toMillis(5);
  private CountdownTimer timeout;
  private boolean singleFixPending;
  /**
   * elapsedRealtime of the last accepted location; 0 means none yet, which makes isFixStale true.
   */
  private long lastFixTime;

  /**
   * Detectors waiting for the next location; because it is a set, a detector added twice is
   * answered once.
   */
  private Set<LocationDetectorBase> listeners;
  private TimeProvider timeProvider;
  private TypedEventSubscriber<LocationDetectorHelper> listenerNotifier;
  private VisitsListener storage;
  private LocationConfig3 config;

  @VisibleForTesting LocationFilter locationFilter;

  @VisibleForTesting protected LocationManager locationManager;

  @VisibleForTesting
  GpsLocationTask(Context context, EventBus eventBus) {

    super(eventBus);

    ContextHolder.setContext(context);
    listeners = new HashSet<>();
    timeProvider = ServiceLocator.getTimeProvider();
    storage = ServiceLocator.getVisitsListener();
    config = ServiceLocator.getLocationConfig();

    listenerNotifier = new TypedEventSubscriber<LocationDetectorHelper>(this) {
      @Override
      public void onEvent(LocationDetectorHelper event) {
        LocationDetectorBase realRequest = event.getListener();
        requestLocation(realRequest, event.getMode());
      }
    };

    locationFilter = new LocationFilter();
  }

  @Override
  public void register() {

    super.register();

    bus.subscribe(LocationDetectorHelper.class, listenerNotifier);

    // The manager is fetched only here, and onStop and onDestroy call removeUpdates on it, so
    // register must run first.
    locationManager = getLocationManager(ContextHolder.getContext());

    if (hasFineLocationPermission() && locationManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER)) {
      // Passive updates arrive at most every five minutes or 200 metres, on this module's looper,
      // and land in onLocationChanged just like requested updates.
      locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER,
                                             staleInterval,
                                             200,
                                             this,
                                             bus.getThreadFor(this).getLooper());
    }
  }

  @Override
  public void onStart() {

  }

  @Override
  public void onStop() {

    listeners.clear();

    if (timeout != null) {
      timeout.cancel();
    }
    locationManager.removeUpdates(this);

    bus.unsubscribe(LocationDetectorHelper.class, listenerNotifier);

    unregister();
  }

  @Override
  public void onDestroy() {

    locationManager.removeUpdates(this);
  }

  protected @VisibleForTesting LocationManager getLocationManager(Context context) {
    return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
  }

  protected @VisibleForTesting void requestLocation(LocationDetectorBase locationDetector, int mode) {
    boolean isGpsEnabled = isGpsUsable();
    boolean isNetworkEnabled = isNetworkProviderUsable();

    // Example: last accepted location 1 second ago, so not stale, and the else branch answers from
    // the last known location; 3 seconds ago with GPS or network usable, the detector is queued
    // for a new reading.
    if (isFixStale() && (isGpsEnabled || isNetworkEnabled)) {
      listeners.add(locationDetector);
      // Requests made while a single update is outstanding just join listeners and share its
      // result or timeout. When mode is not 1, no provider is asked and singleFixPending stays
      // false, so the listener waits for a passive update or the timeout, and each such call
      // restarts the timer.
      if (!singleFixPending) {
        DeferrableTask task = new DeferrableTask() {
          @Override
          public void execute() {
            singleFixPending = false;
            // On timeout every waiting listener gets the same error and the set is emptied.
            ServiceError error = ServiceError.forTimeout(5);
            bus.dispatchError(error, new HashSet(listeners));
            storage.onLocationEvent(error);
            listeners.clear();
          }
        };
        if (timeout != null) {
          timeout.cancel();
        }
        timeout = new CountdownTimer(bus.getThreadFor(this), task);
        timeout.schedule(getTimeout());

        if (mode == 1) {
          if (isGpsEnabled) {
            locationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER,
                                                this,
                                                bus.getThreadFor(this).getLooper());
          }
          if (isNetworkEnabled) {
            locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER,
                                                this,
                                                bus.getThreadFor(this).getLooper());
          }
          singleFixPending = true;
        }
      }
    } else {
      // Recent location: answer from the last known location; if there is none, only this detector
      // fails, and storage is not told.
      if (!isFixStale()) {
        Location location = getLocation();
        if (location != null) {
          bus.dispatch(new LocationDetector(location, false), Collections.singletonList(locationDetector));
          storage.onLocationChanged(location, false);
        } else {
          ServiceError error = ServiceError.forServiceUnavailable(5);
          bus.dispatchError(error, Collections.singletonList(locationDetector));
        }
      } else {
        // The last location is stale and no provider is usable, so this request fails and storage
        // records the error.
        ServiceError error = ServiceError.forServiceUnavailable(5);
        bus.dispatchError(error, Collections.singletonList(locationDetector));
        storage.onLocationEvent(error);
      }
    }
  }

  protected @VisibleForTesting boolean isNetworkProviderUsable() {
    ScanSettings scanSettings = config.getScanConfig();
    // With no scan config, the network provider counts as usable without checking permission or
    // provider state, while GPS then counts as unusable.
    return (scanSettings == null)
        || (hasCoarseLocationPermission()
        && scanSettings.isNetworkEnabled()
        && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
  }

  protected @VisibleForTesting boolean isGpsUsable() {
    ScanSettings scanSettings = config.getScanConfig();
    return (scanSettings != null)
        && hasFineLocationPermission()
        && scanSettings.isGpsEnabled()
        && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
  }

  protected @VisibleForTesting boolean hasFineLocationPermission() {
    return
        RuntimeChecks.hasPermission(ContextHolder.getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION);
  }

  Location getLocation() {
    Location location = getLastKnownLocation();
    return location;
  }

  @Override
  public void onLocationChanged(final Location location) {

    bus.runOnModule(this, new Runnable() {
      @Override
      public void run() {
        // Any update, including a passive one, ends the pending timeout.
        if (timeout != null) {
          timeout.cancel();
        }

        // discards locations rejected by the filter
        if (locationFilter.isFiltered(location)) {
          // A filtered location fails all waiting listeners and clears singleFixPending, but
          // lastFixTime stays unchanged, so the next request still sees a stale location.
          ServiceError error = ServiceError.forSystemPolicy(5);
          bus.dispatchError(error, new HashSet(listeners));
          storage.onLocationEvent(error);
          listeners.clear();
          singleFixPending = false;
        } else {
          // Captured before the reset so the event tells whether this location answered a
          // single-update request.
          boolean singleEvent = singleFixPending;

          lastFixTime = SystemClock.elapsedRealtime();
          singleFixPending = false;
          if (location != null) {
            // The filter gets its own Location copy, so later changes to the delivered object do
            // not reach it.
            locationFilter.record(new Location(location));
            LocationDetector event = new LocationDetector(location, singleEvent);
            bus.dispatch(event, new HashSet(listeners));
            listeners.clear();
            storage.onLocationChanged(location, singleEvent);
          } else {
            ServiceError error = ServiceError.forSystemService(5);
            bus.dispatchError(error, new HashSet(listeners));
            storage.onLocationEvent(error);
            listeners.clear();
          }
        }
      }
    });
  }

  @Override
  public void onProviderDisabled(String provider) {
  }

  @Override
  public void onProviderEnabled(String provider) {
  }

  @Override
  public void onStatusChanged(String provider, int status, Bundle extras) {
  }

  private Location getLastKnownLocation() {
    Location location1 = null;
    if (hasFineLocationPermission()) {
      try {
        // A NullPointerException from the platform is logged and treated as no location.
        location1 = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
      } catch (NullPointerException e) {
        Log.w(TAG, "Location Manager getLastKnownLocation has thrown a null pointer exception");
      }
    }

    Location location2 = null;
    if (hasCoarseLocationPermission()) {
      try {
        location2 = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
      } catch (NullPointerException e) {
        Log.w(TAG, "Location Manager getLastKnownLocation has thrown a null pointer exception");
      }
    }

    // Example: a GPS reading at time t and a network reading at t minus 3 minutes are more than 2
    // minutes apart, so GPS wins as newer; if they were 1 minute apart, the smaller accuracy
    // radius would win, and a tie goes to network.
    if (location1 != null && location2 != null) {
      long timeSpread = location1.getTime() - location2.getTime();
      if (Math.abs(timeSpread) > passiveInterval) {
        // takes the most recent if they are outside the time interval
        return (timeSpread > 0L) ? location1 : location2;
      }

      // prefers the more precise when they are close enough
      return (location1.getAccuracy() < location2.getAccuracy()) ? location1 : location2;
    } else if (location1 == null) {
      return location2;
    } else {
      return location1;
    }
  }

  @VisibleForTesting boolean isFixStale() {
    // Stale when no location was ever accepted or the last one is more than two seconds old.
    return (lastFixTime <= 0L) || ((SystemClock.elapsedRealtime() - lastFixTime) > minInterval);
  }

  public static GpsLocationTask create(Context context, EventBus eventBus) {

    // If InstanceRegistry holds a TimeTracker for this class, that tracker creates the instance;
    // otherwise a plain one is built.
    TimeTracker tracker = (TimeTracker) InstanceRegistry.get(GpsLocationTask.class);
    return tracker == null ? new GpsLocationTask(context, eventBus) : (GpsLocationTask) tracker.create(context, eventBus);
  }

  protected @VisibleForTesting long getTimeout() {
    ScanSettings scanSettings = config.getScanConfig();
    return scanSettings != null ? scanSettings.getGpsScanTimeout() : ScanSettings.DEFAULT_GPS_TIMEOUT;
  }

  protected @VisibleForTesting boolean hasCoarseLocationPermission() {
    // Fine location permission also counts as coarse.
    return hasFineLocationPermission()
        || RuntimeChecks.hasPermission(ContextHolder.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
  }
}

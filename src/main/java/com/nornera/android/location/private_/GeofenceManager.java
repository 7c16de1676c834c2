/*
 * Module that talks to the Google Play services geofencing API through a GoogleApiClient. On
 * register it checks location availability and, if available, builds and connects the client on
 * the module. It then routes GeofenceOperation events from the bus by code. Code 1 validates the
 * geofences and adds them grouped by initial trigger. Code 2 removes them by id, or removes all of
 * them through the shared PendingIntent when the collection is null. Each API result comes back on
 * the module and goes to the caller's Subscriber as a GeofenceResult or a ServiceError; onStop
 * disconnects and onDestroy removes every geofence and disconnects.
 */
package com.nornera.android.location.private_;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.util.SparseArray;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;

import com.nornera.android.core.ContextHolder;
import com.nornera.android.location.EventBus;
import com.nornera.android.location.Module;
import com.nornera.android.location.ServiceError;
import com.nornera.android.location.Subscriber;
import com.nornera.android.location.TypedEventSubscriber;
import com.nornera.android.location.geofencing.GeofencingEligibility;
import com.nornera.android.location.geofencing.GeofencingIntents;
import com.nornera.android.location.geofencing.GeofenceUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.CollectionHelper;
import unnamed.LogHelper;
import unnamed.ModuleFactoryRegistry;
import unnamed.SparseArrayHelper;

public class GeofenceManager extends Module
{
  private static final String logTag = LogHelper.buildClassTag(GeofenceManager.class);
  /**
   * Upper bound on each blockingConnect call: ensureConnected waits at most 20 seconds and then
   * reports whether the client connected.
   */
  private static final long CONNECT_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(20);

  private GoogleApiClient apiClient;
  /**
   * Set once in register; when false, handleOperation ignores every GeofenceOperation.
   */
  private boolean geofencingEnabled;
  /**
   * The same intent is used both to add geofences and to remove all of them, so a remove-all drops
   * every geofence added through this manager.
   */
  private final PendingIntent geofencePendingIntent;
  private TypedEventSubscriber<GeofenceOperation> operationListener;

  /**
   * When ModuleFactoryRegistry holds a factory for this class, that factory builds the instance;
   * otherwise the package constructor is used.
   */
  public static GeofenceManager getInstance(Context context, EventBus bus) {
    TimeTracker timeTracker = (TimeTracker) ModuleFactoryRegistry.get(GeofenceManager.class);

    if (timeTracker == null) {
      return new GeofenceManager(context, bus);
    }

    return (GeofenceManager) timeTracker.create(context, bus);
  }

  /**
   * Default class constructor.
   *
   * @param context {@link Context} used by this class to use system services.
   */
  GeofenceManager(Context context, EventBus bus) {
    super(bus);
    ContextHolder.setContext(context);
    geofencePendingIntent = GeofencingIntents.getGeofenceTransitionIntent(ContextHolder.getContext());
    operationListener = new TypedEventSubscriber<GeofenceOperation>(this)
    {
      @Override
      public void onEvent(GeofenceOperation event) {
        handleOperation(event);
      }
    };
  }

  /**
   * Registers this instance as a module and subscribes to
   * the required events.
   */
  @Override
  public void register() {
    super.register();

    // The manager posts itself to the bus before it checks eligibility and subscribes.
    bus.post(this);

    geofencingEnabled = GeofencingEligibility.isLocationAvailable(ContextHolder.getContext());
    if (geofencingEnabled) {
      // Client creation and the blocking connect run through runOnModule instead of inline,
      // because blockingConnect can wait up to CONNECT_TIMEOUT_MILLIS.
      bus.runOnModule(this, new Runnable()
      {
        @Override
        public void run() {
          createClient();
          ensureConnected();
        }
      });
    }

    // The subscription is made even when geofencing is disabled, and handleOperation then drops
    // the events.
    bus.subscribe(GeofenceOperation.class, operationListener);
  }

  @Override
  public void onStart() {
  }

  @Override
  public void onStop() {
    disconnect();
    bus.unsubscribe(GeofenceOperation.class, operationListener);
    unregister();
  }

  @Override
  public void onDestroy() {
    // Passes a null callback, so the outcome of the removal is not reported.
    removeAllGeofences(null);
    disconnect();
  }

  @VisibleForTesting
  public void removeAllGeofences(Subscriber<GeofenceResult> resultCallback) {
    removeGeofences(null, resultCallback);
  }

  @VisibleForTesting
  public void removeGeofences(final Collection<Geofence2> geofences,
                              final Subscriber<GeofenceResult> resultCallback) {
    // Without full location permission nothing is sent to the API, and only a caller that supplied
    // a callback receives a service-unavailable error.
    if (GeofencingEligibility.isLocationFullyGranted(ContextHolder.getContext())) {
      // A null collection means remove all. An empty collection, or a client that fails to
      // connect, returns without any request or callback.
      if ((geofences == null || !geofences.isEmpty()) && ensureConnected()) {
        PendingResult<Status> pendingResult;

        pendingResult = removeGeofencesAsync(geofences);
        if (pendingResult != null) {
          pendingResult.setResultCallback(new ResultCallback()
          {
            @Override
            public void onResult(@NonNull Result result) {
              // Reporting is handed to runOnModule, so it runs on the module instead of directly
              // inside the API result callback.
              handleResult((Status) result);
            }

            public void handleResult(@NonNull final Status status) {
              bus.runOnModule(GeofenceManager.this, new Runnable()
              {
                @Override
                public void run() {
                  // A finished removal is reported through notifyAddResult, which dispatches a
                  // GeofenceResult with code 2 on success.
                  notifyAddResult(geofences, resultCallback, status.isSuccess());
                }
              });
            }
          });
        }
      }
    } else if (resultCallback != null) {
      bus.dispatchError(
          ServiceError.forServiceUnavailable(6),
          Collections.<Subscriber<?>>singletonList(resultCallback)
      );
    }
  }

  private PendingResult<Status> removeGeofencesAsync(@Nullable Collection<Geofence2> geofences) {
    PendingResult<Status> pendingResult;

    // A collection removes by request ids from GeofenceUtils.toIds, while null removes everything
    // registered with geofencePendingIntent.
    if (geofences != null) {
      pendingResult = LocationServices.GeofencingApi.removeGeofences(
          apiClient,
          GeofenceUtils.toIds(geofences)
      );
    } else {
      pendingResult = LocationServices.GeofencingApi.removeGeofences(
          apiClient,
          geofencePendingIntent
      );
    }

    return pendingResult;
  }

  private void handleOperation(GeofenceOperation event) {
    if (geofencingEnabled) {

      // Codes other than 1 and 2 are ignored, and their callback is never called.
      int operation = event.getOperation();
      Collection<Geofence2> geofences = event.getGeofences();

      switch (operation) {
        case 1:
          // Code 1 goes down the validated path, which registers the geofences through
          // addGeofencesAsync.
          removeValidated(geofences, event.getResultCallback());
          break;
        case 2:
          removeGeofences(geofences, event.getResultCallback());
          break;
        default:
          break;
      }
    }
  }

  private void removeValidated(@NonNull final Collection<Geofence2> geofences,
                               final Subscriber<GeofenceResult> resultCallback) {
    if (GeofencingEligibility.isLocationFullyGranted(ContextHolder.getContext())) {
      // A single null or invalid geofence rejects the whole batch with a system-policy error
      // before any request is sent.
      if (areAllValid(geofences)) {
        if (ensureConnected()) {
          Collection<PendingResult<Status>> results = groupRemoveRequests(geofences);
          // When no request was issued, the method returns without dispatching anything.
          if (!results.isEmpty()) {
            awaitRemoveResults(geofences, resultCallback, results);
          }
        }
      } else {
        ServiceError error = ServiceError.forSystemPolicy(6);

        bus.dispatchError(error, Collections.<Subscriber<?>>singletonList(resultCallback));
      }
    } else {
      ServiceError error = ServiceError.forServiceUnavailable(6);

      bus.dispatchError(error, Collections.<Subscriber<?>>singletonList(resultCallback));
    }
  }

  /**
   * An empty collection passes this check, and groupRemoveRequests then produces no requests.
   */
  private boolean areAllValid(@NonNull Collection<Geofence2> geofences) {
    for (Geofence2 geofence : geofences) {
      if (geofence == null || !GeofenceUtils.isValid(ContextHolder.getContext(), geofence)) {
        return false;
      }
    }

    return true;
  }

  private Collection<PendingResult<Status>> groupRemoveRequests(Collection<Geofence2> geofences) {
    Collection<PendingResult<Status>> results = new ArrayList<>();
    // Geofences are keyed by initial trigger because a GeofencingRequest takes one initial
    // trigger; for example, triggers 1, 1 and 4 give two requests.
    SparseArray<List<Geofence>> groupedGeofences = new SparseArray<>();

    for (Geofence2 geofence : geofences) {
      SparseArrayHelper.addToList(groupedGeofences, geofence.getInitialTrigger(), toGeofence(geofence));
    }

    for (int i = 0; i < groupedGeofences.size(); i++) {
      int trigger = groupedGeofences.keyAt(i);
      PendingResult<Status> pendingResult =
          addGeofencesAsync(groupedGeofences.get(trigger), trigger);

      // addGeofencesAsync returns null for an empty list; those results are skipped, so the
      // counter in awaitRemoveResults counts only real requests.
      CollectionHelper.addIfNotNull(results, pendingResult);
    }

    return results;
  }

  private void awaitRemoveResults(final Collection<Geofence2> geofences,
                                  final Subscriber<GeofenceResult> resultCallback,
                                  Collection<PendingResult<Status>> results) {
    // A one-element array lets the anonymous callbacks decrement a shared counter, and every
    // update runs through runOnModule.
    final int[] remaining = new int[]{results.size()};
    for (PendingResult<Status> pendingResult : results) {
      pendingResult.setResultCallback(new ResultCallback()
      {
        @Override
        public void onResult(@NonNull Result result) {
          handleResult((Status) result);
        }

        public void handleResult(@NonNull final Status status) {
          bus.runOnModule(GeofenceManager.this, new Runnable()
          {
            @Override
            public void run() {
              // Example with three requests: successes take the counter to 2, 1 and 0, and only
              // the last one reports success. A failure sets it to 0, so later callbacks go
              // negative and are ignored, giving exactly one report.
              int remainingLocal = --remaining[0];

              if (remainingLocal >= 0) {
                if (!status.isSuccess()) {
                  remaining[0] = 0;
                  notifyRemoveResult(geofences, resultCallback, status.isSuccess());
                } else if (remainingLocal == 0) {
                  notifyRemoveResult(geofences, resultCallback, status.isSuccess());
                }
              }
            }
          });
        }
      });
    }
  }

  /**
   * Used by the grouped add path. Success dispatches a GeofenceResult with code 1 and the original
   * geofences, failure dispatches a geofencing error, and a null callback sends nothing.
   */
  private void notifyRemoveResult(final Collection<Geofence2> geofences,
                                  final Subscriber<GeofenceResult> resultCallback,
                                  boolean success) {
    if (resultCallback != null) {
      if (success) {
        bus.dispatchTo(
            new GeofenceResult(1, geofences),
            Collections.<Subscriber<?>>singletonList(resultCallback)
        );
      } else {
        bus.dispatchError(
            ServiceError.forGeofencing(),
            Collections.<Subscriber<?>>singletonList(resultCallback)
        );
      }
    }
  }

  /**
   * Used by the remove path, where success dispatches a GeofenceResult with code 2; otherwise it
   * behaves like notifyRemoveResult.
   */
  private void notifyAddResult(final Collection<Geofence2> geofences,
                               final Subscriber<GeofenceResult> resultCallback,
                               boolean success) {
    if (resultCallback != null) {
      if (success) {
        bus.dispatchTo(
            new GeofenceResult(2, geofences),
            Collections.<Subscriber<?>>singletonList(resultCallback)
        );
      } else {
        bus.dispatchError(
            ServiceError.forGeofencing(),
            Collections.<Subscriber<?>>singletonList(resultCallback)
        );
      }
    }
  }

  /**
   * Returns false when the client was never created, which happens when geofencing was not enabled
   * at register. Otherwise it blocks the calling thread for up to CONNECT_TIMEOUT_MILLIS.
   */
  private boolean ensureConnected() {
    if (apiClient != null && !isConnected()) {
      apiClient.blockingConnect(CONNECT_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
    }

    return isConnected();
  }

  @VisibleForTesting
  protected boolean isConnected() {
    return apiClient != null && apiClient.isConnected();
  }

  private void disconnect() {
    // A client that is still connecting is disconnected too, not only a connected one.
    if (apiClient != null && (apiClient.isConnected() || apiClient.isConnecting())) {
      apiClient.disconnect();
    }
  }

  private PendingResult<Status> addGeofencesAsync(List<Geofence> geofences, int trigger) {
    PendingResult<Status> result = null;
    if (geofences.size() > 0) {
      GeofencingRequest request = new GeofencingRequest.Builder()
          .addGeofences(geofences)
          .setInitialTrigger(trigger)
          .build();

      result = LocationServices.GeofencingApi.addGeofences(
          apiClient,
          request,
          geofencePendingIntent
      );
    }
    return result;
  }

  /**
   * Optional fields that are null are not set, so the Geofence.Builder defaults apply to them.
   */
  private Geofence toGeofence(Geofence2 inlocoGeofence) {
    Geofence.Builder builder = new Geofence.Builder()
        .setRequestId(inlocoGeofence.getGeofenceId());

    if (inlocoGeofence.getTransitionTypes() != null) {
      builder.setTransitionTypes(inlocoGeofence.getTransitionTypes());
    }
    if (inlocoGeofence.getLatitude() != null && inlocoGeofence.getLongitude() != null
        && inlocoGeofence.getRadius() != null) {
      builder.setCircularRegion(
          inlocoGeofence.getLatitude(),
          inlocoGeofence.getLongitude(),
          inlocoGeofence.getRadius()
      );
    }
    if (inlocoGeofence.getLoiteringDelay() != null) {
      builder.setLoiteringDelay(inlocoGeofence.getLoiteringDelay());
    }
    if (inlocoGeofence.getExpirationDate() != null) {
      // The expiration is treated as an elapsed-realtime instant, and subtracting now gives the
      // remaining duration; for example, 10000 minus 4000 gives 6000 ms.
      builder.setExpirationDuration(inlocoGeofence.getExpirationDate() - SystemClock.elapsedRealtime());
    }
    if (inlocoGeofence.getRespDelay() != null) {
      builder.setNotificationResponsiveness(inlocoGeofence.getRespDelay());
    }

    return builder.build();
  }

  /**
   * Both connection callbacks are empty, so connection state is read only through isConnected in
   * ensureConnected.
   */
  private void createClient() {
    GoogleApiClient.OnConnectionFailedListener failedListener =
        new GoogleApiClient.OnConnectionFailedListener()
        {
          @Override
          public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

          }
        };
    GoogleApiClient.ConnectionCallbacks callbacks = new GoogleApiClient.ConnectionCallbacks()
    {
      @Override
      public void onConnected(Bundle bundle) {

      }

      @Override
      public void onConnectionSuspended(int i) {

      }
    };

    apiClient = new GoogleApiClient.Builder(ContextHolder.getContext())
        .addConnectionCallbacks(callbacks)
        .addOnConnectionFailedListener(failedListener)
        .addApi(LocationServices.API)
        .build();
  }

  /**
   * Reads a geofence transition intent through GeofencingEvent.fromIntent.
   */
  public static GeofencingEvent parseEvent(Intent intent) {
    return GeofencingEvent.fromIntent(intent);
  }
}

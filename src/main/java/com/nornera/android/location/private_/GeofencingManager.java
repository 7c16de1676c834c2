/*
 * A Module that keeps geofences registered for bus listeners and routes geofence transitions back
 * to them. GeofencingRequest2 events become posted GeofenceOperations, type 1 for add and type 2
 * for remove. Their callbacks report to the request listener and keep GeofenceDatabase in step,
 * and each stored row is tagged with the class name of its listener's owner. Location broadcasts
 * that carry a geofencing event are parsed, and their triggering ids are grouped by that class
 * name. Each matching listener gets its own event before a combined event is posted. Both
 * subscribers do nothing unless started is true, which register sets from location availability.
 */
package com.nornera.android.location.private_;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import com.google.android.gms.location.GeofencingEvent;
import com.nornera.android.core.ContextHolder;
import com.nornera.android.location.EventBus;
import com.nornera.android.location.EventPayload;
import com.nornera.android.location.Module;
import com.nornera.android.location.ServiceError;
import com.nornera.android.location.Subscriber;
import com.nornera.android.location.TypedEventSubscriber;
import com.nornera.android.location.geofencing.GeofenceUtils;
import com.nornera.android.location.geofencing.GeofencingEligibility;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import unnamed.LogHelper;
import unnamed.ServiceRegistry;

public class GeofencingManager extends Module {

  private static final String TAG = LogHelper.buildClassTag(GeofencingManager.class);

  /**
   * Only register assigns this. If location was unavailable at that moment, every request and
   * broadcast is dropped until register runs again.
   */
  private boolean started;
  private VisitsListener locationProvider;
  @VisibleForTesting GeofenceDatabase geofenceDatabase;
  /**
   * Kept in memory only and cleared by onStop, while stored geofences persist. Listeners are
   * matched to rows by owner class name, so every listener whose owner has that class receives the
   * event, and a listener added twice receives it twice.
   */
  private Collection<Subscriber<GeofencingEventWrapper>> listeners;
  private TypedEventSubscriber<EventPayload> locationListener;
  private TypedEventSubscriber<GeofencingRequest2> geofenceListener;

  @VisibleForTesting
  protected GeofencingManager(Context context, EventBus bus) {
    super(bus);

    // Must run before the database is created, since GeofenceDatabase.getInstance receives
    // ContextHolder.getContext(), and isReady and isLocationServiceAvailable read it later.
    ContextHolder.setContext(context);
    locationProvider = ComponentsAccessor.getTrackingComponents();
    // The manager itself is passed as the exception handler for the database's connector.
    geofenceDatabase = GeofenceDatabase.getInstance(ContextHolder.getContext(), this);
    listeners = new ArrayList<>();

    locationListener = new TypedEventSubscriber<EventPayload>(this) {
      @Override public void onEvent(EventPayload payload) {
        if (started) {
          handleBroadcast(payload.getAction(), payload.getExtras());
        }
      }
    };

    geofenceListener = new TypedEventSubscriber<GeofencingRequest2>(this) {
      @Override
      public void onEvent(GeofencingRequest2 eventData) {
        if (started) {
          switch (eventData.getEventType()) {
            case 1:
              addGeofences(eventData.getGeofences(), eventData.getRequestListener(),
                  eventData.getGeofencingListener());
              break;
            // Without a geofencing listener, the request's own geofences are removed. With one,
            // the request's geofences are ignored.
            case 2:
              if (eventData.getGeofencingListener() == null) {
                sendAddRequest(eventData.getGeofences(), eventData.getRequestListener());
              } else {
                removeGeofencesForListener(eventData.getRequestListener(),
                    eventData.getGeofencingListener());
              }
              break;
            default:
              break;
          }
        }
      }
    };
  }

  @Override public void register() {
    super.register();
    bus.createExclusiveThread(this);
    bus.subscribe(EventPayload.class, locationListener);
    bus.subscribe(GeofencingRequest2.class, geofenceListener);
    // Evaluated after subscribing, so events that reach the subscribers before this line find
    // started false and are discarded.
    started = isLocationServiceAvailable();
  }

  @Override public void onStart() {

  }

  /**
   * Rows are inserted before the add operation is posted, so that a later transition can be
   * matched to its listener. On failure, onAddFailed reports the error and deletes those ids
   * again. The listener is registered even when geofences is null, so a type 1 request without
   * geofences only attaches a listener. When location is not fully granted, nothing is stored or
   * posted and the failure is reported.
   */
  @VisibleForTesting
  protected void addGeofences(Collection<Geofence2> geofences, Subscriber<CollectedData> requestListener,
      @NonNull Subscriber<GeofencingEventWrapper> geofencingListener) {
    if (isReady()) {
      if (geofences != null) {
        geofenceDatabase.insertGeofences(geofences, geofencingListener.getOwner().getClass().getName());

        Subscriber<GeofenceResult> callback = new Subscriber<GeofenceResult>(this) {
          @Override public void onEvent(GeofenceResult result) {
            notifyAddSuccess(geofences, requestListener);
          }

          @Override public void onEvent(ServiceError error) {
            onAddFailed(geofences, requestListener);
          }
        };

        GeofenceOperation addRequest = new GeofenceOperation(1, geofences, callback);
        bus.post(addRequest);
      }

      listeners.add(geofencingListener);
    } else {
      onAddFailed(geofences, requestListener);
    }
  }

  @VisibleForTesting void sendAddRequest(Collection<Geofence2> geofences, Subscriber<CollectedData> requestListener) {
    GeofenceOperation deleteRequest = createDeleteRequest(geofences, requestListener);
    bus.post(deleteRequest);
  }

  /**
   * Looks geofences up by the owner's class name, so geofences stored for any listener with that
   * owner class are removed. The listener itself stays in listeners.
   */
  @VisibleForTesting void removeGeofencesForListener(Subscriber<CollectedData> requestListener,
      Subscriber<GeofencingEventWrapper> geofencingListener) {
    Collection<Geofence2> geofences = geofenceDatabase.getGeofencesByListener(
        geofencingListener.getOwner().getClass().getName());
    GeofenceOperation deleteRequest = createDeleteRequest(geofences, requestListener);
    bus.post(deleteRequest);
  }

  @Override public void onStop() {
    listeners.clear();
    bus.unsubscribe(EventPayload.class, locationListener);
    bus.unsubscribe(GeofencingRequest2.class, geofenceListener);
    unregister();
  }

  /**
   * Reads all stored geofences and hands them to sendAddRequest with no request listener, so no
   * one is notified of the result.
   */
  @Override public void onDestroy() {
    reloadGeofences();
  }

  /**
   * Example: triggering ids g1 and g2 are stored for owner classes A and B, and the listeners are
   * owned by A and C. A's listener gets an event holding only g1, C's gets none, and then one
   * event holding both is posted to the bus. A non-null triggering location is also passed to
   * locationProvider before that post.
   */
  @VisibleForTesting void onGeofencingEvent(GeofencingEvent geofencingEvent) {
    Location location = geofencingEvent.getTriggeringLocation();
    List<String> triggeringGeofenceIds = GeofenceUtils.geofenceIds(geofencingEvent.getTriggeringGeofences());
    Map<String, Collection<String>> geofenceIdsByListener = geofenceDatabase.groupGeofenceIdsByListener(triggeringGeofenceIds);

    for (Subscriber<GeofencingEventWrapper> listener : listeners) {
      Collection<String> geofenceIds = geofenceIdsByListener.get(listener.getOwner().getClass().getName());
      if (geofenceIds != null) {
        GeofencingEventWrapper event = new GeofencingEventWrapper(location, geofencingEvent.getGeofenceTransition(),
            geofenceDatabase.getGeofencesById(geofenceIds));
        bus.dispatchTo(event, Collections.<Subscriber<?>>singletonList(listener));
      }
    }

    GeofencingEventWrapper event = new GeofencingEventWrapper(location, geofencingEvent.getGeofenceTransition(),
        geofenceDatabase.getGeofencesById(triggeringGeofenceIds));
    if (location != null) {
      locationProvider.onLocationChanged(location, false);
    }
    bus.post(event);
  }

  private void onAddFailed(Collection<Geofence2> geofences, Subscriber<CollectedData> requestListener) {
    if (requestListener != null) {
      ServiceError error = ServiceError.forGeofencing();
      bus.dispatchError(error, Collections.<Subscriber<?>>singletonList(requestListener));
    }

    if (geofences != null) {
      geofenceDatabase.removeGeofences(geofences);
    }
  }

  private void notifyAddSuccess(Collection<Geofence2> geofences, Subscriber<CollectedData> requestListener) {
    if (requestListener != null) {
      CollectedData data = new CollectedData(1, geofences);
      bus.dispatchTo(data, Collections.<Subscriber<?>>singletonList(requestListener));
    }
  }

  /**
   * Rows are deleted only after the operation succeeds, so a failed removal leaves the database
   * unchanged.
   */
  private void notifyRemoveSuccess(Collection<Geofence2> geofences, Subscriber<CollectedData> requestListener) {
    if (requestListener != null) {
      CollectedData data = new CollectedData(2, geofences);
      bus.dispatchTo(data, Collections.<Subscriber<?>>singletonList(requestListener));
    }

    if (geofences != null) {
      geofenceDatabase.removeGeofences(geofences);
    }
  }

  private void notifyRemoveFailed(Subscriber<CollectedData> requestListener) {
    if (requestListener != null) {
      ServiceError error = ServiceError.forGeofencing();
      bus.dispatchError(error, Collections.<Subscriber<?>>singletonList(requestListener));
    }
  }

  private GeofenceOperation createDeleteRequest(final Collection<Geofence2> geofences,
      final Subscriber<CollectedData> requestListener) {
    Subscriber<GeofenceResult> callback = new Subscriber<GeofenceResult>(this) {
      @Override public void onEvent(GeofenceResult result) {
        notifyRemoveSuccess(geofences, requestListener);
      }

      @Override public void onEvent(ServiceError error) {
        notifyRemoveFailed(requestListener);
      }
    };

    return new GeofenceOperation(2, geofences, callback);
  }

  private void reloadGeofences() {
    Collection<Geofence2> geofences = geofenceDatabase.getAllGeofences();
    sendAddRequest(geofences, null);
  }

  /**
   * Only one action is handled. Its extras are put into a new Intent because
   * GeofenceManager.parseEvent takes an Intent, and events that report an error are dropped. A
   * null action throws NullPointerException from the string switch.
   */
  private void handleBroadcast(String action, Bundle extras) {
    switch (action) {
      case "com.nornera.android.OA2HSMW8HPZXK5Q6RNIW":
        Intent intent = new Intent(action);
        intent.putExtras(extras);
        GeofencingEvent event = GeofenceManager.parseEvent(intent);
        if (!event.hasError()) {
          onGeofencingEvent(event);
        }
        break;
    }
  }

  /**
   * @param context The application context.
   * @return A GeofencingManager, created by the registered factory when there is one.
   */
  public static GeofencingManager getInstance(Context context, EventBus bus) {
    // A factory registered for GeofencingManager in ServiceRegistry takes precedence over the
    // constructor.
    GeofencingManagerFactory override = (GeofencingManagerFactory) ServiceRegistry.lookup(GeofencingManager.class);

    return override == null
        ? new GeofencingManager(context, bus)
        : (GeofencingManager) override.create(context, bus);
  }

  /**
   * Checked on every add, unlike isLocationServiceAvailable, which only register consults.
   */
  @VisibleForTesting boolean isReady() {
    return GeofencingEligibility.isLocationFullyGranted(ContextHolder.getContext());
  }

  @VisibleForTesting boolean isLocationServiceAvailable() {
    return GeofencingEligibility.isLocationAvailable(ContextHolder.getContext());
  }
}

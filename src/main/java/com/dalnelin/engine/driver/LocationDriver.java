/*
 * Drives fused location updates for the engine and turns each Location into a native
 * LOCATION_UPDATE message. startLocationUpdates picks settings from a LocationConfig and builds a
 * request. Results go either to the broadcast PendingIntent made by createPendingIntent, when that
 * was called first, or to this callback on a private HandlerThread looper; stopLocationUpdates
 * removes from the same target. Each delivered Location passes through toNativeLocation and
 * createLocationDataMessage before reaching the EventController. getLastLocationHandle fetches one
 * location on demand with a 2000 ms wait, and decodeGpsConfig turns serialized bytes into a
 * LocationConfig.
 */
package com.dalnelin.engine.driver;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.HandlerThread;
import android.support.v4.content.ContextCompat;

import com.dalnelin.engine.DiagnosticLog;
import com.dalnelin.engine.EngineNative;
import com.dalnelin.engine.configuration.v7_2_0.AndroidLocationRequestPriority;
import com.dalnelin.engine.configuration.v7_2_0.AndroidLocationSettings;
import com.dalnelin.engine.configuration.v7_2_0.AndroidPollingSettings;
import com.dalnelin.engine.configuration.v7_2_0.LocationConfig;
import com.dalnelin.engine.event.EventController;
import com.dalnelin.engine.event.EventType;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;

import java.util.List;

import unnamed.BinaryProtocol;
import unnamed.ConfigParser;
import unnamed.ProtocolException;

public class LocationDriver extends LocationCallback {
   private static final int MILLIS_PER_SECOND = 1000;
   private static final double ZERO_VALUE = 0.0D;
   private static final int ZERO_INT = 0;
   private static final boolean DEFAULT_FALSE_FLAG_ONE = false;
   private static final boolean DEFAULT_FALSE_FLAG_TWO = false;
   private static final int LAST_LOCATION_TIMEOUT_MS = 2000;
   private static final String TAG = LocationDriver.class.getName();
   private final EventController eventController;
   /**
    * Started in the constructor; its looper runs onLocationResult whenever no PendingIntent is
    * set.
    */
   private HandlerThread handlerThread;
   private FusedLocationProviderClient fusedLocationClient;
   /**
    * Null until startLocationUpdates runs, and getRequestInterval reads it.
    */
   private LocationRequest locationRequest;
   private Context context;
   /**
    * Once createPendingIntent sets it, nothing here clears it, so every later start and stop goes
    * through the broadcast instead of this callback.
    */
   private PendingIntent pendingIntent = null;
   private boolean updatesStarted;

   public LocationDriver(Context context, EventController eventController) {
      this.context = context;
      this.eventController = eventController;
      this.fusedLocationClient = LocationServices.c(context);
      this.updatesStarted = false;
      this.handlerThread = new HandlerThread(LocationDriver.class.getName());
      this.handlerThread.start();
   }

   /**
    * Any priority without a case of its own falls through to PRIORITY_NO_POWER.
    */
   private static int toPriorityFlag(AndroidLocationRequestPriority priority) {
      int flag;
      switch(priority) {
      case PRIORITY_BALANCED_POWER_ACCURACY:
         flag = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY;
         break;
      case PRIORITY_HIGH_ACCURACY:
         flag = LocationRequest.PRIORITY_HIGH_ACCURACY;
         break;
      case PRIORITY_LOW_POWER:
         flag = LocationRequest.PRIORITY_LOW_POWER;
         break;
      default:
         flag = LocationRequest.PRIORITY_NO_POWER;
      }

      return flag;
   }

   /**
    * Returns 0 when c() yields no Location; otherwise returns the native handle from
    * toNativeLocation.
    */
   private long getLocationFromTask(Task<Location> task) {
      long handle = 0L;
      Location location = task.c();
      if(location != null) {
         DiagnosticLog.debug(TAG, "received successful on-demand location: " + location.toString());
         handle = toNativeLocation(location);
      }

      return handle;
   }

   private static LocationRequest createPollingRequest(AndroidPollingSettings settings) {
      int priority = toPriorityFlag(settings.getPriority());
      // Seconds become milliseconds in int arithmetic, so 60 seconds gives 60000. Values above
      // 2147483 seconds overflow before the cast to long.
      int interval = settings.getPollRateSeconds() * 1000;
      int fastestInterval = settings.getMaxUpdateRateSeconds() * 1000;
      float displacement = settings.getMinLocationDeltaMeters();
      LocationRequest request = LocationRequest.a().a(priority).a((long)interval).setSmallestDisplacement(displacement).c((long)fastestInterval);
      DiagnosticLog.debug(TAG, "location config updateConfig: prio " + priority + " interval " + interval + " min int " + fastestInterval + " displacement " + displacement);
      return request;
   }

   /**
    * The observation-graph flag picks which settings group is used, and background then picks that
    * group's background or foreground polling settings.
    */
   private LocationRequest createLocationRequest(LocationConfig config, boolean background) {
      Object settings;
      if(EngineNative.isFactualObservationGraph()) {
         settings = config.getAndroidLocationConfig().getOgSettings();
      } else {
         settings = config.getAndroidLocationConfig().getEngineSettings();
      }

      AndroidPollingSettings pollingSettings;
      if(background) {
         pollingSettings = ((AndroidLocationSettings)settings).getBackgroundSettings();
      } else {
         pollingSettings = ((AndroidLocationSettings)settings).getForegroundSettings();
      }

      return createPollingRequest(pollingSettings);
   }

   public static long toNativeLocation(Location location) {
      // Both times become fractional seconds, so a fix at 1500 ms gives 1.5; the second time is
      // the wall clock at the moment of conversion. The reserved double, the reserved count and
      // the two reserved flags are always 0, 0 and false, while the other has-flags come from the
      // Location.
      return createNativeLocationData((double)location.getTime() / 1000.0D, (double)System.currentTimeMillis() / 1000.0D, location.getLatitude(), location.getLongitude(), (double)location.getAccuracy(), location.getAltitude(), 0.0D, location.getBearing(), location.getSpeed(), 0, location.hasAccuracy(), location.hasAltitude(), false, location.hasBearing(), location.hasSpeed(), false);
   }

   public static native long createLocationDataMessage(long locationData);

   private static native long createNativeLocationData(double timestampSeconds, double receivedSeconds, double latitude, double longitude, double accuracy, double altitude, double reserved, float bearing, float speed, int reservedCount, boolean hasAccuracy, boolean hasAltitude, boolean hasReserved, boolean hasBearing, boolean hasSpeed, boolean hasReservedCount);

   public void sendLocationUpdate(Location location) {
      DiagnosticLog.debug(TAG, "Location: " + location.toString());
      // The location data handle is wrapped into a message handle before it reaches the
      // controller.
      long message = createLocationDataMessage(toNativeLocation(location));
      this.eventController.sendNativeMessage(EventType.LOCATION_UPDATE.getValue(), message);
   }

   public void handleLocationResult(LocationResult result) {
      List locations = result.b();
      DiagnosticLog.debug(TAG, "received LocationResult with " + locations.size() + " locations");

      // One message is sent per Location, in list order; an empty result sends nothing.
      for (Location location : (List<Location>) locations) {
         this.sendLocationUpdate(location);
      }

   }

   /**
    * Must be called before startLocationUpdates for updates to go to receiverClass. The fixed
    * action and request code 0 mean every call targets the same broadcast for that receiver.
    */
   public void createPendingIntent(Class receiverClass) {
      Intent intent = new Intent(this.context, receiverClass);
      intent.setAction("com.dalnelin.engine.LOCATION_UPDATE");
      // 134217728 = PendingIntent.FLAG_UPDATE_CURRENT
      this.pendingIntent = PendingIntent.getBroadcast(this.context, 0, intent, 134217728);
   }

   public boolean isUpdating() {
      return this.updatesStarted;
   }

   public FusedLocationProviderClient getFusedClient() {
      return this.fusedLocationClient;
   }

   /**
    * Throws NullPointerException if startLocationUpdates has never run, since locationRequest is
    * still null.
    */
   public long getRequestInterval() {
      return this.locationRequest.c();
   }

   /**
    * Returns null when the bytes fail to deserialize, so a partly filled config is never returned.
    */
   public LocationConfig decodeGpsConfig(byte[] data) {
      LocationConfig config = new LocationConfig();
      ConfigParser parser = new ConfigParser(new BinaryProtocol.MessageRegistryBuilder());

      LocationConfig result;
      try {
         parser.deserialize(config, data);
      } catch (ProtocolException e) {
         result = null;
         return result;
      }

      result = config;
      return result;
   }

   /**
    * Returns 0 in any of these cases: permission is missing, b() is still false after up to 2000
    * ms on the task's monitor, the wait is interrupted, the location is null, or a
    * SecurityException is thrown.
    */
   public long getLastLocationHandle() {
      long handle = 0L;
      if(this.hasLocationPermission()) {
         try {
            Task task = this.fusedLocationClient.a();
            synchronized(task) {
               if(!task.b()) {
                  try {
                     task.wait(2000L);
                     if(task.b()) {
                        handle = this.getLocationFromTask(task);
                     }
                  } catch (InterruptedException ignored) {
                     Thread.currentThread().interrupt();
                  }
               } else {
                  handle = this.getLocationFromTask(task);
               }
            }
         } catch (SecurityException e) {
            DiagnosticLog.error(TAG, "Can't get location, no permissions");
         }
      }

      return handle;
   }

   public boolean hasLocationPermission() {
      // 0 is PackageManager.PERMISSION_GRANTED, and either the coarse or the fine permission is
      // enough.
      return ContextCompat.checkSelfPermission(this.context, "android.permission.ACCESS_COARSE_LOCATION") == 0 || ContextCompat.checkSelfPermission(this.context, "android.permission.ACCESS_FINE_LOCATION") == 0;
   }

   @Override
   public void onLocationResult(LocationResult result) {
      DiagnosticLog.debug(TAG, "Location callback called with location result: " + result.toString());
      this.handleLocationResult(result);
   }

   public void restartLocationUpdates(LocationConfig config, boolean background) {
      // Stopping first removes the old request from its target before the new settings are
      // requested.
      this.stopLocationUpdates();
      this.startLocationUpdates(config, background);
   }

   public void startLocationUpdates(LocationConfig config, boolean background) {
      // The new request is stored even if the call below throws, so getRequestInterval reflects it
      // either way.
      this.locationRequest = this.createLocationRequest(config, background);

      try {
         if(this.pendingIntent != null) {
            this.fusedLocationClient.requestLocationUpdates(this.locationRequest, this.pendingIntent);
         } else {
            this.fusedLocationClient.requestLocationUpdates(this.locationRequest, this, this.handlerThread.getLooper());
         }

         // Reached only when no SecurityException was thrown.
         this.updatesStarted = true;
         DiagnosticLog.debug(TAG, "request location updates started");
      } catch (SecurityException e) {
         DiagnosticLog.error(TAG, "failed to request location updates");
      }

   }

   public void stopLocationUpdates() {
      if(this.pendingIntent != null) {
         this.fusedLocationClient.removeLocationUpdates(this.pendingIntent);
      } else {
         this.fusedLocationClient.removeLocationUpdates(this);
      }

      // Cleared even when no updates had been started.
      this.updatesStarted = false;
   }


}

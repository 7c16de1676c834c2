/*
 * Turns activity recognition results into native ACTIVITY_UPDATE messages for the engine.
 * connectClient must run first, because it builds the service PendingIntent and the
 * GoogleApiClient that startListener and stopListener use. startListener waits briefly for the
 * client, then asks for updates every 30000 ms with an ActivityStatusCallback, which sets
 * isRequestingUpdates on success. stopListener removes updates only while that flag is set. Each
 * result passed to handleActivityResult is reduced to one type and one confidence, mapped to
 * engine enums, packed by EngineNative and sent through the EventController.
 */
package com.dalnelin.engine.driver;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalnelin.engine.DiagnosticLog;
import com.dalnelin.engine.EngineNative;
import com.dalnelin.engine.event.EventController;
import com.dalnelin.engine.event.EventType;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

import unnamed.ActivityConfidence;
import unnamed.ActivityType;
import unnamed.ErrorCode;

public class ActivityDriver implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
   private static final int CONNECT_TIMEOUT_MS = 3000;
   /**
    * Package-visible, like eventController and isRequestingUpdates, so that ActivityStatusCallback
    * can log with it and report errors through the same controller.
    */
   final String tag = this.getClass().getName();
   private static final int UPDATE_INTERVAL_MS = 30000;
   private final Context context;
   final EventController eventController;
   /**
    * Null until connectClient runs; while it is null, awaitConnection returns false, so
    * startListener reports ACTIVITY_REQUEST_ERROR.
    */
   private GoogleApiClient apiClient;
   private PendingIntent pendingIntent;
   /**
    * Set to true only by ActivityStatusCallback after a successful request, and back to false only
    * by stopListener.
    */
   boolean isRequestingUpdates;

   public ActivityDriver(Context context, EventController eventController) {
      this.apiClient = null;
      this.pendingIntent = null;
      this.isRequestingUpdates = false;
      this.context = context;
      this.eventController = eventController;
   }

   // Waits briefly for the client to connect if it is not connected yet.
   private boolean awaitConnection() {
      // Reads j() under the client's monitor. When it is false, the thread waits on that same
      // monitor for up to 3000 ms, the value of CONNECT_TIMEOUT_MS, then reads j() once more and
      // returns that. An interrupt ends the wait early and falls through to the second read.
      boolean connected = false;
      if (this.apiClient != null) {
         synchronized(this.apiClient) {
            if(!(connected = this.apiClient.j())) {
               try {
                  this.apiClient.wait(3000L);
               } catch (InterruptedException ignored) {
                  Thread.currentThread().interrupt();
               }

               connected = this.apiClient.j();
            }
         }
      }

      return connected;
   }

   /**
    * Walks the activities from b() in order, skipping type 5, continuing past type 2, and stopping
    * at the first other type. Example: types 5, 2, 3 give 3; a list holding only 5 and 2 gives 2,
    * which becomes 7; an empty list keeps the default 4, which toActivityType turns into
    * NO_ACTIVITY.
    */
   int getDominantActivityType(ActivityRecognitionResult result) {
      int type = 4;

      for (DetectedActivity activity : result.b()) {
         // tilting is skipped; on foot keeps looking for a more specific type
         if(activity.a() != 5) {
            type = activity.a();
            if(type != 2) {
               break;
            }
         }
      }

      // on foot is reported as walking
      if(type == 2) {
         type = 7;
      }

      return type;
   }

   /**
    * Every type without a case of its own, including 2, 4, 5, 6 and any unknown value, becomes
    * NO_ACTIVITY.
    */
   ActivityType toActivityType(int type) {
      ActivityType activityType;
      switch(type) {
      case 0:
         activityType = ActivityType.IN_VEHICLE;
         break;
      case 1:
         activityType = ActivityType.ON_BICYCLE;
         break;
      case 2:
      case 4:
      case 5:
      case 6:
      default:
         activityType = ActivityType.NO_ACTIVITY;
         break;
      case 3:
         activityType = ActivityType.STATIONARY;
         break;
      case 7:
         activityType = ActivityType.WALKING;
         break;
      case 8:
         activityType = ActivityType.RUNNING;
      }
      return activityType;
   }

   /**
    * Must run before startListener or stopListener. A second call replaces both fields with new
    * objects.
    */
   public void connectClient(Class serviceClass) {
      Intent intent = new Intent(this.context, serviceClass);
      // 134217728 = PendingIntent.FLAG_UPDATE_CURRENT
      this.pendingIntent = PendingIntent.getService(this.context, 0, intent, 134217728);
      this.apiClient = (new GoogleApiClient.Builder(this.context)).addApi(ActivityRecognition.API).addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks)this)
              .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener)this).c();
      this.apiClient.e();

   }

   /**
    * A confidence of 75 or above is HIGH, 55 to 74 is MEDIUM, and anything lower is LOW; for
    * example, 60 gives MEDIUM and 54 gives LOW.
    */
   ActivityConfidence toConfidenceLevel(int confidence) {
      return confidence >= 75?ActivityConfidence.HIGH:(confidence >= 55?ActivityConfidence.MEDIUM:ActivityConfidence.LOW);
   }

   public void handleActivityResult(ActivityRecognitionResult result) {
      DiagnosticLog.debug(this.tag, "received activity result " + result + " isRequestingUpdates " + this.isRequestingUpdates);
      long time = result.c();
      int type = this.getDominantActivityType(result);
      // The confidence is looked up for the type as it stands after getDominantActivityType has
      // changed 2 into 7; when there is no walking entry, the on-foot confidence is used instead.
      int confidence = result.getActivityConfidence(type);
      if(type == 7 && confidence == 0) {
         confidence = result.getActivityConfidence(2);
      }
      long message = EngineNative.createActivityMessage(time, this.toActivityType(type), this.toConfidenceLevel(confidence));
      this.eventController.sendNativeMessage(EventType.ACTIVITY_UPDATE.getValue(), message);
   }

   /**
    * Always returns true, so startListener never takes its permission-error branch.
    */
   public boolean hasActivityPermission() {
      boolean granted = true;
      return granted;
   }

   @Override
   public void onConnected(Bundle bundle) {
      DiagnosticLog.debug(this.tag, "Google client connected");
   }

   @Override
   public void onConnectionFailed(ConnectionResult result) {
      DiagnosticLog.error(this.tag, "Google client connection failed " + result);
   }

   @Override
   public void onConnectionSuspended(int cause) {
      DiagnosticLog.debug(this.tag, "Google client connection suspended " + cause);
   }

   public void startListener() {
      if(this.hasActivityPermission()) {
         if(this.awaitConnection()) {
            // Success is not known at this point. The callback sets isRequestingUpdates later, so
            // a stopListener call that runs before it removes nothing.
            ActivityRecognition.ActivityRecognitionApi.requestActivityUpdates(this.apiClient, 30000L, this.pendingIntent).setResultCallback(new ActivityStatusCallback(this));
         } else {
            this.eventController.sendError(ErrorCode.ACTIVITY_REQUEST_ERROR, "ActivityRecognition client connection error");
         }
      } else {
         this.eventController.sendError(ErrorCode.ACTIVITY_PERMISSION_ERROR, "ActivityRecognition permission error");
      }

   }

   public void stopListener() {
      // Both checks must pass. If the client never connected or the request never succeeded,
      // nothing is removed and the flag is left as it was.
      if(this.awaitConnection() && this.isRequestingUpdates) {
         ActivityRecognition.ActivityRecognitionApi.removeActivityUpdates(this.apiClient, this.pendingIntent);
         this.isRequestingUpdates = false;
      }

   }
}

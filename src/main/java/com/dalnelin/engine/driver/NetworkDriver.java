/*
 * Sends engine HTTP requests through a Volley queue and hands the results back to native code by
 * handle. getRequest queues a VolleyNativeRequest, whose payload and errors reach native code
 * through setResponsePayload. telemetryPostRequest queues a gzipped POST whose outcome goes to
 * NetworkResponseListener or NetworkErrorListener. Both use a 10-second timeout, 0 retries and a
 * backoff multiplier of 1, and every result is posted through the shared EventController.
 */
package com.dalnelin.engine.driver;

import android.content.Context;

import com.android.volley.toolbox.Volley;
import com.dalnelin.engine.DiagnosticLog;
import com.dalnelin.engine.event.EventController;
import com.dalnelin.engine.event.EventType;

import java.util.concurrent.TimeUnit;

import unnamed.BackoffRetryPolicy;
import unnamed.NetworkResponse;
import unnamed.RequestQueue;
import unnamed.VolleyError;

public class NetworkDriver {
   private static final int RESPONSE_TIMEOUT_SECONDS = 10;
   /**
    * Package-visible so that the listener and request classes can post messages through it.
    */
   EventController eventController;
   private RequestQueue requestQueue;
   private static final int RETRY_COUNT = 0;

   public NetworkDriver(Context context, EventController eventController) {
      this.requestQueue = Volley.newRequestQueue(context);
      this.eventController = eventController;
   }

   final native void setResponsePayload(long handle, byte[] payload, int length, int errorCode);

   private native long getResponseErrorMessageHandle(long handle, int statusCode, String message);

   /**
    * With no network response, the status is -1 and the message is fixed; otherwise the body is
    * decoded with the platform default charset. The resulting native handle is sent as
    * NETWORK_ERROR_RESPONSE.
    */
   final void handleErrorResponse(long handle, VolleyError error) {
      NetworkResponse response;
      String message;
      int statusCode;
      if((response = error.networkResponse) != null) {
         statusCode = response.statusCode;
         message = response.data != null?new String(response.data):"Unknown network error";
      } else {
         statusCode = -1;
         message = "Unknown network error";
      }

      long errorMessage = getResponseErrorMessageHandle(handle, statusCode, message);
      this.eventController.sendNativeMessage(EventType.NETWORK_ERROR_RESPONSE.getValue(), errorMessage);
      DiagnosticLog.debug("NetworkDriver", "NetworkDriver: network error response send.");
   }

   public void getRequest(String url, int messageType, long handle) {
      VolleyNativeRequest request = new VolleyNativeRequest(this, url, messageType, handle);
      request.setRetryPolicy(new BackoffRetryPolicy((int)TimeUnit.SECONDS.toMillis(10L), 0, 1.0F));
      this.requestQueue.add(request);
   }

   public void telemetryPostRequest(String url, String apiKey, byte[] body, int messageType, long handle) {
      TelemetryPostRequest request = new TelemetryPostRequest(url, apiKey, body, new NetworkResponseListener(this, handle, messageType), new NetworkErrorListener(this, handle));
      request.setRetryPolicy(new BackoffRetryPolicy((int)TimeUnit.SECONDS.toMillis(10L), 0, 1.0F));
      DiagnosticLog.debug("NetworkDriver", "Telemetry timeout: " + request.getTimeoutMs());
      this.requestQueue.add(request);
   }

   static {
      // Loads the native library once, when the class is first initialized, so that the native
      // methods above can be bound.
      System.loadLibrary("engine-core");
   }
}

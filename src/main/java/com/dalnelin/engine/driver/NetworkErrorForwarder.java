package com.dalnelin.engine.driver;

import com.dalnelin.engine.DiagnosticLog;
import com.dalnelin.engine.event.EventType;

import unnamed.ErrorCode;
import unnamed.Response2;
import unnamed.VolleyError;

/**
 * Turns a failed VolleyNativeRequest into a native message. CONFIG_SERVER_RESPONSE errors go
 * through handleErrorResponse and arrive as NETWORK_ERROR_RESPONSE. Every other type gets an empty
 * payload under its own message type, so native code handles it where it would handle a success.
 * The error code is NONE when the server answered, for example with a 500, and
 * EMPTY_RESPONSE_NETWORK_ERROR when there was no response at all.
 */
class NetworkErrorForwarder implements Response2.ErrorListener {
   final NetworkDriver networkDriver;
   final int messageType;
   final long handle;

   NetworkErrorForwarder(NetworkDriver networkDriver, int messageType, long handle) {
      this.networkDriver = networkDriver;
      this.messageType = messageType;
      this.handle = handle;
   }

   @Override
   public void onErrorResponse(VolleyError error) {
      DiagnosticLog.debug("NetworkDriver", "In error listener");
      if(EventType.fromValue(this.messageType) == EventType.CONFIG_SERVER_RESPONSE) {
         this.networkDriver.handleErrorResponse(this.handle, error);
      } else {
         int errorCode = ErrorCode.NONE.getValue();
         if(error.networkResponse == null) {
            DiagnosticLog.debug("NetworkDriver", "Null network response");
            errorCode = ErrorCode.EMPTY_RESPONSE_NETWORK_ERROR.getValue();
         }

         DiagnosticLog.debug("NetworkDriver", "Sending tile message on error");
         this.networkDriver.setResponsePayload(this.handle, null, 0, errorCode);
         this.networkDriver.eventController.sendNativeMessage(this.messageType, this.handle);
      }

   }
}

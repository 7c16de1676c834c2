/*
 * Forwards a successful telemetry POST to native code by posting the stored message type and
 * handle through the driver's EventController. The response object is ignored, and when the handle
 * is 0 nothing is sent.
 */
package com.dalnelin.engine.driver;

import unnamed.Response2;

class NetworkResponseListener implements Response2.SuccessListener {
   final long handle;
   final NetworkDriver networkDriver;
   final int messageType;

   NetworkResponseListener(NetworkDriver networkDriver, long handle, int messageType) {
      this.networkDriver = networkDriver;
      this.handle = handle;
      this.messageType = messageType;
   }

   @Override
   public void onResponse(Object response) {
      if(this.handle != 0L) {
         this.networkDriver.eventController.sendNativeMessage(this.messageType, this.handle);
      }

   }
}

/*
 * Handles a failed telemetry POST. It always logs the error. When the handle is not 0, it passes
 * the handle and the error to NetworkDriver.handleErrorResponse, which posts
 * NETWORK_ERROR_RESPONSE; when the handle is 0, only the log line is written.
 */
package com.dalnelin.engine.driver;

import com.dalnelin.engine.DiagnosticLog;

import unnamed.Response2;
import unnamed.VolleyError;

class NetworkErrorListener implements Response2.ErrorListener {
   final long handle;
   final NetworkDriver networkDriver;

   NetworkErrorListener(NetworkDriver networkDriver, long handle) {
      this.networkDriver = networkDriver;
      this.handle = handle;
   }

   @Override
   public void onErrorResponse(VolleyError error) {
      DiagnosticLog.debug("NetworkDriver", "NetworkDriver: telemetry failure: " + error.toString());
      if(this.handle != 0L) {
         this.networkDriver.handleErrorResponse(this.handle, error);
      }

   }
}

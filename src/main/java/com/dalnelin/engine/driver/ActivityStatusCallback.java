/*
 * Receives the result of the activity update request made by ActivityDriver.startListener. On
 * success it marks the driver as requesting updates, which stopListener needs. On failure it
 * reports ACTIVITY_REQUEST_ERROR, including the value of a(), through the driver's
 * EventController.
 */
package com.dalnelin.engine.driver;

import com.dalnelin.engine.DiagnosticLog;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import unnamed.ErrorCode;

class ActivityStatusCallback implements ResultCallback {
   final ActivityDriver driver;

   ActivityStatusCallback(ActivityDriver driver) {
      this.driver = driver;
   }

   public void onStatusResult(Status status) {
      if(status.c()) {
         driver.isRequestingUpdates = true;
         DiagnosticLog.debug(driver.tag, "Activity recognition request succeeded");
      } else {
         driver.eventController.sendError(ErrorCode.ACTIVITY_REQUEST_ERROR, "ActivityRecognition request failed " + status.a());
      }

   }

   @Override
   public void onResult(Result result) {
      // Casts each result to Status before handling it.
      this.onStatusResult((Status)result);
   }
}

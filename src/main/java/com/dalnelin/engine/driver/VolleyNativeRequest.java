/*
 * Volley request whose raw response bytes are handed to native code. The response is parsed into
 * its body bytes and cache headers. On delivery, the bytes are stored against the handle with
 * ErrorCode.NONE, and then the message type is posted with that same handle. Failures go to a
 * NetworkErrorForwarder.
 */
package com.dalnelin.engine.driver;

import com.android.volley.toolbox.HttpHeaderParser;

import unnamed.ErrorCode;
import unnamed.NetworkResponse;
import unnamed.Request;
import unnamed.Response2;

public class VolleyNativeRequest extends Request {
   private final int messageType;
   private final long handle;
   final NetworkDriver networkDriver;

   public VolleyNativeRequest(NetworkDriver networkDriver, String url, int messageType, long handle) {
      // Method 0 is the only method getRequest uses.
      this(networkDriver, 0, url, messageType, handle);
   }

   public VolleyNativeRequest(NetworkDriver networkDriver, int method, String url, int messageType, long handle) {
      super(method, url, new NetworkErrorForwarder(networkDriver, messageType, handle));
      this.networkDriver = networkDriver;
      this.messageType = messageType;
      this.handle = handle;
   }

   protected void deliverResponse(byte[] payload) {
      // The payload must be stored before the message is posted, because the message carries only
      // the handle.
      this.networkDriver.setResponsePayload(this.handle, payload, payload.length, ErrorCode.NONE.getValue());
      this.networkDriver.eventController.sendNativeMessage(this.messageType, this.handle);
   }

   @Override
   protected Response2 parseNetworkResponse(NetworkResponse response) {
      return Response2.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
   }

   @Override
   protected void deliverResponse(Object response) {
      this.deliverResponse((byte[])response);
   }
}

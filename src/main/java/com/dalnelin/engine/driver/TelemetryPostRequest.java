/*
 * POST request that sends a gzipped body with the API key in a header. The body is compressed
 * once, at construction, and both getBody and the Content-Length header use the compressed bytes.
 * Only status 200 or 204 counts as success, and then the listener gets a null response; any other
 * status becomes a VolleyError.
 */
package com.dalnelin.engine.driver;

import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import unnamed.NetworkResponse;
import unnamed.ReauthenticationException;
import unnamed.Request;
import unnamed.Response2;
import unnamed.VolleyError;

public class TelemetryPostRequest extends Request {
   private final Response2.SuccessListener listener;
   private final String apiKey;
   private byte[] body;

   public TelemetryPostRequest(String url, String apiKey, byte[] data, Response2.SuccessListener listener, Response2.ErrorListener errorListener) {
      // method 1 is POST
      super(1, url, errorListener);
      this.listener = listener;
      this.apiKey = apiKey;

      try {
         // If compression fails, the error listener is called right away and body stays null.
         this.body = gzipCompress(data);
      } catch (IOException e) {
         errorListener.onErrorResponse(new VolleyError("error gzipping data " + e.getMessage()));
      }

   }

   public TelemetryPostRequest(String url, String apiKey, String data, Response2.SuccessListener listener, Response2.ErrorListener errorListener) {
      // The string form is encoded as UTF-8 and then follows the same path as the byte form.
      this(url, apiKey, encodeUtf8(data), listener, errorListener);
   }

   /**
    * Returns null only if the encoding is unsupported; every Java platform must support UTF-8, so
    * that branch is not expected to run.
    */
   private static byte[] encodeUtf8(String text) {
      byte[] bytes = null;

      try {
         bytes = text.getBytes("utf-8");
      } catch (UnsupportedEncodingException e) {
         ;
      }

      return bytes;
   }

   /**
    * Closing the gzip stream before reading the bytes writes the gzip trailer; without that step
    * the output would be incomplete. The finally block closes both streams again on every path,
    * which has no effect on streams that are already closed. A null array throws
    * NullPointerException at data.length.
    */
   public static byte[] gzipCompress(byte[] data) throws IOException {
      GZIPOutputStream gzipStream = null;
      ByteArrayOutputStream byteStream = null;

      byte[] compressed;
      try {
         byteStream = new ByteArrayOutputStream(data.length);
         gzipStream = new GZIPOutputStream(byteStream);
         gzipStream.write(data);
         gzipStream.close();
         compressed = byteStream.toByteArray();
      } finally {
         if(gzipStream != null) {
            gzipStream.close();
         }

         if(byteStream != null) {
            byteStream.close();
         }

      }

      return compressed;
   }

   @Override
   protected void deliverResponse(Object response) {
      this.listener.onResponse(response);
   }

   @Override
   public byte[] getBody() {
      return this.body;
   }

   @Override
   public Map<String, String> getHeaders() throws ReauthenticationException {
      HashMap headers = new HashMap();
      headers.put("X-Factual-API-Key", this.apiKey);
      headers.put("Content-Type", "application/json");
      // Content-Length is the compressed size, which matches what getBody returns.
      headers.put("Content-Length", Integer.toString(this.getBody().length));
      headers.put("Content-Encoding", "gzip");
      return headers;
   }

   @Override
   protected Response2 parseNetworkResponse(NetworkResponse response) {
      // A 201, or any status other than 200 and 204, is reported as an error with the status
      // number in its message.
      return response.statusCode != 200 && response.statusCode != 204?Response2.error(new VolleyError("TelemetryPostRequest: failed with status code" + response.statusCode)):Response2.success(null, HttpHeaderParser.parseCacheHeaders(response));
   }
}

/*
 * One-shot AsyncTask that POSTs a JSON array of request parameters to the ad server and turns the
 * reply into a Response. The array is sent as UTF-8 JSON. A 200 status yields a Response built
 * from the headers and the parsed body, while any other status, a network error or a bad URL
 * yields null. The listener gets that result on the main thread, so callers must treat null as no
 * ad. Only the first array passed to execute is sent.
 */
package com.meldezo.sdk;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

import org.json.JSONArray;
import org.json.JSONObject;

class Request extends AsyncTask<JSONArray, Void, Response> {
    private final String meldeZoUrl;
    private final RequestListener listener;

    interface RequestListener {
        void onCompleted(@Nullable Response response);
    }

    Request(@Nullable String meldeZoUrl, @NonNull RequestListener listener) {
        this.meldeZoUrl = meldeZoUrl;
        this.listener = listener;
    }

    private JSONObject readURLConnectionResponse(InputStream is) {
        BufferedReader reader = null;
        try {
            // available() only sets the starting capacity; the loop below reads until the end of
            // the stream regardless.
            StringBuilder result = new StringBuilder(is.available());

            reader = new BufferedReader(new InputStreamReader(is));
            String temp;
            // readLine drops line terminators, so each line is joined back with '\n' and the last
            // one is removed below. For example, a two-line body gives "a\nb" rather than
            // "a\nb\n".
            while ((temp = reader.readLine()) != null) {
                result.append(temp).append('\n');
            }
            //remove last \n char
            int len = result.length();
            if (len > 0) {
                result.setLength(len - 1);
            }

            // Malformed or empty JSON throws, gets logged, and makes this method return null, so
            // the Response may be built with a null body.
            return new JSONObject(result.toString());
        } catch (Exception e) {
            Log.e("MeldeZo-Request", "", e);
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {
                Log.e("MeldeZo-Request", "", e);
            }
        }

        return null;
    }

    @Override
    protected Response doInBackground(JSONArray... postData) {
        HttpURLConnection connection = null;
        DataOutputStream writer = null;
        try {
            // A null or malformed meldeZoUrl throws here and ends in a null result rather than a
            // crash.
            connection = (HttpURLConnection) new URL(meldeZoUrl).openConnection();
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setDoOutput(true);

            writer = new DataOutputStream(connection.getOutputStream());

            byte[] postDataBytes = postData[0].toString().getBytes(Charset.forName("UTF-8"));
            writer.write(postDataBytes);

            // Only 200 counts as success. A 204 or any other status gives null, so an empty reply
            // is treated as no response.
            switch (connection.getResponseCode()) {
                case HttpURLConnection.HTTP_OK:
                    return new Response(connection.getHeaderFields(), readURLConnectionResponse(connection.getInputStream()));
                default:
                    return null;
            }
        } catch (Exception e) {
            Log.e("MeldeZo", "", e);
        } finally {
            try {
                if (connection != null) {
                    connection.disconnect();
                }
                if (writer != null) {
                    writer.flush();
                    writer.close();
                }
            } catch (Exception e) {
                // ignore
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(Response response) {
        super.onPostExecute(response);
        // This runs on the main thread, so the listener may work with views directly.
        listener.onCompleted(response);
    }
}

/*
 * Sends the tracking pixels of one ad response: the fill, impression, click, finish and error URLs
 * each go out as a background GET. The loaders create one tracker per response and share it with
 * the wrapping listener or with BannerView. When a fill, impression, click or finish request
 * fails, its callback sends the error URL with a fixed code put into the error-code macro. Error
 * requests report nothing further, so failures never loop.
 */
package com.meldezo.sdk;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;

class EventTracker {
    private final Response response;

    EventTracker(Response response) {
        this.response = response;
    }

    private static void fireUrl(@Nullable String url, @NonNull TrackingListener trackingListener) {
        // A null or empty URL is only logged and the listener is never called, so a missing pixel
        // produces no error report.
        if (!TextUtils.isEmpty(url)) {
            GetUrlTask getUrlTask = new GetUrlTask(trackingListener);
            try {
                // The shared thread pool lets several pixels go out in parallel instead of
                // queueing on AsyncTask's serial default executor. A launch that is rejected or
                // fails is only logged.
                getUrlTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
            } catch (Exception exception) {
                Log.d("MeldeZo", "", exception);
            }
        } else {
            Log.d("MeldeZo", "Url is null or empty");
        }
    }

    @NonNull
    private String replaceMacros(@NonNull String url, @NonNull String code) {
        // Both the plain macro and its percent-encoded form are replaced. For example, with code
        // 1004, "err?c=%%ERRORCODE%%" and "err?c=%25%25ERRORCODE%25%25" both become "err?c=1004".
        return url.replace("%%ERRORCODE%%", code).replace("%25%25ERRORCODE%25%25", code);
    }

    String getDisplayManagerNameFromResponse() {
        return response.getDisplayManagerName();
    }

    String getWinnerIdFromResponse() {
        return response.getWinnerId();
    }

    void onClick() {
        fireUrl(response.getClickUrl(), new TrackingListener() {
            @Override
            public void onComplete(boolean result) {
                if (!result) {
                    onError("1002");
                }
            }
        });
    }

    void onError(String code) {
        // Nothing is sent when the response has no error URL or the code is empty.
        if (!TextUtils.isEmpty(response.getErrorUrl()) && !TextUtils.isEmpty(code)) {
            fireUrl(replaceMacros(response.getErrorUrl(), code), new TrackingListener() {
                @Override
                public void onComplete(boolean result) {
                }
            });
        }
    }

    void onFill() {
        fireUrl(response.getFillUrl(), new TrackingListener() {
            @Override
            public void onComplete(boolean result) {
                if (!result) {
                    onError("1004");
                }
            }
        });
    }

    void onFinish() {
        fireUrl(response.getFinishUrl(), new TrackingListener() {
            @Override
            public void onComplete(boolean result) {
                if (!result) {
                    onError("1003");
                }
            }
        });
    }

    void onImpression() {
        fireUrl(response.getImpressionUrl(), new TrackingListener() {
            @Override
            public void onComplete(boolean result) {
                if (!result) {
                    onError("1001");
                }
            }
        });
    }

    private interface TrackingListener {
        void onComplete(boolean result);
    }

    private static class GetUrlTask extends AsyncTask<String, Void, Boolean> {
        private final TrackingListener trackingListener;

        GetUrlTask(@NonNull TrackingListener trackingListener) {
            this.trackingListener = trackingListener;
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            HttpURLConnection httpUrlConnection = null;
            try {
                String url = strings[0];
                Log.d("MeldeZo", "connection to URL:" + url);
                URL urlInfo = new URL(url);
                // This sets the static redirect policy for every HttpURLConnection in the process,
                // not just for this connection.
                HttpURLConnection.setFollowRedirects(true);
                httpUrlConnection = (HttpURLConnection) urlInfo.openConnection();
                httpUrlConnection.setConnectTimeout(5000);
                httpUrlConnection.setRequestProperty("Connection", "close");
                httpUrlConnection.setRequestMethod("GET");
                int responseCode = httpUrlConnection.getResponseCode();
                Log.d("MeldeZo", "response code:" + responseCode + ", for URL:" + url);
                // Only 200 and 204 count as success. Any other status, or any exception, reports
                // false, which makes the caller send its error pixel.
                return responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_NO_CONTENT;
            } catch (Exception exception) {
                Log.d("MeldeZo", strings[0], exception);
                return false;
            } finally {
                if (httpUrlConnection != null) {
                    try {
                        httpUrlConnection.disconnect();
                    } catch (Exception ignored) {
                    }
                }
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // onPostExecute runs on the main thread, so the result callback, and any error pixel
            // it starts, is issued from there.
            trackingListener.onComplete(result);
        }
    }
}

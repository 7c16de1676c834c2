/*
 * Runs request operations on background pools through Task2 chains and returns a RequestTask
 * handle. Each request runs synchronously inside runRequest, which first obtains an access token
 * when one is required, opens the HTTP connection, reruns after a token refresh on an unauthorized
 * answer, parses the body, reports metrics and then returns the result or throws. Errors are
 * turned into CoreException by toApiException before reaching the callback, and callbacks fire
 * only while the task is still active.
 */
package com.nornera.android.core.private_;

import android.content.Context;
import android.net.NetworkInfo;
import android.os.SystemClock;

import java.net.SocketTimeoutException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

import unnamed.RuntimeChecks;

import com.nornera.android.core.ContextHolder;

public final class RequestExecutor {

    private RequestExecutor() {
    }

    public static <T> RequestTask<T> execute(RequestOperation<T> request,
                                                          RequestCallback<T> cb) {
        return startRequest(request, cb, 0, false);
    }

    public static <T> RequestTask<T> executeWithTimeout(RequestOperation<T> request,
                                                                    RequestCallback<T> cb,
                                                                    long timeout,
                                                                    TimeUnit unit) {
        // The timeout is converted to milliseconds, e.g. 2 seconds becomes 2000, and passed on as
        // the delay argument, which startRequest hands to the Task2 timeout step.
        return executeWithDelay(request,
                cb,
                unit != TimeUnit.MILLISECONDS ? unit.toMillis(timeout) : timeout);
    }

    public static <T> RequestTask<T> executeWithDelay(RequestOperation<T> request,
                                                                  RequestCallback<T> cb,
                                                                  long delay) {
        return startRequest(request, cb, delay, false);
    }

    /**
     * Executes the request on the alternate background pool
     *
     * @param request to be executed
     * @param cb      the callback
     */
    public static <T> RequestTask executeInBackground(RequestOperation<T> request,
                                                                  RequestCallback<T> cb) {
        // Same as execute but on the limited background pool instead of the default background
        // pool.
        return startRequest(request, cb, 0, true);
    }

    private static <T> RequestTask<T> startRequest(RequestOperation<T> request,
                                                               final RequestCallback<T> cb,
                                                               long delay,
                                                               final boolean inBackground) {
        // The RequestTask is created before the chain so the steps can check isActive and
        // runRequest can store its connection on it.
        final RequestTask<T> task = new RequestTask<>(request);
        task.setFuture(Task2.<T>builder()
                .completeSuccess(inBackground ? ThreadPools.getLimitedBackgroundPool() : ThreadPools.getBackgroundPool())
                .completeSuccess(new ThrowingSupplier<T>() {
                    @Override
                    public T call() throws CoreException {
                        return runRequest(task);
                    }
                })
                .runNextStep(new ThrowingConsumer<T>() {
                    @Override
                    public void accept(T result) {
                        // Results are dropped when the task is no longer active or no callback was
                        // given.
                        if (task.isActive() && cb != null) {
                            cb.onSuccess(result);
                        }
                    }
                })
                .runNextStep(new ErrorHandler() {
                    @Override
                    public void handle(Throwable error) {
                        // The error is converted even when no callback will receive it.
                        CoreException apiException = toApiException(error);
                        if (task.isActive() && cb != null) {
                            cb.onError(apiException);
                        }
                    }
                })
                .timeout(delay)
                .execute());

        return task;
    }

    /**
     * Creates the request that obtains an access token for the given {@link AuthConfig}.
     * The response is returned as a {@link JSONObject}.
     *
     * @param config with the required authentication data
     * @return an authentication request
     */
    public static AbstractRequest<JSONObject> newAuthRequest(Context context, AuthConfig config) {
        return new AuthRequest(context, config);
    }

    private static <T> T runRequest(RequestTask<T> operation) throws CoreException {

        try {

            // elapsedRealtime is used for the response time so wall-clock changes during the
            // request do not distort it.
            final long requestStartTime = SystemClock.elapsedRealtime();

            operation.markStart();

            AbstractRequest<?> request = operation.getRequestOperation().getRequest();

            if (operation.getRequestOperation().requiresAuth()) {

                final AuthConfig authConfig = operation.getRequestOperation().getRequest().getConfig();

                // A required but empty token is fetched first through refreshAndRetry, and the
                // whole operation then reruns from the start, reading the token again.
                if (authConfig != null && RuntimeChecks.isNullOrEmpty(authConfig.getAccessToken())) {
                    refreshAndRetry(request, operation);
                    return runRequest(operation);
                }
            }

            ErrorContext error = operation.getRequestOperation().createErrorContext();

            if (request != null) {
                request.setError(error);
            }

            // The connection is stored on the RequestTask so the parse-failure path can close it.
            operation.setConnection(HttpConnections.open(error, operation.getRequestOperation().getParameters(), operation.getRequestOperation().getOptions()));

            HttpResult response = operation.getConnection().execute();

            // An unauthorized answer is rerun only when the request says a refresh is needed;
            // otherwise the failed response is reported and thrown below.
            if (response.isUnauthorized() && request != null) {
                if (request.shouldRefreshAuth()) {
                    refreshAndRetry(request, operation);
                    // Return the response of the retry request
                    return runRequest(operation);
                }
                // we'll let the callback handle this issue below
            }

            T result = null;

            if (response.isSuccessful()) {
                // A parse failure closes the connection and attaches the wrapped cause to the
                // response as its error.
                try {
                    // result could be null
                    result = operation.getRequestOperation().parseResponse(response.getBody());
                } catch (Throwable e) {
                    operation.getConnection().close();
                    response.setError(new WrappedException(e));
                }
            }

            long responseTime = SystemClock.elapsedRealtime() - requestStartTime;

            NetworkInfo networkInfo = ConnectivityUtils.getActiveNetworkInfo(ContextHolder.getContext());

            NetworkSnapshot networkSnapshot = new NetworkSnapshot(networkInfo);

            ConfigData configData = new ConfigData.Builder()
                    .errorContext(error)
                    .result(response)
                    .responseTime(Long.valueOf(responseTime))
                    .timestamp(System.currentTimeMillis())
                    .networkState(networkSnapshot)
                    .build();

            // Metrics are reported for every answer that came back, successful or not, before any
            // error is thrown.
            operation.getRequestOperation().reportMetrics(configData);

            if (!response.isSuccessful()) {
                throw response.getError();
            }

            return result;

        } catch (CoreException e) {
            // CoreExceptions pass through unchanged; any other throwable, including runtime
            // exceptions from the steps above, is wrapped in WrappedException.
            throw e;
        } catch (Throwable e) {
            throw new WrappedException(e);
        }

    }

    /**
     * Runs the request itself synchronously with the caller's parameters as its value, then
     * rebuilds the caller's operation and stores the result back on the request before the caller
     * reruns.
     */
    private static <T> void refreshAndRetry(AbstractRequest<T> request, RequestTask<?> executor) throws CoreException {
        request.setValue(executor.getRequestOperation().getParameters());
        T result = runRequest(new RequestTask<>(request));
        executor.getRequestOperation().rebuild();
        request.setValue(result);
    }

    /**
     * Checks run in order: a rejected submission, then timeouts and interruption, then an existing
     * CoreException, then an ExecutionException unwrapped one level; the timeout exception is
     * built without the original cause.
     */
    private static CoreException toApiException(Throwable error) {
        if (error instanceof RejectedExecutionException) {
            return new CoreException("Communication ThreadPool rejected request", error);
        }

        if (error instanceof TimeoutException |
                error instanceof InterruptedException |
                error instanceof SocketTimeoutException) {
            return new CoreTimeoutException("Request reached timeout");
        }

        if (error instanceof CoreException) {
            return (CoreException) error;
        }

        if (error instanceof ExecutionException) {
            // Only the direct cause is inspected: a CoreException cause is returned as is, while a
            // timeout cause becomes a WrappedException rather than a CoreTimeoutException.
            error = error.getCause() != null ? error.getCause() : error;

            return error instanceof CoreException ?
                    (CoreException) error :
                    new WrappedException(error);
        }

        return new WrappedException(error);
    }
}

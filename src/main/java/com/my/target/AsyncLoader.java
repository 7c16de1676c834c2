/*
 * Base for loaders of a T from a URL: load resets the shared status fields, then calls doLoad,
 * whose return value becomes load's result.
 */
package com.my.target;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public abstract class AsyncLoader<T> {

    protected boolean ready;
    protected boolean loading;
    @Nullable protected T result;
    @Nullable protected String errorMessage;
    protected int responseCode = -1;

    public boolean isLoading() {
        return loading;
    }

    public boolean isReady() {
        return ready;
    }

    public int getResponseCode() {
        return responseCode;
    }

    @Nullable
    public T getResult() {
        return result;
    }

    @Nullable
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Final, so every call clears the previous result, error and response code before doLoad runs;
     * ready and loading are left to doLoad.
     */
    @Nullable
    public final T load(@NonNull String url, @NonNull Context context) {
        loading = true;
        ready = false;
        responseCode = -1;
        result = null;
        errorMessage = null;
        return doLoad(url, context);
    }

    @Nullable
    protected abstract T doLoad(@NonNull String url, @NonNull Context context);
}

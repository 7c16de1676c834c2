/*
 * Abstract BaseRequest that leaves setting a value, setting an ErrorContext and supplying an
 * AuthConfig to its subclasses.
 */
package com.nornera.android.core.private_;

public abstract class AbstractRequest<T> extends BaseRequest<T>
{
    protected AbstractRequest() {}

    public abstract void setValue(T value);

    public abstract void setError(ErrorContext error);

    public abstract AuthConfig getConfig();
}

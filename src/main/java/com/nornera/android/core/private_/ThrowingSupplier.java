/*
 * Adapts a no-argument supplier: apply casts its parameter to Void, so a non-null input throws
 * ClassCastException, and otherwise returns call()'s value.
 */
package com.nornera.android.core.private_;

public abstract class ThrowingSupplier<ReturnType> implements ThrowingFunction
{
    public abstract ReturnType call() throws Throwable;
    
    @Override
    public Object apply(Object params) throws Throwable
    {
        return invoke((Void)params);
    }
    
    public ReturnType invoke(Void nil) throws Throwable
    {
        return call();
    }
}

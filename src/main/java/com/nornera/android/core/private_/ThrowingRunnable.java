/*
 * Adapts a parameterless action: apply casts its input to Void, so a non-null previous result
 * throws ClassCastException; otherwise it calls run and returns null.
 */
package com.nornera.android.core.private_;

/**
 * A step block without parameter or result that may throw any {@link Throwable}.
 */
public abstract class ThrowingRunnable implements ThrowingFunction
{
    public abstract void run() throws Throwable;

    @Override
    public Object apply(Object params) throws Throwable
    {
        return invoke((Void)params);
    }
    
    public Void invoke(Void nil) throws Throwable
    {
        run();
        return null;
    }
}

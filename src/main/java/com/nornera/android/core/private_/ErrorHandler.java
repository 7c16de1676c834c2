/*
 * Failure-step block: apply forwards the Throwable to handle and returns null; Task2 passes the
 * task's error in as that parameter.
 */
package com.nornera.android.core.private_;

/**
 * A step block that receives a {@link Throwable} and returns nothing.
 */
public abstract class ErrorHandler implements ThrowingFunction<Throwable,Void>
{
    public abstract void handle(Throwable error) throws Throwable;

    @Override
    public Void apply(Throwable error) throws Throwable
    {
        handle(error);
        return null;
    }
}

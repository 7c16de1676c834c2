/*
 * Adapts a one-argument action to ThrowingFunction: apply casts the parameter unchecked, runs
 * accept and returns null, so the next step receives null.
 */
package com.nornera.android.core.private_;

public abstract class ThrowingConsumer<ParameterType> implements ThrowingFunction
{
    public abstract void accept(ParameterType params) throws Throwable;
    
    @Override
    public Object apply(Object params) throws Throwable
    {
        return applyAndVoid((ParameterType)params);
    }
    
    public Void applyAndVoid(ParameterType params) throws Throwable
    {
        accept(params);
        
        return null;
    }
}

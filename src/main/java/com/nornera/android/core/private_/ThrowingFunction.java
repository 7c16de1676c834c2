/*
 * Contract for every task step block: one parameter in, one result out, and any Throwable may be
 * thrown.
 */
package com.nornera.android.core.private_;

/**
 * A function that may throw any {@link Throwable}.
 */
public interface ThrowingFunction<ParameterType, ReturnType>
{
    ReturnType apply(ParameterType params) throws Throwable;

}

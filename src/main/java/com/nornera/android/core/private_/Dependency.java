package com.nornera.android.core.private_;

/**
 * Common interface to mark all classes that will be stored as
 * Dependencies using the {@link DependencyProvider}
 *
 */
public interface Dependency
{
}

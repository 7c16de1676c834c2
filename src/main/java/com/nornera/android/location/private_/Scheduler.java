/*
 * Contract for starting and stopping a recurring background task; LocationModules calls schedule
 * and cancel on it.
 */
package com.nornera.android.location.private_;

public interface Scheduler
{
    void schedule();
    void cancel();
}

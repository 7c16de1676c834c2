/*
 * Contract for scheduling Runnable tasks, either with default RunOptions or with caller-supplied
 * options that an implementation reads for delay or inline execution.
 */
package com.nornera.android.core.private_;

import android.support.annotation.NonNull;

public interface TaskExecutor2 {

    /**
     * Executes a task with default options
     *
     * @param task to be executed
     */
    void post(@NonNull Runnable task);

    /**
     * Executes a runnable with the given run options
     *
     * @param task       to run
     * @param runOptions of execution
     */
    void postWithOptions(@NonNull Runnable task, @NonNull RunOptions runOptions);
}

/*
 * Records an exception caught on a worker thread, together with that thread and the module
 * involved; the module is null when the EventBus handler creates it.
 */
package com.nornera.android.location;

public class ThreadError implements Event
{

    private Thread thread;
    private Throwable error;
    private Module module;

    public ThreadError(Thread thread, Throwable error, Module module)
    {
        this.thread = thread;
        this.error = error;
        this.module = module;
    }

    public Thread getThread()
    {
        return thread;
    }

    public Throwable getError()
    {
        return error;
    }

    public Module getModule()
    {
        return module;
    }
}

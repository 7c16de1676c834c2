/*
 * Base for bus-driven components, which move through the states created, starting, started,
 * stopped and destroyed. register subscribes three listeners owned by the module and marks it
 * starting. StartEvent then runs onStart on the module's thread and posts ModuleReadyEvent,
 * StopEvent runs onStop and marks the module stopped, and BaseEvent runs onDestroy. unregister
 * drops the listeners, marks the module destroyed and posts ModuleStoppedEvent.
 */
package com.nornera.android.location;

import android.support.annotation.VisibleForTesting;

/**
 * Base class for any functional component of the framework
 *
 */
public abstract class Module implements Thread.UncaughtExceptionHandler
{

    /* Module states */
    private static final int STATE_CREATED = 0;
    private static final int STATE_STARTING = 1;
    private static final int STATE_STARTED = 2;
    private static final int STATE_STOPPED = 3;
    private static final int STATE_DESTROYED = 4;

    @VisibleForTesting
    TypedEventSubscriber<StartEvent> startedListener;

    @VisibleForTesting
    TypedEventSubscriber<StopEvent> stopListener;

    private TypedEventSubscriber<BaseEvent> destroyListener;

    protected EventBus bus;

    /**
     * EventBus reads this through isActive to decide whether deliveries and guarded tasks run.
     */
    int state;

    public Module(EventBus bus)
    {
        this.bus = bus;
        this.state = STATE_CREATED;

        this.startedListener = new TypedEventSubscriber<StartEvent>(this)
        {
            @Override
            public void onEvent(StartEvent event)
            {
                // Queues the work on the module's thread once more; an exception in onStart
                // becomes a ThreadError.
                Module.this.bus.runSafely(Module.this, new Runnable()
                {
                    @Override
                    public void run()
                    {
                        Module.this.state = STATE_STARTED;
                        Module.this.onStart();
                        // Posted only after onStart returns, so listeners of ModuleReadyEvent see
                        // a started module.
                        Module.this.bus.post(new ModuleReadyEvent());
                    }
                });
            }
        };

        this.stopListener = new TypedEventSubscriber<StopEvent>(this)
        {
            @Override
            public void onEvent(StopEvent event)
            {
                Module.this.bus.runSafely(Module.this, new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // onStop runs while the module still counts as active; only afterwards
                        // does STOPPED make isActive false, so later events and guarded tasks are
                        // dropped.
                        Module.this.onStop();
                        Module.this.state = STATE_STOPPED;
                    }
                });
            }
        };

        this.destroyListener = new TypedEventSubscriber<BaseEvent>(this)
        {
            @Override
            public void onEvent(BaseEvent event)
            {
                Module.this.bus.runSafely(Module.this, new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // State is left unchanged here; only unregister sets DESTROYED.
                        Module.this.onDestroy();
                    }
                });
            }
        };
    }

    public boolean isActive()
    {
        // STARTING counts as active, so a registered module receives events before its StartEvent
        // arrives.
        return state == STATE_STARTED || state == STATE_STARTING;
    }

    protected boolean isStarting()
    {
        return state == STATE_STARTING;
    }

    public boolean isStopped()
    {
        return state == STATE_STOPPED;
    }

    public void register()
    {
        bus.subscribe(StartEvent.class, startedListener);
        bus.subscribe(StopEvent.class, stopListener);
        bus.subscribe(BaseEvent.class, destroyListener);
        // The state changes at once, while the subscriptions are only queued on the bus's main
        // thread and take effect later.
        state = STATE_STARTING;
    }

    public void unregister()
    {
        bus.unsubscribe(StartEvent.class, startedListener);
        bus.unsubscribe(StopEvent.class, stopListener);
        bus.unsubscribe(BaseEvent.class, destroyListener);
        state = STATE_DESTROYED;
        bus.post(new ModuleStoppedEvent());
    }

    /**
     * Implement here your startup code.
     */
    public abstract void onStart();

    /**
     * Implement here your shutdown code.
     */
    public abstract void onStop();

    /**
     * Implement here your destroy code.
     */
    public abstract void onDestroy();

    public EventBus getBus()
    {
        return bus;
    }

    @Override
    public void uncaughtException(Thread th, Throwable ex)
    {
        // Names this module as the source, unlike the EventBus handler, which passes null.
        bus.post(new ThreadError(Thread.currentThread(), ex, this));
    }
}

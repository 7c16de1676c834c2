/*
 * Coordinates a parent module and its child modules over an event bus. executeWith performs
 * start-up if the service is not running: it starts the bus threads, sets state, and then, inside
 * bus.runSafely, registers itself and its children, posts a StartEvent and runs the caller's
 * runnable. If the service is already running, the runnable goes straight to runOnModule. Children
 * post ModuleReadyEvent and ModuleStoppedEvent, and pendingCount counts them up and down. The
 * lifecycle listener's onStart fires when all children are ready, and teardown happens when the
 * count returns to zero. An uncaught thread error is reported and turned into a StopEvent.
 */
package com.nornera.android.location;

import android.content.Context;
import android.support.annotation.Nullable;

import com.nornera.android.core.ContextHolder;
import com.nornera.android.location.private_.LocationModules;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ErrorReporter;
import unnamed.LogHelper;

/**
 * Manages the lifecycle of its child modules on the event bus.
 */
public class LocationService extends Module
{
    private static final String TAG = LogHelper.buildClassTag(LocationService.class);

    private final List<Module> components;
    /**
     * Fixed at construction from components.size(). pendingCount moves between zero and this
     * value.
     */
    private final int componentCount;
    private int pendingCount;

    private LifecycleListener lifecycleListener;
    private TypedEventSubscriber<ModuleReadyEvent> geofenceListener;
    private TypedEventSubscriber<ModuleStoppedEvent> componentListener;
    private TypedEventSubscriber<ThreadError> locationListener;
    private ErrorReporter logger;

    /**
     * Lets only one caller of executeWith perform start-up. teardown clears it so a later call can
     * start again.
     */
    private AtomicBoolean running = new AtomicBoolean();

    public LocationService(Context context, EventBus bus, @Nullable LifecycleListener lifecycleListener,
                           List<Module> components, ErrorReporter logger)
    {
        super(bus);

        ContextHolder.setContext(context.getApplicationContext());

        this.lifecycleListener = lifecycleListener;
        this.logger = logger;
        this.geofenceListener = new TypedEventSubscriber<ModuleReadyEvent>(this)
        {
            @Override
            public void onEvent(ModuleReadyEvent event)
            {
                onChildStarted();
            }
        };

        this.componentListener = new TypedEventSubscriber<ModuleStoppedEvent>(this)
        {
            @Override
            public void onEvent(ModuleStoppedEvent event)
            {
                onChildStopped();
            }
        };

        this.locationListener = new TypedEventSubscriber<ThreadError>(this)
        {
            @Override
            public void onEvent(ThreadError event)
            {
                onUncaughtException(event.getThread(), event.getError(), event.getModule());
            }
        };

        // With no children, no ModuleReadyEvent will ever arrive, so the StartEvent itself
        // triggers onStart. With children, onChildStarted does this instead.
        this.startedListener = new TypedEventSubscriber<StartEvent>(this)
        {
            @Override
            public void onEvent(StartEvent event)
            {
                if (componentCount == 0) //No child modules
                {
                    notifyStarted();
                }
            }
        };

        // Likewise, without children no ModuleStoppedEvent arrives, so the StopEvent tears down
        // directly.
        this.stopListener = new TypedEventSubscriber<StopEvent>(this)
        {
            @Override
            public void onEvent(StopEvent event)
            {
                if (componentCount == 0) //No child modules
                {
                    teardown();
                }
            }
        };

        this.components = components;
        this.componentCount = components.size();
    }

    /**
     * Sets state 1 before creating the exclusive thread. ThreadError is subscribed here rather
     * than in register, and teardown unsubscribes it with the rest.
     */
    void start()
    {
        state = 1;

        bus.createExclusiveThread(this);

        bus.subscribe(ThreadError.class, locationListener);
    }

    /**
     * The service's own four listeners are subscribed before the children register, so ready and
     * stopped events the children post are counted.
     */
    @Override
    public void register()
    {
        bus.subscribe(StartEvent.class, startedListener);
        bus.subscribe(StopEvent.class, stopListener);

        bus.subscribe(ModuleReadyEvent.class, geofenceListener);
        bus.subscribe(ModuleStoppedEvent.class, componentListener);

        for (Module module : components)
        {
            module.register();
        }
    }

    @Override
    public void onStart()
    {

    }

    @Override
    public void onStop()
    {

    }

    @Override
    public void onDestroy()
    {

    }

    /**
     * Any module's error is reported against the location module and answered by posting a
     * StopEvent.
     */
    public void onUncaughtException(Thread thread, Throwable error, @Nullable Module module)
    {
        logger.reportError(TAG, error, LocationModules.LOCATION);

        //Dispatch stop
        bus.post(new StopEvent());
    }

    private void notifyStarted()
    {
        if (lifecycleListener != null)
        {
            lifecycleListener.onStart();
        }
    }

    /**
     * Unsubscribes every listener, sets state 4, clears running, stops the bus threads, and only
     * then tells the lifecycle listener.
     */
    private void teardown()
    {
        bus.unsubscribe(ThreadError.class, locationListener);

        bus.unsubscribe(StartEvent.class, startedListener);
        bus.unsubscribe(StopEvent.class, stopListener);

        bus.unsubscribe(ModuleReadyEvent.class, geofenceListener);
        bus.unsubscribe(ModuleStoppedEvent.class, componentListener);

        state = 4;

        running.compareAndSet(true, false);

        //Signal the end of the lifecycle
        bus.stopThreads();

        if (lifecycleListener != null)
        {
            lifecycleListener.onStop();
        }
    }

    /**
     * For example, a first call with running false and the state starting or inactive sets running
     * to true and performs start-up; the runnable runs after StartEvent is posted. When the
     * compareAndSet fails because the service is already running, the runnable is just handed to
     * runOnModule.
     */
    void executeWith(final Runnable runnable)
    {
        if (running.compareAndSet(false, true) && (isStarting() || !isActive()))
        {
            bus.startThreads();

            start();

            bus.runSafely(this, new Runnable()
            {
                @Override
                public void run()
                {
                    // State 2 is set inside the bus task, after start set it to 1.
                    state = 2;

                    register();

                    bus.post(new StartEvent());

                    runnable.run();
                }
            });
        }
        else
        {
            bus.runOnModule(this, runnable);
        }
    }

    /**
     * For example, with three children, onStart fires on the third ModuleReadyEvent.
     */
    private void onChildStarted()
    {
        pendingCount++;

        if (pendingCount == componentCount)
        {
            notifyStarted();
        }
    }

    /**
     * Teardown happens once every child counted as ready has reported stopping.
     */
    private void onChildStopped()
    {
        pendingCount--;

        if (pendingCount == 0)
        {
            teardown();
        }
    }

    /**
     * Optional callback, told when all children are ready and again after teardown has stopped the
     * bus threads.
     */
    interface LifecycleListener
    {
        void onStart();

        void onStop();
    }
}

/*
 * Routes events between modules on worker threads. Two shared WorkerThreads are created, and the
 * first also serves as the main thread, which alone changes the subscriber map and fans out each
 * event. Each delivery is then posted to the thread of the subscriber's owning module: either an
 * exclusive thread from createExclusiveThread or a shared one assigned in turn. Owners must be
 * active when a task runs, and exceptions from subscribers or tasks are caught and posted again as
 * ThreadError events.
 */
package com.nornera.android.location;

import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.LogHelper;
import unnamed.WorkerThread;

public final class EventBus implements Thread.UncaughtExceptionHandler
{

    private static final String TAG = LogHelper.buildClassTag(EventBus.class);

    /**
     * Number of shared threads, also used by getThreadFor as the modulus when handing them out in
     * turn.
     */
    private static final int CONN_THREADS = 2;

    private final WorkerThread[] threads;
    private final WorkerThread mainThread;
    /**
     * Checked first in getThreadFor, so an exclusive thread overrides any shared assignment.
     */
    private final ConcurrentHashMap<Module, WorkerThread> exclusiveThreads;
    /**
     * Remembers each module's turn index, so all of a module's work stays on the same shared
     * thread.
     */
    private final ConcurrentHashMap<Module, Integer> threadAssignments;
    private int nextThreadIndex;

    /**
     * Keyed by exact event class; inside this class it is read and changed only in tasks on
     * mainThread, which keeps the plain HashMap consistent.
     */
    @VisibleForTesting
    public final Map<Class<? extends Event>, Collection<Subscriber>> subscribers;

    public EventBus()
    {
        this.threads = new WorkerThread[CONN_THREADS];
        for (int i = 0; i < CONN_THREADS; i++)
        {
            threads[i] = new WorkerThread("ESServiceThread" + i, this);
        }
        this.mainThread = threads[0];

        this.exclusiveThreads = new ConcurrentHashMap<>();
        this.threadAssignments = new ConcurrentHashMap<>();
        this.nextThreadIndex = 0;

        this.subscribers = new HashMap<>();
    }

    public void startThreads()
    {
        for (WorkerThread thread : threads)
        {
            thread.start();
        }

        for (WorkerThread thread : exclusiveThreads.values())
        {
            thread.start();
        }
    }

    public void stopThreads()
    {
        for (WorkerThread thread : threads)
        {
            thread.stop();
        }

        for (WorkerThread thread : exclusiveThreads.values())
        {
            thread.stop();
        }
    }

    public void subscribe(final Class<? extends Event> eventType, final Subscriber subscriber)
    {
        // Queued on mainThread like unsubscribe, so a change takes effect only after events posted
        // earlier have been fanned out.
        mainThread.post(new Runnable()
        {
            @Override
            public void run()
            {
                Collection<Subscriber> subscriberList = subscribers.get(eventType);
                if (subscriberList == null)
                {
                    subscriberList = new HashSet<>();
                    subscribers.put(eventType, subscriberList);
                }
                subscriberList.add(subscriber);
                // A SubscribeEvent is posted after every call, even when the subscriber was
                // already in the set.
                post(new SubscribeEvent(eventType, subscriber));
            }
        });
    }

    public void unsubscribe(final Class<? extends Event> eventType, final Subscriber subscriber)
    {
        mainThread.post(new Runnable()
        {
            @Override
            public void run()
            {
                Collection<Subscriber> subscriberList = subscribers.get(eventType);
                if (subscriberList != null)
                {
                    subscriberList.remove(subscriber);
                    // Empty sets are removed, so the containsKey check in dispatch matches only
                    // types that still have subscribers.
                    if (subscriberList.isEmpty())
                    {
                        subscribers.remove(eventType);
                    }
                }
            }
        });
    }

    public void createExclusiveThread(@NonNull Module owner)
    {
        if (!exclusiveThreads.containsKey(owner))
        {
            // At most one exclusive thread per module; it is started right away, and a repeat call
            // does nothing.
            WorkerThread thread = new WorkerThread("ESExclusiveServiceThread", this);
            thread.start();
            exclusiveThreads.put(owner, thread);
        }
    }

    public void post(Event event)
    {
        // An empty target list makes this a plain broadcast to subscribers of the event's class.
        dispatch(event, new ArrayList<Subscriber>());
    }

    public void postTo(Event event, Subscriber subscriber)
    {
        dispatch(event, Collections.singletonList(subscriber));
    }

    public void dispatch(final Event event, final Collection<? extends Subscriber> to)
    {

        // Subscribers of exactly event.getClass() receive the event unless they are also in to,
        // and every target in to then receives it. A subscriber that is both subscribed and
        // targeted therefore gets one copy, and subscribers of a supertype get none.
        mainThread.post(new Runnable()
        {
            @Override
            public void run()
            {
                Class<? extends Event> eventClass = event.getClass();
                if (subscribers.containsKey(eventClass))
                {
                    for (Subscriber subscriber : subscribers.get(eventClass))
                    {
                        if (!to.contains(subscriber))
                        {
                            threadFor(subscriber).post(createDeliveryTask(subscriber, event));
                        }
                    }
                }
                for (Subscriber target : to)
                {
                    threadFor(target).post(createDeliveryTask(target, event));
                }
            }
        });
    }

    public void dispatchTo(final Event event, final Collection<? extends Subscriber> to)
    {

        // Unlike dispatch, ignores subscriptions and delivers only to the listed targets.
        mainThread.post(new Runnable()
        {
            @Override
            public void run()
            {
                for (Subscriber target : to)
                {
                    threadFor(target).post(createDeliveryTask(target, event));
                }
            }
        });
    }

    public void dispatchError(final ServiceError error, final Collection<? extends Subscriber> to)
    {

        mainThread.post(new Runnable()
        {
            @Override
            public void run()
            {
                for (Subscriber subscriber : to)
                {
                    threadFor(subscriber).post(createErrorTask(subscriber, error));
                }
            }
        });
    }

    public void runOnModule(Module module, Runnable task)
    {
        // The task is skipped if the module is not active when it runs; runSafely runs it
        // regardless of state.
        getThreadFor(module).post(guardedRun(module, task));
    }

    public void runSafely(final Module module, final @NonNull Runnable task)
    {
        getThreadFor(module).post(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    task.run();
                }
                catch (Throwable e)
                {
                    // The failure becomes a ThreadError naming the module instead of propagating
                    // into the worker thread.
                    post(new ThreadError(Thread.currentThread(), e, module));
                }
            }
        });
    }

    private <T extends Event> Runnable createDeliveryTask(final Subscriber<T> subscriber, final T event)
    {
        return new Runnable()
        {
            @Override
            public void run()
            {
                Module owner = subscriber.getOwner();
                // Checked when the task runs, not when it is posted, so a delivery is dropped if
                // its owner stopped in between.
                if (owner.isActive() || canDeliver(owner, event))
                {
                    try
                    {
                        subscriber.onEvent(event);
                    }
                    catch (Throwable e)
                    {
                        post(new ThreadError(Thread.currentThread(), e, owner));
                    }
                }
            }
        };
    }

    private Runnable guardedRun(final Module module, final Runnable task)
    {
        return new Runnable()
        {
            @Override
            public void run()
            {
                if (module.isActive())
                {
                    try
                    {
                        task.run();
                    }
                    catch (Throwable e)
                    {
                        post(new ThreadError(Thread.currentThread(), e, module));
                    }
                }
            }
        };
    }

    private Runnable createErrorTask(final Subscriber subscriber, final ServiceError error)
    {
        return new Runnable()
        {
            @Override
            public void run()
            {
                Module owner = subscriber.getOwner();
                // Errors reach only owners that are active when the task runs.
                if (owner.isActive())
                {
                    try
                    {
                        subscriber.onEvent(error);
                    }
                    catch (Throwable e)
                    {
                        post(new ThreadError(Thread.currentThread(), e, owner));
                    }
                }
            }
        };
    }

    private <T extends Event> boolean canDeliver(Module module, T event)
    {
        // Lets a module that is still starting receive StartEvent.
        return module.isStarting() && event instanceof StartEvent;
    }

    private WorkerThread threadFor(Subscriber subscriber)
    {
        return getThreadFor(subscriber.getOwner());
    }

    /**
     * Get the worker thread for this module. A module without an exclusive or assigned thread is
     * assigned one of the shared threads in turn.
     *
     * @return thread for this module
     */
    public synchronized WorkerThread getThreadFor(@NonNull Module module)
    {
        WorkerThread t;
        // Example: the first new module gets index 0 and threads[0], the second index 1 and
        // threads[1], and the third index 2 and threads[0] again.
        if (exclusiveThreads.containsKey(module))
        {
            t = exclusiveThreads.get(module);
        }
        else
        {
            if (threadAssignments.containsKey(module))
            {
                int index = threadAssignments.get(module);
                t = threads[index % CONN_THREADS];
            }
            else
            {
                threadAssignments.put(module, nextThreadIndex);
                t = threads[nextThreadIndex++ % CONN_THREADS];
            }
        }
        return t;
    }

    @Override
    public void uncaughtException(Thread th, Throwable ex)
    {
        // Raised by a worker thread itself; no module is known here, so the ThreadError carries
        // null.
        post(new ThreadError(Thread.currentThread(), ex, null));
    }
}

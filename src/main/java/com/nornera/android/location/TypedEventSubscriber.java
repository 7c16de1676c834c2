/*
 * Base for subscribers that take only events of type T; the error callback is overridden to do
 * nothing, so subclasses implement only onEvent(T).
 */
package com.nornera.android.location;

/**
 * Class that limits any event posted to it to be of the given type
 *
 */
public abstract class TypedEventSubscriber<T extends Event> extends Subscriber<T>
{

    public TypedEventSubscriber(Module owner)
    {
        super(owner);
    }

    @Override
    public void onEvent(ServiceError error)
    {
        // Errors are ignored by typed subscribers
    }
}

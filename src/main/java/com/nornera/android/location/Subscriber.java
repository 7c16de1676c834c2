/*
 * Base for event handlers tied to the module that owns them; a handler receives either a typed
 * event or a service error.
 */
package com.nornera.android.location;

public abstract class Subscriber<T extends Event>
{
    private Module owner;

    public Subscriber(Module owner)
    {
        this.owner = owner;
    }

    public Module getOwner()
    {
        return owner;
    }

    public abstract void onEvent(T event);

    public abstract void onEvent(ServiceError serviceError);
}

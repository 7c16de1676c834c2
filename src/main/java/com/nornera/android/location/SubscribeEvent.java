/*
 * Announces that a subscriber was added for an event type; EventBus posts one after each subscribe
 * call.
 */
package com.nornera.android.location;

public class SubscribeEvent implements Event
{

    private Class<? extends Event> eventType;
    private Subscriber subscriber;

    SubscribeEvent(Class<? extends Event> eventType, Subscriber subscriber)
    {
        this.eventType = eventType;
        this.subscriber = subscriber;
    }
}

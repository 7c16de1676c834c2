/*
 * Event built on the Java side that carries an arbitrary payload and, optionally, the event that
 * caused it. Release has nothing to free and always reports success.
 */
package com.dalnelin.engine.event;

public class PlatformEvent extends EngineEvent {

    private Object payload;
    private EngineEvent cause;

    public PlatformEvent(EventType type, Object payload) {
        this(type, payload, null);
    }

    public PlatformEvent(EventType type, Object payload, EngineEvent cause) {
        super(EventSource.PLATFORM_MESSAGE, type);
        this.payload = payload;
        this.cause = cause;
    }

    @Override
    public boolean release() {
        return true;
    }
}

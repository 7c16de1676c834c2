/*
 * Base for every queued event: it holds the event's source and type and requires release, which
 * the dispatcher calls after all listeners have run.
 */
package com.dalnelin.engine.event;

public abstract class EngineEvent {
    protected EventSource source;
    protected EventType type;

    public EngineEvent(EventSource source, EventType eventType) {
        this.source = source;
        this.type = eventType;
    }

    abstract boolean release();

    public EventSource getSource() {
        return source;
    }

    public EventType getType() {
        return type;
    }

}

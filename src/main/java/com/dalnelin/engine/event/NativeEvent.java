/*
 * Carries a native message pointer through the queue. Listeners read the pointer with
 * getNativePtr, and release hands it to EngineNative.destroyMessage once dispatch ends.
 */
package com.dalnelin.engine.event;

import com.dalnelin.engine.EngineNative;

public class NativeEvent extends EngineEvent {
    private long nativePtr;

    /**
     * Construct a new NativeEvent.
     *
     * @param type The type of event this native pointer is used for.
     * @param nativePtr The pointer to the native object of this event.
     */
    public NativeEvent(int type, long nativePtr) {
        // An int that has no EventType constant leaves the type null.
        super(EventSource.NATIVE_MESSAGE, EventType.fromValue(type));
        this.nativePtr = nativePtr;
    }

    /**
     * Destroy the native object for this NativeEvent.
     *
     * @return true if the native object was destroyed.
     */
    @Override
    public boolean release() {
        return EngineNative.destroyMessage(nativePtr);
    }

    public long getNativePtr() {
        return nativePtr;
    }
}

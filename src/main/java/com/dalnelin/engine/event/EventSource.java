/*
 * Tells events that wrap a native message pointer apart from events built in Java.
 */
package com.dalnelin.engine.event;

public enum EventSource {
    /**
     * Events carrying a pointer to a native message ({@link NativeEvent}).
     */
    NATIVE_MESSAGE,

    /**
     * Events created on the platform side ({@link PlatformEvent}).
     */
    PLATFORM_MESSAGE
}

/*
 * Forwards each dispatched event to a native handler, passing the handler pointer given at
 * registration and the event's message pointer to EngineNative.callMessageHandler.
 */
package com.dalnelin.engine.event;

import com.dalnelin.engine.EngineNative;

public class NativeEventListener implements EventListener {
    static {
        System.loadLibrary("engine-core");
    }

	private long nativePtr;
	
	public NativeEventListener(long nativePtr) {
		this.nativePtr = nativePtr;
	}

	@Override
	public void onEvent(EngineEvent e) {
        NativeEvent nm = (NativeEvent) e;
		EngineNative.callMessageHandler(this.nativePtr, nm.getNativePtr());
	}

}

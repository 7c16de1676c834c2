/*
 * Runs on the controller's handler thread, passing each queued event to every listener registered
 * for its int type, in registration order, and then releasing it. Registration and dispatch are
 * both synchronized on the dispatcher, so addListener waits while a dispatch is running.
 */
package com.dalnelin.engine.event;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dalnelin.engine.DiagnosticLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventDispatcher extends Handler {
	private final String tag = getClass().getName();
	/**
	 * Maps the boxed int type to an ArrayList of listeners. Duplicates are kept, so a listener
	 * added twice runs twice.
	 */
	private Map listeners;
	
	public EventDispatcher(Looper looper) {
		super(looper);
		listeners = new HashMap();
	}

	/**
	 * Associate a given listener with a particular message type. The given listener will be invoked whenever events of the given type are added to the queue.
	 */
	public synchronized boolean addListener(int eventType, EventListener listener) {
		if (!this.listeners.containsKey(eventType))
			this.listeners.put(eventType, new ArrayList());
		((List)this.listeners.get(eventType)).add(listener);
		return true;
	}
	
	@Override
	public synchronized void handleMessage(Message msg) {
		int eventType = msg.what;
		EngineEvent event = (EngineEvent)msg.obj;
        DiagnosticLog.debug(tag, "dispatch message " + EventType.fromValue(eventType));
        if (listeners.containsKey(eventType)) {
    		List typeListeners = (List)this.listeners.get(eventType);
			for (Object typeListener : typeListeners) {
				EventListener listener = (EventListener) typeListener;
				listener.onEvent(event);
			}
		}
    	else {
    		// no active listeners
            DiagnosticLog.error(this.tag, "unhandled message " + EventType.fromValue(eventType));
        }
        // Release runs whether or not any listener was found, so listeners must not keep a
        // NativeEvent's pointer after onEvent returns.
        event.release();
    }

}

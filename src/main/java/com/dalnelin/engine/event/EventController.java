/*
 * Queues engine events, Java-side or native-backed, onto one handler thread and registers per-type
 * listeners for them. Every send path ends in postMessage, which wraps the event in a pooled
 * Message whose what is the type's int. The EventDispatcher bound to the thread's looper later
 * runs the listeners on that thread.
 */
package com.dalnelin.engine.event;

import android.os.HandlerThread;
import android.os.Message;

import com.dalnelin.engine.DiagnosticLog;
import com.dalnelin.engine.EngineNative;

import unnamed.ErrorCode;

/*
 * The EventController class is the communication facility for engine components; events are dispatched on a handler thread named 'main'.
 */
public class EventController {

	private EventDispatcher handler;
	public String threadName = "main";
	/**
	 * Field initializers run in textual order, so threadName is already set when this runs.
	 * startThread assigns handler as a side effect, and handler has no initializer of its own that
	 * could overwrite it.
	 */
	private HandlerThread thread = startThread(threadName);

	private HandlerThread startThread(String threadName) {
		HandlerThread thread = new HandlerThread(threadName);
		thread.start();
		handler = new EventDispatcher(thread.getLooper());
		return thread;
	}

	/**
	 * Send an event with a given type.
	 */
	public synchronized boolean sendEvent(int eventType) {
		return sendNativeMessage(eventType, EngineNative.createNativeMessage(eventType));
	}

	/**
	 * Add an event handler to respond to events of a given type.
	 */
	public boolean addListener(int type, EventListener listener) {
		return handler.addListener(type, listener);
	}

	public synchronized boolean sendError(ErrorCode error, String description) {
		DiagnosticLog.error(error.toString(), description);
		long nativePtr = EngineNative.createErrorMessage(error, description);
		return sendNativeMessage(EventType.ERROR_MESSAGE.getValue(), nativePtr);
	}

	public synchronized boolean postMessage(EngineEvent msg) {
		Message message = Message.obtain();
		message.what = msg.getType().getValue();
		message.obj = msg;
		// A false result means the Message was not queued, for example when the looper is
		// quitting.
		return handler.sendMessage(message);
	}

	public boolean addTypedListener(EventType type, EventListener listener) {
		return addListener(type.getValue(), listener);
	}

	/**
	 * Register a native handler for a given message type.
	 */
	public boolean registerNativeHandler(int type, long nativePtr) {
		return addListener(type, new NativeEventListener(nativePtr));
	}

	/**
	 * Post a new native message onto the queue of events to handle.
	 */
	public synchronized boolean sendNativeMessage(int type, long nativePtr) {
		NativeEvent message = new NativeEvent(type, nativePtr);
		return postMessage(message);
	}

}

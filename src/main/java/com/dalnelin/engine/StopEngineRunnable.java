/*
 * Calls flushSensors on the engine it was built with, on the handler thread.
 */
package com.dalnelin.engine;

final class StopEngineRunnable implements Runnable {
	
	final Engine engine;
	StopEngineRunnable(final Engine engine) {
		this.engine = engine;
	}
	
	public void run() {
		engine.flushSensors();
	}
}

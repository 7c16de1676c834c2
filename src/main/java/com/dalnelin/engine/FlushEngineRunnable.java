/*
 * Runs flushLocations on the engine it was built with, on the handler thread.
 */
package com.dalnelin.engine;

final class FlushEngineRunnable implements Runnable {
	
	final Engine engine;
	FlushEngineRunnable(final Engine engine) {
		this.engine = engine;
	}
	
	public void run() {
		engine.flushLocations();
	}
}

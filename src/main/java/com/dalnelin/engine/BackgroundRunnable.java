/*
 * Switches the shared static engine, not one tied to the held service, into background mode on the
 * handler thread.
 */
package com.dalnelin.engine;

class BackgroundRunnable implements Runnable {
	final FactualEngineService service;
	BackgroundRunnable(final FactualEngineService service) {
		this.service = service;
	}	
	
	public void run() {
		FactualEngineService.engine.enterBackground();
	}
}

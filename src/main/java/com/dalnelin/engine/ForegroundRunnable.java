/*
 * Switches the shared static engine into foreground mode when the handler thread runs it.
 */
package com.dalnelin.engine;

class ForegroundRunnable implements Runnable {
	final FactualEngineService service;
	ForegroundRunnable(final FactualEngineService service) {
		this.service = service;
	}
	public void run() {
		FactualEngineService.engine.enterForeground();
	}
}

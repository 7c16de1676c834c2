/*
 * Runs on the handler thread after the service's onDestroy: sends a diagnostic message through the
 * shared engine first, then shuts the engine down and logs.
 */
package com.dalnelin.engine;

class DestroyRunnable implements Runnable {
	final FactualEngineService service;
	
	DestroyRunnable(final FactualEngineService service) {
		this.service = service;
	}

	public void run() {
		FactualEngineService.engine.sendDiagnostic("Android Service onDestroy() has been called.");
		FactualEngineService.engine.shutdown();
		DiagnosticLog.info(FactualEngineService.logTag, "in onDestroy() after forceSend");		
	}
}

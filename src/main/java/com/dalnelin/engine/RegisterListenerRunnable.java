/*
 * Hands the ConfidenceLevel listener to the shared engine's registerListener on the handler
 * thread, so registration is ordered with other posted engine work.
 */
package com.dalnelin.engine;

final class RegisterListenerRunnable implements Runnable {
	final com.dalnelin.engine.api.ConfidenceLevel listener;
	RegisterListenerRunnable(final com.dalnelin.engine.api.ConfidenceLevel listener) {
		this.listener = listener;
	}
	public void run() {
		FactualEngineService.engine.registerListener(listener);
	}
}

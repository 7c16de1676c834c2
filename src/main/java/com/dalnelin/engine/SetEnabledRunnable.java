/*
 * Applies the user-enabled flag to the shared engine on the handler thread, after work posted
 * earlier.
 */
package com.dalnelin.engine;

final class SetEnabledRunnable implements Runnable {
	final boolean enabled;
	SetEnabledRunnable(final boolean enabled) {
		this.enabled = enabled;
	}
	
	public void run() {
		FactualEngineService.engine.setUserEnabled(enabled);
	}

}

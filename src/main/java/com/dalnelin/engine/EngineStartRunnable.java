/*
 * Starts the shared engine on its own thread: it sets foreground or background mode from
 * AppLifecycle, starts the engine with the journey class, then copies the enabled flag and API key
 * from apiClient. Any failure goes to the error listener as ENGINE_START_FAILED.
 */
package com.dalnelin.engine;

import com.dalnelin.FactualError;

import unnamed.ErrorCode;

final class EngineStartRunnable implements Runnable {

	final Class journeyClass;
	EngineStartRunnable(final Class journeyClass) {
		this.journeyClass = journeyClass;
	}

	@Override
	public void run() {
		try {
			if (AppLifecycle.getInstance().isInBackground()) {
				FactualEngineService.engine.enterBackground();
			} else if (AppLifecycle.getInstance().isInForeground()) {
				FactualEngineService.engine.enterForeground();
			}

			FactualEngineService.engine.startEngine(this.journeyClass);

			FactualEngineService.engine.setUserEnabled(FactualEngineService.apiClient.isEnabled());
			FactualEngineService.engine.setApiKey(FactualEngineService.apiClient.getApiKey());

		} catch (Exception ex) {
			if (FactualEngineService.errorListener != null) {				
				FactualEngineService.errorListener.onError(new FactualError(ex.getMessage(), ErrorCode.ENGINE_START_FAILED.getValue()));					
			}
		}

		// Outside the try, so threads blocked in awaitEngine wake even after a failed start.
		synchronized (FactualEngineService.engine) {
			FactualEngineService.startInProgress = false;
			FactualEngineService.engine.notifyAll();
		}
	}
}

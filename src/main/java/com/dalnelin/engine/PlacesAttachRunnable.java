/*
 * Carries a listener and location to the handler thread, where it asks for a running engine and
 * attaches the place; the wait for startup can block that thread up to one minute, and failures
 * reach the listener as PLACE_ATTACH_ERROR.
 */
package com.dalnelin.engine;

import android.location.Location;

import com.dalnelin.FactualError;
import com.dalnelin.FactualException;
import com.dalnelin.engine.api.FactualPlacesListener;

import unnamed.ErrorCode;

final class PlacesAttachRunnable implements Runnable {
	final FactualPlacesListener listener;
	final Location location;
	
	PlacesAttachRunnable(final FactualPlacesListener listener, final Location location) {
		this.listener = listener;
		this.location = location;
	}
	
	public void run() {
		try {
			FactualEngineService.requireRunningEngine().attachPlace(listener, location);
		} catch (FactualException e) {
			if (listener != null) {				
				listener.onError(new FactualError(e.getMessage(), ErrorCode.PLACE_ATTACH_ERROR.getValue()));					
			}
		}
	}

}

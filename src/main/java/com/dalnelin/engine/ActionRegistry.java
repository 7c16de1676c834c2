/*
 * Maps action ids to PlaceAction handlers that ApiEventHandler looks up when circumstances are met
 * or fail. The map is a plain HashMap with no locking, and registering an id again replaces its
 * earlier action.
 */
package com.dalnelin.engine;

import com.dalnelin.FactualException;
import com.dalnelin.engine.api.PlaceAction;

import java.util.HashMap;
import java.util.Map;

public class ActionRegistry {

	private Map actions = new HashMap();
	// <String, PlaceAction>
	
	public PlaceAction getAction(final String actionId) {
		return (PlaceAction) actions.get(actionId);
	}
	
	public void registerAction(final String actionId, final PlaceAction action) {
		actions.put(actionId, action);
	}
	
	public boolean isActionRegistered(final String actionId) {
		return actions.containsKey(actionId);
	}

	/**
	 * Unlike registration, removing an unknown id throws.
	 */
	public void unregisterAction(final String actionId) throws FactualException {
		if (isActionRegistered(actionId)) {
			actions.remove(actionId);
		} else {
			throw new FactualException("unregisterAction() for id '" + actionId
					+ "' failed since the action is not registered");
		}
	}

}

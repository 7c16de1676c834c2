package com.dalnelin.engine.event;

/**
 * The EventListener class defines how messages entering the dispatcher are handled. These listener are subscribers that are invoked in response to messages.
 */
public interface EventListener {

	/**
	 * Handle an event of the associated type
	 */
	public void onEvent(EngineEvent e);

}

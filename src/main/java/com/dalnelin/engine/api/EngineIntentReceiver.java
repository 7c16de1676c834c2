/*
 * Receives broadcast intents from the engine, routes each one by its action string to a callback,
 * and forwards those callbacks to a single static listener when one is set. onReceive runs the
 * base receiver's handling first and then dispatchIntent. Location updates go straight to
 * EngineService rather than to the listener, and unlisted actions go to dispatchExtendedIntent for
 * subclasses. All receiver instances share the one static listener, so setListener must be called
 * before intents arrive; until then every event is dropped silently.
 */
package com.dalnelin.engine.api;

import android.content.Context;
import android.content.Intent;

import com.dalnelin.FactualConfigMetadata;
import com.dalnelin.FactualError;
import com.dalnelin.FactualException;
import com.dalnelin.FactualInfo;
import com.dalnelin.engine.DiagnosticLog;
import com.dalnelin.engine.EngineService;
import com.google.android.gms.location.LocationResult;

/**
 * EngineIntentReceiver.java implements the functionality required to
 * receive and dispatch Intents.
 */
public class EngineIntentReceiver extends EngineBaseReceiver implements EngineListener 
{
	/**
	 * Logging constant.
	 */
	private static final String LOGTAG = EngineIntentReceiver.class.getName();

	/**
	 * Listener instance to accept callbacks from the intent receiver.
	 */
	public static EngineListener listener = null;

	/**
	 * Dispatch incoming intents to the appropriate intermediate method.
	 *
	 * @param intent
	 *            Intent to dispatch.
	 */
	private void dispatchIntent(Intent intent)
	{
		// A switch on a String calls equals on the action, so an intent whose action is null
		// throws NullPointerException here; onReceive only screens out a null intent.
		switch (intent.getAction())
		{
		case "com.dalnelin.engine.STARTED":				this.onStarted();							break;
		case "com.dalnelin.engine.STOPPED":				this.onStopped();							break;
		// Error, info and config payloads are fetched from the intent through getParcelData with
		// the expected class, then cast before being handed on.
		case "com.dalnelin.engine.ERROR":				this.onError((FactualError)(this.getParcelData(intent,FactualError.class)));		break;
		case "com.dalnelin.engine.INFO":				this.onInfo((FactualInfo)(this.getParcelData(intent,FactualInfo.class)));			break;
		case "com.dalnelin.engine.LOCATION_UPDATE":		this.handleLocationUpdate(intent);			break;
		case "com.dalnelin.engine.CONFIG_LOAD":			this.onConfigLoad((FactualConfigMetadata)(this.getParcelData(intent,FactualConfigMetadata.class)));	break;
		case "com.dalnelin.engine.DIAGNOSTIC_MESSAGE":				this.onDiagnosticMessage(this.getStringData(intent));		break;
		// Any action not listed above reaches the extension hook, which does nothing unless a
		// subclass overrides it.
		default:		this.dispatchExtendedIntent(intent); 			break;
		}
	}

	/**
	 * Retrieve the listener.
	 * 
	 * @return Returns current listener.
	 */
	private EngineListener getListener()
	{
		return EngineIntentReceiver.listener;
	}

	/**
	 * Handle location update intent.
	 * 
	 * @param intent
	 *            Intent to handle.
	 */
	private void handleLocationUpdate(Intent intent)
	{
		// Intents without a LocationResult are ignored. If sending fails with FactualException,
		// the result is dropped and only a diagnostic line is logged, so the exception never
		// leaves onReceive.
		if (LocationResult.hasResult(intent)) {
                LocationResult locationResult = LocationResult.extractResult(intent);
	                try {
	                    EngineService.sendLocationResult(locationResult);
	                } catch (FactualException e) {
	                    DiagnosticLog.log(LOGTAG, "exception thrown, not sending location result");
	                }
	    }
		
	}

	/**
	 * Check if a listener is set.
	 * 
	 * @return TRUE if a listener is available, otherwise returns FALSE.
	 */
	private boolean hasListener()
	{
		return EngineIntentReceiver.listener != null;
	}

	/**
	 * Set a handler for the Intent Triggered Callbacks.
	 * 
	 * @param listener
	 *            Listener instance to handle engine callback events.
	 */
	public static void setListener(EngineListener listener)
	{
		// Replaces the listener for every receiver instance; passing null turns off all
		// pass-through callbacks.
		EngineIntentReceiver.listener = listener;
	}

	/**
	 * Override to handle extended engine Intents in a custom fashion.
	 * 
	 * @param intent
	 *            Intent to handle
	 */
	protected void dispatchExtendedIntent(Intent intent)
	{
		return;
	}

	// ------------------------------------------------------------------------
	// Interface Implementations: EngineListener
	// ------------------------------------------------------------------------

	/**
	 * (Pass-Through) Implement to receive configuration file metadata from the
	 * engine service.
	 * 
	 * @param metadata
	 *            Metadata received from the configuration file.
	 */
	@Override
	public void onConfigLoad(FactualConfigMetadata metadata)
	{
		// Each pass-through checks hasListener first, so with no listener the event is discarded
		// instead of raising NullPointerException.
		if (this.hasListener()) this.getListener().onConfigLoad(metadata);
	}

	/**
	 * (Pass-Through) Implement to receive diagnostic messages from the engine
	 * service.
	 * 
	 * @param message
	 *            Diagnostic message.
	 */
	@Override
	public void onDiagnosticMessage(String message)
	{
		if (this.hasListener()) this.getListener().onDiagnosticMessage(message);
	}

	/**
	 * (Pass-Through) Implement to receive errors from the engine service.
	 * 
	 * @param error
	 *            Error instance describing the failure.
	 */
	@Override
	public void onError(FactualError error)
	{
		if (this.hasListener()) this.getListener().onError(error);
	}

	/**
	 * (Pass-Through) Implement to receive informational messages from the
	 * engine service.
	 * 
	 * @param info
	 *            Info instance with the reported information.
	 */
	@Override
	public void onInfo(FactualInfo info)
	{
		if (this.hasListener()) this.getListener().onInfo(info);
	}

	/**
	 * Default receive method invoked when system forces an update of the
	 * receiver.
	 */
	@Override
	public final void onReceive(Context context, Intent intent)
	{
		// The base receiver's own handling runs before any listener callback fires.
		super.onReceive(context, intent);
		// onReceive is final, so subclasses can add behaviour only through dispatchExtendedIntent.
		if (intent != null) this.dispatchIntent(intent);
	}

	/**
	 * (Pass-Through) Implement to receive engine start event notifications.
	 */
	@Override
	public void onStarted()
	{
		if (this.hasListener()) this.getListener().onStarted();
	}

	/**
	 * (Pass-Through) Implement to receive engine stop event notifications.
	 */
	@Override
	public void onStopped()
	{
		if (this.hasListener()) this.getListener().onStopped();
	}
}

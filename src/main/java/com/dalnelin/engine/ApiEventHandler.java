/*
 * Turns engine events into application callbacks. The constructor subscribes to a fixed set of
 * event types. onEvent dispatches each one, reads the native message through EngineNative getters
 * and delivers the result in one of three ways: as a broadcast Intent to receiverClass, as a call
 * on the PlaceAction registered in ActionRegistry, or as a ContextEvent to the optional listener.
 * The engine's started or stopped state is kept under stateLock, so other threads can block in
 * waitForStarted or waitForStopped until the matching response event arrives. Intent broadcasts
 * are dropped until setCallback or setReceiverClass supplies a receiver class.
 */
package com.dalnelin.engine;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Parcelable;

import com.dalnelin.FactualCircumstance;
import com.dalnelin.FactualConfigMetadata;
import com.dalnelin.FactualError;
import com.dalnelin.FactualException;
import com.dalnelin.FactualGarageRelease;
import com.dalnelin.FactualInfo;
import com.dalnelin.engine.api.CircumstanceResult;
import com.dalnelin.engine.api.FactualIntentReceiver;
import com.dalnelin.engine.api.FactualListener;
import com.dalnelin.engine.api.FactualPlacesListener;
import com.dalnelin.engine.api.LocationParser;
import com.dalnelin.engine.api.ReceiverCallback;
import com.dalnelin.engine.api.ReceiverRegistry;
import com.dalnelin.engine.configuration.v7_2_0.Circumstance;
import com.dalnelin.engine.configuration.v7_2_0.Config;
import com.dalnelin.engine.configuration.v7_2_0.GarageRelease;
import com.dalnelin.engine.event.EngineEvent;
import com.dalnelin.engine.event.EventController;
import com.dalnelin.engine.event.EventListener;
import com.dalnelin.engine.event.EventType;
import com.dalnelin.engine.event.NativeEvent;
import com.dalnelin.observationgraph.FactualClientReceiver;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityRecord;
import unnamed.ActivityType3;
import unnamed.ActivityUpdate;
import unnamed.ArrivalVisit;
import unnamed.BinaryProtocol;
import unnamed.ConfigParser;
import unnamed.ContextEvent;
import unnamed.ContextEventListener;
import unnamed.DepartureVisit;
import unnamed.ErrorCode;
import unnamed.EngineStatus;
import unnamed.EventBuilder;
import unnamed.PlaceStateEvent;
import unnamed.Priority2;
import unnamed.ProtocolException;
import unnamed.StatusEvent;
import unnamed.VisitEvent;

class ApiEventHandler implements EventListener {

	// invariant: state is never null
	private EngineState state = EngineState.STOPPED;
	/**
	 * Monitor guarding state; setState notifies on it and waitForState waits on it, so both must
	 * use this same object.
	 */
	private final Object stateLock = new Object();
	private ActionRegistry actionRegistry;
	/**
	 * Class of the component that every broadcast Intent is addressed to; while it is null, the
	 * broadcast helpers send nothing.
	 */
	private Class receiverClass;
	private Context context;
	/**
	 * Receives ContextEvents for visits, place state, activity and engine status; while it is
	 * null, those events are ignored.
	 */
	private ContextEventListener listener;

	private final String logTag = this.getClass().getName();
	private static final String CIRCUMSTANCE_MET_KEY = "circumstance_met";
	private static final String BUNDLE_KEY = "bundle";

	/**
	 * Each type registered here has a matching case in onEvent; keep the two lists in step when
	 * adding a type.
	 */
	public ApiEventHandler(EventController controller, ActionRegistry actionRegistry, Context context) {
		controller.addTypedListener(EventType.ENGINE_START_API_RESPONSE, this);
		controller.addTypedListener(EventType.ENGINE_STOP_API_RESPONSE, this);
		controller.addTypedListener(EventType.API_PLACE_CANDIDATES_RESPONSE, this);
		controller.addTypedListener(EventType.API_CIRCUMSTANCE_OCCURRED, this);
		controller.addTypedListener(EventType.API_CIRCUMSTANCE_ERROR, this);
		controller.addTypedListener(EventType.TELEMETRY_LACK_PERMISSION, this);
		controller.addTypedListener(EventType.ERROR_MESSAGE, this);
		controller.addTypedListener(EventType.INFO_MESSAGE, this);
		controller.addTypedListener(EventType.NEW_CONFIG, this);
		controller.addTypedListener(EventType.ENGINE_STOP_API_RESPONSE, this);
		controller.addTypedListener(EventType.FORCED_CONFIG_API_RESPONSE, this);
		controller.addTypedListener(EventType.ENGINE_STATUS_BACKGROUND, this);
		controller.addTypedListener(EventType.ENGINE_STATUS_FOREGROUND, this);
		controller.addTypedListener(EventType.VISIT_MESSAGE, this);
		controller.addTypedListener(EventType.PLACE_ATTACH_STATE_UPDATE, this);
		controller.addTypedListener(EventType.API_ACTIVITY_UPDATE, this);
		controller.addTypedListener(EventType.DIAGNOSTIC_MESSAGE, this);
		this.actionRegistry = actionRegistry;
		this.context = context;
	}
	
	

	/**
	 * Publishes the new state and wakes every thread blocked in waitForState, which then rechecks
	 * its condition.
	 */
	void setState(EngineState state) {
		synchronized (stateLock) {
			this.state = state;
			stateLock.notifyAll();
		}
	}

	/**
	 * Blocks for at most about timeoutMs until state equals expectedState, and returns quietly
	 * either way, so the caller cannot tell a timeout from success. Each wake-up recomputes the
	 * time left from the fixed start: with timeoutMs 500 and a wake-up after 200 ms, 300 remain. A
	 * timeout of 0 or less returns at once unless the state already matches.
	 */
	void waitForState(EngineState expectedState, int timeoutMs) {
		synchronized (stateLock) {
			long start = System.currentTimeMillis();
			long remaining = timeoutMs;
			while (state != expectedState) {
				if (remaining <= 0L) {
					DiagnosticLog.debug(logTag, "Waiting for Engine state '" + expectedState.toString() + "' failed");
					return;
				}
				// An interrupt only ends the current wait; the loop recomputes the time left and
				// waits again.
				try {
					stateLock.wait(remaining);
				} catch (InterruptedException e) {
					// keep waiting until the timeout runs out
				}
				remaining = timeoutMs - (System.currentTimeMillis() - start);
			}
		}
		// Reached only when the loop exits because the state matched; the timeout path has already
		// returned.
		DiagnosticLog.debug(logTag, "state changed to: " + expectedState.toString());
	}

	void waitForStarted(int timeoutMs) {
		waitForState(EngineState.STARTED, timeoutMs);
	}

	void waitForStopped(int timeoutMs) {
		waitForState(EngineState.STOPPED, timeoutMs);
	}

	/**
	 * Parses a JSON array of place objects. On a parse error, the places built before the bad
	 * element are returned, so the result is never null but may be partial.
	 */
	private List parsePlaces(String json) {
		List places = new ArrayList();
		try {
			JSONArray jsonPlaces = new JSONArray(json);
			for (int i = 0; i < jsonPlaces.length(); i++) {
				JSONObject jsonPlace = jsonPlaces.getJSONObject(i);
				places.add(new com.dalnelin.engine.api.Place(jsonPlace));
			}
		} catch (JSONException e) {
			// return the places parsed so far on failure
			DiagnosticLog.debug(logTag, "unable to convert json to places");
		}
		return places;
	}

	private void reportTelemetryLackPermission() {
		broadcastInfo("Telemetry not logged because there was a lack of permissions");
	}

	/**
	 * A malformed string throws JSONException, which handlePlaceCandidates turns into an API
	 * response format error.
	 */
	private JSONObject parseCandidates(long messagePointer) throws JSONException {
		String json = EngineNative.getCandidatesResponse(messagePointer);
		return new JSONObject(json);
	}

	/**
	 * Rebuilds the circumstance that failed from the four fields of the error message, in the
	 * constructor's argument order: id, pattern, action id, name.
	 */
	private FactualCircumstance buildCircumstanceError(long messagePointer) {
		String id = EngineNative.getCircumstanceErrorId(messagePointer);
		String pattern = EngineNative.getCircumstanceErrorExpression(messagePointer);
		String actionId = EngineNative.getCircumstanceErrorActionId(messagePointer);
		String name = EngineNative.getCircumstanceErrorName(messagePointer);
		return new FactualCircumstance(id, pattern, actionId, name);
	}

	/**
	 * Groups the met circumstances by action id and skips entries whose circumstance_met flag is
	 * false; all results share the one location parsed from the top-level object. For example,
	 * entries met for actions a, a and b give {a: [r1, r2], b: [r3]}. Any JSON error, including a
	 * missing circumstances array or met flag, makes the whole result null.
	 */
	private Map parseCircumstances(String json) {
		try {
			JSONObject jObject = new JSONObject(json);
			Location location = LocationParser.parseLocation(jObject);
			JSONArray circumstances = jObject.getJSONArray("circumstances");
			Map map = new HashMap();
			// <String, List<CircumstanceResult>>
			for (int i = 0; i < circumstances.length(); i++) {
				JSONObject jsonCircumstance = circumstances.getJSONObject(i);
				if (jsonCircumstance.getBoolean(CIRCUMSTANCE_MET_KEY)) {
					CircumstanceResult circumstanceResult = ResultParser.parseCircumstanceResult(jsonCircumstance, location);
					String actionId = circumstanceResult.getCircumstance().getActionId();
					// The first result for an action id creates its list; later results for that
					// id append to it.
					if (!map.containsKey(actionId)) {
						List list = new ArrayList();
						map.put(actionId, list);
					}
					List list = (List) map.get(actionId);
					list.add(circumstanceResult);
				}
			}
			return map;
		} catch (JSONException e) {
			return null;
		}
	}
	
	private Intent createIntent() {
		return new Intent(context, receiverClass);
	}
	
	/**
	 * Wraps the intent in a broadcast PendingIntent with request code 0 and FLAG_UPDATE_CURRENT,
	 * then sends it with the same intent as fill-in; a cancelled PendingIntent is only logged.
	 */
	private void sendIntent(final Intent intent) {
		DiagnosticLog.verbose(logTag, "Send " + intent.getAction()
				+ " to " + receiverClass.getName());
		final PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		try {
			pendingIntent.send(context, 0, intent);
		} catch (PendingIntent.CanceledException e) {
			DiagnosticLog.error(logTag, e.getMessage());
		}
	}
	
	/**
	 * Stores the string in a nested Bundle under the key java.lang.String, and stores that Bundle
	 * under the key bundle, so receivers look the text up by class name.
	 */
	private final void packString(final Intent intent, final String content) {
		final Bundle bundle = new Bundle();
		final String key = String.class.getName();
		bundle.putString(key, content);
		intent.putExtra(BUNDLE_KEY, bundle);
	}
	
	/**
	 * Each Parcelable is keyed by its class name, so if two arguments share a class, only the last
	 * one stays in the Bundle.
	 */
	private final void packParcelables(final Intent intent, final Parcelable... data) {
		final Bundle bundle = new Bundle();
		for (Parcelable parcelable : data) {
			DiagnosticLog.verbose(logTag, "Packing data " + parcelable.getClass().getName());
			bundle.putParcelable(parcelable.getClass().getName(), parcelable);
		}
		intent.putExtra(BUNDLE_KEY, bundle);
	}
	
	/**
	 * All the broadcast helpers check receiverClass first; with no receiver set, nothing is sent
	 * and nothing is logged.
	 */
	private void broadcastStarted() {
		if (receiverClass != null) {
			final Intent intent = createIntent().setAction("com.dalnelin.engine.STARTED");
			sendIntent(intent);
		}
	}

	private void broadcastStopped() {
		if (receiverClass != null) {
			final Intent intent = createIntent().setAction("com.dalnelin.engine.STOPPED");
			sendIntent(intent);
		}
	}

	private void broadcastInfo(final String info) {
		if (receiverClass != null) {
			final Intent intent = createIntent().setAction("com.dalnelin.engine.INFO");			
			packParcelables(intent, new FactualInfo(info));
			sendIntent(intent);
		}
	}

	private void broadcastError(final String message, final int errorCode) {
		if (receiverClass != null) {
			final Intent intent = createIntent().setAction("com.dalnelin.engine.ERROR");			
			final FactualError error = new FactualError(message, errorCode);
			packParcelables(intent, error);
			sendIntent(intent);
		}
	}

	private void broadcastGarageSync() {
		if (receiverClass != null) {
			final Intent intent = createIntent().setAction("com.dalnelin.engine.GARAGE_SYNC");
			sendIntent(intent);
		}
	}

	private void broadcastConfigLoad(final FactualConfigMetadata metadata) {
		if (receiverClass != null) {
			final Intent intent = createIntent().setAction("com.dalnelin.engine.CONFIG_LOAD");
			packParcelables(intent, metadata);
			sendIntent(intent);
		}
	}
	
	// deserialize the config sent by the engine, null if it cannot be read
	private Config parseConfig(byte[] serializedConfig) {
		final Config config = new Config();
		final ConfigParser parser = new ConfigParser(new BinaryProtocol.MessageRegistryBuilder());
		try {
			parser.deserialize(config, serializedConfig);
			return config;
		} catch (ProtocolException e) {
			return null;
		}
	}
	
	// build up the metadata, including garage release if it exists
	private FactualConfigMetadata buildConfigMetadata(Config config) throws FactualException{
		final FactualGarageRelease factualGarage;

		if (config.isSetGarageRelease()) {
			final GarageRelease engineGarage = config.getGarageRelease();

			final List list = new ArrayList();
			// Copies each engine circumstance into a FactualCircumstance, keeping its id,
			// expression, action id and name.
			for (final Circumstance c : (List<Circumstance>) engineGarage.getCircumstances()) {
				list.add(new FactualCircumstance(c.getId(), c.getExpression(), c
						.getActionId(), c.getName()));
			}

			factualGarage = new FactualGarageRelease(engineGarage.getId(), list);

		} else {
			factualGarage = null;
		}

		// The load date is the moment the message is handled. The version lookup throws when the
		// native library did not load, and handleNewConfig reports that as a config update error.
		return new FactualConfigMetadata(
				new Date(),
				config.getTelemetry().getSendBufferSizeKb(),
				config.getTelemetry().getMaxBufferSizeKb(),
				EngineNative.getEngineVersion(),
				factualGarage);
	}

	private void handleErrorMessage(NativeEvent event) {
		long messagePointer = event.getNativePtr();
		String errorText = EngineNative.getMessageErrorText(messagePointer);
		int errorCode = EngineNative.getMessageErrorCode(messagePointer);
		broadcastError(errorText, errorCode);
	}


	/**
	 * Routes a circumstance failure to the action named in it; if no action is registered under
	 * that id, the error is dropped without a broadcast.
	 */
	private void handleCircumstanceError(NativeEvent event) {
		long messagePointer = event.getNativePtr();
		FactualCircumstance circumstance = buildCircumstanceError(messagePointer);
		int errorCode = EngineNative.getMessageErrorCode(messagePointer);
		String actionId = circumstance.getActionId();
		if (actionRegistry.isActionRegistered(actionId)) {
			actionRegistry.getAction(actionId).onCircumstanceError(circumstance,
					new FactualError(EngineNative.getCircumstanceErrorText(), errorCode));
		}
	}



	/**
	 * Each action id gets one onCircumstancesMet call with all of its results. An id without a
	 * registered action is reported as an ACTION_NOT_REGISTERED_ERROR broadcast whose text ends
	 * with that id.
	 */
	private void handleCircumstancesOccurred(NativeEvent event) {
		long messagePointer = event.getNativePtr();
		String json = EngineNative.getCircumstancesResponse(messagePointer);
		Map circumstances = parseCircumstances(json);
		if (circumstances != null) {
			Iterator pairIt = circumstances.entrySet().iterator();
			while (pairIt.hasNext()) {
				Map.Entry pairs = (Map.Entry) pairIt.next();
				String actionId = (String) pairs.getKey();
				if (actionRegistry.isActionRegistered(actionId)) {
					actionRegistry.getAction(actionId).onCircumstancesMet((List) pairs.getValue());
				} else {
					// output an error
					String errorMessage = EngineNative.getActionNotRegisteredText() + actionId;
					broadcastError(errorMessage,
							unnamed.ErrorCode.ACTION_NOT_REGISTERED_ERROR.getValue());
				}
			}
		} else {
			// the response could not be parsed
			broadcastError(EngineNative.getCircumstanceErrorText(),
					unnamed.ErrorCode.INTERNAL_CIRCUMSTANCE_ERROR.getValue());
		}
	}

	/**
	 * The listener travels inside the message, so results go to the listener attached to that
	 * request. Error code NONE means success. ENGINE_NOT_STARTED and LOCATION_REQUEST_ERROR get
	 * their own texts, every other code gets the generic places text, and the engine's numeric
	 * code is attached in all three cases.
	 */
	private void handlePlaceCandidates(NativeEvent event) {
		long messagePointer = event.getNativePtr();
		FactualPlacesListener listener = EngineNative.getPlacesListener(messagePointer);
		int errorCode = EngineNative.getMessageErrorCode(messagePointer);
		ErrorCode errorCodeError = ErrorCode.findByValue(errorCode);
		if (errorCodeError == ErrorCode.NONE) {
			try {
				JSONObject json = parseCandidates(messagePointer);
				List places = ResultParser.parsePlaceCandidates(json);
				listener.onPlacesReceived(places);
			} catch (JSONException e) {
				// A malformed response is reported with the API_RESPONSE_FORMAT_ERROR code rather
				// than the message's own code, which was NONE on this path.
				listener.onPlacesError(new FactualError(EngineNative.getApiResponseFormatErrorText(),
						ErrorCode.API_RESPONSE_FORMAT_ERROR.getValue()));
			}
		} else {
			if (errorCodeError == ErrorCode.ENGINE_NOT_STARTED) {
				listener.onPlacesError(new FactualError(EngineNative.getEngineNotStartedErrorText(), errorCode));
			} else if (errorCodeError == ErrorCode.LOCATION_REQUEST_ERROR) {
				listener.onPlacesError(new FactualError(EngineNative.getNoLocationErrorText(), errorCode));
			} else {
				listener.onPlacesError(new FactualError(EngineNative.getPlacesErrorText(), errorCode));
			}
		}
	}

	/**
	 * While no receiver class is set, does nothing and does not even read the message; otherwise
	 * it decodes the config bytes and broadcasts their metadata as CONFIG_LOAD.
	 */
	private void handleNewConfig(NativeEvent event) {
		DiagnosticLog.debug("ApiEventHandler", "handling new config message");
		if (receiverClass != null) {
			long messagePointer = event.getNativePtr();
			byte[] b = EngineNative.getConfigBytes(messagePointer);
			Config config = parseConfig(b);
			if (config == null) {
				broadcastError("Unable to read the config sent by the engine",
						ErrorCode.CONFIG_UPDATE_ERROR.getValue());
				return;
			}
			try {
				FactualConfigMetadata meta = buildConfigMetadata(config);
				broadcastConfigLoad(meta);
			} catch (FactualException e) {
				broadcastError(e.getMessage(), ErrorCode.CONFIG_UPDATE_ERROR.getValue());
			}
		}
	}

	private void handleInfoMessage(NativeEvent event) {
		long messagePointer = event.getNativePtr();
		String infoText = EngineNative.getMessageInfoText(messagePointer);
		broadcastInfo(infoText);

	}
	
	/**
	 * Unlike the other handlers, reads the message before checking receiverClass, and sends the
	 * text as a plain String extra rather than a Parcelable.
	 */
	private void handleDiagnosticMessage(NativeEvent event) {
		String message = EngineNative.getDiagnosticStringFromMessage(event.getNativePtr());
		if (receiverClass != null) {
			final Intent intent = createIntent().setAction("com.dalnelin.engine.DIAGNOSTIC_MESSAGE");
			packString(intent, message);
			sendIntent(intent);
		}
	}

	// might be null
	void setListener(ContextEventListener listener) {
		this.listener = listener;
	}

	/**
	 * Sets the broadcast target directly, without registering any callback the way setCallback
	 * does.
	 */
	void setReceiverClass(Class receiverClass) {
		this.receiverClass = receiverClass;
	}

	/**
	 * Type 0 builds an arrival; any other type builds a departure, with the dwell time converted
	 * from milliseconds to whole seconds (125400 becomes 125). Both use Location.getTime(), which
	 * Android gives in epoch milliseconds, as the event timestamp.
	 */
	private void handleVisitMessage(NativeEvent event) {
		if (listener != null) {
			long messagePointer = event.getNativePtr();			
			long locationHandle = EngineNative.getLocationHandleFromVisitMessage(messagePointer);
			final Location location = EngineNative.getLocationFromLocationHandle(locationHandle);
			final int type = EngineNative.getVisitTypeFromVisitMessage(messagePointer);
			long timestampSec;
			VisitEvent visit;
			if (type == 0) {
				timestampSec = location.getTime();
				final ArrivalVisit arrivalVisit = new ArrivalVisit(location);
				visit = new VisitEvent(arrivalVisit, null);
			} else {
				long dwellTimeMs = EngineNative.getDwellTimeFromVisitMessage(messagePointer);
				long dwellTimeSec = dwellTimeMs / 1000L;
				timestampSec = location.getTime();
				final DepartureVisit departureVisit = new DepartureVisit(location, dwellTimeSec);
				visit = new VisitEvent(null, departureVisit);
			}
			final ContextEvent contextEvent = new EventBuilder(timestampSec).withVisit(visit).build();
			listener.onContextEvent(contextEvent);
		}
	}

	/**
	 * Status events carry the time they are handled here, not a time from the engine.
	 */
	private void sendEngineStatus(EngineStatus status) {
		if (listener != null) {
			long timestampMs = System.currentTimeMillis();
			final StatusEvent statusEvent = new StatusEvent(timestampMs, status);
			final ContextEvent contextEvent = new EventBuilder(timestampMs)
				.withStatus(statusEvent).build();
			listener.onContextEvent(contextEvent);
		}
	}

	/**
	 * Reads the location and the three place lists from the message; a list that fails to parse
	 * becomes empty or partial rather than stopping the event. The event is stamped with the
	 * location's time.
	 */
	private void handlePlaceAttachState(NativeEvent event) {
		if (listener != null) {
			long messagePointer = event.getNativePtr();

			long locationHandle = EngineNative.getLocationHandleFromPlaceStateMessage(messagePointer);
			Location location = EngineNative.getLocationFromLocationHandle(locationHandle);

			final String currentPlacesJson = EngineNative.getCurrentPlacesFromPlaceStateMessage(messagePointer);
			final String newlyAttachedPlacesJson = EngineNative.getNewlyAttachedPlacesFromPlaceStateMessage(messagePointer);
			final String removedPlacesJson = EngineNative.getRemovedPlacesFromPlaceStateMessage(messagePointer);

			final List currentPlaces = parsePlaces(currentPlacesJson);
			final List newlyAttachedPlaces = parsePlaces(newlyAttachedPlacesJson);
			final List removedPlaces = parsePlaces(removedPlacesJson);

			final PlaceStateEvent placeStateEvent = new PlaceStateEvent(location, currentPlaces, newlyAttachedPlaces, removedPlaces);
			final ContextEvent contextEvent = new EventBuilder(location.getTime()).withPlaceState(placeStateEvent).build();
			listener.onContextEvent(contextEvent);
		}
	}

	/**
	 * Maps the native int codes through findByValue into ActivityType3 and Priority2.
	 */
	private ActivityRecord buildActivity(long timestampSec, int nativeActivityType, int nativeConfidence) {
		return new ActivityRecord(timestampSec,
				unnamed.ActivityType3.findByValue(nativeActivityType),
				unnamed.Priority2.findByValue(nativeConfidence));
	}
	
	private ActivityUpdate buildActivityUpdate(NativeEvent event) {
		long messageHandle = event.getNativePtr();
		ActivityRecord currentActivity = buildActivity(
				EngineNative.getCurrentActivityTimestamp(messageHandle),
				EngineNative.getCurrentActivityType(messageHandle),
				EngineNative.getCurrentActivityConfidence(messageHandle));
		
		ActivityRecord previousActivity = buildActivity(
				EngineNative.getPreviousActivityTimestamp(messageHandle),
				EngineNative.getPreviousActivityType(messageHandle),
				EngineNative.getPreviousActivityConfidence(messageHandle));
		// Only the timestamp is checked; type and confidence play no part in this decision.
		if (previousActivity.getTimestamp() == 0L) {
			// no previous activity
			previousActivity = null;
		}
		return new ActivityUpdate(currentActivity, previousActivity);
	}
	
	private void handleActivityUpdate(NativeEvent event) {
		if (listener != null) {
			ActivityUpdate activityUpdate = buildActivityUpdate(event);
			// The context event is stamped with the current activity's timestamp.
			ContextEvent contextEvent = new EventBuilder(activityUpdate.getCurrent().getTimestamp()).withActivityUpdate(activityUpdate).build();
			listener.onContextEvent(contextEvent);
		}
	}
	
	/**
	 * Picks the receiver by listener kind. A ReceiverCallback goes to ReceiverRegistry, and
	 * broadcasts then target ApiReceiver. Any other listener goes to FactualIntentReceiver, and
	 * broadcasts then target FactualClientReceiver. Either way, this replaces any class set by
	 * setReceiverClass.
	 */
	void setCallback(final FactualListener listener) {				
		if (listener instanceof ReceiverCallback) {
			receiverClass = ApiReceiver.class;
			ReceiverRegistry.setCallback((ReceiverCallback) listener);
		} else {
			receiverClass = FactualClientReceiver.class;
			FactualIntentReceiver.setListener(listener);
		}
	}

	@Override
	public void onEvent(EngineEvent event) {
		switch (event.getType()) {
		case FORCED_CONFIG_API_RESPONSE:
			broadcastGarageSync();
			break;
		case API_ACTIVITY_UPDATE:
			handleActivityUpdate((NativeEvent)event);
		break;
		case NEW_CONFIG:
			handleNewConfig((NativeEvent) event);
			break;
		case TELEMETRY_LACK_PERMISSION:
			reportTelemetryLackPermission();
			break;
		case INFO_MESSAGE:
			handleInfoMessage((NativeEvent) event);
			break;
		case ERROR_MESSAGE:
			handleErrorMessage((NativeEvent) event);
			break;
		case API_PLACE_CANDIDATES_RESPONSE:
			handlePlaceCandidates((NativeEvent) event);
			break;
		case API_CIRCUMSTANCE_OCCURRED:
			handleCircumstancesOccurred((NativeEvent) event);
			break;
		case API_CIRCUMSTANCE_ERROR:
			handleCircumstanceError((NativeEvent) event);
			break;
		case ENGINE_STOP_API_RESPONSE:
			setState(EngineState.STOPPED);
			broadcastStopped();
			break;
		case ENGINE_START_API_RESPONSE:
			setState(EngineState.STARTED);
			broadcastStarted();
			break;
		case VISIT_MESSAGE:
			handleVisitMessage((NativeEvent) event);
			break;
		case ENGINE_STATUS_BACKGROUND:
			sendEngineStatus(EngineStatus.BACKGROUND);
			break;
		case ENGINE_STATUS_FOREGROUND:
			sendEngineStatus(EngineStatus.FOREGROUND);
			break;
		case PLACE_ATTACH_STATE_UPDATE:
			handlePlaceAttachState((NativeEvent) event);
			break;
		case DIAGNOSTIC_MESSAGE:
			handleDiagnosticMessage((NativeEvent) event);
			break;
		default:
			break;
		}
	}
	
}

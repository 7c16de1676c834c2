/*
 * Keeps one engine, one API client and one background handler thread in static fields, so the
 * app's static calls and the Android service lifecycle share the same state. Either initialize or
 * onStartCommand builds these once through initEngine, which also applies any receiver, listener
 * or error listener set before they existed. onStartCommand then starts the engine on a new
 * thread, unless a stored user stop or a disabled client in a headless start shuts the service
 * down. Most engine work is posted as small runnables to the handler, so it runs in order on one
 * thread. Callers that need a running engine wait up to one minute for the start thread to notify
 * them.
 */
package com.dalnelin.engine;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.dalnelin.FactualCircumstance;
import com.dalnelin.FactualError;
import com.dalnelin.FactualException;
import com.dalnelin.engine.api.FactualPlacesListener;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.LocationResult;

import java.util.List;
import java.util.Map;

import org.json.JSONException;

import unnamed.EventListener;
import unnamed.JourneyEventBroadcaster;
import unnamed.ErrorCode;

public abstract class FactualEngineService extends Service implements VisitLocation {
	
	/**
	 * Package-visible so the runnables can log under the same tag.
	 */
	static String logTag = FactualEngineService.class.getName();

	/**
	 * Created once by initHandler and null until initEngine runs; attachPlace posts to it without
	 * a null check, so it needs initialization first.
	 */
	protected static Handler handler;
	
	/**
	 * Upper bound, in milliseconds, for awaitEngine's wait; 60000 ms is one minute.
	 */
	private static int waitTimeoutMs = 60000;
	/**
	 * Set when onStartCommand first launches the engine tasks and cleared by shutdownService, so
	 * repeated start commands don't start the engine twice.
	 */
	private static boolean started = false;
	/**
	 * True from startInBackground until EngineStartRunnable has finished its start attempt;
	 * awaitEngine waits only while it is set.
	 */
	static volatile boolean startInProgress = false;

	private static Context appContext = null;

	protected static Engine engine = null;
	
	protected static com.dalnelin.engine.api.ApiClient apiClient = null;
	
	/**
	 * Holds a receiver class set before apiClient exists; initEngine gives it to the new client
	 * and clears it.
	 */
	private static Class pendingReceiver = null;
	
	/**
	 * Drops the shared objects so the next initEngine rebuilds them; started, pendingReceiver,
	 * pendingCallback and errorListener keep their values.
	 */
	protected static void resetState() {
		appContext = null;
		apiClient = null;
		engine = null;
		AppLifecycle.reset();
		if (handler != null) {
			handler.getLooper().quitSafely();
		}
		handler = null;
	}
	
	protected static Engine requireEngine() throws FactualException {
		if (engine == null) {
			throw new FactualException("Engine not initialized yet");
		}
		return engine;
	}
	
	/**
	 * Blocks on the engine's monitor until EngineStartRunnable calls notifyAll after its start
	 * attempt, or until waitTimeoutMs passes; with no engine or no start in progress it returns at
	 * once.
	 */
	protected static void awaitEngine() {
		if (engine != null) {
			synchronized (engine) {
				try {
					if (startInProgress) {
						engine.wait(waitTimeoutMs);
					}
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}			
		}
	}
	
	/**
	 * Waits at most once, then checks the state again: a call made while the engine is starting
	 * blocks until the start attempt finishes, and throws if the state is still not STARTED.
	 */
	protected static Engine requireRunningEngine() throws FactualException {
		Engine e = requireEngine();
		if (e.getState() != EngineState.STARTED) {
			awaitEngine();
		}
		if (e.getState() != EngineState.STARTED) {
			throw new FactualException("Engine is initialized but not running");
		}
		return e;
	}
	
    /**
     * Checks synchronously that the engine is running, then runs the flush on the handler thread
     * so it is ordered with other posted engine work.
     */
    protected static void flushLocations() throws FactualException {
    	final Engine e = requireRunningEngine();    	
    	FactualEngineService.handler.post(new FlushEngineRunnable(e));
    }
    
    /**
     * Posts a StopEngineRunnable, whose run calls the engine's flushSensors.
     */
    protected static void flushSensors() throws FactualException {
    	final Engine e = requireRunningEngine();
    	FactualEngineService.handler.post(new StopEngineRunnable(e));
    }
	
	protected static boolean isEngineRunning() {
		return (engine != null && engine.getState() == EngineState.STARTED);
	}
	
	/**
	 * Returns the engine's getConfidence result; unlike requireRunningEngine it doesn't need a
	 * started engine.
	 */
	protected static com.dalnelin.engine.api.ConfidenceLevel getEngineCallbacks() throws FactualException {
		if (engine == null) {
			throw new FactualException("Engine not initialized");
		}
		return engine.getConfidence();
	}
	
    protected static String getEngineInfo() throws FactualException {
        return EngineNative.getEngineVersion();
    }
    
	/**
	 * Stores the flag in apiClient at once, which needs initialization; an existing engine gets it
	 * on the handler thread, otherwise EngineStartRunnable later copies it from apiClient.
	 */
	protected static void setUserEnabled(final boolean enabled) {
		FactualEngineService.apiClient.setUserEnabled(enabled);
		if (engine != null) {
			FactualEngineService.handler.post(new SetEnabledRunnable(enabled));
		}
	}
	
	/**
	 * Before initialization the class waits in pendingReceiver; an existing engine is also updated
	 * directly.
	 */
	protected static void setReceiver(final Class c) {
		if (apiClient != null) {
			apiClient.setReceiverClass(c);	
		} else {
			pendingReceiver = c;
		}
		if (engine != null) {
			engine.setReceiverClass(c);
		}
	}
	
	protected static boolean isStarting() {
		return started;
	}
	
	/**
	 * Runs EngineStartRunnable on a new plain thread, not on the handler thread; each call starts
	 * another thread.
	 */
	protected static void startInBackground(final Class c) {
		startInProgress = true;
		(new Thread(new EngineStartRunnable(c))).start();
	}
	
	/**
	 * Clears a stored user stop, then starts the engine directly on a new thread without going
	 * through onStartCommand.
	 */
	protected static void relaunchService(final Class c) {
		if (FactualEngineService.apiClient != null
				&& FactualEngineService.apiClient.isUserStopped()) {
			FactualEngineService.apiClient.clearUserStop();			
		}
		startInBackground(c);
	}
	
	protected static void stopEngine() {		
		if (engine != null) {
			engine.stop();
		}
	}
	
	/**
	 * Persists the user stop before stopping, so a later onStartCommand sees isUserStopped and
	 * shuts the service down; does nothing before initialization.
	 */
	public static void userStopEngineCore() {
    	DiagnosticLog.info(logTag, "user stopEngineCore()");
    	if (apiClient != null) {
    		apiClient.setUserStopped(true);    		
    		FactualEngineService.stopEngine();    		
    	}		
	}
	
	/**
	 * Needs apiClient and appContext from initEngine; storing the action in apiClient lets
	 * restoreState replay it in a headless start.
	 */
	protected static void registerAction(final String action, final Class receiverClass) {
		apiClient.addActionReceiver(action, receiverClass);
		Engine.addActionHandler(action, new com.dalnelin.engine.api.ActionHandler(appContext, receiverClass));		
	}	
	
	/**
	 * Unlike registerAction, the handler is not stored in apiClient, so restoreState does not
	 * replay it.
	 */
	protected static void addActionHandler(String action, com.dalnelin.engine.api.PlaceAction handler) {
		Engine.addActionHandler(action, handler);
	}
	
	/**
	 * The engine is updated first; if Engine.removeAction throws, apiClient still keeps the
	 * action.
	 */
	protected static void removeAction(final String action) throws FactualException {
		Engine.removeAction(action);
		apiClient.removeAction(action);
	}
	
	/**
	 * Stores only the class name, which registerBgJourneyReceiver later resolves with
	 * Class.forName, then installs a JourneyEventBroadcaster as the engine listener.
	 */
	protected static void registerUserJourneyReceiver(final Class c) {
		apiClient.setJourneyReceiver(c.getName());
		registerCallback(new JourneyEventBroadcaster(appContext, c));		
	}

	/**
	 * Always keeps the listener in pendingCallback so an engine created later by initEngine gets
	 * it too; a new callback replaces the previous one.
	 */
	protected static void registerCallback(final EventListener callback) {
		if (engine != null) {
			engine.setListener(callback);
		}
		pendingCallback = callback;
	}	

	/**
	 * Static so initEngine, onStartCommand and EngineStartRunnable can report errors even before
	 * an engine exists.
	 */
	static com.dalnelin.engine.api.FactualListener errorListener = null;
	protected static void setErrorListener(com.dalnelin.engine.api.FactualListener l) {
		if (engine != null) {
			engine.setErrorListener(l);
		}
		errorListener = l;
	}

	private static EventListener pendingCallback = null;

	/**
	 * The key is checked after it is set, so a null apiKey makes this throw Missing API key even
	 * though initialization succeeded.
	 */
	public static void initialize(Context ctx, String apiKey) throws FactualException {
		initEngine(ctx);
		apiClient.setApiKey(apiKey);
		requireApiKey();
	}
	
	/**
	 * Each shared object is created only if absent, so repeated calls are harmless and the first
	 * context passed is the one kept. The handler comes last because initHandler reads appContext.
	 */
	private static void initEngine(Context ctx) throws FactualException {		
		if (appContext == null) {
			appContext = ctx;
		}
		if (apiClient == null) {
			apiClient = new com.dalnelin.engine.api.ApiClient(ctx);
			if (pendingReceiver != null) {
				apiClient.setReceiverClass(pendingReceiver);
				pendingReceiver = null;
			}
		}
		if (engine == null) {
			engine = new Engine(ctx);
			if (errorListener != null) {
				engine.setErrorListener(errorListener);
			}						
			if (pendingCallback != null) {
				engine.setListener(pendingCallback);
			}
		}
		initHandler();
	}

	/**
	 * requireApiKey throws before appContext is used, so an uninitialized call fails with Missing
	 * API key; the service then goes through onStartCommand.
	 */
	protected static void launchService(final Class c) throws FactualException {
		requireApiKey();
		DiagnosticLog.info(logTag, "ENGINE START SERVICE within " + appContext.getApplicationContext().getPackageName());
		Intent intent = new Intent(appContext, c);
		appContext.startService(intent);			
	}
	
	/**
	 * The thread, the handler and AppLifecycle's initialization with that handler happen together,
	 * only on first creation.
	 */
	private static void initHandler() {
		if (handler == null) {
			HandlerThread t = new HandlerThread(FactualEngineService.class.getName());
			t.start();			
			Looper l = t.getLooper();
			handler = new Handler(l);
			AppLifecycle.init((Application) appContext.getApplicationContext(), handler);
		}
	}

	/**
	 * The circumstance is saved to apiClient before engine registration, so it is kept for
	 * headless replay even if requireEngine throws; JSON and engine errors are rethrown as
	 * CallbackReceiver with the same message.
	 */
	protected static void registerCircumstance(final FactualCircumstance circumstance) throws com.dalnelin.engine.api.CallbackReceiver {
		if (circumstance == null) {
			throw new com.dalnelin.engine.api.CallbackReceiver("Circumstance is null");
		}
		try {
			apiClient.addCircumstance(circumstance);
			requireEngine().registerCircumstance(circumstance);			
		} catch (JSONException | FactualException e) {
			throw new com.dalnelin.engine.api.CallbackReceiver(e.getMessage());
		}
	}
	
	/**
	 * The engine is updated first; when no engine exists the copy stored in apiClient stays.
	 */
	protected static void unregisterCircumstance(final String circumstanceId) throws com.dalnelin.engine.api.CallbackReceiver {
		try {
			requireEngine().unregisterCircumstance(circumstanceId);
			apiClient.removeCircumstance(circumstanceId);
		} catch (FactualException e) {
			throw new com.dalnelin.engine.api.CallbackReceiver(e.getMessage());
		}		
	}
	
	/**
	 * Does nothing when no engine exists yet.
	 */
	protected static void postListener(final com.dalnelin.engine.api.ConfidenceLevel listener) {
		if (engine != null) {
			FactualEngineService.handler.post(new RegisterListenerRunnable(listener));
		}		
	}
	
	/**
	 * Whether an engine is running is checked later on the handler thread by PlacesAttachRunnable,
	 * which reports failures to the listener.
	 */
	protected static void attachPlace(final FactualPlacesListener listener, final Location location) {
		FactualEngineService.handler.post(new PlacesAttachRunnable(listener, location));
	}	
	
	/**
	 * Same user-stop clearing as relaunchService, but restarts through the Android service so
	 * onStartCommand runs.
	 */
	protected static void restartEngine(final Class journeyClass) throws FactualException {
		if (apiClient != null
				&& apiClient.isUserStopped()) {
			apiClient.clearUserStop();
		}
		launchService(journeyClass);
	}

	private static void requireApiKey() throws FactualException {
		if (apiClient == null || apiClient.getApiKey() == null) {
			throw new FactualException("Missing API key");
		}
	}
	
	/**
	 * Runs on the caller's thread; results that arrive while the engine isn't started are logged
	 * and dropped, not queued.
	 */
	public static void sendLocationResult(LocationResult loc) throws FactualException {
		if (isEngineRunning()) {
			(requireRunningEngine()).handleLocations(loc);
		} else {
			DiagnosticLog.info(logTag, "engine not started, not sending location result");
		}
	}
	
	/**
	 * Registers this service for foreground and background callbacks; in a headless start the
	 * stored registrations are restored before the engine start thread begins.
	 */
	private void startEngineTasks(final boolean headless) {
		AppLifecycle.getInstance().register(this);
		if (headless) {
			restoreState();
		}
		startInBackground(getClass());
		DiagnosticLog.info(logTag, "start service, headless " + headless);
	}	

	/**
	 * Forwards the change to the engine on the handler thread; ignored while no engine exists.
	 */
	private void notifyBackground() {
		if (engine != null) {
			FactualEngineService.handler.post(new BackgroundRunnable(this));
		}		
	}
	
	private void notifyForeground() {
		if (engine != null) {
			FactualEngineService.handler.post(new ForegroundRunnable(this));
		}		
	}	

	/**
	 * Returns true only when an engine exists and the intent carries an activity-recognition or
	 * location result, activity checked first; anything else, including such results before an
	 * engine exists, takes the normal start path.
	 */
	private boolean handleIntent(final Intent intent) {
		if (intent != null) {
			if ((engine != null) && (ActivityRecognitionResult.hasResult(intent))) {
				ActivityRecognitionResult result = ActivityRecognitionResult.extractResult(intent);
				DiagnosticLog.warn(logTag, "onStartCommand ACTIVITY " + result);
				engine.handleActivity(ActivityRecognitionResult.extractResult(intent));
				return true;
			} else if ((engine != null) && (LocationResult.hasResult(intent))) {
				LocationResult result = LocationResult.extractResult(intent);
				DiagnosticLog.info(logTag, "Look, a LocationResult: " + result.toString());					
				engine.handleLocations(result);
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Resetting started lets a later onStartCommand start the engine tasks again.
	 */
	private void shutdownService() {
		stopSelf();
		started = false;
		DiagnosticLog.info(logTag, "stop service");					
	}	

	/**
	 * Replays registrations stored in apiClient; runs after initEngine, whose apiClient and engine
	 * the replayed calls need.
	 */
	private void restoreState() {
		registerBgReceiver();
		registerBgJourneyReceiver();
		registerBgActions();
		registerBgCircumstances();
	}

	private void registerBgReceiver() {
		Class receiverClass = apiClient.getReceiverClass();
		if (receiverClass != null) {
			DiagnosticLog.info(logTag, "bg register receiver: " + receiverClass.getName());
			setReceiver(receiverClass);
		}
	}
	
	/**
	 * Each stored action goes back through registerAction, which writes it to apiClient again.
	 */
	@SuppressWarnings("unchecked")
	private void registerBgActions() {
		Map<String, Class> actionReceivers = apiClient.getActionReceivers();
		for (Map.Entry<String, Class> entry : actionReceivers.entrySet()) {
			String action = entry.getKey();
			Class receiverClass = entry.getValue();
			DiagnosticLog.info(logTag, "bg register action receiver: " + action + " " + receiverClass.getName());
			registerAction(action, receiverClass);
		}		
	}

	/**
	 * A circumstance that fails to register is logged and skipped, so one bad entry doesn't stop
	 * the rest.
	 */
	private void registerBgCircumstances() {
		List<FactualCircumstance> circs = apiClient.getCircumstances();
		for (FactualCircumstance c : circs) {
			try {
				DiagnosticLog.info(logTag, "bg register circumstance: " + c.getCircumstanceId());
				registerCircumstance(c);
			} catch (com.dalnelin.engine.api.CallbackReceiver e) {
				DiagnosticLog.info(logTag, "bg register circumstance failed: " + e.getMessage());
			}				
		}
	}
	
	/**
	 * A stored name that no longer resolves to a class is logged and ignored.
	 */
	private void registerBgJourneyReceiver() {
		String journeyReceiverName = apiClient.getJourneyReceiverName();
		if (journeyReceiverName != null) {
		try {
			Class journeyReceiverClass = Class.forName(journeyReceiverName);
			DiagnosticLog.info(logTag, "bg user journey receiver: " + journeyReceiverClass);
			registerUserJourneyReceiver(journeyReceiverClass);					
		} catch (ClassNotFoundException | ClassCastException e) {
			DiagnosticLog.warn(logTag, "bg user journey receiver not found: " + journeyReceiverName);
		}
		}
	}
	
	@Override
	public void onBecameForeground() {
		notifyForeground();		
	}

	@Override
	public void onBecameBackground() {
		notifyBackground();		
	}
	
	/**
	 * Engine shutdown is posted to the handler, so it runs after onDestroy returns and after
	 * engine work already queued.
	 */
	@Override
	public void onDestroy() {
		DiagnosticLog.info(logTag, "in onDestroy() at beginning");
		if (engine != null) {
			FactualEngineService.handler.post(new DestroyRunnable(this));
		}	
		DiagnosticLog.info(logTag, "in onDestroy() after if");
		super.onDestroy();
	}

	@Override
	public void onTrimMemory(int level) {
	}	

	/**
	 * A stored user stop shuts down and returns START_NOT_STICKY; a disabled client in a headless
	 * start shuts down but returns START_STICKY; otherwise the engine tasks start once per started
	 * flag. An initialization failure is reported as ENGINE_INITIALIZATION_ERROR and shuts the
	 * service down.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);

		//
		// Check if this was a request from GoogleApi, if so then
		// don't initialize or do anything, just provide the location
		// result into the engine (and return).
		//
		if (handleIntent(intent)) {
			return START_STICKY;		
		}
		
		DiagnosticLog.info(logTag, "onStartCommand " + intent + " " + flags);
		boolean headless = false;

		try {
	        initEngine(getApplicationContext());
	        // True when AppLifecycle reports the app in the background; this selects restoreState
	        // and the disabled-shutdown case.
	        headless = AppLifecycle.getInstance().isInBackground();
			
			if (apiClient.isUserStopped()) {
				DiagnosticLog.info(logTag, "previously stopped by user, stopping");	

				shutdownService();
				return START_NOT_STICKY;			
			} else if (!apiClient.isEnabled() && headless) {
				shutdownService();
			} else if (!started) {
				started = true;
				startEngineTasks(headless);
			}

		} catch (FactualException e) {
			if (errorListener != null) {				
				errorListener.onError(new FactualError(e.getMessage(), ErrorCode.ENGINE_INITIALIZATION_ERROR.getValue()));
	        }
			shutdownService();
		}
		return START_STICKY;
	}	
	
}

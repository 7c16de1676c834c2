/*
 * Static JNI bridge to the native library engine-core, which is loaded once when the class
 * initializes; the outcome is kept in libraryLoaded. The engine and its messages are addressed by
 * long handles. initializeNativeEngine returns the engine handle that start, stopEngine and the
 * circumstance, telemetry and config calls take. Message handles are built here
 * (createActivityMessage, createErrorMessage, createNativeMessage) or arrive on engine events, are
 * read through the getters, and are released with destroyMessage. Only getEngineVersion checks the
 * load flag; any other native method called after a failed load throws UnsatisfiedLinkError.
 */
package com.dalnelin.engine;

import android.location.Location;

import com.dalnelin.FactualException;
import com.dalnelin.engine.api.FactualPlacesListener;
import com.dalnelin.engine.driver.ActivityDriver;
import com.dalnelin.engine.driver.LocationDriver;
import com.dalnelin.engine.driver.NetworkDriver;
import com.dalnelin.engine.event.EventController;
import com.dalnelin.engine.telemetry.ContextInfo;

public class EngineNative {
        
    static {
        // A missing or incompatible library is caught so that class loading still succeeds;
        // callers learn of the failure through libraryLoaded.
        try {
            System.loadLibrary("engine-core");
            libraryLoaded = true;
        } catch (UnsatisfiedLinkError e) {
            libraryLoaded = false;
        }
    }

    /**
     * Has no initializer, so the value written by the static block above stands; static
     * initializers run in textual order, and adding an initializer here would overwrite that
     * result.
     */
    public static Boolean libraryLoaded;
    
    /**
     * Passes both enums to the native builder as their int codes from getValue; the returned long
     * is a native message handle.
     */
    public static long createActivityMessage(long activityTime, unnamed.ActivityType activityType, unnamed.ActivityConfidence confidence) {
        return createActivityMessageNative(activityTime, activityType.getValue(), confidence.getValue());
    }
    
    /**
     * Same pattern for error messages: the error code becomes its int value before crossing into
     * native code.
     */
    public static long createErrorMessage(unnamed.ErrorCode errorCode, String errorText) {
        return createErrorMessageNative(errorCode.getValue(), errorText);
    }
    
    /**
     * Throws when the static load failed; relies on the static block having set libraryLoaded,
     * since unboxing a null Boolean would throw NullPointerException.
     */
    public static void checkLibraryLoaded() throws FactualException {
        if (!libraryLoaded) {
            throw new FactualException("Native library load failure");
        }
    }
    
    public static String getEngineVersion() throws FactualException {
        checkLibraryLoaded();
        return getEngineVersionNative(); // actual native call here
    }
    
    public native static long createErrorMessageNative(int errorCode, String errorText);

    public native static long createActivityMessageNative(long activityTime, int activityType, int confidence);
    
    public native static void callMessageHandler(long messagePointer, long messageHandlerPointer);

    public native static long createNativeMessage(int messageType);

    public native static long createDebugTelemetryMessageHandle(String data);
    

    /**
     * Returns the engine handle used by every per-engine call below; the data folder path and the
     * controller, driver and context objects are handed to the native side at this point.
     */
    public native static long initializeNativeEngine(String pathToDataFolder, EventController eventController, NetworkDriver networkDriver, LocationDriver locationDriver,
                                                     ActivityDriver activityDriver, ContextInfo contextInfo);

    public native static void start(long enginePointer, String deviceId);
    
    public native static void stopEngine(long enginePointer);
    
    public native static void registerCircumstance(long enginePointer, String id, String pattern, String actionId, String name);
    
    public native static void unregisterCircumstance(long enginePointer, String id);
    
    public native static void runCircumstances(long enginePointer, long messagePointer);
    
    public native static int getEngineState(long enginePointer);
    
    public native static void forceTelemetrySend(long enginePointer);

    public native static void forceTelemetrySendInternal(long enginePointer);

    public native static void setVisitConfidence(long enginePointer, int confidenceRadius);
    
    public native static void requestOnDemandConfigUpdate(long enginePointer);

    /**
     * ApiEventHandler reads a listener of this type back out of place-candidate response messages
     * with getPlacesListener and reports places or an error to it.
     */
    public native static void genPlaceCandidates(long enginePointer, FactualPlacesListener listener, long locationMessagePointer);

    public native static void verifyPlaces(long enginePointer, String verb, String[] keys, String[] values, String origin) throws com.dalnelin.FactualException;
    
    public native static void setBackgroundEnabled(long enginePointer, boolean backgroundEnabled);
    
    public native static void enableCircumstance(long enginePointer, String circumstanceId);
    
    public native static void disableCircumstance(long enginePointer, String circumstanceId);

    public native static String getDeviceId(long enginePointer);

    public native static boolean isFactualObservationGraph();
    
    public native static byte[] getConfigBytes(long messagePointer);

    public native static String getDiagnosticStringFromMessage(long messagePointer);
    
    public native static String getEngineVersionNative();
    
    /**
     * Error code of a message; ApiEventHandler maps it with ErrorCode.findByValue, where NONE
     * means success.
     */
    public native static int getMessageErrorCode(long messagePointer);
    
    public native static String getMessageErrorText(long messagePointer);

    public native static String getMessageInfoText(long messagePointer);

    public native static String getCurrentPlacesFromPlaceStateMessage(long messagePointer);

    public native static String getNewlyAttachedPlacesFromPlaceStateMessage(long messagePointer);

    public native static String getRemovedPlacesFromPlaceStateMessage(long messagePointer);

    /**
     * Turns a location handle taken from a visit or place-state message into an Android Location.
     */
    public native static Location getLocationFromLocationHandle(long locationHandle);

    public native static long getLocationHandleFromVisitMessage(long messagePointer);

    public native static long getDwellTimeFromVisitMessage(long messagePointer);

    public native static int getVisitTypeFromVisitMessage(long messagePointer);

    public native static int getVisitConfidence(long enginePointer);

    public native static long getLocationHandleFromPlaceStateMessage(long visitMessagePointer);

    public native static int getPreviousActivityConfidence(long messagePointer);

    public native static int getPreviousActivityType(long messagePointer);

    /**
     * ApiEventHandler reads a value of 0 as meaning there was no previous activity.
     */
    public native static long getPreviousActivityTimestamp(long messagePointer);

    public native static int getCurrentActivityConfidence(long messagePointer);

    public native static int getCurrentActivityType(long messagePointer);

    public native static long getCurrentActivityTimestamp(long messagePointer);

    public native static boolean isAdIdEnabled();

    public native static FactualPlacesListener getPlacesListener(long messagePointer);

    public native static String getCircumstancesResponse(long messagePointer);

    public native static String getCandidatesResponse(long messagePointer);

    public native static String getCircumstanceErrorId(long messagePointer);

    public native static String getCircumstanceErrorExpression(long messagePointer);

    public native static String getCircumstanceErrorActionId(long messagePointer);

    public native static String getCircumstanceErrorName(long messagePointer);

    public native static boolean destroyMessage(long messagePointer);
    
    /**
     * These fixed texts are the messages ApiEventHandler puts into the errors it reports;
     * getActionNotRegisteredText has the action id appended to it.
     */
    public native static String getNoLocationErrorText();
    
    public native static String getPlacesErrorText();
    
    public native static String getApiResponseFormatErrorText();
    
    public native static String getEngineNotStartedErrorText();
    
    public native static String getActionNotRegisteredText();
    
    public native static String getCircumstanceErrorText();
    
    public native static String getForceTelemetrySendInfoText();
    
}

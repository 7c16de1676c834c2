/*
 * Declares the callbacks through which a visits component reports lifecycle changes together with
 * location fixes, configuration, errors, named values and typed events such as sessions, scans and
 * visit detections. There are no default methods, so an implementer must provide every callback,
 * even ones it ignores. The visit detection callback is marked as never receiving null.
 */
package com.nornera.android.location.private_;

import android.location.Location;
import android.support.annotation.NonNull;

import com.nornera.android.core.private_.ConfigData;
import com.nornera.android.location.ServiceError;
import com.nornera.android.location.models.SerializableAddress;

import java.util.Map;

public interface VisitsListener
{
    void onStop();

    void onPause();

    void onResume();

    void onLocationAddress(Location mLocation, SerializableAddress mAddress);

    void onLocationChanged(Location mLocation, boolean changedLocProvider);

    void onCoreEvent(ConfigData configData);

    void onLocationEvent(ServiceError event);

    void onNamedTimestamp(String name, long timestamp);

    void onNamedValues(String name, Map<String, String> values);

    void onAdEvent(AdEvent event);

    void onDataCollectionDisabled(DataCollectionDisabledEvent event);

    void onBluetoothScan(BluetoothScanEvent event);

    void onMobileNetworkInfo(MobileNetworkInfoEvent event);

    void onLocations(LocationsEvent event);

    void onActivityRecognition(ActivityRecognitionEventType lastActivity);

    void onUserSession(UserSession event);

    void onUserSessions(UserSession userSession, UserSession userSession2);

    void onVisitDetection(@NonNull VisitDetectionEvent event);

    void onBattery(BatteryEvent event);
}

/*
 * Answers Wi-Fi scan requests with LocationsEvent results and reuses a recent result when it can.
 * register subscribes to WifiDetectorHelper events, registers a receiver for scan-result and
 * Wi-Fi-state broadcasts, and may seed lastResult from the scan results the system already holds.
 * addPendingRequest then either replays lastResult, starts a scan and queues the request under a
 * timeout, or queues it behind a scan already running. performScan, triggered by the receiver on
 * the module thread, builds a new result and answers and clears every queued request. resultFilter
 * rejects scan lists already seen, and scanInProgress keeps one scan and one timeout open at a
 * time.
 */
package com.nornera.android.location.private_;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import com.nornera.android.core.ContextHolder;
import com.nornera.android.core.private_.TimeProvider;
import com.nornera.android.location.EventBus;
import com.nornera.android.location.Module;
import com.nornera.android.location.ServiceError;
import com.nornera.android.location.TypedEventSubscriber;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import unnamed.CountdownTimer;
import unnamed.DeferrableTask;
import unnamed.LogHelper;

public class WifiScanTask2 extends Module {

  public static final String TAG = LogHelper.buildClassTag(WifiScanTask2.class);

  /**
   * Age limit for system-held results used to seed lastResult at registration; anything 60 minutes
   * old or older is ignored.
   */
  private static long minScanInterval = TimeUnit.MINUTES.toMillis(60);

  @VisibleForTesting boolean receiverRegistered;
  @VisibleForTesting ScanResultReceiver scanReceiver;

  private TypedEventSubscriber<WifiDetectorHelper> listenerNotifier;
  private CountdownTimer scheduler;
  private Set<WifiDetectorBase> pendingRequests;
  private boolean scanInProgress;
  private LocationsEvent lastResult;

  private TimeProvider timeProvider;
  private VisitsListener storage;
  private LocationConfig3 config;

  @VisibleForTesting TupleSchemeFactory resultFilter;

  /**
   * Returned by getMinScanInterval, so a cached lastResult is replayed to new requests only while
   * it is at most two seconds old.
   */
  private static long scanTimeout = TimeUnit.SECONDS.toMillis(2);

  private WifiDataProvider wifiDataSource;

  public WifiScanTask2(Context context, EventBus eventBus) {

    super(eventBus);

    ContextHolder.setContext(context);

    scanReceiver = new ScanResultReceiver();
    pendingRequests = new HashSet<>();
    scanInProgress = false;

    config = ServiceLocator.getLocationConfig();
    timeProvider = ServiceLocator.getTimeProvider();
    storage = ServiceLocator.getVisitsListener();
    wifiDataSource = ServiceLocator.getWifiDataProvider();

    listenerNotifier = new TypedEventSubscriber<WifiDetectorHelper>(this) {
      @Override
      public void onEvent(WifiDetectorHelper helper) {
        WifiDetectorBase realRequest = helper.getRequest();
        addPendingRequest(realRequest);
      }
    };

    resultFilter = new TupleSchemeFactory();
  }

  @Override
  public void register() {

    super.register();

    bus.subscribe(WifiDetectorHelper.class, listenerNotifier);

    // Everything below needs a WifiManager; without one, neither the receiver nor lastResult is
    // set up.
    if (wifiDataSource.isAvailable()) {
      registerReceiver3();

      WifiConnectionInfo wifiConnectionInfo = wifiDataSource.getConnectionInfo();
      Boolean is5GHzSupported = wifiDataSource.is5GHzSupported();
      List<ScanResult> scanResults = wifiDataSource.getScanResults();

      // Seeding is skipped for a list the filter has already seen, so the same system scan is not
      // reported twice.
      if (!resultFilter.isDuplicate(scanResults)) {
        if (wifiDataSource.isLocationEnabled()) {
          // Recorded before the event is built, so performScan treats a later broadcast of these
          // same results as a duplicate.
          resultFilter.record(scanResults);

          List<NetworkScanResult> sanitizedScanResults = toScanResults(scanResults);

          Long timestamp = findLatestTimestamp(sanitizedScanResults);

          // Example: newest entry timestamp 10 minutes behind timeProvider's time, with a
          // connection, so lastResult is seeded; 2 hours behind, no timestamp, or no connection,
          // and lastResult stays null.
          if (sanitizedScanResults != null
              && wifiConnectionInfo != null
              && isWithinInterval(timestamp)) {
            lastResult = new LocationsEvent.Builder()
                .setScanResults(sanitizedScanResults)
                .setConnectionInfo(wifiConnectionInfo)
                .setTimestamp(timestamp)
                .setFiveGhzSupported(is5GHzSupported)
                .build();
          }
        } else if (isScanDue() && wifiConnectionInfo != null) {
          // With location off, only the connected network can be reported, stamped with the
          // current time, and only when Wi-Fi location is enabled in the config.
          lastResult = new LocationsEvent.Builder()
              .setScanResults(toWifiResults(wifiConnectionInfo))
              .setConnectionInfo(wifiConnectionInfo)
              .setTimestamp(timeProvider.getTime())
              .setFiveGhzSupported(is5GHzSupported)
              .build();
        }
      }
    }
  }

  @Override
  public void onStart() {
    // Dispatches the seeded result to whatever requests are already queued, which may be none.
    if (lastResult != null) {
      bus.dispatch(lastResult, new HashSet(pendingRequests));
    }
  }

  @Override
  public void onStop() {

    pendingRequests.clear();
    scanInProgress = false;

    if (scheduler != null) {
      scheduler.cancel();
    }
    if (receiverRegistered) {
      unregisterReceiver3();
    }

    bus.unsubscribe(WifiDetectorHelper.class, listenerNotifier);

    unregister();
  }

  @Override
  public void onDestroy() {

    if (receiverRegistered) {
      unregisterReceiver3();
    }
  }

  private @Nullable List<NetworkScanResult> toScanResults(@Nullable List<ScanResult> results) {
    return (results != null) ?
        toScanResults(results, wifiDataSource.getConnectionInfo()) :  null;
  }

  @VisibleForTesting static List<NetworkScanResult> toScanResults(List<ScanResult> results,
                                                                  WifiConnectionInfo connection) {
    List<NetworkScanResult> networkResults = new ArrayList<>();

    for (ScanResult scanResult : results) {
      boolean connected = false;
      // Only the entry whose BSSID equals the connected network's BSSID is marked connected; with
      // no connection or no BSSID, none is.
      String connectionBssid = (connection != null) ? connection.getBssid() : null;
      if (connectionBssid != null) {
        connected = connectionBssid.equals(scanResult.BSSID);
      }
      networkResults.add(NetworkScanResult.fromScanResult(scanResult, connected));
    }

    return networkResults;
  }

  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
  private Long findLatestTimestamp(List<NetworkScanResult> scanResults) {
    Long latest = null;
    if (scanResults != null && scanResults.size() > 0) {
      for (NetworkScanResult result : scanResults) {
        // Entries without a timestamp are skipped; if none has one, null is returned, which
        // isWithinInterval treats as out of range.
        latest = result.hasTimestamp() ?
            Long.valueOf(Math.max(result.getTimestamp(), latest != null ? latest : 0L)) : latest;
      }
    }
    return latest;
  }

  private void addPendingRequest(WifiDetectorBase request) {
    long now = timeProvider.getTime();

    // Example: lastResult stamped 1500 ms before now is within the two-second window, so it is
    // replayed without scanning.
    if (lastResult != null
        && (now - lastResult.getTimestamp()) <= getMinScanInterval()) {
      bus.dispatch(lastResult, Collections.singletonList(request));
      // Storage is notified on every replay, so it can receive the same event several times.
      storage.onLocationsEvent(lastResult);

    } else if (!scanInProgress) {

      // Only a successful startScan marks a scan in progress; a refused start fails this request
      // alone.
      if (wifiDataSource.startScan()) {
        scanInProgress = true;

        pendingRequests.add(request);

        DeferrableTask task = new DeferrableTask() {
          @Override
          public void execute() {
            // If performScan already ran, scanInProgress is false and the timer does nothing.
            if (scanInProgress && !pendingRequests.isEmpty()) {
              ServiceError error = ServiceError.forTimeout(4);
              bus.dispatchError(error, new HashSet(pendingRequests));
              storage.onLocationEvent(error);
              scanInProgress = false;
              pendingRequests.clear();
            }
          }
        };
        scheduler = new CountdownTimer(bus.getThreadFor(this), task);
        scheduler.schedule(getScanTimeout());
      } else {
        ServiceError error = ServiceError.forServiceUnavailable(4);
        bus.dispatchError(error, Collections.singletonList(request));
        storage.onLocationEvent(error);
      }
    } else {
      // A scan is already running, so this request waits for its results or its timeout.
      pendingRequests.add(request);
    }
  }

  @VisibleForTesting void performScan() {
    // Cleared first so a timeout that still fires finds nothing to fail.
    scanInProgress = false;

    if (scheduler != null) {
      scheduler.cancel();
    }

    // check duplicated results before further processing
    List<ScanResult> scanResults = wifiDataSource.getScanResults();

    // A list identical to the last recorded one fails all queued requests instead of being
    // reported again.
    if (resultFilter.isDuplicate(scanResults)) {
      ServiceError error = ServiceError.forSystemPolicy(4);
      bus.dispatchError(error, new HashSet(pendingRequests));
      storage.onLocationEvent(error);
      pendingRequests.clear();

    } else {
      WifiConnectionInfo connection = wifiDataSource.getConnectionInfo();
      Boolean wifi5GhzSupported = wifiDataSource.is5GHzSupported();

      boolean locationEnabled = wifiDataSource.isLocationEnabled();
      List<NetworkScanResult> filteredResults = toScanResults(scanResults);

      // With location on, the full scan list is used; with it off, only the connected network, and
      // only if Wi-Fi location is enabled in the config.
      boolean canUseNetworkScanResults = locationEnabled && filteredResults != null;
      boolean canUseWifiResults = !locationEnabled
          && isScanDue()
          && connection != null;

      if (!canUseNetworkScanResults && !canUseWifiResults) {
        ServiceError error = ServiceError.forServiceUnavailable(4);
        bus.dispatchError(error, new HashSet(pendingRequests));
        storage.onLocationEvent(error);
        pendingRequests.clear();

      } else {
        // Only usable results are recorded, so a failed attempt does not block the same list
        // later.
        resultFilter.record(scanResults);
        long timestamp = timeProvider.getTime();
        lastResult = new LocationsEvent.Builder()
            .setScanResults(canUseNetworkScanResults
                ? filteredResults
                : toWifiResults(connection))
            .setConnectionInfo(connection)
            .setTimestamp(timestamp)
            .setFiveGhzSupported(wifi5GhzSupported)
            .build();
        // The set is copied before dispatch because it is cleared right after.
        bus.dispatch(lastResult, new HashSet(pendingRequests));
        storage.onLocationsEvent(lastResult);
        pendingRequests.clear();
      }
    }
  }

  class ScanResultReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, final Intent intent) {
      bus.runOnModule(WifiScanTask2.this, new Runnable() {
        @Override
        public void run() {
          // A Wi-Fi state broadcast triggers processing only when Wi-Fi turned off, which answers
          // or fails waiting requests without waiting for the timeout; other state changes are
          // ignored, and scan-result broadcasts, which lack this extra, always trigger it.
          if (intent.hasExtra(WifiManager.EXTRA_WIFI_STATE)) {
            if (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0) == WifiManager.WIFI_STATE_DISABLED) {
              performScan();
            }
          } else {
            performScan();
          }
        }
      });
    }
  }

  protected @VisibleForTesting void registerReceiver3() {
    IntentFilter filter2 = new IntentFilter();
    filter2.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
    filter2.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);

    // Broadcasts arrive on the handler of this module's thread; receiverRegistered lets onStop and
    // onDestroy unregister only once.
    ContextHolder.getContext().registerReceiver(scanReceiver,
                                                filter2,
                                                "",
                                                bus.getThreadFor(this).getHandler());
    receiverRegistered = true;
  }

  private void unregisterReceiver3() {
    if (receiverRegistered) {
      ContextHolder.getContext().unregisterReceiver(scanReceiver);
      receiverRegistered = false;
    }
  }

  protected @VisibleForTesting long getMinScanInterval() {
    return scanTimeout;
  }

  protected @VisibleForTesting long getScanTimeout() {
    ScanSettings scanSettings = config.getScanConfig();
    return scanSettings != null ? scanSettings.getWifiScanTimeout() : ScanSettings.DEFAULT_WIFI_SCAN_TIMEOUT;
  }

  private boolean isScanDue() {
    ScanSettings scanSettings = config.getScanConfig();
    return scanSettings != null ? scanSettings.isWifiLocationEnabled() : true;
  }

  private boolean isWithinInterval(Long timestamp) {
    // True only when the timestamp is non-null and strictly less than 60 minutes behind
    // timeProvider's time.
    return timestamp != null && minScanInterval > (timeProvider.getTime() - timestamp);
  }

  /**
   * Fills a collection of network scan results with this data, considering it is a connected
   * network.
   */
  private Collection<NetworkScanResult> toWifiResults(@NonNull WifiConnectionInfo wifiInfo) {

    // The single entry is marked connected and carries no MAC address or link speed.
    Collection<NetworkScanResult> networkScanResultCollection = new ArrayList<>();

    networkScanResultCollection.add(new NetworkScanResult.Builder()
                                        .setBssid(wifiInfo.getBssid())
                                        .setSsid(wifiInfo.getSsid())
                                        .setLevel(wifiInfo.getLevel())
                                        .setFrequency(wifiInfo.getFrequency())
                                        .setConnected(true)
                                        .build());

    return networkScanResultCollection;
  }
}

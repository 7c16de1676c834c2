/*
 * Module that classifies the device environment as 1, 2 or 0 and posts an EnvironmentStateEvent on
 * the bus. It caches the latest cell scan and Wi-Fi scan statistics from bus events. On each
 * geofence callback it tries three classifiers in turn: the location level and activity check, the
 * strongest cell signal, then the Wi-Fi statistics. It stops at the first non-zero state. register
 * subscribes to the scan events that fill the caches, and onStop drops those subscriptions and
 * unregisters.
 */
package com.nornera.android.location.private_;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import com.nornera.android.core.ContextHolder;
import com.nornera.android.core.private_.TimeProvider;
import com.nornera.android.location.EventBus;
import com.nornera.android.location.Module;
import com.nornera.android.location.ServiceError;
import com.nornera.android.location.TypedEventSubscriber;

import java.util.Collection;

import unnamed.LogHelper;

public class EnvironmentStateManager extends Module
{

  private static final String logTag = LogHelper.buildClassTag(EnvironmentStateManager.class);
  private WifiScanStats wifiStats;
  private MobileNetworkInfoEvent latestScan;
  private LocationConfig3 provider;
  private TimeProvider clock;
  @VisibleForTesting
  ScanQualityEvaluator scanEvaluator;
  @VisibleForTesting
  ScanStrengthClassifier scanClassifier;
  @VisibleForTesting
  EnvironmentClassifier environmentClassifier;
  private TypedEventSubscriber<MobileNetworkInfoEvent> scanListener;
  private TypedEventSubscriber<LocationsEvent> wifiListener;
  @VisibleForTesting
  AbstractGeofenceListener eventListener;

  /**
   * Thresholds are read from the location config once, here, when the three classifiers are built.
   * A missing environment config falls back to a default VisitConfig.
   */
  public EnvironmentStateManager(Context context, EventBus bus) {
    super(bus);
    ContextHolder.setContext(context);

    provider = ServiceLocator.getLocationConfig();
    clock = ServiceLocator.getTimeProvider();

    VisitConfig config = loadConfig();
    scanEvaluator = new ScanQualityEvaluator(getMinLevel());
    scanClassifier = new ScanStrengthClassifier(config.getStrongCellRange(), config.getWeakCellRange());
    environmentClassifier = new EnvironmentClassifier(config);

    scanListener = new TypedEventSubscriber<MobileNetworkInfoEvent>(this)
    {
      @Override
      public void onEvent(MobileNetworkInfoEvent event) {
        setLatestScan(event);
      }
    };

    wifiListener = new TypedEventSubscriber<LocationsEvent>(this)
    {
      @Override
      public void onEvent(LocationsEvent event) {
        updateWifiScans(event);
      }
    };

    // A geofence event and a geofence error both lead to a classification, so an error still
    // produces a state event built from the cached scans.
    eventListener = new AbstractGeofenceListener(this)
    {
      @Override
      public void onGeofenceEvent(ActivityRecognitionEventType event) {
        handleEvent(event);
      }

      @Override
      public void onGeofenceError(ServiceError error) {
        updateEnvironment();
      }
    };
  }

  @Override
  public void register() {
    super.register();

    bus.subscribe(MobileNetworkInfoEvent.class, scanListener);
    bus.subscribe(LocationsEvent.class, wifiListener);
  }

  @Override
  public void onStart() {
    // eventListener is wrapped in a ConfigHolder and posted to the bus. The callbacks above run
    // only when it is invoked from there.
    bus.post(new ConfigHolder(eventListener));
  }

  @Override
  public void onStop() {
    bus.unsubscribe(MobileNetworkInfoEvent.class, scanListener);
    bus.unsubscribe(LocationsEvent.class, wifiListener);

    unregister();
  }

  @Override
  public void onDestroy() {
  }

  private int getMinLevel() {
    VmConfig vmConfig = provider.getVmConfig();
    // Without a vm config the minimum level passed to ScanQualityEvaluator defaults to 75.
    return vmConfig != null ? vmConfig.getSettings().getMinLevel() : 75;
  }

  private VisitConfig loadConfig() {
    VisitConfig config = provider.getEnvironmentConfig();

    return config == null
        ? new VisitConfig()
        : config;
  }

  private void setLatestScan(MobileNetworkInfoEvent event) {
    this.latestScan = event;
  }

  private void updateWifiScans(LocationsEvent event) {
    if (event != null) {

      Collection<WifiScanItem> currentWifiScans = event.getWifiScans();
      if (currentWifiScans != null) {
        // A null scan list keeps the previous statistics, so classification may use Wi-Fi data
        // from an earlier event.
        this.wifiStats = WifiScanStats.fromScans(currentWifiScans);
      }
    }
  }

  private void handleEvent(ActivityRecognitionEventType event) {
    // A null event skips the location check and goes straight to cell and Wi-Fi classification.
    if (event != null) {
      classifyEvent(event);
    } else {
      classifyScans();
    }
  }

  private void updateEnvironment() {
    classifyScans();
  }

  private void classifyEvent(@NonNull ActivityRecognitionEventType event) {
    VisitLocation location = event.getLocation();
    // ScanQualityEvaluator only returns 2 or 0, so this step either settles on 2 or defers to the
    // cell scans.
    int environmentState = scanEvaluator.evaluate(location);

    if (isKnownState(environmentState)) {
      notifyEnvironment(new EnvironmentStateEvent(environmentState, clock.getTime()));
    } else {
      classifyScans();
    }
  }

  private void classifyScans() {
    // The Wi-Fi fallback decides when no cell scan is cached yet or when the strongest cell falls
    // in neither threshold range.
    if (latestScan != null) {
      Collection<CellTowerInfo> cells = latestScan.getCellTowers();
      int environmentState = scanClassifier.classify(cells);

      if (isKnownState(environmentState)) {
        notifyEnvironment(new EnvironmentStateEvent(environmentState, clock.getTime()));
      } else {
        fallbackClassify();
      }
    } else {
      fallbackClassify();
    }
  }

  private void fallbackClassify() {
    // 0 is the unknown environment state
    int environmentState = wifiStats != null
        ? environmentClassifier.classify(wifiStats)
        : 0;
    notifyEnvironment(new EnvironmentStateEvent(environmentState, clock.getTime()));
  }

  /**
   * Any non-zero value ends the chain of classifiers; only 0 passes the decision to the next one.
   */
  private boolean isKnownState(int environmentState) {
    return environmentState != 0;
  }

  private void notifyEnvironment(@NonNull EnvironmentStateEvent event) {
    bus.post(event);
  }
}

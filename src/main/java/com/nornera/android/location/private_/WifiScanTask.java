/*
 * Runs Bluetooth scans on request and hands the devices seen to requesters in batches. register
 * starts a BluetoothScanner and subscribes to ScanRequestEvent. Each request that passes the
 * permission and configuration checks is queued in pendingRequests; when the scanner allows it, a
 * CountdownTimer on this module's thread later calls flushPendingScans, which sends one
 * BluetoothScanEvent to every queued request and empties the queue. Scanner errors are moved onto
 * the module thread and fail all queued requests at once. onStop cancels the timer, stops the
 * scanner and unsubscribes.
 */
package com.nornera.android.location.private_;

import android.Manifest;
import android.content.Context;
import android.support.annotation.VisibleForTesting;

import com.nornera.android.core.ContextHolder;
import com.nornera.android.core.private_.TimeProvider;
import com.nornera.android.location.EventBus;
import com.nornera.android.location.Module;
import com.nornera.android.location.ServiceError;
import com.nornera.android.location.TypedEventSubscriber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import unnamed.CountdownTimer;
import unnamed.DeferrableTask;
import unnamed.RuntimeChecks;

public class WifiScanTask extends Module {

  private TypedEventSubscriber<ScanRequestEvent> listener;
  private CountdownTimer scheduler;

  private VisitsListener storage;
  private LocationConfig3 config;

  /**
   * Requests waiting for the next flush; addRequest fills it, and a flush or a scanner error
   * empties it.
   */
  @VisibleForTesting protected List<ScanRequest> pendingRequests;

  @VisibleForTesting protected ScanCallback scanCallback;

  @VisibleForTesting protected BluetoothScanner bluetoothScanner;

  private TimeProvider timeProvider;

  public WifiScanTask(Context context, EventBus eventBus) {

    super(eventBus);

    ContextHolder.setContext(context);

    timeProvider = ServiceLocator.getTimeProvider();
    storage = ServiceLocator.getVisitsListener();
    config = ServiceLocator.getLocationConfig();

    pendingRequests = new ArrayList<>();

    scanCallback = new ScanCallback() {
      @Override
      public void onError(ServiceError error) {

        // The error comes from the scanner callback, so the cleanup is posted to this module's
        // thread, the same thread the flush timer runs on.
        eventBus.runOnModule(WifiScanTask.this, new Runnable() {
          @Override
          public void run() {
            // The list is copied before dispatch because it is cleared right afterwards.
            eventBus.dispatchError(error, new ArrayList(pendingRequests));
            storage.onLocationEvent(error);
            pendingRequests.clear();
          }
        });
      }
    };

    // Bluetooth scanning is set up only on Lollipop and later; otherwise bluetoothScanner stays
    // null and canScan rejects every request.
    if (isBluetoothSupported()) {
      bluetoothScanner = new BluetoothScanner(new BluetoothScanCallback(this), scanCallback);
    }
  }

  @Override
  public void onStart() {

  }

  @Override
  public void onStop() {

    if (scheduler != null) {
      scheduler.cancel();
      scheduler = null;
    }

    if (bluetoothScanner != null) {
      bluetoothScanner.stopScan();
    }

    bus.unsubscribe(ScanRequestEvent.class, listener);

    unregister();
  }

  @Override
  public void onDestroy() {

  }

  @Override
  public void register() {
    super.register();

    // The scan starts at registration, not per request, so devices build up between flushes;
    // without both Bluetooth permissions it never starts.
    if (hasBluetoothPermissions() && bluetoothScanner != null) {
      bluetoothScanner.startScan();
    }

    listener = new TypedEventSubscriber<ScanRequestEvent>(this) {
      @Override
      public void onEvent(ScanRequestEvent event) {

        addRequest(event.getRequest());
      }

      @Override
      public Module getOwner() {
        return WifiScanTask.this;
      }
    };

    bus.subscribe(ScanRequestEvent.class, listener);
  }

  private boolean isBluetoothSupported() {

    return RuntimeChecks.isAtLeastLollipop();
  }

  long getScanInterval() {

    ScanSettings scanSettings = config.getScanConfig();

    // The delay before a flush is the configured Bluetooth scan timeout, falling back to the
    // default when there is no scan config.
    return scanSettings != null ? scanSettings.getBluetoothScanTimeout() : ScanSettings.DEFAULT_BLUETOOTH_SCAN_TIMEOUT;
  }

  boolean isScanEnabled() {

    ScanSettings scanSettings = config.getScanConfig();

    // With no scan config, Bluetooth scanning counts as disabled.
    return scanSettings != null ? scanSettings.isBluetoothEnabled() : false;
  }

  boolean hasBluetoothPermissions() {

    boolean hasBluetoothPermission = RuntimeChecks.hasPermission(ContextHolder.getContext(), Manifest.permission.BLUETOOTH);
    boolean hasAdminPermission =
        RuntimeChecks.hasPermission(ContextHolder.getContext(), Manifest.permission.BLUETOOTH_ADMIN);

    return hasBluetoothPermission && hasAdminPermission;
  }

  boolean hasLocationPermissions() {

    boolean hasLocationPermission = RuntimeChecks.hasPermission(ContextHolder.getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
        || RuntimeChecks.hasPermission(ContextHolder.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION);

    return hasLocationPermission;
  }

  private boolean canScan() {

    return hasBluetoothPermissions()
        && hasLocationPermissions()
        && isScanEnabled()
        && bluetoothScanner != null;
  }

  private void addRequest(ScanRequest request) {

    if (canScan()) {
      pendingRequests.add(request);
      // The first allowed request arms the flush timer; later requests join the queue and are
      // flushed with it. If the scanner disallows it, the request just waits in the queue for a
      // later flush.
      if (bluetoothScanner.isScanAllowed() && scheduler == null) {
        DeferrableTask task = new DeferrableTask() {
          @Override
          public void execute() {
            flushPendingScans();
          }
        };
        scheduler = new CountdownTimer(bus.getThreadFor(this), task);
        scheduler.schedule(getScanInterval());
      }
    } else {
      // A rejected request fails at once and on its own, without touching the queue.
      bus.dispatchError(
          ServiceError.forServiceUnavailable(7),
          Collections.singletonList(request));
    }
  }

  private void flushPendingScans() {

    scheduler = null;
    // The scanner is flushed even when nothing is queued; devices are read and dispatched only if
    // at least one request is waiting.
    bluetoothScanner.flush();

    if (!pendingRequests.isEmpty()) {

      Set<BluetoothDeviceInfo> devices = bluetoothScanner.getDevices();
      BluetoothScanEvent event = new BluetoothScanEvent(devices, timeProvider.getTime());
      bus.dispatch(event, new ArrayList(pendingRequests));
      // Storage gets the same event the requesters received; the queue is then cleared.
      storage.onBluetoothScanEvent(event);
      pendingRequests.clear();
    }
  }
}

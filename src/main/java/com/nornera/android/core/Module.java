/*
 * Runs named modules with dependencies through one-time initialize and start hooks. initializeAll
 * collects the module and its dependencies depth-first into an ordered set. It runs onInitialize
 * on each module on the calling thread, then submits one background task that runs onStart on each
 * in the same order. Availability, initialized and started are atomic flags. A throw in either
 * hook marks that module unavailable and logs it, so later steps skip it.
 */
package com.nornera.android.core;

import android.content.Context;
import android.os.Build;

import com.nornera.android.core.private_.Task2;
import com.nornera.android.core.private_.ThreadPools;
import com.nornera.android.core.private_.ThrowingRunnable;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.LogHelper;
import unnamed.RuntimeChecks;
import unnamed.SdkLog;

public class Module<T> {

  private static final String LOG_TAG = LogHelper.buildClassTag(Module.class);

  private AtomicBoolean enabledFlag = new AtomicBoolean(true);
  private AtomicBoolean initialized = new AtomicBoolean(false);
  private AtomicBoolean started = new AtomicBoolean(false);

  private String name;
  private List<Module<T>> dependencies;
  private final Object initLock = new Object();
  private final Object startLock = new Object();

  @SafeVarargs
  public Module(String name, Module<T>... dependencies) {
    this.name = name;
    // Arrays.asList wraps the varargs array; with no dependencies the list is empty.
    this.dependencies = Arrays.asList(dependencies);
  }

  public boolean isAvailable() {
    boolean isAvailable;
    // Below the minimum supported platform version the module reports unavailable, whatever its
    // flag says.
    if (!RuntimeChecks.isMinSdkSupported()) {
      SdkLog.warn(
          String.format(
              Locale.US,
              "This device SDK version is below the minimum required version. Minimum: %s, Current %s",
              Build.VERSION_CODES.ICE_CREAM_SANDWICH,
              Build.VERSION.SDK_INT));
      isAvailable = false;
    } else {
      isAvailable = enabledFlag.get();
    }
    return isAvailable;
  }

  /**
   * Returns true only when this call moved the module from available to unavailable.
   */
  public boolean disableIfAvailable() {
    boolean disabled;
    if (isAvailable() && enabledFlag.compareAndSet(true, false)) {
      disabled = true;
    } else {
      disabled = false;
    }
    return disabled;
  }

  public void stop() {
    initialized.set(false);
    started.set(false);
  }

  /**
   * Sets both flags directly, without calling onInitialize or onStart.
   */
  public void start() {
    initialized.set(true);
    started.set(true);
  }

  public boolean isRunning() {
    return initialized.get() && started.get();
  }

  private void markInitialized() {
    initialized.set(true);
  }

  private boolean isInitialized() {
    return initialized.get();
  }

  private void markStarted() {
    started.set(true);
  }

  private boolean isStarted() {
    return started.get();
  }

  public void markUnavailable() {
    enabledFlag.set(false);
  }

  public void markAvailable() {
    enabledFlag.set(true);
  }

  public boolean isEligible() {
    return true;
  }

  /**
   * A module that is running, unavailable or ineligible is skipped, both as the root of
   * initializeAll and during collection.
   */
  private boolean shouldRun() {
    return !isRunning() && isAvailable() && isEligible();
  }

  @Override
  public String toString() {
    return name;
  }

  public String getName() {
    return name;
  }

  @SuppressWarnings("unchecked")
  public final void initializeAll(Context context, T arg) {
    if (shouldRun()) {
      LinkedHashSet<Module<T>> modules = resolveModules();

      // Every collected module finishes initializing before the start task is submitted, so no
      // onStart runs before all onInitialize calls have returned.
      for (Module module : modules) {
        module.initSafely(context, arg);
      }

      Task2.builder()
          .withExecutor(ThreadPools.getBackgroundPool())
          .withTask(new ThrowingRunnable() {
            @Override
            public void run() {
              for (Module module : modules) {
                module.startSafely(context, arg);
              }
            }
          })
          .submit();
    }
  }

  private void initSafely(Context context, T arg) {
    synchronized (initLock) {
      try {
        // Checking under initLock stops concurrent callers from running onInitialize twice. A
        // module that failed earlier stays unavailable and is skipped.
        if (isAvailable() && !isInitialized()) {
          onInitialize(context, arg);
          markInitialized();
        }
      } catch (Throwable e) {
        markUnavailable();
        logFailure(e);
      }
    }
  }

  private void startSafely(Context context, T arg) {
    synchronized (startLock) {
      try {
        if (isAvailable() && !isStarted()) {
          onStart(context, arg);
          markStarted();
        }
      } catch (Throwable e) {
        markUnavailable();
        logFailure(e);
      }
    }
  }

  protected void onInitialize(Context context, T arg) {
  }

  protected void onStart(Context context, T arg) {
  }

  protected void logFailure(Throwable throwable) {
    SdkLog.error("Module " + name + " failed to initialize. Error: " + throwable.getLocalizedMessage());
  }

  private LinkedHashSet<Module<T>> resolveModules() {
    LinkedHashSet<Module<T>> modules = new LinkedHashSet<>();
    collectModules(modules, new HashSet<Module<T>>());
    return modules;
  }

  /**
   * The resolved set prevents revisits, so cycles terminate. Dependencies are added before the
   * module itself: if A depends on B and B on C, the order is C, B, A. A module that should not
   * run is left out, but its dependencies are still visited.
   */
  private void collectModules(LinkedHashSet<Module<T>> modules, HashSet<Module<T>> resolved) {
    resolved.add(this);

    for (Module<T> dependency : dependencies) {
      if (!resolved.contains(dependency)) {
        dependency.collectModules(modules, resolved);
      }
    }

    if (shouldRun()) {
      modules.add(this);
    }
  }
}

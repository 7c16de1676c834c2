/*
 * Holds global SDK switches and a fixed set of module categories. Version and mode flags are
 * copied from BuildConfig, and SESSION_ID is a fresh random UUID for each class load. Category
 * availability chains to Categories.SDK, so marking SDK unavailable makes every other category
 * unavailable. reset replaces the singleton instance, then re-enables and stops every category.
 */
package com.nornera.android.core;

import android.support.annotation.VisibleForTesting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import unnamed.ScheduledTask;

public class Sdk {

  public static final String SDK_VERSION_NAME = BuildConfig.VERSION_NAME;

  public static final int SDK_VERSION_CODE = BuildConfig.VERSION_CODE;

  public static final boolean STRICT_MODE = BuildConfig.DEBUG;

  public static final boolean ENABLED_BY_DEFAULT = true;

  public static final boolean DEBUG_ONLY = BuildConfig.ENABLE_DEBUG_TOOLS;

  /**
   * Set from PROTOCOL_VERSION, which is 2, so the switch below takes its default branch and fast
   * mode stays off.
   */
  private static final int LOG_LEVEL = BuildConfig.PROTOCOL_VERSION;

  public static final String SESSION_ID = UUID.randomUUID().toString();

  private static boolean enabled = ENABLED_BY_DEFAULT;

  static {
    switch (LOG_LEVEL) {
      case 0:
        ScheduledTask.setFastMode(true);
        break;

      default:
        // Configuration is kept the same.
        break;
    }
  }

  // Singleton behaviour
  private static Sdk instance = new Sdk();

  private Sdk() {
  }

  public static boolean isSdkEnabled() {
    // Reads the replaceable instance, not the enabled flag; isEnabled and isSdkEnabled are
    // independent of each other.
    return instance.isActive();
  }

  /**
   * Enables or disables the SDK globally.
   *
   * @param enabled flag to set as enabled
   */
  public static void setEnabled(boolean enabled) {
    Sdk.enabled = enabled;
  }

  public static boolean isEnabled() {
    return enabled;
  }

  public boolean isActive() {
    return true;
  }

  public static boolean isStrictMode() {
    return STRICT_MODE;
  }

  @VisibleForTesting
  public static void setInstance(Sdk instance) {
    Sdk.instance = instance;
  }

  @VisibleForTesting
  public static void reset() {
    instance = new Sdk();
    Categories.initializeAll();
  }

  public static class Category extends Module<Object> {

    public Category(String name) {
      super(name);
    }

    @Override
    public boolean isAvailable() {
      // Example: with SDK marked unavailable, STORAGE.isAvailable() is false even though its own
      // flag is true. SDK checks only its own flag, which ends the chain.
      return this == Categories.SDK ?
          super.isAvailable() :
          super.isAvailable() && Categories.SDK.isAvailable();
    }

    @Override
    public boolean isEligible() {
      // PERMISSION is never eligible, so shouldRun keeps it out of initializeAll.
      return !this.equals(Categories.PERMISSION);
    }
  }

  public static final class Categories {

    public static final Category SDK = new Category("Sdk");
    public static final Category ERROR_UPLOAD = new Category("Error Upload");
    public static final Category PERMISSION = new Category("Permission");
    public static final Category STORAGE = new Category("Storage");

    public static final List<Category> ALL = new ArrayList<>(Arrays.asList(
        SDK,
        ERROR_UPLOAD,
        PERMISSION,
        STORAGE));

    public static void initializeAll() {
      for (Category category : ALL) {
        // Re-enabling and then clearing initialized and started lets a later initializeAll run
        // every hook again.
        category.markAvailable();
        category.stop();
      }
    }
  }
}

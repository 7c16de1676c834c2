/*
 * Configuration for installed-application uploads, filled either from a JSON object through the
 * inherited parseFromJSON or from built-in defaults. Each field is bound to a JSON key by
 * ConfigKey. Getters expose the fields, and equals, hashCode and toString all cover the same four
 * fields.
 */
package com.nornera.android.core.private_;

import android.support.annotation.VisibleForTesting;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class UserApplicationsConfig extends JsonSerializable2 {

  private static final long SERIAL_VERSION_UID = -7053347521090266038L;

  private static final boolean DEFAULT_INSTALLED_APPS_UPLOAD = false;
  private static final boolean DEFAULT_SYSTEM_APPS_FILTER = true;
  private static final boolean DEFAULT_FALLBACK_METHOD = false;

  /**
   * Seven days in milliseconds: 7 × 86,400,000 = 604,800,000.
   */
  public static final long DEFAULT_UPLOAD_INTERVAL = TimeUnit.DAYS.toMillis(7);

  @VisibleForTesting
  @ConfigKey(key = "inter_upload")
  long uploadInterval;

  @VisibleForTesting
  @ConfigKey(key = "inst_pkgs_enabled")
  boolean installedAppsUploadEnabled;

  @VisibleForTesting
  @ConfigKey(key = "filter_sys_apps")
  boolean systemAppsFilterEnabled;

  @VisibleForTesting
  @ConfigKey(key = "fallback_method_enabled")
  boolean fallbackMethodEnabled;

  /**
   * No defaults are applied first, so any field parseFromJSON leaves unset keeps Java's zero or
   * false. Failures surface as StorageException.
   */
  public UserApplicationsConfig(JSONObject jSONObject) throws StorageException {
    parseFromJSON(jSONObject);
  }

  public UserApplicationsConfig() {
    resetToDefaults();
  }

  public long getUploadInterval() {
    return uploadInterval;
  }

  public boolean isInstalledAppsUploadEnabled() {
    return installedAppsUploadEnabled;
  }

  public boolean isSystemAppsFilterEnabled() {
    return systemAppsFilterEnabled;
  }

  public boolean isFallbackMethodEnabled() {
    return fallbackMethodEnabled;
  }

  /**
   * Defaults are uploads off, system-app filter on, fallback off, and a seven-day interval.
   */
  public void resetToDefaults() {
    uploadInterval = DEFAULT_UPLOAD_INTERVAL;
    installedAppsUploadEnabled = DEFAULT_INSTALLED_APPS_UPLOAD;
    systemAppsFilterEnabled = DEFAULT_SYSTEM_APPS_FILTER;
    fallbackMethodEnabled = DEFAULT_FALLBACK_METHOD;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    UserApplicationsConfig that = (UserApplicationsConfig) o;

    if (uploadInterval != that.uploadInterval) {
      return false;
    }
    if (installedAppsUploadEnabled != that.installedAppsUploadEnabled) {
      return false;
    }
    if (systemAppsFilterEnabled != that.systemAppsFilterEnabled) {
      return false;
    }
    return fallbackMethodEnabled == that.fallbackMethodEnabled;

  }

  @Override
  public int hashCode() {
    // Folds the 64-bit interval into an int by XORing its high and low halves. Each boolean then
    // adds 1 or 0 after the running result is multiplied by 31.
    int result = (int) (uploadInterval ^ (uploadInterval >>> 32));
    result = 31 * result + (installedAppsUploadEnabled ? 1 : 0);
    result = 31 * result + (systemAppsFilterEnabled ? 1 : 0);
    result = 31 * result + (fallbackMethodEnabled ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "UserApplicationsConfig{" +
        "mIntervalBetweenEachUpload=" + uploadInterval +
        ", mInstalledAppsUploadEnabled=" + installedAppsUploadEnabled +
        ", systemAppsFilterEnabled=" + systemAppsFilterEnabled +
        ", fallbackMethodEnabled=" + fallbackMethodEnabled +
        '}';
  }
}

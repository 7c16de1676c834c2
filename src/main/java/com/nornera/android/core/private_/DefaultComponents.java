/*
 * Builds one instance of each core service and wires them together in the constructor, from the
 * settings collected by its Builder. SyncedTimeProvider is created first because the storage cache
 * and the crash reporter both take it. The ConsentState is passed to the reporter builder, so the
 * reporter and getConsent callers share one consent object. All fields are final and assigned
 * once, so each getter always returns the same instance, and every build call creates a new,
 * independent set.
 */
package com.nornera.android.core.private_;

import android.content.Context;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import com.nornera.android.core.schedulers.alarm.AlarmScheduler;

import unnamed.BitmapCache;
import unnamed.CrashReporter;
import unnamed.DisplayHelper;
import unnamed.ErrorReporter;
import unnamed.MemoryBitmapCache;
import unnamed.PermissionHelper;
import unnamed.PermissionOptions;
import unnamed.PermissionRequester;
import unnamed.RuntimeChecks;
import unnamed.ScreenMonitor;
import unnamed.SetCache;
import unnamed.SetCacheImpl;

public class DefaultComponents implements CoreComponents
{

  private final ErrorReporter apiClient;
  private final PermissionHelper eventTracker;
  private final SetCache sessionTracker;
  private final TimeProvider storage;
  private final JobScheduler2 jobScheduler;
  private final BitmapCache location;
  private final DisplayHelper permissions;
  private final Cache cache;
  private final ConsentState consent;

  /**
   * Reached only through Builder.build, which has already checked config and context and replaced
   * a null extras map, so the loop below never sees null extras.
   */
  private DefaultComponents(DefaultComponents.Builder builder)
  {
    storage = new SyncedTimeProvider(builder.context);
    cache = new StorageCache(storage);
    consent = new ConsentState();
    CrashReporter.ReporterBuilder crashReporterBuilder = new CrashReporter.ReporterBuilder()
        .setContext(builder.context)
        .setSettings(builder.config)
        .setTimeProvider(storage)
        .setAppInfo(consent);

    CrashReporter reporter = crashReporterBuilder.build();
    // Extras are copied into the reporter one entry at a time after it is built; an empty map adds
    // nothing.
    for (Map.Entry<String, Serializable> extra : builder.extras.entrySet())
    {
      reporter.addExtra(extra.getKey(), extra.getValue());
    }
    apiClient = reporter;
    // The event tracker wraps the crash reporter itself, together with the builder's sink; sink is
    // never checked, so it may be null here.
    eventTracker = new PermissionRequester(apiClient, builder.sink);
    sessionTracker = new SetCacheImpl(builder.context);
    // A new TaskExecutor is made for each components object, while the AlarmScheduler comes from
    // its getInstance factory for this context.
    jobScheduler = new DefaultJobScheduler(
        builder.context,
        new TaskExecutor(),
        AlarmScheduler.getInstance(builder.context)
    );
    location = new MemoryBitmapCache(builder.context);
    permissions = new ScreenMonitor(builder.context);
  }

  @Override
  public ErrorReporter getApiClient()
  {
    return apiClient;
  }

  @Override
  public PermissionHelper getEventTracker()
  {
    return eventTracker;
  }

  @Override
  public SetCache getSessionTracker()
  {
    return sessionTracker;
  }

  @Override
  public TimeProvider getStorage()
  {
    return storage;
  }

  @Override
  public JobScheduler2 getJobScheduler()
  {
    return jobScheduler;
  }

  @Override
  public BitmapCache getLocation()
  {
    return location;
  }

  @Override
  public DisplayHelper getPermissions()
  {
    return permissions;
  }

  @Override
  public Cache getCache()
  {
    return cache;
  }

  @Override
  public ConsentState getConsent()
  {
    return consent;
  }

  /**
   * Collects settings for DefaultComponents, and each setter returns this for chaining. Config and
   * context are required, while extras and sink are optional.
   */
  public static class Builder
  {

    Map<String, Serializable> extras;

    boolean debug;
    PermissionOptions sink;

    Context context;
    Config2 config;

    public DefaultComponents.Builder setConfig(Config2 config)
    {
      this.config = config;
      return this;
    }

    public DefaultComponents.Builder setExtras(Map<String, Serializable> extras)
    {
      this.extras = extras;
      return this;
    }

    public DefaultComponents.Builder setSink(PermissionOptions sink)
    {
      this.sink = sink;
      return this;
    }

    public Builder setContext(Context context)
    {
      this.context = context;
      return this;
    }

    public Builder setDebug(boolean debug)
    {
      this.debug = debug;
      return this;
    }

    /**
     * Passes config and context to RuntimeChecks.checkNotNull before any service is created. A
     * null extras map is replaced by an empty HashMap, which also stays on this builder.
     */
    public DefaultComponents build()
    {
      RuntimeChecks.checkNotNull(config, "Error Config");
      RuntimeChecks.checkNotNull((Object) context, "Context");
      if (extras == null)
      {
        extras = new HashMap<>();
      }
      DefaultComponents components = new DefaultComponents(this);
      return components;
    }
  }
}

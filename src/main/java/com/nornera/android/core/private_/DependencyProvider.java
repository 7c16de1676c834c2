/*
 * Process-wide registry mapping string tags to Dependency objects. One provider is created lazily
 * through an AtomicReference. The static register, unregister and get methods forward to it, and
 * its private methods guard the map with the instance lock. reset drops the provider, so the next
 * call starts from an empty map.
 */
package com.nornera.android.core.private_;

import android.support.annotation.VisibleForTesting;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.LogHelper;

public class DependencyProvider
{

  /**
   * Re-usable Util LOG_TAG
   */
  private static final String TAG = LogHelper.buildClassTag(DependencyProvider.class);

  /**
   * Holds the single provider; null until first use and again after reset.
   */
  private static AtomicReference<DependencyProvider> instance = new AtomicReference<>();

  /**
   * Instance map to store the given dependencies
   */
  private HashMap<String, Dependency> dependencies = new HashMap<>();

  /**
   * Empty constructor. To prevent access, making it
   * private and accessing it behind a getInstance method
   */
  private DependencyProvider()
  {
  }

  private static DependencyProvider getInstance()
  {
    // If two threads both see null, each builds a provider, but compareAndSet stores only the
    // first. Both then read that stored one, so callers never get different instances.
    DependencyProvider provider = instance.get();
    if (provider == null)
    {
      instance.compareAndSet(null, new DependencyProvider());
      provider = instance.get();
    }
    return provider;
  }

  /**
   * Register a {@link Dependency} with a specific tag identifier, unless the tag is already taken.
   *
   * @param tag        a {@link String} tag that identifies the {@link Dependency}
   * @param dependency a {@link Dependency} object to be stored for latter reference
   */
  public static void register(String tag, Dependency dependency)
  {
    getInstance().addDependency(tag, dependency);
  }

  private synchronized void addDependency(String tag, Dependency dependency)
  {
    // First registration wins: a second register with the same tag keeps the original object and
    // only logs.
    if (!dependencies.containsKey(tag))
    {
      dependencies.put(tag, dependency);
    }
    else
    {
      LogHelper.logInfoMessage(TAG, "DependencyProvider already contains a service for key " + tag);
    }
  }

  /**
   * Un-register a {@link Dependency} with a specific tag identifier
   *
   * @param tag a {@link String} tag that identifies the {@link Dependency}
   */
  public static void unregister(String tag)
  {
    getInstance().removeDependency(tag);
  }

  private synchronized void removeDependency(String tag)
  {
    // Removing a tag that is not present does nothing.
    if (dependencies.containsKey(tag))
    {
      dependencies.remove(tag);
    }
  }

  /**
   * Get a service with a specific tag identifier
   *
   * @param tag unique identifier for dependency lookup
   * @return a {@link Dependency} object
   */
  public static synchronized <T extends Dependency> T get(String tag)
  {
    // Returns null when nothing is stored under the tag. The cast to T is unchecked, so the
    // requested type must match what was registered.
    return getInstance().lookup(tag);
  }

  private synchronized <T extends Dependency> T lookup(String tag)
  {
    T dependency = null;
    try
    {
      dependency = (T) dependencies.get(tag);
    }
    catch (NullPointerException | ClassCastException e)
    {
      LogHelper.logError(TAG, e.getMessage(), e);
    }
    return dependency;
  }

  @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
  public static void reset()
  {
    // References already handed out stay as they are; only later calls see the new, empty
    // provider.
    instance.set(null);
  }
}

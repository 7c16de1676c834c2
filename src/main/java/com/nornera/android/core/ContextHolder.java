/*
 * Keeps one process-wide application Context in a static field. setContext must run before
 * getContext, which fails through RuntimeChecks when nothing is stored.
 */
package com.nornera.android.core;

import android.content.Context;
import android.support.annotation.VisibleForTesting;

import unnamed.RuntimeChecks;

/**
 * {@link ContextHolder} is resource that holds an application wide context reference. It
 * is a simple method to access the context anywhere without having to pass it as arguments and
 * it only holds the application context.
 */
public final class ContextHolder {

  public static Context context;

  private ContextHolder() {
  }

  /**
   * A null argument is ignored, so any earlier context stays. Storing getApplicationContext means
   * no Activity is held.
   */
  public static synchronized void setContext(Context context) {
    if (context != null) {
      ContextHolder.context = context.getApplicationContext();
    }
  }

  public static Context getContext() {
    RuntimeChecks.checkNotNull(context, "Context");
    return context;
  }

  @VisibleForTesting
  public static synchronized void clear() {
    context = null;
  }
}

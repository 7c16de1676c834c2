package com.nornera.android.location.private_;

/**
 * A very basic initialization interface that just sets the exception handler to be used within the
 * class.
 */
public interface Initializable
{

  /**
   * Initialize the class
   *
   * @param handler an exception handler
   */
  void initialize(final Thread.UncaughtExceptionHandler handler);

}

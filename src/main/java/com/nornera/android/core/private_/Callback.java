/*
 * Two-outcome listener: onResult receives a long id, and onError receives a throwable.
 */
package com.nornera.android.core.private_;

public interface Callback {

  void onResult(long id);

  void onError(Throwable throwable);
}
